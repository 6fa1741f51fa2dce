/*
 * Builds a dialog frame in the constructor: a container 80% of the screen wide holding three
 * stacked RelativeLayouts. The top bar carries a close icon and a title, the center area sits
 * below it, and the bottom area sits below the center. These layouts are public so other code can
 * fill them, and the constructor never calls setContentView, so rlContainer appears only once
 * other code sets it as content. A single SDKProgressBarDialog is created with the dialog and
 * shown or hidden through the wait-dialog methods.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.ui.widgets.SDKProgressBarDialog;
import com.telrelix.gamecenter.sdk.offline.utils.AssetLoader;

/**
 * 基本弹窗.
 * 
 */
public class BaseAlertDialog extends Dialog {

	public Context mContext = null;

	public RelativeLayout rlTop = null;
	public RelativeLayout rlCenter = null;
	public RelativeLayout rlBottom = null;
	public RelativeLayout rlContainer = null;

	// Top
	private ImageView closeIcon = null;
	public TextView tvTitle = null;

	private SDKProgressBarDialog waitDialog = null;

	protected AssetLoader helper = null;

	/**
	 * One listener instance, holding this dialog, is shared by every view it is attached to.
	 */
	protected android.view.View.OnTouchListener touchListener = new BaseAlertTouchListener(this);

	private static final RelativeLayout.LayoutParams defaultParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

	/**
	 * 构造函数.
	 * @param context 传入Activity对象.
	 */
	public BaseAlertDialog(Context context) {
		super(context, android.R.style.Theme_Dialog);
		
		// The title feature is requested in the constructor because Android rejects the request
		// once content has been set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Touches outside the dialog do not cancel it, so it closes only through the close icon or
		// code.
		this.setCanceledOnTouchOutside(false);

		mContext = context;
		helper = AssetLoader.getInstance(mContext);
		// The wait dialog is created once here and then reused by every show and hide call.
		waitDialog = new SDKProgressBarDialog(mContext);

		// 获取系统的屏幕分辨率对象
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);

		rlContainer = new RelativeLayout(mContext);
		rlContainer.setBackgroundColor(0xFFF7F3E7);
		// The width is truncated to whole pixels, for example 1080 * 0.8 gives 864.
		rlContainer.setLayoutParams(new RelativeLayout.LayoutParams((int) (dm.widthPixels * 0.8), LayoutParams.WRAP_CONTENT));

		// 初始化Top
		rlTop = new RelativeLayout(mContext);
		// rlCenter is placed BELOW this id, and rlBottom BELOW rlCenter's id 0x100F, so the three
		// ids form the vertical chain.
		rlTop.setId(0x100C);
		rlTop.setBackgroundDrawable(helper.getDrawable("assets/pic/draw_top_bg.png"));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlTop.setLayoutParams(params);

		closeIcon = new ImageView(mContext);
		closeIcon.setPadding(0, 0, 0, 0);
		// The close image is the icon's content; its background only shows the pressed state.
		closeIcon.setBackgroundDrawable(null);
		closeIcon.setImageDrawable(helper.getDrawable("assets/adImg/chacha.png"));
		RelativeLayout.LayoutParams paramsClose = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsClose.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		paramsClose.addRule(RelativeLayout.CENTER_VERTICAL);
		// The 10 px margin and rlCenter's 8 px padding are raw pixels, not scaled to the screen.
		paramsClose.setMargins(10, 0, 0, 0);
		closeIcon.setLayoutParams(paramsClose);
		// The icon has both a touch and a click listener. On Android, if the touch listener
		// returns true the click is never delivered.
		closeIcon.setOnTouchListener(touchListener);
		closeIcon.setOnClickListener(new BaseAlertDismissListener(this));

		tvTitle = new TextView(mContext);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setTextSize(20);
		RelativeLayout.LayoutParams paramTitle = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
		tvTitle.setLayoutParams(paramTitle);

		rlTop.addView(closeIcon);
		rlTop.addView(tvTitle);

		// Top end

		// 初始化Content
		rlCenter = new RelativeLayout(mContext);
		rlCenter.setPadding(8, 8, 8, 8);
		rlCenter.setId(0x100F);
		RelativeLayout.LayoutParams paramsContent = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsContent.addRule(RelativeLayout.BELOW, 0x100C);
		paramsContent.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlCenter.setLayoutParams(paramsContent);

		// Content end.

		// bottom
		rlBottom = new RelativeLayout(mContext);
		rlBottom.setId(0x1012);
		RelativeLayout.LayoutParams paramContentBottom = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramContentBottom.addRule(RelativeLayout.BELOW, 0x100F);
		rlBottom.setLayoutParams(paramContentBottom);

		rlContainer.addView(rlTop);
		rlContainer.addView(rlCenter);
		rlContainer.addView(rlBottom);
	}

	/**
	 * 隐藏等待Dialog.
	 */
	public void hideWaitDialog() {
		waitDialog.dismiss();
	}

	/**
	 * 显示等待Dialog.
	 */
	public void showWaitDialog() {
		waitDialog.show();
	}

	/**
	 * 显示等待Dialog带文字提示.
	 * @param str 提示文字.
	 */
	public void showWaitDialog(String str) {
		// The message is set before show() so the dialog appears with the new text.
		waitDialog.setMessage(str);
		waitDialog.show();
	}

	/**
	 * 显示等待Dialog带文字提示和取消键.
	 * @param str 提示文字.
	 * @param listener cancel监听.
	 */
	public void showWaitDialog(String str, DialogInterface.OnCancelListener listener) {
		waitDialog.setMessage(str);
		waitDialog.setOnCancelListener(listener);
		waitDialog.show();
	}
}
