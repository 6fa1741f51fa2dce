package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.EventReporter;

/**
 * 新版验证码成功事件上报线程, started after the dialog has closed and reported its result.
 *
 */
class CheckCodeNewSuccessReportThread extends Thread {

	final CheckCodeNewDialog dialog;
	/**
	 * Event 107 codes as in the icon check: 2 success, 1 failure.
	 */
	int code = 2;

	CheckCodeNewSuccessReportThread(CheckCodeNewDialog checkCodeNewDialog) {
		this.dialog = checkCodeNewDialog;
	}

	/**
	 * Values are read when the thread runs, so errorCount is the count at that moment.
	 */
	public final void run() {
		// errorCount is the extra value, as in the cancel report.
		EventReporter.getInstance(dialog.context).sendEventWithExtra(SdkAPI.getToken(), code, 107,
				dialog.errorCount);
	}
}
