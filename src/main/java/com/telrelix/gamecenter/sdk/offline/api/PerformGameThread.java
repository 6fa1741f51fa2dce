/*
 * Thread that asks BizFacade to perform a game action for a game, an area, an extra string and a
 * mode, using the current token.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;
import com.telrelix.gamecenter.sdk.offline.biz.MailBiz;

final class PerformGameThread extends Thread {
	PerformGameThread(String gameId, String areaId, String extra, int mode,
			String methodName) {
		super();
		this.gameId = gameId;
		this.areaId = areaId;
		this.extra = extra;
		this.mode = mode;
		this.callbackName = methodName;
	}

	public final void run() {
		try {
			BizFacade facade = new BizFacade(Global.gameContext);
			String result = facade.performGame(gameId, areaId, extra, mode,
					SdkAPI.getToken());
			// Mode 1 reloads mail and sends nothing to Unity; any other mode, for example 0, sends
			// the result to the callback.
			if (mode == 1) {
				MailBiz.getInstance().loadMails(SdkAPI.getToken());
			} else {
				SingleAPI.sendMessageToUnity(callbackName, result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final String gameId;
	final String areaId;
	final String extra;
	final int mode;
	final String callbackName;
}
