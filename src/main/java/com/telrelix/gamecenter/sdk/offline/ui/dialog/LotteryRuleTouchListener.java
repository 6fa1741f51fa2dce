/*
 * Swaps the rule button's background between its normal and pressed images, scaled by the lottery
 * dialog's screenScale, in the same way as the go button's touch listener.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

final class LotteryRuleTouchListener implements View.OnTouchListener {

    LotteryDialog lotteryDialog;

    // constructor
    LotteryRuleTouchListener(LotteryDialog dialog) {
        this.lotteryDialog = dialog;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Cancel, up, outside and hover-exit restore the normal image; any other action shows the
        // pressed one.
        if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_OUTSIDE
                || event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
            v.setBackgroundDrawable(lotteryDialog.helper.getScaledDrawable(
                    "assets/lottery/lottery_rule_btn.png", lotteryDialog.screenScale));
        } else {
            v.setBackgroundDrawable(lotteryDialog.helper.getScaledDrawable(
                    "assets/lottery/lottery_rule_btn_clicked.png", lotteryDialog.screenScale));
        }
        // Returns false, so the view's click handling still runs.
        return false;
    }
}
