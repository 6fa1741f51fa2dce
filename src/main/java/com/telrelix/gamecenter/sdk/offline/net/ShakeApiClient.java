package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import org.json.JSONObject;

/**
 * 摇一摇找玩家：服务器回复最近活跃的另一位玩家 {status:1,data:{uid,nickname,time,appname,position}}。
 */
public final class ShakeApiClient {
	private static ShakeApiClient instance = null;
	private Context context = null;

	private ShakeApiClient(Context context) {
		this.context = context;
	}

	public static ShakeApiClient getInstance(Context context) {
		// Only the first context is kept; later calls return the same instance and ignore their
		// context.
		if (instance == null) {
			instance = new ShakeApiClient(context);
		}
		return instance;
	}

	/**
	 * A null argument is sent as an empty value, and the result is null on failure.
	 */
	public JSONObject request(String uid, String cid, String token) {
		return HttpApiClient.postJson("/Shake/search", "token", token, "uid", uid, "cid", cid);
	}
}
