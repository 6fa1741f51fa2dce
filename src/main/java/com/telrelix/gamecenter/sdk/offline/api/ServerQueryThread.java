/*
 * Background job that queries server data by key through the shared NetworkApiHolder with the
 * current token and forwards the reply, unchecked, to the named Unity callback.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.NetworkApiHolder;

final class ServerQueryThread extends Thread {

	final String callbackName;

	final String dataKey;

	ServerQueryThread(String dataKey, String callback) {
		this.dataKey = dataKey;
		this.callbackName = callback;
	}

	@Override
	public final void run() {
		String responsePayload = NetworkApiHolder.getInstance(Global.gameContext).queryData(this.dataKey,SdkAPI.getToken());

		SingleAPI.sendMessageToUnity(this.callbackName, responsePayload);
	}
}
