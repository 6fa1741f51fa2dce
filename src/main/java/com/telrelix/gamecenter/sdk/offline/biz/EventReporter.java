/*
 * Forwards server-side event reports to HttpApiClient through one lazily created shared instance.
 * Each send method builds a fresh client from the stored Context and passes its arguments on
 * unchanged; the second method adds one more integer.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.net.HttpApiClient;

public final class EventReporter {

	private static EventReporter instance = null;
	private Context context = null;
	
	private EventReporter(Context context) {
		this.context = context;
	}
	
	/**
	 * Only the Context from the first call is kept; later calls get the same instance whatever
	 * context they pass.
	 */
	public static EventReporter getInstance(Context context) {
		if ( instance == null ) {
			instance = new EventReporter(context);
		}
		return instance;
	}
	
	/**
	 * 发送服务器端事件
	 * @param key
	 * @param productId
	 * @param price
	 */
	public final void sendEvent(String key, int productId, int price) {
		HttpApiClient client = new HttpApiClient(context);
		client.sendEvent(key, productId, price);
	}
	
	/**
	 * 上报服务器端事件
	 * @param key
	 * @param productId
	 * @param price
	 * @param extraValue
	 */
	public final void sendEventWithExtra(String key, int productId, int price, int extraValue) {
		HttpApiClient client = new HttpApiClient(context);
		client.sendEventWithExtra(key, productId, price, extraValue);
	}
}
