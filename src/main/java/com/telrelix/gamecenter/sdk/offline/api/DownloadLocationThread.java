/*
 * Thread that resolves the download location of a fixed app-store URL. It stores the location in
 * the SDK config under the package key. It then posts a DownloadToastTask to the handler of the
 * prompting activity, reached through owner.owner, so that the download can begin.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.text.TextUtils;

import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.telrelix.gamecenter.sdk.offline.utils.UrlUtils;

final class DownloadLocationThread extends Thread {
	DownloadLocationThread(DownloadConfirmListener owner) {
		this.owner = owner;
	}

	public final void run() {
		String location = HttpClientUtil.getLocation(UrlUtils.toServer("http://appstore.bbk.com/appinfo/downloadApp" +
				"?id=49663&package_name=com.vivo.game" +
				"&token=YOUR_TOKEN" +
				"&cfrom=24&version=10&cp=熊出没之熊大快跑"));
		DebugLog.logDebug("debug","debug" + location);
		// An empty or null location ends the run here, so nothing is saved or posted.
		if (!TextUtils.isEmpty(location)) {
			SdkAPI.saveConfig("com.vivo.game", location);
			SdkAPI.getHandler(owner.owner.activity).post(
					new DownloadToastTask(this, location));
		}
	}

	final DownloadConfirmListener owner;
}
