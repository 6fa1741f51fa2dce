/*
 * Background job that pushes SdkAPI's sync data to the server with the current token, and nothing
 * is reported back.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;

final class SyncDataThread extends Thread {

	SyncDataThread() {
	}

	@Override
	public final void run() {
		new BizFacade(Global.gameContext).syncData(SdkAPI.getToken(), SdkAPI.getSyncData());
	}
}
