package com.telrelix.gamecenter.sdk.offline.ui.dialog;

/**
 * 新版验证码失败事件上报线程: the success report with code 1.
 *
 */
final class CheckCodeNewFailReportThread extends CheckCodeNewSuccessReportThread {

	CheckCodeNewFailReportThread(CheckCodeNewDialog checkCodeNewDialog) {
		super(checkCodeNewDialog);
		// Set after super, replacing the default 2 before the thread starts.
		code = 1;
	}
}
