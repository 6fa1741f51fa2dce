package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 信息弹窗: 标题, 一段提示文字和一个确定按钮.
 * 
 */
public class ShowInfoDialog extends BaseAlertDialog {

	Button button = null;

	/**
	 * The whole view is built in the constructor, so the info text is fixed once the dialog
	 * exists.
	 */
	public ShowInfoDialog(Context context, String info) {
		super(context);
		tvTitle.setText("提  示");

		TextView infoText = new TextView(mContext);
		infoText.setText(info);
		infoText.setTextColor(Color.BLACK);
		infoText.setTextSize(16);
		rlCenter.addView(infoText);

		button = new Button(mContext);
		button.setText("确定");
		button.setTextColor(Color.WHITE);
		button.setBackgroundDrawable(helper.getDrawable("assets/pic/draw_btn_yellow.png"));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 10, 0, 10);
		button.setLayoutParams(params);
		button.setOnTouchListener(new ShowInfoTouchListener(this));
		button.setOnClickListener(new ShowInfoDismissListener(this));
		// This cast requires rlBottom to already carry RelativeLayout params; the rule centres the
		// bottom row horizontally.
		RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) rlBottom.getLayoutParams();
		bottomParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlBottom.addView(button);

		setContentView(rlContainer);
	}
}
