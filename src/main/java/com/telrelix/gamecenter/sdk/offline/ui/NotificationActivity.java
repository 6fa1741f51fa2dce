package com.telrelix.gamecenter.sdk.offline.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;

/**
 * Opened from the "下载结束" notification: on action "install" it cancels that notification (id)
 * and installs the downloaded file (path).
 */
public class NotificationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// Any other action, or no extras at all, just finishes, so the activity shows nothing.
		if (extras != null && "install".equals(extras.getString("action"))) {
			NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// A missing id reads as 0 and so cancels notification 0.
			manager.cancel(extras.getInt("id"));
			SysCaller.callInstall(this, extras.getString("path"));
		}
		// This runs on every path; the activity never stays on screen.
		finish();
	}
}
