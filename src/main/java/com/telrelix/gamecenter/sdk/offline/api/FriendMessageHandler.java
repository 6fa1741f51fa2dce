/*
 * Handler bound to the Looper passed at construction. It dispatches each message by its what code
 * and drops codes that are not listed.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.crash.CrashHandler;

/** FriendAPI's handler: toasts (6, 9) and the start of the crash handler (13). */
final class FriendMessageHandler extends Handler {
	FriendMessageHandler(Looper looper) {
		super(looper);
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0x0006:
			// Calls toString on obj, so any object works, but a null obj throws.
			FriendAPI.showToast(msg.obj.toString());
			break;
		case 0x0009:
			// Casts obj to String, so an obj that is not a String throws ClassCastException.
			FriendAPI.showToast((String) msg.obj);
			break;
		case 0x000d:
			try {
				CrashHandler.getInstance().init(Global.gameContext.getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
