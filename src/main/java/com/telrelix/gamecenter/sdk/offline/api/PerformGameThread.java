package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;
import com.telrelix.gamecenter.sdk.offline.biz.MailBiz;

final class PerformGameThread extends Thread {
	PerformGameThread(String gameId, String areaId, String extra, int payment,
			String methodName) {
		super();
		this.gameId = gameId;
		this.extra = areaId;
		this.data = extra;
		this.mode = payment;
		this.callbackName = methodName;
	}

	public final void run() {
		try {
			BizFacade facade = new BizFacade(Global.gameContext);
			String result = facade.requestData(gameId, extra, data, mode,
					SdkAPI.getToken());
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
	final String extra;
	final String data;
	final int mode;
	final String callbackName;
}
