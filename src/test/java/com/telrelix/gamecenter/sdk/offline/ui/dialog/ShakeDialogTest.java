package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;
import com.telrelix.gamecenter.sdk.offline.biz.ServerTest;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShakeDialogTest {

	/** Opens 摇一摇 in the demo and shakes the phone as a device reports it. */
	private static ShakeDialog shake(Activity demo) {
		// The sensor is added before the click, so the dialog that the click opens can find an
		// accelerometer to listen to.
		ShadowSensorManager sensors = shadowOf((SensorManager) demo.getSystemService(Context.SENSOR_SERVICE));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		DemoStart.click(demo, "摇一摇");
		// The dialog is read right after the click, while it is still the newest one shown and
		// before the search can show anything else.
		ShakeDialog dialog = (ShakeDialog) ShadowDialog.getLatestDialog();
		// One reading goes to every listener the dialog registered: 20 on x, on top of gravity's
		// 9.8 on z.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {20f, 0f, 9.8f})
				.setTimestamp(1L).build());
		// the picture shakes for a second, then the search starts
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		return dialog;
	}

	@Test
	public void aShakeShowsAnotherPlayerFromTheServer() throws Exception {
		Activity demo = DemoStart.start();
		// after the demo's own quick login
		assertTrue(ServerTest.await(() -> Global.curAccount != null));
		// nanoTime keeps the name unique, so repeated runs against the same server register fresh
		// accounts.
		String other = "shake" + System.nanoTime();
		AccountBiz accounts = new AccountBiz(demo);
		accounts.reg(other, "pw", "", "", 0);
		accounts.reg(other + "me", "pw", "", "", 0);
		ShakeDialog dialog = shake(demo);
		// The result comes from the server on another thread, so it is polled; a result that never
		// shows fails here rather than at the name check.
		assertTrue(ServerTest.await(() -> dialog.resultLayout.getVisibility() == View.VISIBLE));
		assertEquals(other, dialog.nameText.getText().toString());
		assertEquals(View.GONE, dialog.loadingView.getVisibility());
	}

	@Test
	public void anEmptyAnswerShowsTheToast() throws Exception {
		Activity demo = DemoStart.start();
		assertTrue(ServerTest.await(() -> Global.curAccount != null));
		// not logged in, the server answers nothing
		Global.curAccount = null;
		ShakeDialog dialog = shake(demo);
		assertTrue(ServerTest.await(() -> "没有搜寻到玩家".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(View.GONE, dialog.resultLayout.getVisibility());
	}
}
