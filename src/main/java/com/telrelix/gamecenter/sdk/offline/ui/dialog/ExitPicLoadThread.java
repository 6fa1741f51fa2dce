/*
 * Downloads one app's image in the background and sends it to the exit dialog's handler as code 2.
 * The app's position goes in arg1 so the handler can find the matching icon view.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.graphics.Bitmap;
import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.model.GameAppInfo;

final class ExitPicLoadThread extends Thread {
	final GameAppInfo adInfo;
	final ExitGameDialog dialog;

	ExitPicLoadThread(ExitGameDialog dialog, GameAppInfo adInfo) {
		this.dialog = dialog;
		this.adInfo = adInfo;
	}

	@Override
	public final void run() {
		try {
			Bitmap bitmap = dialog.imageDownloader.getPic(adInfo.getImage());
			// Nothing is sent for a null bitmap, so that icon is left unchanged.
			if (bitmap != null) {
				Message message = new Message();
				message.arg1 = adInfo.getPosition();
				message.obj = bitmap;
				message.what = 2;
				dialog.handler.sendMessage(message);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
