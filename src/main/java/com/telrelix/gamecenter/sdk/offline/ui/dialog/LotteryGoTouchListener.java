/*
 * Swaps the go button's background between its normal and pressed images as touch events arrive,
 * scaling each image by the dialog's screenScale.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

final class LotteryGoTouchListener implements View.OnTouchListener {

    LotteryDialog lotteryDialog;

    // constructor
    LotteryGoTouchListener(LotteryDialog dialog) {
        this.lotteryDialog = dialog;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Cancel, up, outside and hover-exit restore the normal image; every other action, DOWN
        // and MOVE included, sets the pressed image, so getScaledDrawable runs on each move.
        if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_OUTSIDE
                || event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
            v.setBackgroundDrawable(lotteryDialog.helper.getScaledDrawable(
                    "assets/lottery/lottery_go_btn.png", lotteryDialog.screenScale));
        } else {
            v.setBackgroundDrawable(lotteryDialog.helper.getScaledDrawable(
                    "assets/lottery/lottery_go_btn_clicked.png", lotteryDialog.screenScale));
        }
        // Returning false leaves the event unconsumed, so the view's click handling still runs.
        return false;
    }
}
