/*
 * Reports an event of type 2 with code 108 on its own thread, reaching the dialog's context
 * through the go click listener that starts it.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.EventReporter;

final class LotteryGoThread extends Thread {

    LotteryGoClickListener goClickListener;

    LotteryGoThread(LotteryGoClickListener listener) {
        this.goClickListener = listener;
    }

    @Override
    public final void run() {
        EventReporter.getInstance(goClickListener.lotteryDialog.context).sendEvent(
                SdkAPI.getToken(), 2, 108);
    }
}
