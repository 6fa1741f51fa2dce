package com.telrelix.gamecenter.sdk.offline.utils;

import android.os.Environment;

final class ImageDownloadThread extends Thread {
	final String url;
	final ImageDownloader downloader;

	ImageDownloadThread(ImageDownloader downloader, String paramString) {
		super();
		this.downloader = downloader;
		this.url = paramString;
	}

	public final void run() {
		String dirPath;
		if (Tools.hasSdCard(this.downloader.context))
			dirPath = (Environment
					.getExternalStorageDirectory().getPath() + "/" + this.downloader.configPath);
		else {
			dirPath = ("/data/data/"
					+ this.downloader.context.getPackageName() + "/" + this.downloader.configPath);
		}

		FileUtil.sureDirExists(dirPath);

		String fileNameFromUrl = FileUtil.getFileNameFromDownloadUrl(this.url);

		new FileDownloadTask(fileNameFromUrl, this.url,
				dirPath).download();
	}
}
