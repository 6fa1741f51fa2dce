package com.telrelix.gamecenter.sdk.offline.data;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.model.AppInfo;
import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;
import com.telrelix.gamecenter.sdk.offline.utils.UrlUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 读取随 SDK 发布的游戏盒子信息（assets/gamebox.json，AppInfo 的 JSON 格式），下载地址指向服务器
 */
public final class LocalAppLoader {
	private final Context context;

	public LocalAppLoader(Context context) {
		this.context = context;
	}

	/** 读取失败时为 null */
	public AppInfo load() {
		// A missing asset or malformed JSON lands in the catch.
		try {
			InputStream in = context.getAssets().open("gamebox.json");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			in.close();
			// The whole file is buffered before decoding, so a multi-byte character split across
			// reads stays intact.
			AppInfo appInfo = new AppInfo(new JSONObject(out.toString("UTF-8")));
			appInfo.downUrl = UrlUtils.toServer(appInfo.downUrl);
			return appInfo;
		} catch (Exception e) {
			DebugLog.logException(e);
			return null;
		}
	}
}
