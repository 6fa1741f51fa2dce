/*
 * Downloads one image URL on a background thread into the downloader's config directory, on
 * external storage when an SD card is present, otherwise under the app's /data/data/ package
 * folder.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.os.Environment;

final class ImageDownloadThread extends Thread {
	final String url;
	final ImageDownloader downloader;

	ImageDownloadThread(ImageDownloader downloader, String url) {
		super();
		this.downloader = downloader;
		this.url = url;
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

		// The saved file takes its name from the URL.
		String fileNameFromUrl = FileUtil.getFileNameFromDownloadUrl(this.url);

		new FileDownloadTask(fileNameFromUrl, this.url,
				dirPath).download();
	}
}
