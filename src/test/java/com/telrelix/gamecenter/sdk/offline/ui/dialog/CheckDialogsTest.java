package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.ServerTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckDialogsTest {

	private final List<Boolean> results = new ArrayList<Boolean>();

	/** Presses the digit button showing that digit, or else one showing another digit. */
	private static void press(CheckCodeNewDialog dialog, char digit, boolean same) {
		// The six digit buttons have ids 0 to 5; if none fits, nothing is pressed.
		for (int i = 0; i < 6; i++) {
			TextView button = dialog.findViewById(i);
			// Parsed as (first char == digit) == same, so same=false picks the first button not
			// showing the digit.
			if (button.getText().charAt(0) == digit == same) {
				button.performClick();
				return;
			}
		}
	}

	/** 验证码 in the demo, answered with the right digits or with three wrong pairs. */
	private static void checkCode(boolean right) throws Exception {
		Activity demo = DemoStart.start();
		DemoStart.click(demo, "验证码");
		CheckCodeNewDialog dialog = (CheckCodeNewDialog) ShadowDialog.getLatestDialog();
		int before = DemoStart.events("107").size();
		// One right pair, or three pairs whose first digit is wrong.
		for (int pair = 0; pair < (right ? 1 : 3); pair++) {
			// Read anew for each pair, so each pair answers the code in force at that time.
			String code = (String) DemoStart.field(dialog, "answerCode");
			press(dialog, code.charAt(0), right);
			press(dialog, code.charAt(1), true);
		}
		assertFalse(dialog.isShowing());
		assertEquals(String.valueOf(right), ShadowToast.getTextOfLatestToast());
		assertTrue(ServerTest.await(() -> DemoStart.events("107").size() > before));
		// "2/0" on a pass, "1/2" after three wrong pairs: the second figure counts the wrong tries
		// before the last, as the icon tests' "2/1" and "1/4" also show.
		assertEquals(right ? "2/0" : "1/2", DemoStart.events("107").get(before));
	}

	@Test
	public void theRightDigitsPass() throws Exception {
		checkCode(true);
	}

	@Test
	public void threeWrongPairsFail() throws Exception {
		checkCode(false);
	}

	@Test
	public void shownAgainAfterAClosedEntryTheRightDigitsPass() throws Exception {
		Activity demo = DemoStart.start();
		DemoStart.click(demo, "验证码");
		CheckCodeNewDialog dialog = (CheckCodeNewDialog) ShadowDialog.getLatestDialog();
		// one digit typed, then closed
		press(dialog, ((String) DemoStart.field(dialog, "answerCode")).charAt(0), true);
		((View) DemoStart.field(dialog, "closeButton")).performClick();
		// Shown again, the entry must start afresh and accept the right code.
		dialog.show();
		String code = (String) DemoStart.field(dialog, "answerCode");
		press(dialog, code.charAt(0), true);
		press(dialog, code.charAt(1), true);
		assertFalse(dialog.isShowing());
		assertEquals("true", ShadowToast.getTextOfLatestToast());
	}

	/** Taps the matching icon, or another one, and lets the dialog's timer run. */
	private static void tapIcon(CheckIconDialog dialog, boolean matching) {
		// (answerIndex + 1) % 3 is always one of the other two icons.
		dialog.iconViews.get((dialog.answerIndex + (matching ? 0 : 1)) % 3).performClick();
		// One second lets the dialog's timer run after the tap.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	private CheckIconDialog showCheckIcon() {
		DemoStart.start();
		SdkAPI.showCheckIconT(results::add);
		ShadowLooper.idleMainLooper();
		return (CheckIconDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void theMatchingIconPassesAfterAWrongOne() throws Exception {
		CheckIconDialog dialog = showCheckIcon();
		int before = DemoStart.events("107").size();
		tapIcon(dialog, false);
		assertTrue(dialog.isShowing());
		tapIcon(dialog, true);
		assertEquals(Arrays.asList(true), results);
		assertFalse(dialog.isShowing());
		assertTrue(ServerTest.await(() -> DemoStart.events("107").size() > before));
		assertEquals("2/1", DemoStart.events("107").get(before));
	}

	@Test
	public void theFifthWrongIconFails() throws Exception {
		CheckIconDialog dialog = showCheckIcon();
		int before = DemoStart.events("107").size();
		for (int i = 0; i < 4; i++) {
			tapIcon(dialog, false);
		}
		// Four wrong taps give no result yet.
		assertTrue(results.isEmpty());
		tapIcon(dialog, false);
		assertEquals(Arrays.asList(false), results);
		assertTrue(ServerTest.await(() -> DemoStart.events("107").size() > before));
		assertEquals("1/4", DemoStart.events("107").get(before));
	}

	@Test
	public void rechargeReportsTheChosenPayment() throws Exception {
		DemoStart.start();
		for (boolean wx : new boolean[] {true, false}) {
			SdkAPI.showRechargeT(results::add);
			ShadowLooper.idleMainLooper();
			RechargeDialog dialog = (RechargeDialog) ShadowDialog.getLatestDialog();
			// Tapping the WeChat image changes the choice; the second round keeps the dialog's
			// default.
			if (wx) {
				dialog.wxPayImage.performClick();
			}
			((View) DemoStart.field(dialog, "confirmButton")).performClick();
			assertFalse(dialog.isShowing());
		}
		// WeChat first, then SMS as the dialog opens
		assertEquals(Arrays.asList(false, true), results);
	}
}
