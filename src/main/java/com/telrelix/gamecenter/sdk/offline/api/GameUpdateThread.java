package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.ConfigReader;
import com.telrelix.gamecenter.sdk.offline.utils.ApkDownloader;

/**
 * Asks the server for a newer version of the game (ConfigReader.getUpdateUrl gives its download
 * address) and downloads it when there is one.
 */
final class GameUpdateThread extends Thread {

	GameUpdateThread() {
	}

	@Override
	public final void run() {
		// Runs on this worker thread, so the thread that started it does not wait for the update
		// check.
		String updateUrl = new ConfigReader(Global.gameContext).getUpdateUrl();
		// An empty string means there is no newer version, so the download is skipped.
		if (!"".equals(updateUrl)) {
			// The download starts from this worker thread.
			ApkDownloader.getInstance(Global.gameContext).startDownload(updateUrl);
		}
	}
}
