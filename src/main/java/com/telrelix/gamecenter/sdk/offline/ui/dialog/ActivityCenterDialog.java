/*
 * Shows a full-screen translucent dialog that lists promo items as image tiles, one per item in
 * the list given at construction. show() builds the layout by orientation: a horizontal strip in
 * landscape and a vertical column otherwise, with a spinning loading indicator on top. Each tile's
 * view id is its index in activities, which is how onClick finds the item to open or share. show()
 * ends by starting ActivityCenterPicLoader, which fills imageViews; onPicLoaded counts completed
 * pictures and clears the indicator once the count matches the number of tiles.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.model.PromoItem;
import com.telrelix.gamecenter.sdk.offline.utils.AnimationUtil;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;
import com.telrelix.gamecenter.sdk.offline.utils.UrlUtils;
import com.telrelix.wxsdk.api.WXApi;

import java.util.ArrayList;

public class ActivityCenterDialog extends BaseDialog implements
		View.OnClickListener {
	/**
	 * These copies are filled only by the portrait branch of show().
	 */
	private int screenWidth2 = 0;
	private int screenHeight2 = 0;
	/**
	 * itemCount is taken once from this list in the constructor, so a null list throws there, and
	 * later changes to the list don't add tiles.
	 */
	ArrayList<PromoItem> activities = null;
	/**
	 * Gets one view per tile, added in item order by show(); onPicLoaded compares its count
	 * against this size.
	 */
	ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
	private ImageView closeButton = null;
	ImageView loadingImage = null;
	TextView loadingText = null;
	int itemCount = 0;

	/**
	 * Field initializers run after the super constructor returns, so this uses whatever context
	 * BaseDialog has already set.
	 */
	ImageDownloader downloader = new ImageDownloader(context);

	/**
	 * Created while the dialog is being constructed, so it is tied to the constructing thread's
	 * Looper.
	 */
	Handler handler = new ActivityCenterHandler(this);

	public ActivityCenterDialog(Context context,
			ArrayList<PromoItem> list) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		activities = list;
		itemCount = activities.size();
	}

	int loadedCount = 0;

	// Counts a finished picture; once all are in, the loading indicator is hidden.
	static void onPicLoaded(ActivityCenterDialog dialog) {
		dialog.loadedCount++;
		// Uses equality, so the indicator is cleared exactly on the call that matches the tile
		// count; with 3 tiles, the third call hides it.
		if (dialog.loadedCount == dialog.imageViews.size()) {
			dialog.loadingText.setVisibility(View.GONE);
			// The loading image stays in the layout, but its drawable is removed.
			dialog.loadingImage.setImageDrawable(null);
		}
	}

	@Override
	public void onClick(View v) {
		try {
			int id = v.getId();
			// The id is the index set by line.setId(i) in show(); an index outside the list
			// throws, and the outer catch prints it.
			PromoItem item = activities.get(id);
			if (item != null) {
				switch (item.getItemType()) {
				case 0:
					String activityUrl = item.getItemId();
					// Type 0 opens the activity page identified by the item id, using the global
					// activity list.
					SdkAPI.activityPage(Global.activityList, activityUrl);
					break;
				case 1:
					try {
						int smallType = item.getSmallType();
						String itemName = item.getContent();
						String gameName = item.getUrl();
						String reward = item.getReward();
						// A null reward is replaced with an empty string.
						if (reward == null || "".equals(reward)) {
							reward = "";
						}
						gameName = UrlUtils.getInstance(context).formatUrl(
								gameName);
						// An ampersand is added unless the URL already ends in "&" or "?". For
						// example, "a?b=1" with id 7 becomes "a?b=1&share_type=2&id=7", and "a?"
						// becomes "a?share_type=2&id=7".
						if (!gameName.endsWith("&")
								&& !gameName.endsWith("?")) {
							gameName += "&";
						}
						gameName = gameName + "share_type=" + 2 + "&id="
								+ item.getItemId();
						// smallType 0 passes false and any other value passes true; all other
						// arguments are the same.
						if (smallType == 0) {
							WXApi.sdkShareToWx(context, false,
									10, "", itemName, gameName, reward);
						} else {
							WXApi.sdkShareToWx(context, true,
									10, "", itemName, gameName, reward);
						}

					} catch (NoClassDefFoundError e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void show() {
		super.show();
		// The window only exists once super.show() has run, so the background and content are set
		// after it.
		getWindow().setBackgroundDrawable(
				helper.getDrawable("assets/adImg/translate.png"));
		// The landscape layout is used only when width is strictly greater than height; a square
		// screen takes the portrait branch.
		if (screenWidth > screenHeight) {
			// 创建背景布局
			RelativeLayout backgroundLayout = new RelativeLayout(context);
			backgroundLayout.setPadding(scaleForDisplayHalf(40),
					scaleForDisplayHalf(40), scaleForDisplayHalf(40), scaleForDisplayHalf(40));
			backgroundLayout.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			// The panel is 7/8 of the width and 3/4 of the height; on a 1920x1080 screen that is
			// 1680x810.
			RelativeLayout.LayoutParams back_lp = new RelativeLayout.LayoutParams(
					screenWidth * 7 / 8, screenHeight * 3 / 4);
			// 创建背景
			RelativeLayout child = new RelativeLayout(context);

			back_lp.addRule(RelativeLayout.CENTER_IN_PARENT);

			child.setLayoutParams(back_lp);
			child.setBackgroundDrawable(helper.getScaledDrawable(
					"assets/center/draw_activity_center_bg.png", screenScale));

			// 创建关闭按钮
			closeButton = new ImageView(context);
			RelativeLayout.LayoutParams closeLayout = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			closeLayout
					.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			closeLayout.setMargins(0, scaleForDisplayHalf(30),scaleForDisplayHalf(30),
					0);
			closeButton.setLayoutParams(closeLayout);
			closeButton.setImageDrawable(helper.getScaledDrawable(
					"assets/mail/draw_mail_detail_close.png", screenScale));

			HorizontalScrollView scrollView = new HorizontalScrollView(context);
			RelativeLayout.LayoutParams scrollLayout = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, screenHeight * 3 / 4);
			scrollLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// The top margin of a quarter of the screen height plus a scaled 80 places the strip
			// below the upper part of the panel's background.
			scrollLayout.setMargins(scaleForDisplayHalf(60),
					screenHeight / 4 + scaleForDisplayHalf(80), scaleForDisplayHalf(60), 0);
			scrollView.setLayoutParams(scrollLayout);

			LinearLayout content = new LinearLayout(context);
			content.setGravity(Gravity.CENTER);
			content.setOrientation(LinearLayout.HORIZONTAL);
			content.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));
			LinearLayout line;
			ImageView imageView;
			for (int i = 0; i < itemCount; i++) {
				line = new LinearLayout(context);
				line.setGravity(Gravity.CENTER);
				// The tile index becomes the view id, which onClick reads back to find the item.
				line.setId(i);
				line.setOnClickListener(this);
				line.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				content.addView(line);
				imageView = new ImageView(context);
				// Landscape tiles are 3/5 of the height wide and 1/5 of the width tall; on a
				// 1920x1080 screen that gives 648x384.
				imageView.setLayoutParams(new LayoutParams(
						screenHeight * 3 / 5, screenWidth * 1 / 5));
				line.addView(imageView);
				imageViews.add(imageView);
			}
			RelativeLayout loadingRl = new RelativeLayout(context);
			RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
			loadingRl.setLayoutParams(rllp);

			loadingImage = new ImageView(context);
			// The fixed id lets loadingText be placed to the right of the image with RIGHT_OF.
			loadingImage.setId(20496);
			RelativeLayout.LayoutParams iil = new RelativeLayout.LayoutParams(
					scaleForDisplayHalf(100), scaleForDisplayHalf(100));
			loadingImage.setImageDrawable(helper.getScaledDrawable(
					"assets/adImg/ad_loading.png", screenScale));
			loadingImage.setLayoutParams(iil);

			loadingText = new TextView(context);
			loadingText.setText("正在拼命加载中.....");
			loadingText.setTextColor(Color.WHITE);
			loadingText.setTextSize(16);
			RelativeLayout.LayoutParams tll = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tll.addRule(RelativeLayout.CENTER_VERTICAL);
			tll.addRule(RelativeLayout.RIGHT_OF,
					loadingImage.getId());
			loadingText.setLayoutParams(tll);

			loadingRl.addView(loadingImage);
			loadingRl.addView(loadingText);

			scrollView.addView(content);

			child.addView(scrollView);
			child.addView(closeButton);
			backgroundLayout.addView(child);
			backgroundLayout.addView(loadingRl);

			setContentView(backgroundLayout);
			AnimationUtil.getInstance().rotateView(loadingImage, 0, 359,
					4000, scaleForDisplayHalf(100), scaleForDisplayHalf(100), true);
		} else {
			// The portrait branch saves the current screen size into these fields and sizes
			// everything from the copies.
			screenWidth2 = screenWidth;
			screenHeight2 = screenHeight;
			// 创建背景布局
			RelativeLayout backgroundLayout = new RelativeLayout(context);
			backgroundLayout.setPadding(scaleForDisplayHalf(40),
					scaleForDisplayHalf(40), scaleForDisplayHalf(40), scaleForDisplayHalf(40));
			backgroundLayout.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			// The panel height is the screen height minus a quarter of the width; on a 1080x1920
			// screen the panel is 945x1650.
			RelativeLayout.LayoutParams back_lp = new RelativeLayout.LayoutParams(
					screenWidth2 * 7 / 8, screenHeight2 - screenWidth2 * 1
							/ 4);
			// 创建背景
			RelativeLayout child = new RelativeLayout(context);

			back_lp.addRule(RelativeLayout.CENTER_IN_PARENT);

			child.setLayoutParams(back_lp);
			child.setBackgroundDrawable(helper.getScaledDrawable(
					"assets/center/draw_activity_center_bg.png", screenScale));

			// 创建关闭按钮
			closeButton = new ImageView(context);
			RelativeLayout.LayoutParams closeLayout = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			closeLayout
					.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			closeLayout.setMargins(0, scaleForDisplayHalf(30), scaleForDisplayHalf(30),
					0);
			closeButton.setLayoutParams(closeLayout);
			closeButton.setImageDrawable(helper.getScaledDrawable(
					"assets/mail/draw_mail_detail_close.png", screenScale));

			ScrollView scrollView = new ScrollView(context);
			RelativeLayout.LayoutParams scrollLayout = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, screenHeight2 * 3 / 4);
			scrollLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// The scroll area starts a quarter of the screen height down, minus a scaled 100, and
			// keeps a scaled 40 clear at the bottom.
			scrollLayout.setMargins(0, screenHeight2 / 4 - scaleForDisplayHalf(100), 0,
					scaleForDisplayHalf(40));
			scrollView.setLayoutParams(scrollLayout);

			LinearLayout content = new LinearLayout(context);
			content.setGravity(Gravity.CENTER);
			content.setOrientation(LinearLayout.VERTICAL);
			content.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));
			LinearLayout line;
			ImageView imageView;
			for (int i = 0; i < itemCount; i++) {
				line = new LinearLayout(context);
				line.setGravity(Gravity.CENTER);
				line.setId(i);
				line.setOnClickListener(this);
				LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// Stacked tiles are separated by a scaled 10 above each one.
				llp.setMargins(0, scaleForDisplayHalf(10), 0, 0);
				line.setLayoutParams(llp);
				content.addView(line);
				imageView = new ImageView(context);
				// Portrait tiles are 4/5 of the width and 1/4 of the height; on a 1080x1920 screen
				// that gives 864x480.
				imageView.setLayoutParams(new LayoutParams(screenWidth2 * 4
						/ 5, screenHeight2 * 1 / 4));
				line.addView(imageView);
				imageViews.add(imageView);
			}
			RelativeLayout loadingRl = new RelativeLayout(context);
			RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
			loadingRl.setLayoutParams(rllp);

			loadingImage = new ImageView(context);
			loadingImage.setId(20496);
			RelativeLayout.LayoutParams iil = new RelativeLayout.LayoutParams(
					scaleForDisplayHalf(100), scaleForDisplayHalf(100));
			loadingImage.setImageDrawable(helper.getScaledDrawable(
					"assets/adImg/ad_loading.png", screenScale));
			loadingImage.setLayoutParams(iil);

			loadingText = new TextView(context);
			loadingText.setText("正在拼命加载中.....");
			loadingText.setTextColor(Color.WHITE);
			loadingText.setTextSize(16);
			RelativeLayout.LayoutParams tll = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tll.addRule(RelativeLayout.CENTER_VERTICAL);
			tll.addRule(RelativeLayout.RIGHT_OF,
					loadingImage.getId());
			loadingText.setLayoutParams(tll);

			loadingRl.addView(loadingImage);
			loadingRl.addView(loadingText);

			scrollView.addView(content);

			child.addView(scrollView);
			child.addView(closeButton);
			backgroundLayout.addView(child);
			backgroundLayout.addView(loadingRl);

			setContentView(backgroundLayout);
			AnimationUtil.getInstance().rotateView(loadingImage, 0, 359,
					4000, scaleForDisplayHalf(100), scaleForDisplayHalf(100), true);
		}
		// Both branches create closeButton, so the listener can be attached here after the branch.
		closeButton.setOnClickListener(new ActivityCenterCloseListener(this));
		// The loader starts last, so imageViews already holds every tile before it runs.
		new ActivityCenterPicLoader(this).start();
	}
}
