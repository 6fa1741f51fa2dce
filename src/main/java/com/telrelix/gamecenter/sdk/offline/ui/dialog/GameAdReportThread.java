/*
 * Reports an event for one ad item on a background thread.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.EventReporter;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.model.ProductItem;

final class GameAdReportThread extends Thread {
	final ProductItem adItem;
	final GameAdDialog dialog;

	GameAdReportThread(GameAdDialog dialog, ProductItem adItem) {
		this.dialog = dialog;
		this.adItem = adItem;
	}

	@Override
	public final void run() {
		try {
			if (adItem != null)
				if (Constants.curPosition > 0) {
					EventReporter.getInstance(dialog.context).sendEvent(SdkAPI.getToken(), adItem.getItemId(), 106);
				} else {
					EventReporter.getInstance(dialog.context).sendEvent(SdkAPI.getToken(), adItem.getItemId(), adItem.getItemType());
				}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
