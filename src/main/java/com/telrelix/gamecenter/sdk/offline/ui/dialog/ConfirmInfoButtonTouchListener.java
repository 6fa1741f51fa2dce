/*
 * Gives the confirm button a pressed look: any touch action other than cancel, up, outside or
 * hover exit shows the pressed image, and those four actions restore the normal one.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按钮按下效果
 *
 */
final class ConfirmInfoButtonTouchListener implements View.OnTouchListener {

    ConfirmInfoButtonTouchListener(ConfirmInfoDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
            v.setBackgroundDrawable(dialog.helper.getDrawable("assets/pic/draw_confirm_info_confirm_btn.png"));
        } else {
            v.setBackgroundDrawable(dialog.helper.getDrawable("assets/pic/draw_confirm_info_confirm_btn_ck.png"));
        }
        // Returning false leaves the event unconsumed, so the view still handles it and fires its
        // click listener.
        return false;
    }

    final ConfirmInfoDialog dialog;
}
