/*
 * Shared holder of the Context given to the first getInstance call. It builds a new HttpApiClient
 * for each query, and queryData and queryCategory return the client's string reply unchanged.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.net.HttpApiClient;

public final class NetworkApiHolder {

	private static NetworkApiHolder instance = null;
	private Context context = null;

	private NetworkApiHolder(Context context) {
		this.context = context;
	}

	public static NetworkApiHolder getInstance(Context context) {
		if (instance == null) {
			instance = new NetworkApiHolder(context);
		}
		
		return instance;
	}

	public final String queryData(String dataKey, String token) {
		return (new HttpApiClient(this.context)).requestQuery(dataKey,token);
	}
	
	public final String queryCategory(String dataKey, String category,String token) {
		return (new HttpApiClient(this.context)).queryCategory(dataKey, category,token);
	}
}
