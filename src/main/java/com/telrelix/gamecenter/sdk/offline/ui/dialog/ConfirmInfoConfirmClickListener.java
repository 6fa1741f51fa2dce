/*
 * Confirm handler: calls onConfirm on the result listener if one is set, then dismisses the dialog
 * whether or not a listener exists.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

/**
 * 确认事件
 *
 */
final class ConfirmInfoConfirmClickListener implements View.OnClickListener {

    ConfirmInfoConfirmClickListener(ConfirmInfoDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        if (dialog.resultListener != null) {
            dialog.resultListener.onConfirm();
        }
        dialog.dismiss();

    }

    final ConfirmInfoDialog dialog;
}
