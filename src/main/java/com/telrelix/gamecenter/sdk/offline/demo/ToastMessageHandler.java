/*
 * Handler that turns posted messages into toasts in MainTest's context, choosing the text by
 * msg.what.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telrelix.gamecenter.sdk.offline.ui.widgets.SDKGameboxToast;

final class ToastMessageHandler extends Handler {
	
	final MainTest mainTest;
	
	ToastMessageHandler(MainTest mainTest){
		this.mainTest = mainTest;
	}

	@Override
	public final void handleMessage(Message msg) {
	// Cases 2 and 5 need a non-null obj, and any other what value is ignored.
	switch (msg.what) {
	case (2):
		SDKGameboxToast.getInstance(mainTest.context).show(
				msg.obj.toString());
		break;
	case (4):
		Toast.makeText(mainTest.context, "网络错误", Toast.LENGTH_SHORT).show();
		break;
	case (5):
		SDKGameboxToast.getInstance(mainTest.context).show(
				msg.obj.toString());
		break;
	case (6):
		// obj must be an Integer here, or the cast fails.
		int count = (Integer) msg.obj;
		Toast.makeText(mainTest.context, "玩家消息数=" + count,
				Toast.LENGTH_SHORT).show();
		break;
	}
}

}
