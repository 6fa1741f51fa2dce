package com.telrelix.PaymentSdkV2;

import android.app.Activity;
import android.content.Context;

import com.telrelix.PaymentSdkV2.Logic.PaymentCallback;
import com.telrelix.PaymentSdkV2.biz.PaymentLimitBiz;
import com.telrelix.PaymentSdkV2.constants.Constants;
import com.telrelix.gamecenter.server.GameCenterServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * README's example of the payment SDK (not a test): an app on PaymentBaseApplication inits PaymentJoy
 * in its Activity and charges charge point 1. Robolectric hosts the app, the limits come from the
 * server stand-in and the billing from the MM stand-in, which answers not paid. Run with
 * mvn -q test -Dtest=PaymentExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PaymentBaseApplication.class)
public class PaymentExample {
	private final String[] result = new String[1];

	@Test
	public void run() throws Exception {
		// The server has to be running before init, which fetches the limits from it.
		GameCenterServer.start();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		PaymentJoy.init(game, new PaymentCallback() {
			@Override
			public void onCallback(int code, String msg, String json) {
				System.out.println("init: " + code + " " + msg);
			}
		});
		// This runs the main-thread work that init posted.
		ShadowLooper.idleMainLooper();
		// the limits arrive on a thread; the reply is then kept in init_recharge_file
		for (int i = 0; i < 100 && !game.getSharedPreferences("init_recharge_file", Context.MODE_PRIVATE)
				.contains("init_recharge"); i++) {
			Thread.sleep(100);
		}
		System.out.println("limits read for " + PaymentLimitBiz.getName() + ": " + Constants.curToday + " a day, "
				+ Constants.curNumber + " charges a day, " + Constants.curMonth + " a month");
		PaymentJoy.charge("1", new PaymentCallback() {
			@Override
			public void onCallback(int code, String msg, String json) {
				result[0] = code + " " + msg;
			}
		});
		// The charge answers on the main looper, so result stays null until this runs.
		ShadowLooper.idleMainLooper();
		System.out.println("charge point 1: " + result[0]);
	}
}
