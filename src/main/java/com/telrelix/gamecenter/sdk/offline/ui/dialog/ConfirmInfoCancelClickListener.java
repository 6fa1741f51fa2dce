/*
 * Cancel handler: calls onCancel on the result listener when one is set, then dismisses the dialog
 * in either case, after the callback has run.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

/**
 * 取消事件
 */
final class ConfirmInfoCancelClickListener implements View.OnClickListener {

    ConfirmInfoCancelClickListener(ConfirmInfoDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        if (dialog.resultListener != null) {
            dialog.resultListener.onCancel();
        }
        dialog.dismiss();
    }

    final ConfirmInfoDialog dialog;
}
