/*
 * Thread that fetches package data for a package name through BizFacade with the current token,
 * and forwards it to the named Unity method.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;

final class PackageDataThread extends Thread {
	PackageDataThread(final String key, String methodName) {
		super();
		this.packageName = key;
		this.callbackName = methodName;
	}

	public final void run() {
		String token = SdkAPI.getToken();
		BizFacade facade = new BizFacade(Global.gameContext);
		String result = facade.getPackageData(packageName, token);
		// A null name or a null result means nothing is sent.
		if (callbackName != null && result != null) {
			SingleAPI.sendMessageToUnity(callbackName, result);
		}
	}

	final String packageName;
	final String callbackName;
}
