package com.telrelix.gamecenter.sdk.offline.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.crash.CrashHandler;

final class MessageHandler2 extends Handler {
	MessageHandler2(Looper looper) {
		super(looper);
	}

	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 0x0006:
			FriendAPI.showToast(paramMessage.obj.toString());
			break;
		case 0x0009:
			FriendAPI.showToast((String) paramMessage.obj);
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
