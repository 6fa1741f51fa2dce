/*
 * Demo launcher activity. onCreate builds a scrollable column of feature buttons; each button gets
 * its own listener, constructed with this activity, and then calls SdkAPI.initAPI(this, 254) once
 * the views are in place. The login button uses this activity as its listener and is told apart by
 * its view id in onClick. getOperatorName maps the SIM's subscriber id prefix to a short code.
 * When the activity finishes, onDestroy ends the whole process.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

public class MainTest extends Activity implements View.OnClickListener
{
	/**
	 * Null until onCreate runs. getOperatorName dereferences it, so it works only after onCreate.
	 */
	Context context = null;
	private ScrollView scrollView = null;
	/**
	 * One shared params instance for every button: full width and wrap-content height.
	 */
	LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
	private Button popupButton = null;
	private Button moneyTreeOperatorButton = null;
	private Button moneyTreeButton = null;
	private Button shakeButton = null;
	private Button chatRoomButton = null;
	private Button simButton = null;
	private Button exitButton = null;
	private Button mailButton = null;
	private Button captchaButton = null;
	private Button chatButton = null;
	private Button newYearButton = null;
	/**
	 * Reads the subscriber id from TelephonyManager and tests its prefix against three groups in
	 * order; the first match wins. For example, "46001…" gives "CU" and "46005…" gives "CT".
	 */
	public String getOperatorName() {
		
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telManager.getSubscriberId();
		// Null and empty ids are caught here, before startsWith is ever called on them.
		if (null != imsi && !"".equals(imsi)) {
			if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
				return "CM";
			} else if (imsi.startsWith("46001") || imsi.startsWith("46006")){
				return "CU";
			} else if (imsi.startsWith("46003") || imsi.startsWith("46005")){
				return "CT";
			} else {
				// Any other non-empty id that matches no listed prefix falls back to "CM", the
				// same as the first group.
				return "CM";
			}
		} else {
			// Reached for a null or empty subscriber id.
			return "NOSIM";
		}
	}
	
	/**
	 * The column that holds all the buttons; it is set in onCreate and becomes the scroll view's
	 * only child.
	 */
	private LinearLayout menuLayout;
	/**
	 * Created when the activity object is constructed, before onCreate runs. The lint suppression
	 * silences the warning about a Handler subclass holding the activity.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new ToastMessageHandler(this);

	/**
	 * Dispatches on the clicked view's id. The login button is the only view given this listener,
	 * and its id is 1.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case 1:
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL); 
		
		TextView logoTextView = new TextView(context);
		logoTextView.setText(Html.fromHtml("<font color=\"#FFFFFF\">大家好</font>"));
		//ScrollView : 为了超出屏幕之外的按钮，附加可滚动条
		scrollView = new ScrollView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Weight 1 gives the scroll view the container's spare vertical space.
		params.weight = 1;      
		scrollView.setLayoutParams(params);
		
		// FrameLayout params because menuLayout's parent is a ScrollView, which extends
		// FrameLayout.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		
		
		menuLayout = new LinearLayout(context);
		menuLayout.setOrientation(LinearLayout.VERTICAL);				
		menuLayout.setLayoutParams(layoutParams);
		
		Button openIdentityButton = new Button(context);
		// Id 1 is what ties this button to case 1 in onClick.
		openIdentityButton.setId(1);
		openIdentityButton.setText("登录");
		openIdentityButton.setLayoutParams(buttonParams);
		openIdentityButton.setOnClickListener(this);
		menuLayout.addView(openIdentityButton);
		
			
		
		// chatButton and chatRoomButton carry the same label but get different listeners,
		// OpenDialogUrlOnClickListener and ActivityPageOnClickListener.
		chatButton = new Button(context);
		chatButton.setText("聊天室");
		chatButton.setLayoutParams(buttonParams);
		chatButton.setOnClickListener(new OpenDialogUrlOnClickListener(this));
		
		newYearButton = new Button(context);
		newYearButton.setText("新年活动");
		newYearButton.setLayoutParams(buttonParams);
		newYearButton.setOnClickListener(new ZhengBaiSaiOnClickListener(this));
		
		simButton = new Button(context);
		simButton.setText("sim卡");
		simButton.setLayoutParams(buttonParams);
		simButton.setOnClickListener(new ShowTextOnClickListener(this));
		
		chatRoomButton = new Button(context);
		chatRoomButton.setText("聊天室");
		chatRoomButton.setLayoutParams(buttonParams);
		chatRoomButton.setOnClickListener(new ActivityPageOnClickListener(this));
		
		mailButton = new Button(context);
		mailButton.setText("邮件系统");
		mailButton.setLayoutParams(buttonParams);
		mailButton.setOnClickListener(new ShowMailOnClickListener(this));
		
		captchaButton = new Button(context);
		captchaButton.setText("验证码");
		captchaButton.setLayoutParams(buttonParams);
		captchaButton.setOnClickListener(new CheckCodeOnClickListener(this));
		
		exitButton = new Button(context);
		exitButton.setText("退出游戏");
		exitButton.setLayoutParams(buttonParams);
		exitButton.setOnClickListener(new ExitGameOnClickListener(this));
		
		popupButton = new Button(context);
		popupButton.setText("弹框");
		popupButton.setLayoutParams(buttonParams);
		popupButton.setOnClickListener(new AdPageOnClickListener(this));
		moneyTreeButton = new Button(context);
		moneyTreeButton.setText("摇钱树----通用版");
		moneyTreeButton.setLayoutParams(buttonParams);
		moneyTreeButton.setOnClickListener(new MoneyTreeOnClickListener(this));
		
		shakeButton = new Button(context);
		shakeButton.setText("摇一摇");
		shakeButton.setLayoutParams(buttonParams);
		shakeButton.setOnClickListener(new ShakeDialogOnClickListener(this));
		moneyTreeOperatorButton = new Button(context);
		moneyTreeOperatorButton.setText("摇钱树----运营商版本");
		moneyTreeOperatorButton.setLayoutParams(buttonParams);
		moneyTreeOperatorButton.setOnClickListener(new MoneyTreeDialogOnClickListener(this));
	
		
		// The add order below sets the on-screen order. The login button was added earlier, so it
		// stays at the top.
		menuLayout.addView(chatButton);
		menuLayout.addView(newYearButton);
		
		
		
		
		
			menuLayout.addView(chatRoomButton);
		
		
	
		
		menuLayout.addView(shakeButton);
		menuLayout.addView(moneyTreeButton);
		menuLayout.addView(moneyTreeOperatorButton);
		menuLayout.addView(popupButton);
		menuLayout.addView(captchaButton);
		menuLayout.addView(mailButton);
		menuLayout.addView(exitButton);
		
		
		
		
		
		// ScrollView takes a single direct child, so menuLayout wraps all the buttons.
		scrollView.addView(menuLayout);
		container.addView(scrollView);
		setContentView(container);
		
		// Runs last in onCreate, after setContentView. LogTest and TestActivity make the same call
		// with 254, but through FriendAPI.
		SdkAPI.initAPI(this, 254);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Logs each pause under the "debug" tag.
		Log.d("debug", "onPause");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// When the activity is finishing, ends the process before super.onDestroy runs, so the
		// code after this call is not reached; a configuration change recreates it instead.
		if (isFinishing()) {
			System.exit(0);
		}
		super.onDestroy();
	}

	

	
}
