package com.telrelix.gamecenter.sdk.offline.ui.brower;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按钮按下效果：按住时显示按下背景，松开、取消或移出时清除
 */
class CloseTouchListener implements View.OnTouchListener {
	final BrowserDialog dialog;

	CloseTouchListener(BrowserDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Up, cancel, outside and hover exit clear the pressed look; every other action, down and
		// move included, sets it again.
		if (event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_OUTSIDE
				|| event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
			view.setBackgroundDrawable(null);
		} else {
			view.setBackgroundDrawable(dialog.resourceManager.getDrawable("assets/pic/draw_btn_ck_bg.png"));
		}
		// Returning false lets the click listener still receive the event.
		return false;
	}
}
