/*
 * Shows a small confirm and cancel box with a message and two text buttons, sized from the screen
 * metrics read in the constructor. Unlike the other dialogs here it extends Dialog directly, so it
 * creates its own AssetLoader and measures the screen itself. init() rebuilds the whole view tree
 * on every show(), after super.show(). Button clicks go to separate listener classes built with
 * this dialog, and setOnResultListener stores an OnResultListener, whose onConfirm and onCancel
 * describe the two outcomes, in a package-visible field.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.utils.AssetLoader;

public class ConfirmInfoDialog extends Dialog {
	ConfirmInfoDialog.OnResultListener resultListener;
	private TextView messageView = null;
	private Button confirmButton = null;
	private Button cancelButton = null;
	private String message = null;
	private String confirmText = null;
	private String cancelText = null;
	private String title = null;
	private int screenWidth, screenHeight;
	private Context context = null;
	protected AssetLoader helper = null;

	/**
	 * A single touch listener instance built with this dialog; init() attaches it to the confirm
	 * button only.
	 */
	private View.OnTouchListener touchListener = new ConfirmInfoButtonTouchListener(
            this);


	public ConfirmInfoDialog(Context context, String message) {
		super(context, android.R.style.Theme_Panel);
		// Requested in the constructor, before any content is set, because Dialog accepts window
		// features only before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context = context;
		this.helper = AssetLoader.getInstance(this.context);
		WindowManager manager = (WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(metrics);
		// Raw pixel size of the default display; init() makes each button a third of this width.
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		this.confirmText = Res.getString(this.context, "lab_confirm");
		this.cancelText = Res.getString(this.context, "lab_cancel");
		// title is always null at this point, so the default resource string is stored here;
		// setTitle() can replace it later.
		if (this.title == null) {
			this.title = Res.getString(this.context, "lab_confirm_info");
		}
		this.message = message;
	}

	public void init() {
		this.messageView = new TextView(context);
		this.messageView.setText(this.message);
		// Needs an id so the button row can be placed BELOW the message.
		this.messageView.setId(4121);
		this.messageView.setTextColor(Color.rgb(0, 139, 139));
		this.messageView.setTextSize(16);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		textParams.setMargins(20, 10, 20, 40);
		this.messageView.setLayoutParams(textParams);

		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setGravity(Gravity.CENTER);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		buttonParams.addRule(RelativeLayout.BELOW, this.messageView.getId());
		buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		buttonLayout.setLayoutParams(buttonParams);

		LinearLayout confirmLayout = new LinearLayout(context);
		confirmLayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams confirmLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		confirmLayoutParams.weight = 1;
		confirmLayout.setLayoutParams(confirmLayoutParams);

		LinearLayout cancelLayout = new LinearLayout(context);
		cancelLayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams cancelLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cancelLayoutParams.weight = 1;
		cancelLayout.setLayoutParams(cancelLayoutParams);

		this.confirmButton = new Button(context);
		this.confirmButton.setText(confirmText);
		this.confirmButton.setTextColor(Color.WHITE);
		this.confirmButton.setBackgroundDrawable(helper
				.getDrawable("assets/pic/draw_confirm_info_confirm_btn.png"));
		LinearLayout.LayoutParams confirmBtnParams = new LinearLayout.LayoutParams(
				this.screenWidth / 3, LayoutParams.WRAP_CONTENT);
		confirmButton.setOnTouchListener(touchListener);
		this.confirmButton.setLayoutParams(confirmBtnParams);

		this.cancelButton = new Button(context);
		this.cancelButton.setText(cancelText);
		this.cancelButton.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams cancelBtnParams = new LinearLayout.LayoutParams(
				this.screenWidth / 3, LayoutParams.WRAP_CONTENT);
		this.cancelButton.setLayoutParams(cancelBtnParams);
		this.cancelButton.setBackgroundDrawable(helper
				.getDrawable("assets/pic/draw_confirm_info_cancel_btn.png"));

		cancelButton.setOnClickListener(new ConfirmInfoCancelClickListener(this));
		confirmButton.setOnClickListener(new ConfirmInfoConfirmClickListener(this));

		confirmLayout.addView(confirmButton);
		cancelLayout.addView(cancelButton);

		buttonLayout.addView(confirmLayout);
		buttonLayout.addView(cancelLayout);

		RelativeLayout contentLayout = new RelativeLayout(context);
		contentLayout.setPadding(20, 20, 20, 20);
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		contentLayout.setLayoutParams(contentParams);
		contentLayout.setBackgroundDrawable(helper
				.getDrawable("assets/pic/draw_confirm_info_bg.png"));

		RelativeLayout confirmMessageLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams confirmMessageParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		confirmMessageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		confirmMessageLayout.setLayoutParams(confirmMessageParams);

		contentLayout.addView(messageView);
		contentLayout.addView(buttonLayout);

		confirmMessageLayout.addView(contentLayout);
		// On screens narrower than 500 px, an extra 20 px of padding surrounds the box.
		if (screenWidth < 500) {
			confirmMessageLayout.setPadding(20, 20, 20, 20);
		}
		this.setContentView(confirmMessageLayout);
	}

	public void setOnResultListener(ConfirmInfoDialog.OnResultListener l) {
		this.resultListener = l;
	}

	/**
	 * Overloads Dialog.setTitle(CharSequence) rather than overriding it: a String argument selects
	 * this method, which only stores the field and leaves the window title unchanged.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void show() {
		// Content is built after super.show(), and init() builds it again with new views on every
		// later show().
		super.show();
		init();
	}

	/**
	 * 确认框的结果回调
	 */
	public interface OnResultListener {
		void onConfirm();
		void onCancel();
	}
}
