/*
 * Thread that reads the update URL from ConfigReader and, when one is set, hands it to the
 * ApkDownloader singleton to download.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.ConfigReader;
import com.telrelix.gamecenter.sdk.offline.utils.ApkDownloader;

/**
 * SingleAPI's start: the same game update as GameUpdateThread.
 */
final class UnityGameUpdateThread extends Thread {
	UnityGameUpdateThread() {
	}

	public final void run() {
		ConfigReader reader = new ConfigReader(Global.gameContext);
		String updateUrl = reader.getUpdateUrl();
		// Only an empty string skips the download.
		if (!"".equals(updateUrl)) {
			ApkDownloader downloader = ApkDownloader.getInstance(
					Global.gameContext);
			downloader.startDownload(updateUrl);
		}
	}
}
