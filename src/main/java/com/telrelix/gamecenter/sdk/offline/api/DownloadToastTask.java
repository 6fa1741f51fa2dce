/*
 * Runnable, posted by DownloadLocationThread, that describes the resolved download as a FileEntry
 * and hands it to the DownloadNotifier singleton. It then shows a toast chosen by the status that
 * download returns.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.model.FileEntry;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.SDKGameboxToast;
import com.telrelix.gamecenter.sdk.offline.utils.DownloadNotifier;

final class DownloadToastTask implements Runnable {
	DownloadToastTask(DownloadLocationThread owner, String location) {
		this.owner = owner;
		this.location = location;
	}

	public final void run() {
		FileEntry entry = new FileEntry();
		entry.size = 0;
		entry.url = location;
		entry.code = 1001;
		entry.name = "vivo官方游戏中心";
		entry.md5 = "com.vivo.game";
		// The activity is reached through the owner chain: toast task, location thread, confirm
		// listener, then install prompt.
		DownloadNotifier dm = DownloadNotifier.getInstance(owner.owner.owner.activity);
		int status = dm.download(entry);
		// Status 4 and status 3 each get their own toast, and any other value gets the third.
		if (status == 4) {
			SDKGameboxToast.getInstance(owner.owner.owner.activity).show(
					"正在下载~,请稍等！");
		} else {
			if (status == 3) {
				SDKGameboxToast.getInstance(owner.owner.owner.activity).show(
						"开始安装~,请稍等！");
			} else {
				SDKGameboxToast.getInstance(owner.owner.owner.activity).show(
						"开始下载~,请稍等！");
			}
		}
	}

	final DownloadLocationThread owner;
	final String location;
}
