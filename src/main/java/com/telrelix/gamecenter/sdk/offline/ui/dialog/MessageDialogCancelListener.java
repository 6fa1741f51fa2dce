/*
 * Cancel button handler: stores 0 as the dialog's result before dismissing, so code reading result
 * afterwards sees a cancel.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

final class MessageDialogCancelListener implements android.view.View.OnClickListener {

    MessageDialogCancelListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.result = 0;
        dialog.dismiss();
    }

    final MessageDialog dialog;
}
