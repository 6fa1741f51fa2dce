/*
 * Shows one money tree outcome in a square frame with an icon, a message for awards, an action
 * button and a close button. A resultType of "award" takes the get branch, where the icon comes
 * from the "data" field of resultJson. Any other type takes the buy branch, where a "chargeId"
 * field picks the icon and starts MoneyTreeResultThread. The two buttons pass this dialog to their
 * listener classes.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyTreeResultDialog extends BaseDialog {

	private ImageView resultIcon = null;
	private TextView resultText = null;
	private ImageView actionButton = null;
	private ImageView closeButton = null;
	private String message;

	Handler handler = null;

	/**
	 * Compared with the literal "award" three times in show; null or any other value counts as
	 * non-award.
	 */
	String resultType, resultJson;

	public MoneyTreeResultDialog(Context context, String resultType, String message, String resultJson, Handler handler) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.resultJson = resultJson;
		this.resultType = resultType;
		this.message = message;
		this.handler = handler;
		// Enlarges every scaled drawable here by 1.4 over the inherited scale, once per instance.
		screenScale = screenScale * 1.4f;
	}

	@Override
	public void show() {
		super.show();
		getWindow().setBackgroundDrawable(helper.getDrawable("assets/adImg/translate.png"));

		RelativeLayout contentLayout = new RelativeLayout(context);
		LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentLayout.setLayoutParams(contentLayoutParams);

		RelativeLayout frameLayout = new RelativeLayout(context);
		// A square frame half the screen width on each side, e.g. 1280 wide gives 640x640.
		LayoutParams frameLayoutParams = new LayoutParams(screenWidth / 2, screenWidth / 2);
		frameLayout.setBackgroundDrawable(helper.getDrawable("assets/tree/draw_money_tree_detail_bg.png"));
		frameLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		frameLayout.setLayoutParams(frameLayoutParams);

		closeButton = new ImageView(context);
		LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeParams.setMargins(0, scaleForDisplayHalf(30), 0, 0);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Award results get no close image, though the button is still added and still gets its
		// listener.
		if (!"award".equals(resultType)) {
			closeButton.setBackgroundDrawable(helper.getScaledDrawable("assets/tree/draw_money_tree_close.png", screenScale));
		}
		closeButton.setLayoutParams(closeParams);

		LinearLayout resultLayout = new LinearLayout(context);
		resultLayout.setOrientation(LinearLayout.VERTICAL);
		resultLayout.setGravity(Gravity.CENTER);
		LayoutParams valuesParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		valuesParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		resultLayout.setLayoutParams(valuesParams);

		resultIcon = new ImageView(context);

		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconParams.gravity = Gravity.CENTER;
		resultIcon.setLayoutParams(iconParams);

		resultText = new TextView(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		resultText.setTextColor(Color.WHITE);
		resultText.setTextSize(20);
		resultText.setLayoutParams(lp);

		if ("award".equals(resultType)) {
			// The text does not depend on the JSON; invalid JSON leaves only the icon empty.
			resultText.setText(message);
			try {
				JSONObject json = new JSONObject(resultJson);
				if (json.has("data")) {
					String data = json.getString("data");
					// data must split into exactly three parts, whose middle part names the prop
					// image, so "a_7_b" loads draw_money_tree_prop_7.png; "a_7_" splits into two
					// parts and leaves the icon empty.
					if (data.contains("_")) {
						String[] tempValues = data.split("_");
						if (tempValues.length == 3) {
							resultIcon.setBackgroundDrawable(helper.getScaledDrawable("assets/tree/draw_money_tree_prop_" + tempValues[1] + ".png", screenScale));
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				JSONObject json = new JSONObject(resultJson);
				// Without chargeId neither the thread nor the icon happens; for every non-award
				// result the text stays empty, since message is only used for awards.
				if (json.has("chargeId")) {
					// The thread starts before getInt, so it runs even when chargeId cannot be
					// read as an int and the icon is skipped.
					new MoneyTreeResultThread(this).start();
					int chargeId = json.getInt("chargeId");
					// For example, chargeId 12 loads draw_money_tree_chargeId_12.png.
					resultIcon.setBackgroundDrawable(helper.getScaledDrawable("assets/tree/draw_money_tree_chargeId_" + chargeId + ".png", screenScale));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		actionButton = new ImageView(context);
		LayoutParams bp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bp.setMargins(0, 0, 0, scaleForDisplayHalf(60));
		bp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Both button images get 1.5 times the already enlarged scale, which is 2.1 times the
		// inherited one.
		if ("award".equals(resultType)) {
			actionButton.setBackgroundDrawable(helper.getScaledDrawable("assets/tree/draw_money_tree_detail_get.png", screenScale * 1.5f));
		} else {
			actionButton.setBackgroundDrawable(helper.getScaledDrawable("assets/tree/draw_money_tree_detail_buy.png", screenScale * 1.5f));
		}
		actionButton.setLayoutParams(bp);

		// The action button is added first, so resultLayout and the close button draw over it
		// where they overlap.
		frameLayout.addView(actionButton);

		resultLayout.addView(resultIcon);
		resultLayout.addView(resultText);

		frameLayout.addView(resultLayout);
		frameLayout.addView(closeButton);

		contentLayout.addView(frameLayout);

		setContentView(contentLayout);

		actionButton.setOnClickListener(new MoneyTreeResultButtonListener(this));
		closeButton.setOnClickListener(new MoneyTreeResultCloseListener(this));

	}
}
