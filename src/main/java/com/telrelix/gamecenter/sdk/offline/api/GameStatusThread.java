/*
 * Thread that fetches a game's status JSON through BizFacade with the current token and relays it
 * to Unity. When the status shows the player is not in game, it reloads mail first.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;
import com.telrelix.gamecenter.sdk.offline.biz.MailBiz;

import org.json.JSONObject;

final class GameStatusThread extends Thread {
	GameStatusThread(String gameId, String areaId, String callbackName) {
		super();
		this.gameId = gameId;
		this.areaId = areaId;
		this.callbackName = callbackName;
	}

	public final void run() {
		try {
			BizFacade facade = new BizFacade(Global.gameContext);
			JSONObject json = facade.getGameStatus(gameId, areaId,
					SdkAPI.getToken());
			// A null status still answers Unity, with an empty string.
			if (json == null) {
				SingleAPI.sendMessageToUnity(callbackName, "");
			} else {
				if (json.has("data")) {
					JSONObject data = json.getJSONObject("data");
					if (data != null) {
						if (data.has("isInGame")) {
							// Any isInGame value other than 1, for example 0, reloads mail before
							// the reply; a missing data or isInGame key skips the reload.
							if (data.getInt("isInGame") != 1) {
								MailBiz.getInstance().loadMails(
										SdkAPI.getToken());
							}
						}
					}
				}
				SingleAPI.sendMessageToUnity(callbackName, json.toString());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final String gameId;
	final String areaId;
	final String callbackName;
}
