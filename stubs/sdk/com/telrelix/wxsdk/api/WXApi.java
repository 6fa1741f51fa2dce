package com.telrelix.wxsdk.api;

import android.content.Context;

/**
 * Stand-in for the WeChat share SDK, which this project cannot have. It shares nothing: it records
 * the last share asked for and answers that it was not shared.
 */
public final class WXApi {

	/** The last share: timeline ("true"/"false"), type, image, title, url, description. */
	public static String[] lastShare = null;

	public static boolean sdkShareToWx(Context context, boolean toTimeline, int type, String image, String title,
			String url, String description) {
		lastShare = new String[] { String.valueOf(toTimeline), String.valueOf(type), image, title, url, description };
		return false;
	}
}
