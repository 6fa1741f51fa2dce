/*
 * Opens a MailDetailDialog for the tapped mail, passing on the list dialog's close listener, and
 * then dismisses the list dialog.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.telrelix.gamecenter.sdk.offline.model.MailItem;

final class MailItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    MailItemClickListener(MailDialog dialog) {
        this.dialog = dialog;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes dialog.mails directly, so the adapter must show that list in the same
        // order.
        MailItem mailItem = dialog.mails.get(position);
        new MailDetailDialog(dialog.context, mailItem, dialog.closeListener).show();
        dialog.dismiss();
    }

    final MailDialog dialog;
}
