/*
 * Waits 500 ms once started, then shows the award dialog with the given award list; closing that
 * dialog resets the lottery through LotteryResultCloseListener.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.os.CountDownTimer;

import java.util.ArrayList;

final class LotteryResultTimer extends CountDownTimer {

    ArrayList awardList;

    LotteryDialog lotteryDialog;

    LotteryResultTimer(LotteryDialog dialog, ArrayList list) {
        // The interval equals the total time, so onTick has nothing to do and only onFinish
        // matters.
        super(500, 500);
        this.lotteryDialog = dialog;
        this.awardList = list;
    }

    @Override
    public final void onFinish() {
        // create && show lottery award dialog on finish
        new LotteryAwardDialog(lotteryDialog.context, awardList,
                new LotteryResultCloseListener(this)).show();
    }

    @Override
    public final void onTick(long millisUntilFinished) {

    }
}
