/*
 * Runs in a background thread and reports event 106 for the dialog's reward item with the SDK
 * token. Nothing is sent when reward is null, and an exception is only printed.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.EventReporter;

/**
 * 活动事件上报线程
 *
 */
final class ActivityRequestThread extends Thread {
	
	final ActivityDialog dialog;
	
	ActivityRequestThread(ActivityDialog activityDialog) {
		this.dialog = activityDialog;
	}

	public final void run() {
		try {
			if (dialog.reward != null) {
				EventReporter.getInstance(dialog.context).sendEvent(SdkAPI.getToken(),
						dialog.reward.getItemId(), 106);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
