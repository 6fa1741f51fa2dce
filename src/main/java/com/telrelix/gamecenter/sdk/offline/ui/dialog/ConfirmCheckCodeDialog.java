/*
 * Shows a modal prompt with a fixed title, the message supplied by the caller and one or two image
 * buttons, and reports a yes or no result when it closes. dismiss() turns the result field into
 * the callback: only 1 reports true, while the default -1 or any other value reports false, so any
 * code that sets result must do so before dismiss() runs. The type passed in decides the buttons:
 * 2 shows back and confirm, and any other value shows back only. All sizes come from the shorter
 * side of the screen, so the box looks the same in either orientation.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.listener.CheckCodeListener;

public class ConfirmCheckCodeDialog extends BaseDialog {
	private int dialogWidth = 0;

	private ImageView backButton = null;
	private ImageView confirmButton = null;
	private ImageView closeButton = null;
	private CheckCodeListener resultListener = null;
	/**
	 * A value of 2 adds the confirm button in show(); any other value leaves it out of the layout.
	 */
	private int type = 2;
	private String message = "";
	/**
	 * Result read by dismiss(); it stays -1 unless code in this package changes it.
	 */
	int result = -1;

	public ConfirmCheckCodeDialog(Context context, int type, String message,
                                  CheckCodeListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.resultListener = listener;
        this.type = type;
        this.message = message;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// With no listener, dismissal reports nothing.
		if (resultListener != null) {
			if (result == 1) {
				resultListener.onResult(true);
			}else{
                resultListener.onResult(false);
            }
		}
	}

	@Override
	public void show() {
		super.show();
		// Takes the shorter screen side. For 1920x1080, dialogWidth is 1080, the box is 1080*7/8 =
		// 945 wide and the lower area is 1080/2 = 540 tall.
		if (screenWidth > screenHeight) {
			dialogWidth = screenHeight;
		} else {
			dialogWidth = screenWidth;
		}
		Drawable overDrawable = helper
				.getDrawable("assets/adImg/translate.png");
		getWindow().setBackgroundDrawable(overDrawable);
		RelativeLayout para = new RelativeLayout(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
		para.setLayoutParams(params);

		//内容部分
		RelativeLayout contentLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
				dialogWidth * 7 / 8, LayoutParams.WRAP_CONTENT);
		contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		contentLayout.setLayoutParams(contentParams);

		//标题
		RelativeLayout titleLayout = new RelativeLayout(context);
		titleLayout.setId(4119);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				dialogWidth * 7 / 8, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleLayout.setLayoutParams(titleParams);
		titleLayout.setBackgroundDrawable(helper.getScaledDrawable(
				"assets/mail/draw_mail_title.png", screenScale));
		//关闭按钮
		closeButton = new ImageView(context);
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeParams.setMargins(0,0,scaleForDisplayHalf(20),0);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		closeButton.setLayoutParams(closeParams);
		closeButton.setImageDrawable(helper.getScaledDrawable(
				"assets/mail/draw_mail_detail_close.png", screenScale));
		TextView titleText = new TextView(context);
		RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleTextParams.setMargins(0,scaleForDisplayHalf(20),0,scaleForDisplayHalf(20));
		titleText.setLayoutParams(titleTextParams);
		titleText.setText("提  示");
		titleText.setTextSize(20);
		titleText.getPaint().setFakeBoldText(true);
		titleText.setTextColor(Color.WHITE);

		//下方布局
		RelativeLayout downLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams downParams = new RelativeLayout.LayoutParams(
				dialogWidth * 7 / 8, dialogWidth * 1 / 2);
		downParams.addRule(RelativeLayout.BELOW, titleLayout.getId());
		downLayout.setLayoutParams(downParams);
		downLayout.setBackgroundDrawable(helper.getScaledDrawable(
				"assets/mail/draw_mail_detail_content_bg.png", screenScale));

		//提示信息部分
		LinearLayout messageLayout = new LinearLayout(context);
		// The message block has no rule tying it to the title, so this large top padding and the
		// top margin push the message below the title bar.
		messageLayout.setPadding(scaleForDisplayHalf(40),scaleForDisplayHalf(100),scaleForDisplayHalf(20),scaleForDisplayHalf(40));
		RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(
				dialogWidth * 3 / 4, LayoutParams.WRAP_CONTENT);
		messageParams.setMargins(0,scaleForDisplayHalf(60),0,0);
		messageLayout.setOrientation(LinearLayout.VERTICAL);
		messageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		messageLayout.setGravity(Gravity.CENTER);
		messageLayout.setLayoutParams(messageParams);

		TextView messageText = new TextView(context);
		messageText.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams messageTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		messageText.setTextSize(18);
		messageText.getPaint().setFakeBoldText(true);
		messageText.setTextColor(Color.WHITE);
		messageText.setLayoutParams(messageTextParams);
		messageText.setText(message);

		//按钮部分
		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
				dialogWidth * 3 / 4, LayoutParams.WRAP_CONTENT);
		// The same params are later given ALIGN_PARENT_BOTTOM, so the button row sits at the
		// bottom of the fixed-height lower area.
		buttonParams.setMargins(0,scaleForDisplayHalf(40),0,scaleForDisplayHalf(40));
		buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		buttonLayout.setLayoutParams(buttonParams);
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams buttonlayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Both button cells share these weight 1 params, so each cell that is present gets an
		// equal share of the row.
		buttonlayoutParams.weight =1;
		LinearLayout confirmLayout = new LinearLayout(context);
		confirmLayout.setGravity(Gravity.CENTER);
		confirmLayout.setLayoutParams(buttonlayoutParams);
		confirmButton = new ImageView(context);
		LinearLayout.LayoutParams confirmBtnParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		confirmButton.setLayoutParams(confirmBtnParams);
		confirmButton.setBackgroundDrawable(helper.getScaledDrawable("assets/checkIcon/check_confirm_btn.png", screenScale));

		LinearLayout backLayout = new LinearLayout(context);
		backLayout.setGravity(Gravity.CENTER);
		backLayout.setLayoutParams(buttonlayoutParams);
		backButton = new ImageView(context);
		LinearLayout.LayoutParams backBtnParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backButton.setLayoutParams(backBtnParams);
		backButton.setBackgroundDrawable(helper.getScaledDrawable("assets/checkIcon/check_back_btn.png", screenScale));

		//加入标题栏
		titleLayout.addView(titleText);
		titleLayout.addView(closeButton);

		//按钮加入水平布局
		backLayout.addView(backButton);
		buttonLayout.addView(backLayout);
		// When type is not 2, the confirm button is still built and gets a listener below, but it
		// never enters the layout, so only back and close can be tapped.
		if (type == 2) {
			confirmLayout.addView(confirmButton);
			buttonLayout.addView(confirmLayout);

		}

		//信息加入垂直布局
		messageLayout.addView(messageText);

		//标题、信息与按钮加入下方布局
		downLayout.addView(titleLayout);
		downLayout.addView(messageLayout);
		downLayout.addView(buttonLayout);

		contentLayout.addView(downLayout);
		para.addView(contentLayout);

		setContentView(para);
		// Close, back and confirm each get their own listener class, and each one is built with
		// this dialog.
		closeButton.setOnClickListener(new ConfirmCheckCodeCancelClickListener(this));
		backButton.setOnClickListener(new ConfirmCheckCodeDismissClickListener(this));
		confirmButton.setOnClickListener(new ConfirmCheckCodeYesClickListener(this));
	}

}
