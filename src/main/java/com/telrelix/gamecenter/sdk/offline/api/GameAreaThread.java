/*
 * Thread that fetches game-area data through BizFacade for a game id and an area id with the
 * current token, and sends it to the named Unity method.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;

final class GameAreaThread extends Thread {
	GameAreaThread(String gameId, String areaId, String methodName) {
		super();
		this.gameId = gameId;
		this.areaId = areaId;
		this.callbackName = methodName;
	}

	public final void run() {
		try {
			BizFacade facade = new BizFacade(Global.gameContext);
			String result = facade.getGameArea(gameId, areaId,
					SdkAPI.getToken());
			SingleAPI.sendMessageToUnity(callbackName, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final String gameId;
	final String areaId;
	final String callbackName;
}
