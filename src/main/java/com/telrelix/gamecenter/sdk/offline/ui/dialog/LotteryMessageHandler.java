package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the given Looper, so showLoadingMessage runs on that thread. Codes 1 to 3 pass through
 * unchanged and any other code is ignored.
 */
final class LotteryMessageHandler extends Handler {
    
    LotteryDialog lotteryDialog;

    // constructor
    LotteryMessageHandler(LotteryDialog dialog, Looper loop) {
        super(loop);
        this.lotteryDialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            lotteryDialog.showLoadingMessage(1);
            break;
        case 2:
            lotteryDialog.showLoadingMessage(2);
            break;
        case 3:
            lotteryDialog.showLoadingMessage(3);
            break;
        }
    }
}
