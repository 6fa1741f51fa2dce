/*
 * Demo screen for the log calls. In onCreate it first initialises FriendAPI with this activity and
 * 254. It then builds a vertical, scrollable list of seven buttons. Each button gets its own click
 * listener, and each listener is given this activity. The death and consume listeners each fill
 * and send one sample log through LogAPI.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.telrelix.gamecenter.sdk.offline.api.FriendAPI;

public class LogTest extends Activity  {
	
	/**
	 * The button fields are assigned only in onCreate and stay null until it runs.
	 */
	private Button deathLogButton = null;
	private Button consumeLogButton = null;
	private Button rechargeLogButton = null;
	private Button clickLogButton = null;
	
	private Button tempLogButton = null;	
	private Button pageJumpLogButton = null;	
	private Button exportLogButton = null;	
	
	/**
	 * Holds this activity once onCreate runs; every view below is constructed with it.
	 */
	private Context context = null;
	
	/*
	 * 定义每个控件的布局,全部用线性布局
	 */
	LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to come before the first view is created, because each view constructor below
		// is passed context.
		context = this;
		// launched on its own: the same init as MainTest, through FriendAPI
		FriendAPI.initAPI(this, 254);
		// The root view is vertical, so the weighted scroll view below is sized along its height.
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL); 
		
		//ScrollView : 为了超出屏幕之外的按钮，附加可滚动条
		ScrollView scroll = new ScrollView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Weight 1 hands the scroll view the container's leftover vertical space, on top of its
		// wrap-content height.
		params.weight = 1;      
		scroll.setLayoutParams(params);
		
		
		// FrameLayout params are used because menuLayout's parent is a ScrollView, and ScrollView
		// is a FrameLayout subclass.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		
		LinearLayout menuLayout = new LinearLayout(context);
		menuLayout.setOrientation(LinearLayout.VERTICAL); 
		menuLayout.setLayoutParams(layoutParams);
		
		// Every button shares the one buttonParams instance: full parent width and wrap-content
		// height.
		deathLogButton = new Button(context);
		deathLogButton.setText("死亡日志");
		deathLogButton.setLayoutParams(buttonParams);
		deathLogButton.setOnClickListener(new DeathLogClickListener(this));
		
		consumeLogButton = new Button(context);
		consumeLogButton.setText("消耗日志");
		consumeLogButton.setLayoutParams(buttonParams);
		consumeLogButton.setOnClickListener(new ConsumeLogClickListener(this));
		
		rechargeLogButton = new Button(context);
		rechargeLogButton.setText("充值日志");
		rechargeLogButton.setLayoutParams(buttonParams);
		rechargeLogButton.setOnClickListener(new ChargeLogOnClickListener(this));
		
		clickLogButton = new Button(context);
		clickLogButton.setText("点击日志");
		clickLogButton.setLayoutParams(buttonParams);
		clickLogButton.setOnClickListener(new ClickLogOnClickListener(this));
		
		
		tempLogButton = new Button(context);
		tempLogButton.setText("临时日志");
		tempLogButton.setLayoutParams(buttonParams);
		tempLogButton.setOnClickListener(new SnapLogOnClickListener(this));
		
		pageJumpLogButton = new Button(context);
		pageJumpLogButton.setText("页面跳转日志");
		pageJumpLogButton.setLayoutParams(buttonParams);
		pageJumpLogButton.setOnClickListener(new PageLogOnClickListener(this));

		exportLogButton = new Button(context);
		exportLogButton.setText("产出日志");
		exportLogButton.setLayoutParams(buttonParams);
		exportLogButton.setOnClickListener(new OutputLogOnClickListener(this));
	
		// The add order sets the on-screen order, so the consume button shows above the death
		// button even though the death button is built first.
		menuLayout.addView(consumeLogButton);
		menuLayout.addView(deathLogButton);
		menuLayout.addView(rechargeLogButton);
		menuLayout.addView(clickLogButton);
		menuLayout.addView(tempLogButton);
		menuLayout.addView(pageJumpLogButton);
		menuLayout.addView(exportLogButton);
		
		// A ScrollView holds a single direct child, so all the buttons go into menuLayout and
		// menuLayout goes into the scroll view.
		scroll.addView(menuLayout);
		container.addView(scroll);
		setContentView(container);
		
	}
	
	
}
