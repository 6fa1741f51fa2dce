/*
 * Shows the rewards won in a lottery as a row of icon-and-amount tiles over a rotating glow, with
 * a receive button below them. It uses context, helper, screenWidth, screenScale and
 * scaleForDisplayHalf from BaseDialog. The back key is swallowed, so the receive button, which
 * gets a LotteryAwardCloseListener built with this dialog, is the way out. giveUserReward() builds
 * a JSON message from the same award list and sends it to Unity.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.listener.PageCloseListener;
import com.telrelix.gamecenter.sdk.offline.model.LotteryItem;
import com.telrelix.gamecenter.sdk.offline.utils.AnimationUtil;

import java.util.ArrayList;

public class LotteryAwardDialog extends BaseDialog {

	private ImageView receiveButton = null;
	
	/**
	 * Each entry gets one tile in show() and one string in giveUserReward(). An empty list gives
	 * no tiles and an empty data array.
	 */
	ArrayList<LotteryItem>  awards = null;
	
	PageCloseListener closeListener  = null;
	
	public LotteryAwardDialog(Context context,
			ArrayList<LotteryItem> awards,PageCloseListener	closeListener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.awards = awards;
		this.closeListener = closeListener;
		
	}

	/**
	 * 通知Unity发放奖励
	 */
	void giveUserReward() {
		// For awards (id 3, amount 5) and (id 7, amount 1) the message is
		// {"status":1,"data":["1_3_5","1_7_1"]}.
		String data = "{\"status\":1,\"data\":[";
		for (int i = 0; i < awards.size(); i++) {
			LotteryItem record = awards.get(i);
			data = data + "\"1_" + record.getId() + "_" + record.getAmount() + "\"";
			// A comma goes between entries but not after the last, so the array stays valid JSON.
			if (i != awards.size() - 1) {
				data = data + ",";
			}
		}
		SingleAPI.sendMessageToUnity("giveUserReward", data + "]}");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super skips the tracking Dialog needs to cancel on
		// back-key release, so back does not close it. Other keys keep the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void show() {
		super.show();
		
		this.getWindow().setBackgroundDrawable(helper.getDrawable("assets/adImg/translate.png"));
		
		final RelativeLayout layout = new RelativeLayout(context);
		
		
		 LinearLayout background = new LinearLayout(context);
		 background.setGravity(Gravity.CENTER);
		 background.setOrientation(LinearLayout.VERTICAL);
		 // The glow is a square as wide as the screen, centred, and rotated through a full turn
		 // over 10000.
		 RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth,screenWidth);
		 params.addRule(RelativeLayout.CENTER_IN_PARENT);
		 background.setLayoutParams(params);
		 background.setBackgroundDrawable(helper.getDrawable("assets/lottery/lottery_guang.png"));
		 AnimationUtil.getInstance().rotateView(background, 0, 359,  10000, screenWidth, screenWidth, true);
		 
		 LinearLayout layout1 = new LinearLayout(context);
		 layout1.setGravity(Gravity.CENTER);
		 layout1.setOrientation(LinearLayout.VERTICAL);
		 // Holds title, award row and button in one vertical column; it is added after the glow so
		 // it is drawn above it.
		 RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		 params1.addRule(RelativeLayout.CENTER_IN_PARENT);
		 layout1.setLayoutParams(params1);
		 
		 ImageView image = new ImageView(context);
		 LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		 image.setLayoutParams(imageParams);
		 image.setImageDrawable(helper.getScaledDrawable("assets/lottery/lottery_award_title.png",screenScale));
		 
		 LinearLayout awardAll = new LinearLayout(context);
		 awardAll.setOrientation(LinearLayout.HORIZONTAL);
		 awardAll.setGravity(Gravity.CENTER);
		awardAll.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		 
		 for(LotteryItem record:awards){
			 LinearLayout awardItem = new LinearLayout(context);
			 awardItem.setOrientation(LinearLayout.VERTICAL);
			 awardItem.setGravity(Gravity.CENTER);
			 LinearLayout.LayoutParams aparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			 // Sizes go through scaleForDisplayHalf so the tiles shrink with the display, like the
			 // drawables scaled by screenScale.
			 aparams.setMargins(0, scaleForDisplayHalf(200), 0, scaleForDisplayHalf(200));
			 awardItem.setLayoutParams(aparams);
			 
			 ImageView imgView = new ImageView(context);
			 LinearLayout.LayoutParams imgViewParams = new LinearLayout.LayoutParams(scaleForDisplayHalf(250),scaleForDisplayHalf(250));
			 imgViewParams.setMargins(scaleForDisplayHalf(10), 0, scaleForDisplayHalf(10), 0);
			 imgView.setLayoutParams(imgViewParams);
			 // Each award's icon path is loaded through helper at the same screenScale as the
			 // other assets.
			 imgView.setBackgroundDrawable(helper.getScaledDrawable(record.getIcon(),screenScale));
			 
			 TextView text = new TextView(context);
			 text.setGravity(Gravity.CENTER);
			 LinearLayout.LayoutParams aparams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			 aparams1.setMargins(0,  scaleForDisplayHalf(40), 0, 0);
			 text.setLayoutParams(aparams1);
			 text.setTextColor(Color.WHITE);
			 text.setText(" x "+record.getAmount());
			 
			 awardItem.addView(imgView);
			 awardItem.addView(text);
			 
			 awardAll.addView(awardItem);
		 }
		 
		 receiveButton = new ImageView(context);
		 LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		 receiveButton.setLayoutParams(buttonParams);
		 receiveButton.setImageDrawable(helper.getScaledDrawable("assets/mail/draw_mail_detail_lingqu_btn.png",screenScale));
		 
		layout1.addView(image);
		layout1.addView(awardAll);
		layout1.addView(receiveButton);
		
		layout.addView(background);
		layout.addView(layout1);

		this.setContentView(layout);
		
		// The listener is attached last, after the content view is set, so the button only reacts
		// once the layout is in place.
		receiveButton.setOnClickListener(new LotteryAwardCloseListener(this));
	}

}
