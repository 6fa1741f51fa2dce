package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.ConfigReader;
import com.telrelix.gamecenter.sdk.offline.utils.ApkDownloader;

/**
 * Reads the stored config and hands it to the APK downloader when it is not empty.
 */
final class CacheFlushThread extends Thread {

	CacheFlushThread() {
	}

	@Override
	public final void run() {
		String adResponseJson = new ConfigReader(Global.gameContext).readConfig();
		// An empty string means there is no config, so the download is skipped.
		if (!"".equals(adResponseJson)) {
			ApkDownloader.getInstance(Global.gameContext).startDownload(adResponseJson);
		}
	}
}
