package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.EventReporter;

/**
 * Reports an event of type 3 with code 108 for the offered charge point. chargeId is fixed at
 * construction, so later changes in the dialog do not affect it.
 */
final class LotteryChargeReportThread extends Thread {

    int chargeId;

    LotteryDialog lotteryDialog;

    LotteryChargeReportThread(LotteryDialog dialog, int chargeId) {
        this.lotteryDialog = dialog;
        this.chargeId = chargeId;
    }

    @Override
    public final void run() {
        // Runs off the UI thread; the dialog supplies only its context.
        EventReporter.getInstance(lotteryDialog.context).sendEventWithExtra(
                SdkAPI.getToken(), 3, 108,
                this.chargeId);
    }
}
