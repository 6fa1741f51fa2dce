/*
 * Click handler that dismisses the held AnimationActivityDialog and shows no toast, unlike the
 * close and confirm listeners.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

/**
 * 逐帧动画关闭按钮监听类
 *
 */
final class AnimationDismissListener implements View.OnClickListener {

	final AnimationActivityDialog dialog;
	
	AnimationDismissListener(AnimationActivityDialog animationActivityDialog) {
		this.dialog = animationActivityDialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}
}
