/*
 * Background thread that downloads the image of Constants.impApp and passes it to the exit
 * dialog's handler as message code 1. It must run off the UI thread because getPic fetches the
 * picture.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.graphics.Bitmap;
import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.config.Constants;

final class ExitAppPicLoadThread extends Thread {
	final ExitGameDialog dialog;

	ExitAppPicLoadThread(ExitGameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		try {
			Bitmap bitmap = dialog.imageDownloader.getPic(Constants.impApp.getImage());
			// A null bitmap sends nothing, so the recommend view keeps its current image.
			if (bitmap != null) {
				Message message = new Message();
				message.obj = bitmap;
				message.what = 1;
				dialog.handler.sendMessage(message);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
