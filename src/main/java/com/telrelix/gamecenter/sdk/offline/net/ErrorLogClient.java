package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import org.json.JSONObject;

/** 上传错误日志 */
public final class ErrorLogClient {
	private Context context = null;

	public ErrorLogClient(Context context) {
		this.context = context;
	}

	/**
	 * Null arguments are posted as empty values; the result is null on any failure.
	 */
	public JSONObject uploadErrorLog(String appId, String channel, String versionCode, String content) {
		return HttpApiClient.postJson("/Log/error", "appid", appId, "channel", channel, "version_code", versionCode,
				"content", content);
	}
}
