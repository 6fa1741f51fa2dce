/*
 * Receiver that turns a broadcast's result code into a Message for the given Handler: what 1 with
 * a success text for RESULT_OK, and what 0 with a failure text for any other code.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;

public class SendReceiver extends BroadcastReceiver {
	private Handler handler;

	public SendReceiver(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent i) {
		int r = this.getResultCode();
		DebugLog.logInfo("SendReceiver", "resultCode==>" + r);
		if (r == Activity.RESULT_OK) {
			DebugLog.logInfo("SendReceiver", "短信已成功发送");
			Message msg = new Message();
			msg.obj = "短信已成功发送";
			msg.what = 1;
			msg.setTarget(handler);
			msg.sendToTarget();
			// It unregisters itself after either result, so each registration handles one
			// broadcast.
			context.unregisterReceiver(this);
		} else {
			DebugLog.logInfo("SendReceiver", "短信发送失败");
			Message msg = new Message();
			msg.obj = "对不起，发送验证短信失败";
			msg.what = 0;
			msg.setTarget(handler);
			msg.sendToTarget();
			context.unregisterReceiver(this);
		}
	}
}
