/*
 * Runnable that shows a confirm dialog whose title and message depend on type. It attaches
 * QqPrivilegeConfirmListener, which starts the download and install on confirm.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmInfoDialog;

final class QqPrivilegeDialogTask implements Runnable {
	QqPrivilegeDialogTask(String type, String downloadUrl,
			String packageName) {
		this.type = type;
		this.downloadUrl = downloadUrl;
		this.packageName = packageName;
	}

	public final void run() {
		String title = "特权礼包";
		String msg = "您未安装\"QQ浏览器\"，无法领取特权礼包，确定立即安装\"QQ浏览器\"领取特权礼包?";
		// Only type "2" switches to the second title and message; any other value keeps the
		// defaults, and a null type throws.
		if (type.equals("2")) {
			title = "礼包抽奖";
			msg = "您未安装\"QQ电影票\"，无法进行礼包抽奖，确定立即安装\"QQ电影票\"参与礼包抽奖?";
		}
		ConfirmInfoDialog dlg = new ConfirmInfoDialog(Global.gameContext, msg);
		dlg.setTitle(title);
		dlg.setOnResultListener(new QqPrivilegeConfirmListener(this));
		dlg.show();
	}

	final String type;
	final String downloadUrl;
	final String packageName;
}
