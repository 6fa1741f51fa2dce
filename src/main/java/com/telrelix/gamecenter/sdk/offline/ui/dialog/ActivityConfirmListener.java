/*
 * Grants the held ActivityDialog's reward through the static grantReward and then dismisses the
 * dialog, which are the same steps the cancel listener takes.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

/**
 * 活动确定按钮监听类
 *
 */
final class ActivityConfirmListener implements View.OnClickListener {
	
	final ActivityDialog dialog;
	
	ActivityConfirmListener(ActivityDialog activityDialog) {
		this.dialog = activityDialog;
	}

	@Override
	public final void onClick(View v) {
		ActivityDialog.grantReward(dialog);
		dialog.dismiss();
	}
}
