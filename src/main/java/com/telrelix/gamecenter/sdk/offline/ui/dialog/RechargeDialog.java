/*
 * Shows a chooser between SMS payment and WeChat Pay with a confirm button, all built in code in
 * show. The two option images and the confirm button pass this dialog to their listener classes,
 * and the select listeners set smsSelected, which starts true. If building the views throws, the
 * dialog dismisses itself and reports false to the CheckCodeListener given at construction.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.R;
import com.telrelix.gamecenter.sdk.offline.listener.CheckCodeListener;

public class RechargeDialog extends BaseDialog {

	/**
	 * Holds the shorter screen side, set in show, so the frame fits in either orientation.
	 */
	private int dialogWidth = 0;
	private ImageView confirmButton = null;
	ImageView wxPayImage = null, smsPayImage = null;
	/**
	 * The same context passed to super; every view is built with it.
	 */
	private Context ownerContext = null;
	CheckCodeListener checkCodeListener = null;
	/**
	 * True while SMS is the chosen payment, false for WeChat Pay; the select listeners set it.
	 */
	boolean smsSelected = true;

	public RechargeDialog(Context context, CheckCodeListener checkCodeListener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.ownerContext = context;
		this.checkCodeListener = checkCodeListener;
	}

	@Override
	public void show() {
		super.show();
		try {

			// e.g. 1280x720 gives 720 whichever way round the device is held.
			if (screenWidth > screenHeight) {
				dialogWidth = screenHeight;
			} else {
				dialogWidth = screenWidth;
			}

			getWindow().setBackgroundDrawable(helper.getDrawable("assets/adImg/translate.png"));

			RelativeLayout contentLayout = new RelativeLayout(ownerContext);
			LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			contentLayout.setLayoutParams(contentLayoutParams);

			RelativeLayout frameLayout = new RelativeLayout(ownerContext);
			// The frame width is that shorter side less scaleForDisplayHalf(40); the frame is
			// centred and its height wraps its content.
			LayoutParams frameLayoutParams = new LayoutParams(dialogWidth - scaleForDisplayHalf(40), LayoutParams.WRAP_CONTENT);
			frameLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			frameLayout.setLayoutParams(frameLayoutParams);

			RelativeLayout titleLayout = new RelativeLayout(ownerContext);
			// This id is what detailLayout's BELOW rule refers to.
			titleLayout.setId(R.id.titleLayout);
			LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			titleLayout.setLayoutParams(titleLayoutParams);
			titleLayout.setBackgroundDrawable(helper.getScaledDrawable("assets/mail/draw_mail_title.png", screenScale));

			TextView titleText = new TextView(ownerContext);
			LayoutParams tLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			tLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			titleText.setLayoutParams(tLayoutParams);
			titleText.setText("付费方式");
			titleText.setTextSize(20);
			titleText.getPaint().setFakeBoldText(true);
			titleText.setTextColor(Color.WHITE);

			RelativeLayout detailLayout = new RelativeLayout(ownerContext);
			// The detail area's height comes from screen width, not from dialogWidth, e.g. 1280
			// gives 853.
			LayoutParams dParams = new LayoutParams(LayoutParams.WRAP_CONTENT, screenWidth * 2 / 3);
			dParams.addRule(RelativeLayout.BELOW, R.id.titleLayout);
			detailLayout.setLayoutParams(dParams);
			detailLayout.setBackgroundDrawable(helper.getScaledDrawable("assets/mail/draw_mail_detail_bg.png", screenScale));

			LinearLayout screenLayout = new LinearLayout(ownerContext);
			screenLayout.setId(R.id.screenLayout);
			screenLayout.setGravity(Gravity.CENTER);
			screenLayout.setOrientation(LinearLayout.VERTICAL);
			RelativeLayout.LayoutParams screenLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			screenLayoutParams.setMargins(scaleForDisplayHalf(20), scaleForDisplayHalf(20), scaleForDisplayHalf(20), scaleForDisplayHalf(20));
			screenLayout.setLayoutParams(screenLayoutParams);

			wxPayImage = new ImageView(ownerContext);
			LinearLayout.LayoutParams l4Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			l4Params.setMargins(0, scaleForDisplayHalf(40), 0, scaleForDisplayHalf(40));
			wxPayImage.setLayoutParams(l4Params);
			wxPayImage.setImageDrawable(helper.getScaledDrawable("assets/code/wx_pay_charge.png", screenScale));

			smsPayImage = new ImageView(ownerContext);
			LinearLayout.LayoutParams l5Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			l5Params.setMargins(0, scaleForDisplayHalf(40), 0, scaleForDisplayHalf(40));
			smsPayImage.setLayoutParams(l5Params);
			smsPayImage.setImageDrawable(helper.getScaledDrawable("assets/code/sms_pay.png", screenScale));

			confirmButton = new ImageView(ownerContext);
			LinearLayout.LayoutParams cLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			confirmButton.setLayoutParams(cLayoutParams);
			// The margins still apply after setLayoutParams because the button keeps this same
			// params object and has not been laid out yet.
			cLayoutParams.setMargins(0, scaleForDisplayHalf(40), 0, scaleForDisplayHalf(40));
			confirmButton.setBackgroundDrawable(helper.getScaledDrawable("assets/code/draw_code_confirm_button.png", screenScale));

			titleLayout.addView(titleText);
			// SMS comes first, above WeChat Pay, and the confirm button goes last.
			screenLayout.addView(smsPayImage);
			screenLayout.addView(wxPayImage);
			screenLayout.addView(confirmButton);

			detailLayout.addView(screenLayout);

			frameLayout.addView(titleLayout);
			frameLayout.addView(detailLayout);
			contentLayout.addView(frameLayout);

			setContentView(contentLayout);

			// Listeners are attached only after setContentView, and each receives the dialog.
			confirmButton.setOnClickListener(new RechargeConfirmListener(this));
			smsPayImage.setOnClickListener(new RechargeSmsSelectListener(this));
			wxPayImage.setOnClickListener(new RechargeWxSelectListener(this));

		} catch (Exception e) {
			// Any failure while building closes the dialog and tells the listener false, so the
			// caller still gets a result.
			dismiss();
			checkCodeListener.onResult(false);
		}
	}
}
