/*
 * Close-button click that dismisses the held UserMsgDialog and leaves its message list and
 * selection as they are.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

/**
 * 个人消息关闭按钮监听类
 *
 */
final class UserMsgDismissListener implements View.OnClickListener {

	final UserMsgDialog dialog;

	UserMsgDismissListener(UserMsgDialog userMsgDialog) {
		this.dialog = userMsgDialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}
}
