/*
 * Serves as a Dialog base that, in its constructor, stores the context, gets the shared
 * AssetLoader, requests no title, reads the display size and picks screenScale from the shorter
 * side. It then starts a HomeWatcher that runs until dismiss(). The two scale methods turn design
 * pixel values into screen pixels with the same 720 and 1000 breakpoints that choose screenScale.
 * Subclasses read the protected screen fields and call these helpers while building their views.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.telrelix.gamecenter.sdk.offline.listener.HomeWatcher;
import com.telrelix.gamecenter.sdk.offline.utils.AssetLoader;
import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;

public class BaseDialog extends Dialog {

	protected AssetLoader helper = null;

	protected Context context;
	protected int screenWidth;
	protected int screenHeight;
	protected float screenScale;
	protected DisplayMetrics displayMetrics = null;

	private HomeWatcher homeWatcher = null;

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		helper = AssetLoader.getInstance(this.context);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		WindowManager winManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		displayMetrics = new DisplayMetrics();
		winManager.getDefaultDisplay().getMetrics(displayMetrics);

		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		DebugLog.logInfo("BaseDialog", "width =" + screenWidth);
		DebugLog.logInfo("BaseDialog", "height =" + screenHeight);
		DebugLog.logInfo("BaseDialog", "dpi =" + displayMetrics.densityDpi);
		DebugLog.logInfo("BaseDialog", "density =" + displayMetrics.density);

		if (screenWidth < screenHeight) {
			if (screenWidth >= 1000) {
				screenScale = 1.0f;
			} else if (screenWidth >= 720 && screenWidth < 1000) {
				screenScale = 0.6f;
			} else {
				screenScale = 0.4f;
			}
		} else {
			if (screenHeight >= 1000) {
				screenScale = 1.0f;
			} else if (screenHeight >= 720 && screenHeight < 1000) {
				screenScale = 0.6f;
			} else {
				screenScale = 0.4f;
			}
		}

		try {
			homeWatcher = new HomeWatcher(this.context);
			homeWatcher.setOnHomePressedListener(new BaseDialogHomePressedListener(BaseDialog.this));
			homeWatcher.startWatch();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 放大缩小比例.
	 */
	protected final int scaleForDisplay(int value) {
		int newValue = value;

		// Integer arithmetic truncates the result: 100 becomes 60 on a 720 to 999 px shorter side,
		// 40 below 720 and 100 at 1000 or more, while 7 becomes 2 below 720.
		if (screenWidth < screenHeight) {
			if (screenWidth < 1000) {
				if (screenWidth >= 720 && screenWidth < 1000) {
					newValue = value * 6 / 10;
				} else {
					newValue = value * 4 / 10;
				}
			}
		} else {
			if (screenHeight < 1000) {
				if (screenHeight >= 720 && screenHeight < 1000) {
					newValue = value * 6 / 10;
				} else {
					newValue = value * 4 / 10;
				}
			}
		}

		return newValue;
	}

	/**
	 * 缩小比例, 小屏幕时缩小到一半.
	 */
	protected final int scaleForDisplayHalf(int value) {
		int newValue = value;
		// This differs from scaleForDisplay only below 720 px, where it uses half instead of four
		// tenths: 50 becomes 25 instead of 20.
		if (screenWidth < screenHeight) {
			if (screenWidth < 1000) {
				if (screenWidth >= 720 && screenWidth < 1000) {
					newValue = value * 6 / 10;
				} else {
					newValue = value * 5 / 10;
				}
			}
		} else {
			if (screenHeight < 1000) {
				if (screenHeight >= 720 && screenHeight < 1000) {
					newValue = value * 6 / 10;
				} else {
					newValue = value * 5 / 10;
				}
			}
		}

		return newValue;
	}

	@Override
	public void dismiss() {
		// The dialog is dismissed first, and the watcher stop that follows is guarded so that its
		// failure cannot escape dismiss().
		super.dismiss();
		try {
			if (homeWatcher != null) {
				homeWatcher.stopWatch();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
