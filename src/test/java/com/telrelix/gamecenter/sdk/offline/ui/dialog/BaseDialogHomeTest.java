package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogHomeTest {

	private static void sendReason(Activity activity, String reason) {
		// The "reason" extra tells the home key from the recent-apps key.
		activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void homeKeyClosesTheDialogButRecentAppsDoesNot() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BaseDialog dialog = new BaseDialog(activity, android.R.style.Theme_Panel);
		dialog.show();
		// Recent apps leaves the dialog open; only the home key closes it.
		sendReason(activity, "recentapps");
		assertTrue(dialog.isShowing());
		sendReason(activity, "homekey");
		assertFalse(dialog.isShowing());
	}
}
