/*
 * Cancel click for CheckCodeDialog that reports false to the listener when one is set, then
 * dismisses the dialog either way.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

/**
 * 游戏验证码弹窗取消按钮监听
 *
 */
final class CheckCodeCancelListener implements View.OnClickListener {

	final CheckCodeDialog dialog;
	
	CheckCodeCancelListener(CheckCodeDialog checkCodeDialog) {
		this.dialog = checkCodeDialog;
	}
	
	@Override
	public final void onClick(View v) {
		if (dialog.listener != null) {
			dialog.listener.onResult(false);
		}
		dialog.dismiss();
	}
}
