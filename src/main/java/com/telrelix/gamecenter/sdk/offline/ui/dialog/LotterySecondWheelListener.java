/*
 * Tracks one lottery wheel. A scroll start clears thirdWheelDone; a stop sets it, stores the id of
 * the stopped item in prizeIndexes[1] and calls onWheelStopped. The go and rule click listeners
 * act only when all three done flags are true.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.listener.OnWheelScrollListener;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.WheelView;

final class LotterySecondWheelListener implements OnWheelScrollListener {
	
	LotteryDialog lotteryDialog;

    // constructor
    LotterySecondWheelListener(LotteryDialog dialog) {
        this.lotteryDialog = dialog;
    }

    @Override
    public final void onScrollingFinished(WheelView wheel) {
        lotteryDialog.thirdWheelDone = true;
        lotteryDialog.prizeIndexes[1] = this.lotteryDialog.lotteryDataProvider
                .config.getItems().get(wheel.getCurrentItem()).getId();
        LotteryDialog.onWheelStopped(lotteryDialog);
    }

    @Override
    public final void onScrollingStarted(WheelView wheel) {
        lotteryDialog.thirdWheelDone = false;
    }
}
