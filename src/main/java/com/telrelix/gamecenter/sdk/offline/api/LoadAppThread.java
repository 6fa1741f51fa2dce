/*
 * Thread that loads the local app info, caches it in Global.apps under GAMEBOX_APP_ID, and then
 * notifies SingleAPI.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.data.LocalAppLoader;
import com.telrelix.gamecenter.sdk.offline.model.AppInfo;

final class LoadAppThread extends Thread {
	public final void run() {
		AppInfo appInfo = new LocalAppLoader(Global.gameContext).load();
		// A null load leaves both the cache and SingleAPI untouched.
		if (appInfo != null) {
			Global.apps.put(Global.GAMEBOX_APP_ID, appInfo);
			SingleAPI.onAppLoaded(Global.gameContext, appInfo);
		}
	}
}
