/*
 * Reports event 100 for an app shown in the exit dialog, on a separate thread so the network call
 * stays off the UI thread.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.EventReporter;
import com.telrelix.gamecenter.sdk.offline.model.GameAppInfo;

final class ExitReportThread extends Thread {
	final GameAppInfo info;
	final ExitGameDialog dialog;

	ExitReportThread(ExitGameDialog dialog, GameAppInfo info) {
		this.dialog = dialog;
		this.info = info;
	}

	@Override
	public final void run() {
		try {
			// A null info sends nothing. Any failure inside the reporter is logged and dropped.
			if (info != null)
				EventReporter.getInstance(dialog.context).sendEvent(SdkAPI.getToken(), info.getAppId(), 100);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
