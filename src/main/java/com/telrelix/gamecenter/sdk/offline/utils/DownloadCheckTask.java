package com.telrelix.gamecenter.sdk.offline.utils;

import android.os.Message;

final class DownloadCheckTask implements Runnable {
	Message message;
	final ApkDownloader outer;

	DownloadCheckTask(ApkDownloader paramApkDownloader) {
		this.outer = paramApkDownloader;
		this.message = this.outer.handler.obtainMessage();
	}

	public final void run() {
		this.message.what = 0;
		try {
			long downSize = this.outer.downloadFile(this.outer.downloadUrl,
					this.outer.tempFile);
			if (downSize > 0L) {
				this.outer.handler.sendMessage(this.message);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
			this.message.what = 1;
			this.outer.handler.sendMessage(this.message);
		}
	}
}
