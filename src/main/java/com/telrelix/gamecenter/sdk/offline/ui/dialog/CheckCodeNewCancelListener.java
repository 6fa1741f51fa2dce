/*
 * Cancel click for CheckCodeNewDialog that reports false to resultListener if it is set, starts a
 * thread that reports the cancel with errorCount, then dismisses the dialog.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

/**
 * 新版验证码弹窗取消按钮监听
 *
 */
final class CheckCodeNewCancelListener implements View.OnClickListener {

	final CheckCodeNewDialog dialog;

	CheckCodeNewCancelListener(CheckCodeNewDialog checkCodeNewDialog) {
		this.dialog = checkCodeNewDialog;
	}

	@Override
	public final void onClick(View v) {
		if (dialog.resultListener != null) {
			dialog.resultListener.onResult(false);
		}
		new CheckCodeNewRequestThread(this).start();
		dialog.dismiss();
	}

}
