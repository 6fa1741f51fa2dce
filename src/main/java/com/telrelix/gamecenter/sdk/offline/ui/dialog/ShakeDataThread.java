/*
 * Fetches user data in a background thread into dialog.userInfo, then posts what 2 to the dialog's
 * handler when the data was found or 4 when it is null. An exception is only printed and posts
 * nothing.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.ApiRequestManager;

/**
 * 摇一摇后台查询线程
 * 
 */
final class ShakeDataThread extends Thread {
	
	final ShakeDialog dialog;
	
	ShakeDataThread(ShakeDialog shakeDialog) {
		this.dialog = shakeDialog;
	}

	public final void run() {
		try {
			dialog.userInfo = ApiRequestManager.getInstance(dialog.context).requestSdkData(
					"0", "1", SdkAPI.getToken());
			if (dialog.userInfo != null) {
				dialog.handler.sendEmptyMessage(2);
			} else {
				dialog.handler.sendEmptyMessage(4);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
