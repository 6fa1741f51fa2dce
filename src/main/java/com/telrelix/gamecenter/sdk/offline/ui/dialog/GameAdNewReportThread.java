/*
 * Reports an event for the new ad dialog's currentItem on a background thread.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.EventReporter;
import com.telrelix.gamecenter.sdk.offline.config.Constants;

final class GameAdNewReportThread extends Thread {
	final GameAdNewDialog dialog;

	GameAdNewReportThread(GameAdNewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		try {
			if (dialog.currentItem != null) {
				// When Constants.curPosition is positive the event code is 106. Otherwise the
				// item's type is used as the event code.
				if (Constants.curPosition > 0) {
					EventReporter.getInstance(dialog.context).sendEvent(SdkAPI.getToken(),
							dialog.currentItem.getItemId(), 106);
				} else {
					EventReporter.getInstance(dialog.context).sendEvent(SdkAPI.getToken(),
							dialog.currentItem.getItemId(), dialog.currentItem.getItemType());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
