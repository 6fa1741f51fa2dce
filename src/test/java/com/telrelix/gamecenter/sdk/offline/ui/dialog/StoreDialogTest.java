package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.SendReceiver;
import com.telrelix.gamecenter.sdk.offline.config.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreDialogTest {
	private Activity activity;

	@Before
	public void setUp() {
		// Each test starts the demo afresh, and that start may open dialogs of its own, which
		// shown() looks past.
		activity = DemoStart.start();
	}

	@Test
	public void confirmingSendsOneSmsWithTheItemsCommand() {
		TextSmsParams sms = buyFirstItem();
		assertEquals(Constants.SMSNUMBER, sms.getDestinationAddress());
		assertEquals("STORE001", sms.getText());
	}

	@Test
	public void sentResultDeliveredByTheTestToastsSuccess() throws Exception {
		// Robolectric's SmsManager records the message but never reports a result, so the test
		// fires the sent PendingIntent itself with RESULT_OK.
		buyFirstItem().getSentIntent().send(activity, Activity.RESULT_OK, null);
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowToast.showedToast("短信已成功发送"));
	}

	@Test
	public void noResultLeavesItUnpaid() {
		buyFirstItem();
		// Idling runs whatever the send posted; with no sent result, the success toast must not
		// appear.
		ShadowLooper.idleMainLooper();
		assertFalse(ShadowToast.showedToast("短信已成功发送"));
		boolean waiting = false;
		for (ShadowApplication.Wrapper wrapper : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
			waiting |= wrapper.getBroadcastReceiver() instanceof SendReceiver;
		}
		assertTrue("the purchase still waits for its sent result", waiting);
	}

	// opens the store as the game does after the demo's start, chooses the first item
	// (钻石 x20, 2元) and confirms
	private TextSmsParams buyFirstItem() {
		SdkAPI.showStoreT();
		ShadowLooper.idleMainLooper();
		// With a null text this is the first clickable LinearLayout in tree order, which is the
		// first item.
		find(shown(StoreDialog.class), LinearLayout.class, null).performClick();
		find(shown(StoreConfirmDialog.class), Button.class, "确定").performClick();
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	// the content of the last dialog of that type shown (the demo's start may show others)
	private static View shown(Class<?> type) {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// The walk starts at the newest dialog; with no dialog of that type, i reaches -1 and get
		// throws, which fails the test.
		for (int i = dialogs.size() - 1; ; i--) {
			if (type.isInstance(dialogs.get(i))) {
				return dialogs.get(i).getWindow().getDecorView();
			}
		}
	}

	// the first clickable view of that type (and text)
	private static View find(View view, Class<?> type, String text) {
		// A text is compared through a Button cast, so a text is only given with type Button.
		if (type.isInstance(view) && view.hasOnClickListeners()
				&& (text == null || text.equals(((Button) view).getText().toString()))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		// null lets the caller's loop go on to the next sibling.
		return null;
	}
}
