package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.ConfigReader;
import com.telrelix.gamecenter.sdk.offline.utils.ApkDownloader;

final class SyncConfigThread extends Thread {
	SyncConfigThread() {
	}

	public final void run() {
		ConfigReader reader = new ConfigReader(Global.gameContext);
		String configStr = reader.readConfig();
		if (!"".equals(configStr)) {
			ApkDownloader downloader = ApkDownloader.getInstance(
					Global.gameContext);
			downloader.startDownload(configStr);
		}
	}
}
