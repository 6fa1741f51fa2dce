/*
 * Runs in a background thread and reports event 107 with item id 0 and the dialog's errorCount as
 * extra. It reaches the dialog through the cancel listener's field and catches no exception.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.EventReporter;

/**
 * 新版验证码取消事件上报线程
 *
 */
final class CheckCodeNewRequestThread extends Thread {
	
	final CheckCodeNewCancelListener listener;
	
	CheckCodeNewRequestThread(CheckCodeNewCancelListener cancelListener) {
		this.listener = cancelListener;
	}
	
	public final void run() {
		EventReporter.getInstance(listener.dialog.context).sendEventWithExtra(SdkAPI
				.getToken(), 0, 107, listener.dialog.errorCount);
	}

}
