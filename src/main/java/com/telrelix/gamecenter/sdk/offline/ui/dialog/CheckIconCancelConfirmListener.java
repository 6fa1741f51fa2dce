/*
 * Receives the answer to the cancel confirmation: a confirmed cancel starts the cancel report
 * thread, reports false to the check-icon dialog's listener, then dismisses that dialog, while a
 * refusal leaves the check running.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.listener.CheckCodeListener;

/**
 * 确认取消后的结果回调
 *
 */
final class CheckIconCancelConfirmListener implements CheckCodeListener {

    CheckIconCancelConfirmListener(CheckIconCancelClickListener listener) {
        super();
        parent = listener;
    }

    @Override
    public final void onResult(boolean isConfimed) {
        if (isConfimed) {
            // 上报消息
            new CheckIconCancelReportThread(this).start();
            // 上报结果
            if (parent.dialog.listener != null) {
                parent.dialog.listener.onResult(false);
            }
            parent.dialog.dismiss();
        }
    }

    final CheckIconCancelClickListener parent;
}
