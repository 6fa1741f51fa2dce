package com.telrelix.gamecenter.sdk.offline.ui.brower;

/**
 * 返回按钮的按下效果，与关闭按钮相同
 */
final class BackTouchListener extends CloseTouchListener {

	/**
	 * Nothing is overridden; the pressed drawable comes from the same dialog.
	 */
	BackTouchListener(BrowserDialog dialog) {
		super(dialog);
	}
}
