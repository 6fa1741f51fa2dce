/*
 * Close button handler: it records result 0, the same as the cancel button, then dismisses, so
 * closing gives the same result as cancelling.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

/**
 * 点击关闭事件
 *
 */
final class ConfirmCheckCodeDismissClickListener implements View.OnClickListener {

    ConfirmCheckCodeDismissClickListener(ConfirmCheckCodeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.result = 0;
        dialog.dismiss();
    }

    final ConfirmCheckCodeDialog dialog;
}
