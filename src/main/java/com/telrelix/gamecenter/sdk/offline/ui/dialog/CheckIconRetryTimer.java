package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.os.CountDownTimer;

/**
 * 答错后重新出题
 *
 */
final class CheckIconRetryTimer extends CountDownTimer {

    CheckIconRetryTimer(CheckIconDialog dialog) {
        // After 500 ms the icons are drawn anew for another try.
        super(500, 500);
        this.dialog = dialog;
    }

    @Override
    public final void onFinish() {
        CheckIconDialog.resetIcons(dialog);
    }

    /**
     * No work per tick; with the interval equal to the length, only onFinish counts.
     */
    @Override
    public final void onTick(final long millisUntilFinished) {

    }

    final CheckIconDialog dialog;
}
