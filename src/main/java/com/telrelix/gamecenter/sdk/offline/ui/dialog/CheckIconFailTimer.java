/*
 * Waits one 500 ms interval after a failed check, then starts the failure report, dismisses the
 * dialog and only afterwards reports false to its listener, if one is set.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.os.CountDownTimer;

/**
 * 显示失败效果后结束本界面
 *
 */
final class CheckIconFailTimer extends CountDownTimer {

    CheckIconFailTimer(CheckIconDialog dialog) {
        super(500, 500);
        this.dialog = dialog;
    }

    @Override
    public final void onFinish() {

        new CheckIconFailReportThread(this).start();
        dialog.dismiss();

        if (dialog.listener != null) {
            dialog.listener.onResult(false);
        }
    }

    @Override
    public final void onTick(final long millisUntilFinished) {

    }

    final CheckIconDialog dialog;
}
