/*
 * Tracks one lottery wheel. A scroll start clears secondWheelDone; a stop sets it, writes the id
 * of the item under the wheel into prizeIndexes[2] and calls onWheelStopped. getCurrentItem must
 * index into the provider's item list.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.listener.OnWheelScrollListener;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.WheelView;

final class LotteryThirdWheelListener implements OnWheelScrollListener {
	
	LotteryDialog lotteryDialog;

    // constructor
    LotteryThirdWheelListener(LotteryDialog dialog) {
        this.lotteryDialog = dialog;
    }

    @Override
    public final void onScrollingFinished(WheelView wheel) {
        lotteryDialog.secondWheelDone = true;
        lotteryDialog.prizeIndexes[2] = this.lotteryDialog.lotteryDataProvider
                .config.getItems().get(wheel.getCurrentItem()).getId();
        LotteryDialog.onWheelStopped(lotteryDialog);
    }

    @Override
    public final void onScrollingStarted(WheelView wheel) {
        lotteryDialog.secondWheelDone = false;
    }
}
