package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.telrelix.gamecenter.sdk.offline.Global;

import java.io.File;

public final class Utils {
	/** 渠道号；查询前及查询失败时为默认渠道 */
	static String channelId = "0001582";
	static String mmId = null;

	/**
	 * 渠道号：已缓存（mmid_key）时直接返回；否则后台按 mmid 向服务器查询（ChannelFetchThread），
	 * 查询完成前返回当前值
	 */
	public static String getChannelId(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("mmid_file", 0);
		String cached = preferences.getString("mmid_key", "");
		if (!"".equals(cached)) {
			return cached;
		}
		// The flag keeps concurrent calls from starting a second fetch until onChannelFetched
		// clears it.
		if (!Global.isGettingChannelId) {
			Global.isGettingChannelId = true;
			mmId = Global.mmid;
			new ChannelFetchThread(preferences).start();
		}
		return channelId;
	}

	/** 查询结束，之后可再次查询 */
	static void onChannelFetched() {
		Global.isGettingChannelId = false;
	}

	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			DebugLog.logException(e);
			// An empty name means the package info could not be read.
			return "";
		}
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			DebugLog.logException(e);
			// 0 means the version code could not be read.
			return 0;
		}
	}

	/**
	 * 本地网页的地址：把 assets 中的 zip 解压到 WebPagePath（overwrite 为 true 或页面不存在时），
	 * 返回其中 page 的 file:// 地址
	 */
	public static String getLocalUrl(Context context, String zip, String page, boolean overwrite) {
		String dir = WebPagePath.getWebPagePath(context);
		File file = new File(dir, page);
		// With overwrite false, an existing page skips the unzip even if other unzipped files are
		// gone.
		if (overwrite || !file.exists()) {
			FileUtil.unZip(context, zip, dir);
		}
		return "file://" + file.getAbsolutePath();
	}

	public static void openWebPage(Context context, WebView webView, String zip, String page, boolean overwrite) {
		webView.loadUrl(getLocalUrl(context, zip, page, overwrite));
	}
}
