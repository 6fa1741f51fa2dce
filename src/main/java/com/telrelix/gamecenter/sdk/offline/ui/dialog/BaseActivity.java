/*
 * Serves as an Activity base that, in onCreate, stores itself as context, gets the shared
 * AssetLoader and requests a window without a title. It then reads the display size, picks
 * screenScale from the shorter screen side and starts a HomeWatcher whose listener holds this
 * activity. finish() stops that watcher.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.telrelix.gamecenter.sdk.offline.listener.HomeWatcher;
import com.telrelix.gamecenter.sdk.offline.utils.AssetLoader;
import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;

public class BaseActivity extends Activity {

	protected AssetLoader helper = null;

	protected Context context;
	protected int screenWidth;
	protected int screenHeight;
	protected float screenScale;
	protected DisplayMetrics displayMetrics = null;

	private HomeWatcher homeWatcher = null;

	@Override
	public void finish() {
		super.finish();
		try {
			if (homeWatcher != null) {
				homeWatcher.stopWatch();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		helper = AssetLoader.getInstance(context);
		// Android only accepts a window feature request before any content is set, so subclasses
		// must call super.onCreate before setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		WindowManager winManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		displayMetrics = new DisplayMetrics();
		winManager.getDefaultDisplay().getMetrics(displayMetrics);

		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		DebugLog.logInfo("BaseDialog", "width =" + screenWidth);
		DebugLog.logInfo("BaseDialog", "height =" + screenHeight);
		DebugLog.logInfo("BaseDialog", "dpi =" + displayMetrics.densityDpi);
		DebugLog.logInfo("BaseDialog", "density =" + displayMetrics.density);

		// The shorter side decides the scale: 1080x1920 gives 1.0, 720x1280 gives 0.6 and 480x800
		// gives 0.4. In landscape the height is the shorter side.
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

		// Errors from the watcher are printed and not rethrown, and finish() checks for a null
		// watcher in case construction failed.
		try {
			homeWatcher = new HomeWatcher(context);
			homeWatcher.setOnHomePressedListener(new BaseActivityHomePressedListener(BaseActivity.this));
			homeWatcher.startWatch();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
