/*
 * Reports an event of type 1 with code 108 on its own thread, using the lottery dialog's context
 * and the current SDK token.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.EventReporter;

final class LotteryStartThread extends Thread {

    LotteryDialog lotteryDialog;

    LotteryStartThread(LotteryDialog dialog) {
        this.lotteryDialog = dialog;
    }

    @Override
    public final void run() {
        EventReporter.getInstance(lotteryDialog.context).sendEvent(
                SdkAPI.getToken(), 1, 108);
    }
}
