package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.content.Context;
import android.widget.Toast;

/**
 * SDK 的提示：在给定的界面上短暂显示一行文字
 */
public final class SDKGameboxToast {
	private static SDKGameboxToast instance = null;
	private Context context = null;

	private SDKGameboxToast() {
	}

	public static synchronized SDKGameboxToast getInstance(Context context) {
		if (instance == null) {
			instance = new SDKGameboxToast();
		}
		// The context is replaced on every getInstance, so show() uses the one from the latest
		// call.
		instance.context = context;
		return instance;
	}

	public void show(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
