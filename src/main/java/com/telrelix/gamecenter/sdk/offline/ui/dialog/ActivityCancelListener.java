/*
 * Handles a click on an ActivityDialog button by calling ActivityDialog.grantReward on the held
 * dialog and then dismissing it.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

/**
 * 活动取消按钮监听类
 *
 */
final class ActivityCancelListener implements View.OnClickListener {

	final ActivityDialog dialog;

	ActivityCancelListener(ActivityDialog activityDialog) {
		this.dialog = activityDialog;
	}

	@Override
	public final void onClick(View v) {
		ActivityDialog.grantReward(dialog);
		dialog.dismiss();
	}

}
