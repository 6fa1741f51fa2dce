/*
 * Makes the "获取成功" toast before calling dismiss, using the AnimationActivityDialog's context
 * field, so the toast is shown even as the dialog closes.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;
import android.widget.Toast;

/**
 * 逐帧动画确定按钮监听类
 *
 */
final class AnimationConfirmListener implements View.OnClickListener {

	final AnimationActivityDialog dialog;

	AnimationConfirmListener(AnimationActivityDialog animationActivityDialog) {
		this.dialog = animationActivityDialog;
	}

	public final void onClick(View view) {
		Toast.makeText(dialog.context, "获取成功", Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	}
}
