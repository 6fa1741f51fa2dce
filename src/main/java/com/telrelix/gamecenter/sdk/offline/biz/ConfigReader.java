package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.model.AppInfo;
import com.telrelix.gamecenter.sdk.offline.net.HttpApiClient;
import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;

import org.json.JSONObject;

/**
 * 读取服务器上本游戏的配置（AppInfo）。
 */
public final class ConfigReader {
	private Context context = null;

	public ConfigReader(Context context) {
		this.context = context;
	}

	/**
	 * The update APK's URL when the server offers a newer version of this game, otherwise "".
	 */
	public final String getUpdateUrl() {
		try {
			JSONObject reply = new JSONObject(new HttpApiClient(context).getAppInfo());
			if (reply.getInt("status") == 1) {
				AppInfo app = new AppInfo(reply.getJSONObject("data"));
				int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
				// Example: server upgradeVerCode 12 and installed versionCode 11 return the URL.
				// An equal or lower code returns "".
				if (app.upgradeVerCode > versionCode && app.downUrl != null) {
					return app.downUrl;
				}
			}
		} catch (Exception e) {
			// Network, JSON and package-lookup failures all end as "", which callers read as no
			// update.
			DebugLog.logException(e);
		}
		return "";
	}
}
