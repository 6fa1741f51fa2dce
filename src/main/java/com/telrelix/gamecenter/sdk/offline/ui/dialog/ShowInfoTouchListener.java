/*
 * Switches dialog.button between the normal and pressed yellow images: up, cancel, outside and
 * hover exit restore the normal image, and any other action shows the pressed one. It styles
 * dialog.button whichever view got the touch, and it returns false so the click still arrives.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * 信息弹窗按钮触摸监听类
 * 
 */
final class ShowInfoTouchListener implements View.OnTouchListener {

	final ShowInfoDialog dialog;

	ShowInfoTouchListener(ShowInfoDialog infoDialog) {
		this.dialog = infoDialog;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_OUTSIDE
				|| event.getAction() == MotionEvent.ACTION_HOVER_EXIT
				|| event.getAction() == MotionEvent.ACTION_UP) {
			dialog.button.setBackgroundDrawable(dialog.helper
					.getDrawable("assets/pic/draw_btn_yellow.png"));
		} else {
			dialog.button.setBackgroundDrawable(dialog.helper
					.getDrawable("assets/pic/draw_btn_yellow_ck.png"));
		}
		return false;
	}
}
