package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.model.FileEntry;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmInfoDialog;
import com.telrelix.gamecenter.sdk.offline.utils.DownloadNotifier;

final class QqPrivilegeConfirmListener implements ConfirmInfoDialog.OnResultListener {
	QqPrivilegeConfirmListener(QqPrivilegeDialogTask owner) {
		this.owner = owner;
	}

	public final void onCancel() {
	}

	public final void onConfirm() {
		FileEntry fe = new FileEntry();
		fe.size = 0;
		fe.url = owner.downloadUrl;
		fe.code = 1001;
		fe.name = owner.type.equals("2") ? "QQ电影票" : "QQ浏览器";
		fe.md5 = owner.packageName;
		DownloadNotifier dm = DownloadNotifier.getInstance(Global.gameContext);
		int status = dm.download(fe);
		if (status == 4) {
			SdkAPI.showDialog("正在下载~,请稍等！");
		} else if (status == 3) {
			SdkAPI.showDialog("开始安装~,请稍等！");
		} else {
			SdkAPI.showDialog("开始下载~,请稍等！");
		}
	}

	final QqPrivilegeDialogTask owner;
}
