package com.telrelix.gamecenter.sdk.offline.utils;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class DownloadHandler extends Handler {
	final ApkDownloader outer;

	DownloadHandler(ApkDownloader paramApkDownloader, Looper paramLooper) {
		super(paramLooper);
		this.outer = paramApkDownloader;
	}

	public final void handleMessage(Message paramMessage) {
		Uri localUri1;
		PendingIntent localPendingIntent;
		Intent localIntent2;
		switch (paramMessage.what) {

		case 3:
			Intent localIntent3 = new Intent();
			localIntent3.setAction("android.intent.action.VIEW");
			localIntent3.setDataAndType(Uri.fromFile(this.outer.apkFile),
					"application/vnd.android.package-archive");
			if (this.outer.context != null)
				this.outer.context.startActivity(localIntent3);

			break;
		case 0:
			this.outer.tempFile.renameTo(this.outer.apkFile);
			localUri1 = Uri.fromFile(this.outer.apkFile);
			localPendingIntent = PendingIntent.getActivity(
					this.outer.context, 0, new Intent("android.intent.action.VIEW").setDataAndType(localUri1,
							"application/vnd.android.package-archive"), 0);

			localIntent2 = new Intent();
			localIntent2.setAction("android.intent.action.VIEW");
			localIntent2.setDataAndType(Uri.fromFile(this.outer.apkFile),
					"application/vnd.android.package-archive");
			if (this.outer.context != null) {
				this.outer.context.startActivity(localIntent2);
			}
			DownloadNotifier.setLatestEventInfo(this.outer.notification, this.outer.context,
					this.outer.appName, "下载完成", localPendingIntent);
			this.outer.notificationManager.notify(0, this.outer.notification);
			break;
		case 2:
			ApkDownloader.access$2000(this.outer);
			
			break;
		case 1:
			DownloadNotifier.setLatestEventInfo(this.outer.notification, this.outer.context,
					this.outer.appName, "下载失败,重新打开游戏下载", null);
			this.outer.notificationManager.notify(0, this.outer.notification);
			break;

		default:
			break;
		}

	}
}
