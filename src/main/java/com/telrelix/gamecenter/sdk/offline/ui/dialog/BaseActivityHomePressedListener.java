/*
 * Home-key callback for BaseActivity that finishes the activity on a home press and does nothing
 * on a long press.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.listener.HomeWatcher.OnHomePressedListener;

/**
 * 基本活动页面Home键监听
 *
 */
final class BaseActivityHomePressedListener implements OnHomePressedListener {

	final BaseActivity activity;

	BaseActivityHomePressedListener(BaseActivity baseActivity) {
		this.activity = baseActivity;
	}

	@Override
	public final void onHomePressed() {
		activity.finish();
	}

	@Override
	public final void onHomeLongPressed() {
	}
}
