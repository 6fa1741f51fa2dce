package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 商城显示提示Handler
 * 
 */
final class StoreConfirmHandler extends Handler {

	/**
	 * Shows purchase results as SendReceiver posts them: what 1 carries a success text and what 0
	 * an error text, both in msg.obj.
	 */
	final StoreConfirmDialog dialog;

	StoreConfirmHandler(StoreConfirmDialog confirmDialog) {
		this.dialog = confirmDialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// msg.obj must be a String, or this cast throws.
			String successString = (String) msg.obj;
			Toast.makeText(dialog.context, successString, Toast.LENGTH_SHORT)
					.show();
			break;
		case 1:
			String errorString = (String) msg.obj;
			Toast.makeText(dialog.context, errorString, Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}
}
