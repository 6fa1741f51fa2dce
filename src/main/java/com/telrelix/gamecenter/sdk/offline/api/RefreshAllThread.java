/*
 * Thread that refreshes and updates the session, reloads the app list and runs a fast login. It
 * then replies "1" to Unity. After that it saves activity ads, reloads mail and loads activity
 * data for the current user.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.ActivityAdManager;
import com.telrelix.gamecenter.sdk.offline.biz.ActivityDataLoader;
import com.telrelix.gamecenter.sdk.offline.biz.AppListManager;
import com.telrelix.gamecenter.sdk.offline.biz.MailBiz;
import com.telrelix.gamecenter.sdk.offline.biz.SessionManager;

final class RefreshAllThread extends Thread {
	RefreshAllThread(String methodName) {
		this.callbackName = methodName;
	}

	public final void run() {
		SessionManager.getInstance(Global.gameContext).refresh();
		SessionManager.getInstance(Global.gameContext).update();
		AppListManager.getInstance(Global.gameContext).loadAppList();
		SdkAPI.fastLogin();
		// The reply covers only the first four steps, because it goes out before the last three
		// loads; a null or empty name skips the reply.
		if(callbackName!=null&&!"".equals(callbackName)){
			SingleAPI.sendMessageToUnity(callbackName, "1");
		}

		ActivityAdManager.getInstance(Global.gameContext).saveActivityList(SdkAPI.getToken());
		MailBiz.getInstance().loadMails(SdkAPI.getToken());
		ActivityDataLoader.getInstance(Global.gameContext).loadActivityData(SdkAPI.getUid());
	}

	final String callbackName;
}
