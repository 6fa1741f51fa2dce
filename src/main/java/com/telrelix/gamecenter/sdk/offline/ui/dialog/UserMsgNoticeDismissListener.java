/*
 * Close-button click that dismisses the held UserMsgNoticeDialog and changes no other state.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

/**
 * 个人消息提示关闭按钮监听类
 *
 */
final class UserMsgNoticeDismissListener implements View.OnClickListener {

	final UserMsgNoticeDialog dialog;

	UserMsgNoticeDismissListener(UserMsgNoticeDialog noticeDialog) {
		this.dialog = noticeDialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}
}
