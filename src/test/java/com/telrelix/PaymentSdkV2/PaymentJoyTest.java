package com.telrelix.PaymentSdkV2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.telrelix.PaymentSdkV2.Logic.PaymentCallback;
import com.telrelix.PaymentSdkV2.biz.PaymentLimitBiz;
import com.telrelix.PaymentSdkV2.constants.Constants;
import com.telrelix.PaymentSdkV2.model.PlatformCMMM;
import com.telrelix.gamecenter.server.GameCenterServer;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Charges through PaymentJoy on PaymentBaseApplication: PlatformCMMM, the MM stand-in and the server's limits. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PaymentBaseApplication.class)
public class PaymentJoyTest {
	private PaymentLimitBiz biz;
	private String result;

	@Before
	public void setUp() throws Exception {
		GameCenterServer.start();
		// a fresh limit biz on this test's app
		ReflectionHelpers.setStaticField(PaymentLimitBiz.class, "instance", null);
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		PaymentJoy.init(game, (code, msg, json) -> { });
		ShadowLooper.idleMainLooper();
		// The wait is at most 100 × 100 ms = 10 s.
		for (int i = 0; i < 100 && !game.getSharedPreferences("init_recharge_file", Context.MODE_PRIVATE)
				.contains("init_recharge"); i++) {
			Thread.sleep(100);
		}
		// the server's day limit (data/recharge_limits.json), not the shipped 2000
		assertEquals(3000, Constants.curToday);
		biz = PaymentLimitBiz.getInstance(game);
	}

	@After
	public void tearDown() {
		// The paid flag is static, so it is reset for the next test to start unpaid.
		Purchase.setPaidForTest(false);
	}

	/**
	 * This returns the day's charged total after one charge of point 1, read back through the biz.
	 */
	private int chargePointOne() {
		PaymentJoy.charge("1", (code, msg, json) -> result = code + " " + msg);
		ShadowLooper.idleMainLooper();
		biz.getTodayPrice(PaymentLimitBiz.getName());
		return Constants.todayPrice;
	}

	@Test
	public void chargeReachesTheBillingStandInAndIsNotPaid() {
		// An unpaid charge leaves the day's total at 0.
		assertEquals(0, chargePointOne());
		assertEquals("101 支付失败", result);
	}

	@Test
	public void paidChargeAddsItsPriceToTheDay() {
		Purchase.setPaidForTest(true);
		// Point 1 costs 200, so a paid charge moves the day from 0 to 200.
		assertEquals(200, chargePointOne());
		assertEquals("100 支付成功", result);
	}

	@Test
	public void chargeAfterAFailedInitIsAnsweredNotPaid() throws Exception {
		// a failed init leaves the platform without its MM purchase
		PlatformCMMM platform = ReflectionHelpers.getStaticField(PaymentJoy.class, "mPlatform");
		ReflectionHelpers.setField(platform, "mPurchase", null);
		assertEquals(0, chargePointOne());
		assertEquals("101 支付失败", result);
	}

	@Test
	public void chargeOverTheDayLimitIsRefusedBeforeBilling() {
		Purchase.setPaidForTest(true);
		// 2900 + 200 = 3100 exceeds the 3000 day limit, so the charge is refused and the total
		// stays 2900.
		biz.addTodayPrice(PaymentLimitBiz.getName(), 2900);
		assertEquals(2900, chargePointOne());
		assertEquals("101 超出消费限额", result);
	}
}
