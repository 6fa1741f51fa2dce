/*
 * Downloads an update apk over HTTP and shows its progress in a status bar notification, or opens
 * the system installer when a matching archive is already on disk. All state sits in one shared
 * instance. startDownload records the url and posts message 2 to a handler on the main looper. The
 * static helpers take that instance as an argument and read or set its fields. installOrDownload
 * fixes apkFile and tempFile, builds the notification and starts an ApkDownloadTask thread.
 * downloadFile refreshes that same notification, so the notification must exist before
 * downloadFile runs.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.telrelix.gamecenter.sdk.offline.config.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ApkDownloader {
	File apkFile;
	File tempFile;
	NotificationManager notificationManager;
	Notification notification;
	Context context;
	String downloadUrl;
	String appName;
	Handler handler;

	private static ApkDownloader instance = null;

	/**
	 * The instance is created once, but its context is replaced on every call, so dialogs,
	 * notifications and intents use the most recent caller's context.
	 */
	public static ApkDownloader getInstance(Context context) {
		if (instance == null) {
			instance = new ApkDownloader(context);
		}
		instance.context = context;
		return instance;
	}

	private ApkDownloader(Context context) {
		this.apkFile = null;
		this.tempFile = null;
		this.notificationManager = null;
		this.notification = null;
		this.context = null;
		this.downloadUrl = null;
		this.appName = null;
		// The handler is bound to the main looper, so posted messages are handled on the UI thread
		// whichever thread calls startDownload.
		this.handler = new DownloadHandler(this, Looper.getMainLooper());
		this.context = context;
		PackageManager pm = context.getPackageManager();
		// The application label becomes the title of the first download notification.
		this.appName = context.getApplicationInfo().loadLabel(pm).toString();
	}

	/**
	 * Returns at once: the message 2 posted here is handled later by DownloadHandler on the main
	 * thread.
	 */
	public final void startDownload(String url) {
		DebugLog.logInfo("GameUpdateUtil", "downloadUrl=" + url);
		this.downloadUrl = url;
		handler.sendEmptyMessage(2);
	}

	/**
	 * Streams the response body into saveFile, overwriting any old content, and returns the number
	 * of bytes written. Each try level closes what it holds and rethrows the original throwable,
	 * so a failure still closes the connection, stream and file before the error reaches the
	 * caller.
	 */
	final long downloadFile(String url, File saveFile) throws Exception {
		long count = 0;
		FileOutputStream fos = null;
		InputStream is = null;
		HttpURLConnection conn = null;
		int skipPersent = 0;
		try {
			URL tmpURL = new URL(url);
			HttpURLConnection conn2 = (HttpURLConnection) tmpURL.openConnection();
			try {
				conn2.setRequestProperty("User-Agent", "PacificHttpClient");
				conn2.setConnectTimeout(10000);
				conn2.setReadTimeout(20000);
				int size = conn2.getContentLength();
				int resCode = conn2.getResponseCode();
				// Only a 404 response is rejected here; any other code goes on to read the body.
				if (resCode == 404) {
					throw new Exception("fail!");
				} else {
					is = conn2.getInputStream();
					FileOutputStream fos2 = new FileOutputStream(saveFile, false);
					try {
						byte[] buffer = new byte[4096];
						while (true) {
							int readSize = is.read(buffer);
							if (readSize <= 0) {
								break;
							}
							fos2.write(buffer, 0, readSize);
							count += (long) readSize;
							// The arithmetic is done in long so that 100 * count cannot overflow
							// int; for example, 2048 bytes of 4096 gives 50.
							int persent = (int) ((100 * count) / ((long) size));
							// The shown value rises by at most one per chunk: the first chunk
							// shows 1, and later chunks step it only while the real percent
							// exceeds it by two or more. For example, real 50 against shown 10
							// becomes 11.
							if (skipPersent == 0 || persent - 1 > skipPersent) {
								skipPersent++;
								DownloadNotifier.setLatestEventInfo(this.notification, this.context, "正在下载 " + skipPersent + " %", "",
										null);
								this.notificationManager.notify(0, this.notification);
							}
						}
						if (conn2 != null) {
							conn2.disconnect();
						}
						if (is != null) {
							is.close();
						}
						fos2.close();
						conn = conn2;
						return count;
					} catch (Throwable th2) {
						fos = fos2;
						conn = conn2;
						if (conn != null) {
							conn.disconnect();
						}
						if (is != null) {
							is.close();
						}
						if (fos != null) {
							fos.close();
						}
						throw th2;
					}
				}
			} catch (Throwable th3) {
				conn = conn2;
				if (conn != null) {
					conn.disconnect();
				}
				if (is != null) {
					is.close();
				}
				if (fos != null) {
					fos.close();
				}
				throw th3;
			}
		} catch (Throwable th4) {
			if (conn != null) {
				conn.disconnect();
			}
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}
			throw th4;
		}
	}

	// Installs the apk if it is already downloaded, otherwise starts the download
	static void installOrDownload(ApkDownloader downloader) {
		String dir = Constants.PATH_DOWNLOAD;
		String path;
		if (Tools.hasSdCard(downloader.context)) {
			path = Environment.getExternalStorageDirectory().getPath() + "/" + dir;
		} else {
			path = "/data/data/" + downloader.context.getPackageName() + "/" + dir;
		}
		FileUtil.sureDirExists(path);
		String fileName = FileUtil.getFileNameFromDownloadUrl(downloader.downloadUrl);
		// The file name is appended to path with no separator added here, so the directory
		// constant decides whether a slash divides them.
		downloader.apkFile = new File(path + fileName);
		downloader.tempFile = new File(path + "temp" + fileName);
		PackageInfo archive = downloader.context.getPackageManager().getPackageArchiveInfo(downloader.apkFile.getPath(), 0);
		// The installer opens only when the file parses as an archive of this same package; a
		// missing, broken or foreign file leads to a fresh download.
		if (archive != null && downloader.context.getPackageName().equals(archive.packageName)) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(downloader.apkFile), "application/vnd.android.package-archive");
			if (downloader.context != null) {
				downloader.context.startActivity(intent);
			}
		} else {
			downloader.notificationManager = (NotificationManager) downloader.context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			downloader.notification = new Notification();
			Notification notic = downloader.notification;
			Context ctx = downloader.context;
			// The icon is looked up by the name "icon" among the app's drawables; getIdentifier
			// returns 0 when there is none.
			notic.icon = ctx.getResources().getIdentifier("icon", "drawable", ctx.getPackageName());
			downloader.notification.tickerText = "开始下载";
			DownloadNotifier.setLatestEventInfo(downloader.notification, downloader.context, downloader.appName, "0%", null);
			// Notification id 0 is the same id that downloadFile uses, so its progress updates
			// replace this entry.
			downloader.notificationManager.notify(0, downloader.notification);
			new Thread(new ApkDownloadTask(downloader)).start();
		}
	}

	// Warns that the download would go over the carrier network
	static void showCarrierNetworkWarning(ApkDownloader downloader) {
		// The dialog is neither cancelable nor closed by an outside touch, so only one of its two
		// buttons ends it; continuing goes to ContinueDownloadClickListener.
		AlertDialog dialog = new AlertDialog.Builder(downloader.context).setTitle("温馨提示")
				.setMessage("当前网络为运营商网络，建议在wifi环境下进行下载")
				.setPositiveButton("继续下载", new ContinueDownloadClickListener(downloader))
				.setNegativeButton("取消", new DismissClickListener(downloader))
				.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	// Offers the game update
	static void showUpdateOffer(ApkDownloader downloader) {
		// This dialog is built the same way. Confirming goes to ConfirmClickListener, and
		// cancelling only dismisses it.
		AlertDialog dialog = new AlertDialog.Builder(downloader.context).setTitle("温馨提示")
				.setMessage("当前游戏有更新，点击“免费获取”获取官方正版游戏，获得更好的游戏体验！")
				.setPositiveButton("免费获取", new ConfirmClickListener(downloader))
				.setNegativeButton("取消", new UpdateDialogCancelListener(downloader))
				.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}
}
