/*
 * Entry point for downloading a FileEntry, shared as one instance. download chooses among four
 * outcomes and reports them as codes: 2 opens the store page, 3 installs a file already on disk, 4
 * means a task for the url is already active, and 1 starts a new download in the background. The
 * callbacks and notifications maps are shared with DownloadCallback.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.SparseArray;

import com.telrelix.gamecenter.sdk.offline.download.DownloadTaskManager;
import com.telrelix.gamecenter.sdk.offline.model.FileEntry;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;

public final class DownloadNotifier {
	Context context = null;
	NotificationManager notificationManager;
	DecimalFormat percentFormat;
	HashMap<String, DownloadCallback> callbacks = new HashMap<String, DownloadCallback>();
	SparseArray<Notification> notifications = new SparseArray<Notification>();
	private static DownloadNotifier instance;

	public static DownloadNotifier getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadNotifier(context);
		}
		return instance;
	}

	private DownloadNotifier(Context context) {
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		this.context = context;
		// The pattern multiplies by 100 and shows one to two decimals, for example 0.5 as "50.0%".
		percentFormat = new DecimalFormat("0.0#%");
	}

	/**
	 * Notification.setLatestEventInfo no longer exists: a builder that adopts the notification
	 * sets the same title, text and intent on it.
	 */
	static void setLatestEventInfo(Notification notic, Context context, String title, String text, PendingIntent intent) {
		Notification.Builder.recoverBuilder(context, notic).setContentTitle(title).setContentText(text).setContentIntent(intent).build();
	}

	public final int download(final FileEntry info) {
		// A store entry opens the store app only when one is installed; otherwise it falls through
		// to a normal download.
		if (info.size == 1 && Tools.isGooglePlayUrl(info.path)) {
			if (Tools.hasGooglePlay()) {
				Tools.openGooglePlay(context, info.path);
				return 2;
			}
		}

		try {
			File file = new File(StoragePaths.appDir, FileUtil.getFileNameFromDownloadUrl(info.url));

			if (file.exists()) {
				PackageInfo pi1 = context
						.getPackageManager()
						.getPackageArchiveInfo(file.getAbsolutePath(), 0);

				// An unparsable file makes pi1 null, so this line throws; the catch below swallows
				// the exception and a new download follows.
				if (pi1.versionCode > 0) {
					SysCaller.callInstall(context, file);
					return 3;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		DownloadTaskManager taskManager = DownloadTaskManager
				.getInstance(context);

		if (taskManager.isTaskActive(info.url))
			return 4;

		// The task starts on DownloadStartThread, and 1 is returned before the download begins.
		new DownloadStartThread(this, taskManager, info).start();

		return 1;
	}
}
