package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.telephony.SmsManager;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.biz.SendReceiver;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.model.ReportInfo;
import com.telrelix.gamecenter.sdk.offline.utils.AssetLoader;
import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;

/**
 * 商品购买确认Popup: 确认后以短信发送商品的指令, 发送结果由handler提示.
 * 
 */
public class StoreConfirmDialog extends Dialog {

	Context context = null;
	ReportInfo item = null;
	int quantity;
	Handler handler = null;

	public StoreConfirmDialog(Context context, ReportInfo item, int quantity) {
		super(context, android.R.style.Theme_Panel);
		this.context = context;
		this.item = item;
		this.quantity = quantity;
		// Created here on the UI thread, since the handler takes no looper.
		this.handler = new StoreConfirmHandler(this);
	}

	/**
	 * Sends the purchase SMS with the item's command to Constants.SMSNUMBER; the receiver gets the
	 * sent result.
	 */
	static void confirmStore(Context context, String cmd, int quantity, SendReceiver receiver) {
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.telrelix.Order");
			// Registered before the send so the sent broadcast for "com.telrelix.Order" has a
			// listener when it arrives.
			context.registerReceiver(receiver, filter);
			// The same request code and action are used every time, so all sends share one
			// PendingIntent. FLAG_IMMUTABLE is required when targeting Android 12 or later.
			PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0, new Intent("com.telrelix.Order"), PendingIntent.FLAG_IMMUTABLE);
			DebugLog.logInfo("StoreConfirm", "cmd:" + cmd + " quantity:" + quantity);
			// No service centre and no delivery intent are given, so only the sent result comes
			// back. The body is cmd alone; quantity is only logged.
			SmsManager.getDefault().sendTextMessage(Constants.SMSNUMBER, null, cmd, sentIntent, null);
		} catch (Exception e) {
			// Any failure, such as a missing SMS permission, ends here with a short toast and
			// nothing reaches the receiver.
			e.printStackTrace();
			Toast.makeText(context, "发送短信出现异常", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void show() {
		// super.show() runs first and the content is built after it, so the layout is rebuilt on
		// every show.
		super.show();
		AssetLoader helper = AssetLoader.getInstance(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setPadding(30, 30, 30, 30);
		layout.setBackgroundDrawable(helper.getDrawable(Res.PATH_DRAWABLE_STORE + "draw_store_bg.png"));

		TextView messageText = new TextView(context);
		// Fee is getExtra() in yuan with the quantity passed in, e.g. "购买金币 x100, 资费2元, 确认购买?".
		messageText.setText("购买" + item.getReason() + " x" + quantity + ", 资费" + item.getExtra() + "元, 确认购买?");
		messageText.setTextColor(Color.WHITE);
		messageText.setTextSize(16);
		messageText.setPadding(0, 0, 0, 30);
		layout.addView(messageText);

		LinearLayout buttonLayout = new LinearLayout(context);
		Button confirmButton = new Button(context);
		confirmButton.setText("确定");
		confirmButton.setBackgroundDrawable(helper.getDrawable(Res.PATH_DRAWABLE_STORE + "draw_store_confirm_btn.png"));
		confirmButton.setOnClickListener(new StoreConfirmClickListener(this));
		Button cancelButton = new Button(context);
		cancelButton.setText("取消");
		cancelButton.setBackgroundDrawable(helper.getDrawable(Res.PATH_DRAWABLE_STORE + "draw_store_cancel_btn.png"));
		cancelButton.setOnClickListener(new StoreConfirmDismissListener(this));
		// One params object is shared by both buttons, giving each 20 px side margins.
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonParams.setMargins(20, 0, 20, 0);
		buttonLayout.addView(confirmButton, buttonParams);
		buttonLayout.addView(cancelButton, buttonParams);
		layout.addView(buttonLayout);
		setContentView(layout);
	}
}
