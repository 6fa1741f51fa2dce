package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.os.Environment;

public final class Tools {
	/** 是否有可用的 SD 卡 */
	public static boolean hasSdCard(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
