package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.model.PlayerInfo;

/**
 * 摇一摇: shaking the phone shakes the picture; when it stops, a player is searched on the server
 * and shown with a name and an icon.
 */
public class ShakeDialog extends BaseDialog implements SensorEventListener {

	/**
	 * Acceleration on one axis, in m/s² with gravity, above which the phone counts as shaken.
	 */
	private static final float SHAKE_LIMIT = 17.0f;

	View shakeViewLeft = null, shakeViewRight = null;
	View loadingView = null;
	ImageView iconView = null;
	LinearLayout resultLayout = null;
	TextView nameText = null;
	private ImageView shakeImage = null;

	/**
	 * Set by ShakeDataThread before it sends 2 (found) or 4 (nothing found).
	 */
	PlayerInfo userInfo = null;
	/**
	 * Bound to the main looper, so messages from ShakeDataThread update views on the UI thread.
	 */
	Handler handler = new ShakeHandler(this, Looper.getMainLooper());

	private SensorManager sensorManager = null;
	/**
	 * 0 waiting for a shake, 1 the picture shakes, 2 a player is shown.
	 */
	private int shakeStatus = 0;

	public ShakeDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// The listener is registered at the end of show and removed in dismiss.
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	/**
	 * Static so other classes in the package can set the private state.
	 */
	static void setShakeStatus(ShakeDialog dialog, int status) {
		dialog.shakeStatus = status;
	}

	// 摇动结束: 可以再摇, 清掉上一个结果
	static void resetShake(ShakeDialog dialog) {
		// resultLayout must exist, so this works only after show has built the views.
		dialog.shakeStatus = 0;
		dialog.resultLayout.setVisibility(View.GONE);
	}

	// 后台搜寻玩家, 结果由 handler 显示
	void startShake() {
		// Each call starts its own thread, and results come back only through handler.
		new ShakeDataThread(this).start();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// A shake while the picture is still shaking is ignored.
		if (shakeStatus == 1) {
			return;
		}
		// Any single axis above the limit is enough. A phone at rest reads about 9.8 on its
		// vertical axis, well under 17. Status 2 does not block a new shake.
		if (Math.abs(event.values[0]) > SHAKE_LIMIT || Math.abs(event.values[1]) > SHAKE_LIMIT
				|| Math.abs(event.values[2]) > SHAKE_LIMIT) {
			// 20 swings of 50 ms around the bottom centre; ShakeAnimationListener takes over at
			// the start and the end.
			RotateAnimation animation = new RotateAnimation(-20.0f, 20.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 1.0f);
			animation.setDuration(50L);
			// 19 repeats make 20 runs of 50 ms, one second in all, and REVERSE swings the image
			// from -20° to 20° and back.
			animation.setRepeatCount(19);
			animation.setRepeatMode(RotateAnimation.REVERSE);
			animation.setInterpolator(new LinearInterpolator());
			animation.setAnimationListener(new ShakeAnimationListener(this));
			shakeImage.startAnimation(animation);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void dismiss() {
		// Stops sensor events once the dialog is gone.
		super.dismiss();
		sensorManager.unregisterListener(this);
	}

	@Override
	public void show() {
		// The views are built after super.show, and built again on every show call.
		super.show();
		// Taking the shorter side makes the sizes fit either orientation. For example, 1080 by
		// 1920 gives 1080, a frame 945 wide and a body 810 tall.
		int dialogWidth = Math.min(screenWidth, screenHeight);
		getWindow().setBackgroundDrawable(helper.getDrawable("assets/adImg/translate.png"));

		RelativeLayout contentLayout = new RelativeLayout(context);
		contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		LinearLayout frameLayout = new LinearLayout(context);
		frameLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(dialogWidth * 7 / 8,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		frameParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		frameLayout.setLayoutParams(frameParams);

		// 标题: 设置, 摇一摇, 关闭
		RelativeLayout titleLayout = new RelativeLayout(context);
		titleLayout.setBackgroundDrawable(helper.getScaledDrawable("assets/mail/draw_mail_title.png", screenScale));

		TextView settingText = new TextView(context);
		RelativeLayout.LayoutParams settingParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		settingParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		settingParams.addRule(RelativeLayout.CENTER_VERTICAL);
		settingParams.setMargins(scaleForDisplayHalf(20), 0, 0, 0);
		settingText.setLayoutParams(settingParams);
		settingText.setText("设置");
		settingText.setTextSize(16);
		settingText.setTextColor(Color.WHITE);

		TextView titleText = new TextView(context);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleParams.setMargins(0, scaleForDisplayHalf(20), 0, scaleForDisplayHalf(20));
		titleText.setLayoutParams(titleParams);
		titleText.setText("摇一摇");
		titleText.setTextSize(20);
		titleText.getPaint().setFakeBoldText(true);
		titleText.setTextColor(Color.WHITE);

		ImageView closeButton = new ImageView(context);
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		closeParams.setMargins(0, 0, scaleForDisplayHalf(20), 0);
		closeButton.setLayoutParams(closeParams);
		closeButton.setImageDrawable(helper.getScaledDrawable("assets/mail/draw_mail_detail_close.png", screenScale));

		// 主体: 摇动的图片 (两侧在摇动时显示), 搜寻中, 结果
		LinearLayout bodyLayout = new LinearLayout(context);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.setGravity(Gravity.CENTER);
		bodyLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dialogWidth * 3 / 4));
		bodyLayout.setBackgroundDrawable(helper.getScaledDrawable("assets/mail/draw_mail_detail_bg.png", screenScale));

		LinearLayout shakeLayout = new LinearLayout(context);
		shakeLayout.setGravity(Gravity.CENTER);
		shakeViewLeft = new View(context);
		shakeViewRight = new View(context);
		shakeImage = new ImageView(context);
		shakeImage.setImageDrawable(helper.getScaledDrawable("assets/shake/draw_shake_hand.png", screenScale));
		// Both side bars share size and colour and start hidden.
		for (View side : new View[] { shakeViewLeft, shakeViewRight }) {
			side.setBackgroundColor(Color.YELLOW);
			side.setVisibility(View.GONE);
			LinearLayout.LayoutParams sideParams = new LinearLayout.LayoutParams(scaleForDisplayHalf(10), scaleForDisplayHalf(200));
			sideParams.setMargins(scaleForDisplayHalf(30), 0, scaleForDisplayHalf(30), 0);
			side.setLayoutParams(sideParams);
		}
		shakeLayout.addView(shakeViewLeft);
		shakeLayout.addView(shakeImage);
		shakeLayout.addView(shakeViewRight);

		loadingView = new ProgressBar(context);
		loadingView.setVisibility(View.GONE);

		resultLayout = new LinearLayout(context);
		resultLayout.setGravity(Gravity.CENTER_VERTICAL);
		resultLayout.setPadding(0, scaleForDisplayHalf(40), 0, 0);
		// Hidden until a player is found; resetShake hides it again.
		resultLayout.setVisibility(View.GONE);
		iconView = new ImageView(context);
		nameText = new TextView(context);
		nameText.setPadding(scaleForDisplayHalf(20), 0, 0, 0);
		nameText.setTextSize(18);
		nameText.setTextColor(Color.WHITE);
		resultLayout.addView(iconView);
		resultLayout.addView(nameText);

		titleLayout.addView(settingText);
		titleLayout.addView(titleText);
		titleLayout.addView(closeButton);
		bodyLayout.addView(shakeLayout);
		bodyLayout.addView(loadingView);
		bodyLayout.addView(resultLayout);
		frameLayout.addView(titleLayout);
		frameLayout.addView(bodyLayout);
		contentLayout.addView(frameLayout);
		setContentView(contentLayout);

		closeButton.setOnClickListener(new ShakeCloseListener(this));
		settingText.setOnClickListener(new ShakeSettingClickListener(this));
		// Registered last, so onSensorChanged never meets a null shakeImage. Without an
		// accelerometer no shake is ever seen.
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}
}
