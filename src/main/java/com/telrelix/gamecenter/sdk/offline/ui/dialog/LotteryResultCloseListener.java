/*
 * When the award dialog closes, resets the lottery dialog reached through the result timer,
 * whatever object onClose receives.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.listener.PageCloseListener;

final class LotteryResultCloseListener implements PageCloseListener {

    LotteryResultTimer resultTimer;

    // constructor
    LotteryResultCloseListener(LotteryResultTimer timer) {
        this.resultTimer = timer;
    }

    @Override
    public final void onClose(Object obj) {
        // reset the lottery
        resultTimer.lotteryDialog.resetLottery();
    }
}
