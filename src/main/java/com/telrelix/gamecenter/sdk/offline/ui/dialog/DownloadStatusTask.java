package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.biz.NewYearManager;

final class DownloadStatusTask implements Runnable {
	Message message;
	final DownloadDialog dialog;

	DownloadStatusTask(DownloadDialog dialog) {
		this.dialog = dialog;
		// The message comes from the dialog's handler, so it is already targeted there and only
		// needs its code set before sending.
		message = dialog.handler.obtainMessage();
	}

	@Override
	public final void run() {
		message.what = 4;
		try {
			long id = NewYearManager.getInstance().downloadResource(dialog.handler);
			// A non-positive id sends nothing, so the dialog gets no completion message in that
			// case.
			if (id > 0)
				dialog.handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception during the download turns the same message into code 3 instead of 4.
			message.what = 3;
			dialog.handler.sendMessage(message);
		}
	}
}
