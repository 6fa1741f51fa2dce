package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.listener.OnWheelScrollListener;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.WheelView;

/**
 * Listener for the left wheel. It records that wheel's coin value in prizeIndexes[0] when it
 * stops.
 */
final class LotteryFirstWheelListener implements OnWheelScrollListener {

    LotteryDialog lotteryDialog;

    // constructor
    LotteryFirstWheelListener(LotteryDialog dialog) {
        this.lotteryDialog = dialog;
    }

    @Override
    public final void onScrollingFinished(WheelView wheel) {
        lotteryDialog.firstWheelDone = true;
        // The wheel's current item must index into the provider's item list, and each item must be
        // a LotteryItem.
        lotteryDialog.prizeIndexes[0] = this.lotteryDialog.lotteryDataProvider
                .config.getItems().get(wheel.getCurrentItem())
                .getId();
        // Called for every wheel that stops. Presumably it waits until all three are done.
        LotteryDialog.onWheelStopped(lotteryDialog);
    }

    @Override
    public final void onScrollingStarted(WheelView wheel) {
        lotteryDialog.firstWheelDone = false;
    }
}
