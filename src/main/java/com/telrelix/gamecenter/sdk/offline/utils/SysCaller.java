package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.telrelix.gamecenter.sdk.offline.net.NetworkState;

import java.io.File;

/**
 * 调用系统功能：安装、浏览器、打开应用、网络状态
 */
public final class SysCaller {

	public static void callInstall(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// context need not be an Activity, and starting an activity from any other context without
		// this flag throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void callInstall(Context context, String path) {
		callInstall(context, new File(path));
	}

	public static void callWebBrowser(Context context, String url) {
		startIntent(context, Uri.parse(url), null);
	}

	public static boolean isInstall(Context context, String pkg) {
		try {
			return context.getPackageManager().getPackageInfo(pkg, 0) != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** 打开链接；pkg 不为 null 时只交给该应用 */
	public static void startIntent(Context context, Uri uri, String pkg) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// A null package leaves the link open to any app that can handle it.
		intent.setPackage(pkg);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// This throws ActivityNotFoundException when no app, or not the named one, can open the
		// link.
		context.startActivity(intent);
	}

	public static void openApp(String pkg, Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
		// A package that is not installed or has no launcher entry yields null, and then nothing
		// opens.
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static boolean isNetWorking(Context context) {
		// Type -1 is taken to mean no network.
		return NetworkState.getNetworkType(context) != -1;
	}
}
