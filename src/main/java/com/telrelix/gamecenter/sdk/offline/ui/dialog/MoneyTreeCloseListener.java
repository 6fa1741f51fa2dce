/*
 * Close button for the money tree dialog. It only dismisses the dialog and sends no message or
 * event.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

final class MoneyTreeCloseListener implements android.view.View.OnClickListener {

    MoneyTreeCloseListener(MoneyTreeDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
    }

    final MoneyTreeDialog dialog;
}
