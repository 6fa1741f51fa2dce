/*
 * Carries out download outcomes on the looper it was built with, acting on the ApkDownloader's
 * shared fields: the APK and temporary files, context, notification and notification manager.
 * Message what 0 finishes a download, 1 reports failure, 2 offers an update through ApkDownloader,
 * and 3 opens the installer for the already saved APK.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class DownloadHandler extends Handler {
	final ApkDownloader downloader;

	DownloadHandler(ApkDownloader downloader, Looper looper) {
		super(looper);
		this.downloader = downloader;
	}

	public final void handleMessage(Message message) {
		Uri apkUri;
		PendingIntent pendingIntent;
		Intent installIntent;
		switch (message.what) {

		case 3:
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setDataAndType(Uri.fromFile(this.downloader.apkFile),
					"application/vnd.android.package-archive");
			if (this.downloader.context != null)
				this.downloader.context.startActivity(intent);

			break;
		// Order matters here: the temporary file is renamed to the APK path before either intent
		// points at it, and the notification then reads download complete, with a tap opening the
		// installer again.
		case 0:
			this.downloader.tempFile.renameTo(this.downloader.apkFile);
			apkUri = Uri.fromFile(this.downloader.apkFile);
			pendingIntent = PendingIntent.getActivity(
					this.downloader.context, 0, new Intent("android.intent.action.VIEW").setDataAndType(apkUri,
							"application/vnd.android.package-archive"), 0);

			installIntent = new Intent();
			installIntent.setAction("android.intent.action.VIEW");
			installIntent.setDataAndType(Uri.fromFile(this.downloader.apkFile),
					"application/vnd.android.package-archive");
			if (this.downloader.context != null) {
				this.downloader.context.startActivity(installIntent);
			}
			DownloadNotifier.setLatestEventInfo(this.downloader.notification, this.downloader.context,
					this.downloader.appName, "下载完成", pendingIntent);
			this.downloader.notificationManager.notify(0, this.downloader.notification);
			break;
		case 2:
			ApkDownloader.showUpdateOffer(this.downloader);
			
			break;
		// Uses the same notification id 0 as the success case, so it replaces the earlier entry;
		// the text says the download failed and to reopen the game to download, and tapping does
		// nothing.
		case 1:
			DownloadNotifier.setLatestEventInfo(this.downloader.notification, this.downloader.context,
					this.downloader.appName, "下载失败,重新打开游戏下载", null);
			this.downloader.notificationManager.notify(0, this.downloader.notification);
			break;

		default:
			break;
		}

	}
}
