/*
 * Cancel button handler: stores result 0 before dismissing, so the value is in place when the
 * dialog closes.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

final class ConfirmCheckCodeCancelClickListener implements View.OnClickListener {

    ConfirmCheckCodeCancelClickListener(ConfirmCheckCodeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.result = 0;
        dialog.dismiss();
    }

    final ConfirmCheckCodeDialog dialog;
}
