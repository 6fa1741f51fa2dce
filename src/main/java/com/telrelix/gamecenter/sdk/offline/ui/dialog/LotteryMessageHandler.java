package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the given Looper, so playSound runs on that thread. Codes 1 to 3 pass through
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
            LotteryDialog.playSound(lotteryDialog, 1);
            break;
        case 2:
            LotteryDialog.playSound(lotteryDialog, 2);
            break;
        case 3:
            LotteryDialog.playSound(lotteryDialog, 3);
            break;
        }
    }
}
