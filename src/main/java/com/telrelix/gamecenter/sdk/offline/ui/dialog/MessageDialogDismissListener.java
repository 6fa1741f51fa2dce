/*
 * Stores 0 in the dialog's result, the same value the cancel button uses, and then dismisses the
 * dialog.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

final class MessageDialogDismissListener implements android.view.View.OnClickListener {

    MessageDialogDismissListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.result = 0;
        dialog.dismiss();
    }

    final MessageDialog dialog;
}
