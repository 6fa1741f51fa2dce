/*
 * Demo screen for the player-data calls. It initialises FriendAPI with this activity and 254
 * before it builds any view. It then lays out four buttons in a scrollable column, and each button
 * gets a listener constructed with this activity. The download button's listener starts a
 * GetGameDataThread on each click, which calls FriendAPI.getGameData. When the activity finishes,
 * onDestroy ends the process.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.api.FriendAPI;

public class TestActivity extends Activity {
	
	/**
	 * This activity, set at the start of onCreate and passed to every view constructor.
	 */
	private Context context = null;
	private ScrollView scrollView = null;
	LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);

	
	/**
	 * The column holding the four buttons; it is the scroll view's only child.
	 */
	private LinearLayout menuLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before any view is built, since each constructor below receives context.
		context = this;
		// launched on its own: the same init as MainTest, through FriendAPI
		FriendAPI.initAPI(this, 254);
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL); 
		
		TextView logoTextView = new TextView(context);
		logoTextView.setText(Html.fromHtml("<font color=\"#FFFFFF\">大家好</font>"));
		//ScrollView : 为了超出屏幕之外的按钮，附加可滚动条
		scrollView = new ScrollView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the scroll view take the container's leftover height.
		params.weight = 1;      
		scrollView.setLayoutParams(params);
		
		// FrameLayout params because the parent of menuLayout is a ScrollView, which extends
		// FrameLayout.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		
		
		menuLayout = new LinearLayout(context);
		menuLayout.setOrientation(LinearLayout.VERTICAL);				
		menuLayout.setLayoutParams(layoutParams);
		
		// The buttons are locals because nothing outside onCreate refers to them; their listeners
		// carry the activity instead.
		Button loginButton = new Button(context);
		loginButton.setText("登录");
		loginButton.setLayoutParams(buttonParams);
		loginButton.setOnClickListener(new EmptyOnClickListener(this));
		
		Button regButton = new Button(context);
		regButton.setText("注册");
		regButton.setLayoutParams(buttonParams);
		regButton.setOnClickListener(new RegThreadOnClickListener(this));
		
		Button saveDataButton = new Button(context);
		saveDataButton.setText("上传数据");
		saveDataButton.setLayoutParams(buttonParams);
		saveDataButton.setOnClickListener(new SaveDataOnClickListener(this));
		
		Button getGameDataButton = new Button(context);
		getGameDataButton.setText("下载数据");
		getGameDataButton.setLayoutParams(buttonParams);
		// Each press starts a fresh thread that calls FriendAPI.getGameData.
		getGameDataButton.setOnClickListener(new GetGameDataClickListener(this));
		
		
		// The add order is the top-to-bottom order on screen.
		menuLayout.addView(loginButton);
		menuLayout.addView(regButton);
		menuLayout.addView(saveDataButton);
		menuLayout.addView(getGameDataButton);
		
		// A ScrollView allows one direct child, so the buttons sit inside menuLayout.
		scrollView.addView(menuLayout);
		container.addView(scrollView);
		setContentView(container);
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
		// Ends the process when the activity is finishing, so super.onDestroy is then not
		// reached; a configuration change recreates it instead.
		if (isFinishing()) {
			System.exit(0);
		}
		super.onDestroy();
	}

}
