package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

final class LotteryRuleClickListener implements View.OnClickListener {

    LotteryDialog lotteryDialog;

    // constructor
    LotteryRuleClickListener(LotteryDialog dialog) {
        this.lotteryDialog = dialog;
    }

    /**
     * Ignored while any wheel is still spinning, so the rules dialog cannot open mid-spin.
     */
    @Override
    public final void onClick(View v) {
        // only when all wheels have stopped
        if (lotteryDialog.firstWheelDone && lotteryDialog.secondWheelDone
                && lotteryDialog.thirdWheelDone) {

            // notify the ui handler
            lotteryDialog.uiHandler
                    .sendEmptyMessage(1);
            
            // show lottery rule dialog
            new LotteryRuleDialog(lotteryDialog.context).show();
        }
    }
}
