package com.telrelix.gamecenter.sdk.offline.utils;

import android.os.Message;

final class ApkDownloadTask implements Runnable {
	Message message;
	final ApkDownloader downloader;

	ApkDownloadTask(ApkDownloader downloader) {
		this.downloader = downloader;
		// The message is sent at most once: what 0 after a positive size, 1 on an exception; a
		// size of 0 sends nothing.
		this.message = this.downloader.handler.obtainMessage();
	}

	public final void run() {
		this.message.what = 0;
		try {
			long downSize = this.downloader.downloadFile(this.downloader.downloadUrl,
					this.downloader.tempFile);
			if (downSize > 0L) {
				this.downloader.handler.sendMessage(this.message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.message.what = 1;
			this.downloader.handler.sendMessage(this.message);
		}
	}
}
