/*
 * Swaps the touched view's background: any action except up, cancel, outside or hover exit sets
 * the helper's pressed image, and those four clear it. Returning false leaves the event
 * unconsumed, so the view's own click handling still gets it.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * 基本提示Popup触摸监听类
 * 
 */
final class BaseAlertTouchListener implements View.OnTouchListener {

	final BaseAlertDialog dialog;

	BaseAlertTouchListener(BaseAlertDialog alertDialog) {
		this.dialog = alertDialog;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_OUTSIDE
				|| event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
			view.setBackgroundDrawable(null);
		} else {
			view.setBackgroundDrawable(dialog.helper
					.getDrawable("assets/pic/draw_btn_ck_bg.png"));
		}
		return false;
	}
}
