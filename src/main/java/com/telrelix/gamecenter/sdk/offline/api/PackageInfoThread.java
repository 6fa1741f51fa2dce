/*
 * Thread that fetches package info for a package name through BizFacade with the current token,
 * and forwards it to the named Unity method.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;

final class PackageInfoThread extends Thread {
	PackageInfoThread(final String packageName, String callbackName) {
		super();
		this.packageName = packageName;
		this.callbackName = callbackName;
	}

	public final void run() {
		String token = SdkAPI.getToken();
		BizFacade facade = new BizFacade(Global.gameContext);
		String result = facade.getPackageInfo(packageName, token);
		// A null name or a null result means nothing is sent to Unity.
		if (callbackName != null && result != null) {
			SingleAPI.sendMessageToUnity(callbackName, result);
		}
	}

	final String packageName;
	final String callbackName;
}
