/*
 * Shows the lottery rules as a scrollable panel. show() builds a fixed-width panel holding a
 * scroll view with a bold title and justified body text, plus a close button below it. It then
 * calls loadRuleText, which fills the body from the asset file lottery/rule.txt. loadRuleText
 * writes to ruleText, so it only works after show() has created that view.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.ui.widgets.JustifyTextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LotteryRuleDialog extends BaseDialog {

	public LotteryRuleDialog(Context context) {
		// 去除标题栏
		super(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}

	private ImageView ruleImage = null;
	private Button closeButton = null;
	private TextView ruleText = null;
	private TextView titleText = null;

	/**
	 * Each line is trimmed and followed by "\n", so "  a \nb" becomes "a\nb\n" and an empty file
	 * gives empty text; if reading fails partway, the lines already read are still shown.
	 */
	private void loadRuleText() {
		// 从asset目录下加载规则信息
		InputStream inputStream = null;
		InputStreamReader reader = null;
		BufferedReader bufferedReader = null;

		StringBuffer buffer = new StringBuffer();

		try {
			inputStream = context.getAssets().open("lottery/rule.txt");
			// No charset is given, so bytes are decoded with the platform default, which is UTF-8
			// on Android.
			reader = new InputStreamReader(inputStream);
			bufferedReader = new BufferedReader(reader);

			String line = "";
			while((line = bufferedReader.readLine()) != null) {
				buffer.append(line.trim()).append("\n");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		finally{
			// All three closes share one try, and any failure here is only logged.
			try{
				if(inputStream != null)inputStream.close();
				if(reader != null)reader.close();
				if(bufferedReader != null)bufferedReader.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		// 显示
		ruleText.setText(buffer.toString());
	}
	
	@Override
	public void show() {
		// The dialog is shown before its content view exists; the content is set later in this
		// method.
		super.show();
		// 设置背景
		getWindow().setBackgroundDrawable(
				helper.getDrawable("assets/adImg/translate.png"));

		try
		{
			LinearLayout mainLinearLayout = new LinearLayout(context);
			// The panel takes 437/480 of the screen width, e.g. 874 pixels on a 960-pixel-wide
			// screen.
			android.widget.LinearLayout.LayoutParams mainLayoutLp = new LinearLayout.LayoutParams(
					screenWidth * 437 / 480, LayoutParams.WRAP_CONTENT);
			mainLinearLayout.setGravity(Gravity.CENTER);
			mainLinearLayout.setLayoutParams(mainLayoutLp);
			mainLinearLayout.setOrientation(LinearLayout.VERTICAL);

			LinearLayout backImageLayout = new LinearLayout(context);
			backImageLayout.setPadding(scaleForDisplay(60), scaleForDisplay(60), scaleForDisplay(60), 0);// 调整大小
			LinearLayout.LayoutParams backImageLp = new LinearLayout.LayoutParams(
					screenWidth * 437 / 480, screenHeight / 2);
			backImageLayout.setBackgroundDrawable(helper
					.getScaledDrawable("assets/mail/draw_mail_detail_content_bg.png",this.screenScale));
			backImageLayout.setLayoutParams(backImageLp);
			backImageLayout.setGravity(Gravity.CENTER);
			backImageLayout.setOrientation(LinearLayout.VERTICAL);// 调整位置

			ScrollView scrollView = new ScrollView(context);
			RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, screenHeight / 3);
			scrollView.setScrollContainer(true);
			scrollView.setFocusable(true);
			scrollView.setLayoutParams(contentLp);

			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setPadding(scaleForDisplay(60), scaleForDisplay(60), scaleForDisplay(60), scaleForDisplay(30));// 调整大小
			RelativeLayout.LayoutParams linearLp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			linearLp.addRule(RelativeLayout.CENTER_IN_PARENT);
			linearLayout.setLayoutParams(linearLp);
			linearLayout.setOrientation(LinearLayout.VERTICAL);// 调整位置

			titleText = new TextView(context);
			titleText.setTextSize(20f);
			titleText.setTextColor(Color.WHITE);
			titleText.getPaint().setFakeBoldText(true);
			titleText.setGravity(Gravity.CENTER);
			RelativeLayout.LayoutParams titleTextLp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			titleText.setLayoutParams(titleTextLp);
			titleText.setText("活动规则");

			ruleText = new JustifyTextView(context);		
			ruleText.setTextColor(Color.WHITE);
			RelativeLayout.LayoutParams ruleTextLp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			ruleTextLp.setMargins(0, scaleForDisplay(20), 0, 0);
			ruleText.setLayoutParams(ruleTextLp);
			
			closeButton = new Button(context);
			LinearLayout.LayoutParams closeButtonLp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// These 20-pixel vertical margins are raw pixels, unlike the scaled padding used
			// elsewhere in this panel.
			closeButtonLp.setMargins(0, 20, 0, 20);
			closeButton.setLayoutParams(closeButtonLp);
			closeButton.setBackgroundDrawable(helper
					.getScaledDrawable("assets/mail/draw_mail_detail_close_btn.png",this.screenScale));

			linearLayout.addView(titleText);
			linearLayout.addView(ruleText);

			scrollView.addView(linearLayout);

			backImageLayout.addView(scrollView);
			backImageLayout.addView(closeButton);

			mainLinearLayout.addView(backImageLayout);

			setContentView(mainLinearLayout);

			closeButton.setOnClickListener(new LotteryRuleCloseListener(this));

			// Called only after ruleText has been created and attached.
			loadRuleText();
		}
		catch(Exception e)
		{
			// A failure anywhere in building the panel closes the dialog instead of leaving it
			// partly built.
			e.printStackTrace();
			this.dismiss();
		}
	}
}
