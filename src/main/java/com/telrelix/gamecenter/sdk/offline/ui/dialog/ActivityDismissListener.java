/*
 * Click handler that only dismisses the held ActivityDialog and makes no grantReward call.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

/**
 * 活动弹窗关闭按钮监听类
 *
 */
final class ActivityDismissListener implements View.OnClickListener {

	final ActivityDialog dialog;
	
	ActivityDismissListener(ActivityDialog activityDialog) {
		this.dialog = activityDialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
