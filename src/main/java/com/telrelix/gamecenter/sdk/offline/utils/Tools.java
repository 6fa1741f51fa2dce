package com.telrelix.gamecenter.sdk.offline.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.telrelix.gamecenter.sdk.offline.Global;

public final class Tools {

	/** SD 卡已挂载且应用可以写入 */
	public static boolean hasSdCard(Context context) {
		// Both must hold: a mounted card without the write permission counts as no card.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean isGooglePlayUrl(String url) {
		// Any URL that contains the Play web host anywhere matches, not only one whose host it is.
		return url != null && (url.startsWith("market://") || url.contains("play.google.com"));
	}

	/** 游戏所在设备装有 Google Play */
	public static boolean hasGooglePlay() {
		return SysCaller.isInstall(Global.gameContext, Global.GOOGLE_PLAY_PKG_NAME);
	}

	/** 用 Google Play 打开链接 */
	public static void openGooglePlay(Context context, String url) {
		SysCaller.startIntent(context, Uri.parse(url), Global.GOOGLE_PLAY_PKG_NAME);
	}
}
