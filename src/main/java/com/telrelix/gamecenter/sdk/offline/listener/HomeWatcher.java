package com.telrelix.gamecenter.sdk.offline.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Home键监听：系统关闭对话框的广播带原因 "homekey"（按下 Home）或 "recentapps"（长按 Home）
 */
public class HomeWatcher {

	private Context context;
	private OnHomePressedListener listener = null;
	private BroadcastReceiver receiver = null;

	public interface OnHomePressedListener {
		void onHomePressed();
		void onHomeLongPressed();
	}

	public HomeWatcher(Context context) {
		this.context = context;
	}

	/**
	 * Call before startWatch: each call makes a new receiver, and stopWatch unregisters only the
	 * latest.
	 */
	public void setOnHomePressedListener(OnHomePressedListener listener) {
		this.listener = listener;
		receiver = new HomeReceiver();
	}

	public void startWatch() {
		if (receiver != null) {
			context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		}
	}

	/**
	 * Only after startWatch; unregistering a receiver never registered throws
	 * IllegalArgumentException.
	 */
	public void stopWatch() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
	}

	final class HomeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String reason = intent.getStringExtra("reason");
			// Broadcasts without a reason are ignored, as are other reasons.
			if (listener == null || reason == null) {
				return;
			}
			if (reason.equals("homekey")) {
				listener.onHomePressed();
			} else if (reason.equals("recentapps")) {
				listener.onHomeLongPressed();
			}
		}
	}
}
