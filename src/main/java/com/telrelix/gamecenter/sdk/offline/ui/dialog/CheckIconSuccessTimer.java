/*
 * Waits one 500 ms interval after a passed check, then starts the success report, dismisses the
 * dialog and reports true to its listener if one is set.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.os.CountDownTimer;

/**
 * 显示成功效果后结束本界面
 *
 */
final class CheckIconSuccessTimer extends CountDownTimer {

    CheckIconSuccessTimer(CheckIconDialog dialog) {
        super(500, 500);
        this.dialog = dialog;
    }

    @Override
    public final void onFinish() {
        new CheckIconSuccessReportThread(this).start();
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onResult(true);
        }
    }

    @Override
    public final void onTick(final long millisUntilFinished) {

    }

    final CheckIconDialog dialog;
}
