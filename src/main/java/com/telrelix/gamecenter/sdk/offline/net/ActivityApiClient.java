package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import org.json.JSONObject;

/** 活动广告（礼包）列表：{status:1,data:[GiftItem]} */
public final class ActivityApiClient {
	private Context context = null;

	public ActivityApiClient(Context context) {
		this.context = context;
	}

	/**
	 * This gives null when the request fails or the reply is not JSON, and a null token is sent as
	 * an empty value.
	 */
	public JSONObject requestActivityAd(String token) {
		return HttpApiClient.postJson("/Activity/ad", "token", token);
	}

	/** 弹框广告列表：{status:1,data:[ProductItem]} */
	public JSONObject requestInitAd(String token) {
		return HttpApiClient.postJson("/Ad/list", "token", token);
	}
}
