/*
 * Home-key callback that dismisses the held UserMsgDialog on a home press and does nothing on a
 * long press.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.listener.HomeWatcher.OnHomePressedListener;

/**
 * 个人消息弹窗Home键监听
 *
 */
final class UserMsgHomePressedListener implements OnHomePressedListener {

	final UserMsgDialog dialog;

	UserMsgHomePressedListener(UserMsgDialog userMsgDialog) {
		this.dialog = userMsgDialog;
	}

	@Override
	public final void onHomePressed() {
		dialog.dismiss();
	}

	@Override
	public final void onHomeLongPressed() {
	}

}
