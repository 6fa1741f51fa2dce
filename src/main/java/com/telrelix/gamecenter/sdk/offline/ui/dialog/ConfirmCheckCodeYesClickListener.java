/*
 * Confirm button handler: records result 1, unlike the 0 stored by the cancel and close handlers,
 * then dismisses the dialog.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

/**
 * 确认按钮的点击事件
 *
 */
final class ConfirmCheckCodeYesClickListener implements View.OnClickListener {

    ConfirmCheckCodeYesClickListener(ConfirmCheckCodeDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.result = 1;
        dialog.dismiss();

    }

    final ConfirmCheckCodeDialog dialog;
}
