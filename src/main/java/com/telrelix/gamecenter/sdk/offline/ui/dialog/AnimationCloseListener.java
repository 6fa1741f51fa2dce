/*
 * Shows a short "获取成功" toast using the held dialog's context and then dismisses the
 * AnimationActivityDialog, which are the same steps AnimationConfirmListener takes.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;
import android.widget.Toast;

/**
 * 逐帧动画关闭翻盘按钮监听类
 *
 */
final class AnimationCloseListener implements View.OnClickListener {

	final AnimationActivityDialog dialog;

	AnimationCloseListener(AnimationActivityDialog animationActivityDialog) {
		this.dialog = animationActivityDialog;
	}

	public final void onClick(View view) {
		Toast.makeText(dialog.context, "获取成功", Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	}
}
