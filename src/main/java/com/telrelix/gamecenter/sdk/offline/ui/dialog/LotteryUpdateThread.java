package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.EventReporter;

/**
 * Reports an event of type 3 with code 108 for the chosen item. itemIndex is fixed at
 * construction, so later changes in the dialog do not affect it.
 */
final class LotteryUpdateThread extends Thread {

    int itemIndex;

    LotteryDialog lotteryDialog;

    LotteryUpdateThread(LotteryDialog dialog, int position) {
        this.lotteryDialog = dialog;
        this.itemIndex = position;
    }

    @Override
    public final void run() {
        EventReporter.getInstance(lotteryDialog.context).sendEventWithExtra(
                SdkAPI.getToken(), 3, 108,
                this.itemIndex);
    }
}
