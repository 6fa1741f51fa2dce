package com.telrelix.gamecenter.sdk.offline.listener;

import com.telrelix.gamecenter.sdk.offline.ui.widgets.WheelView;

/**
 * 滚轮开始与停止滚动的回调
 */
public interface OnWheelScrollListener {
	/**
	 * Both receive the wheel, so one listener can serve several wheels.
	 */
	void onScrollingStarted(WheelView wheel);
	void onScrollingFinished(WheelView wheel);
}
