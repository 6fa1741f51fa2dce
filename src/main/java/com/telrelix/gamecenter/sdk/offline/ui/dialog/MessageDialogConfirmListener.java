/*
 * Confirm button handler: stores 1 as the dialog's result before dismissing, the value that marks
 * confirmation for whoever reads result.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

final class MessageDialogConfirmListener implements android.view.View.OnClickListener {

    MessageDialogConfirmListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.result = 1;
        dialog.dismiss();
    }

    final MessageDialog dialog;
}
