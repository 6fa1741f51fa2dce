package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.listener.HomeWatcher;
import com.telrelix.gamecenter.sdk.offline.model.ReportInfo;
import com.telrelix.gamecenter.sdk.offline.utils.AssetLoader;
import com.telrelix.gamecenter.sdk.offline.utils.StoreConfigParser;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 商城弹窗: 列出商城配置(assets/store/store_config.xml)里的商品, 点击商品打开购买确认.
 * 
 */
public class StoreDialog extends Dialog {

	Context context = null;
	private AssetLoader helper = null;
	private HomeWatcher homeWatcher = null;
	private int screenWidth;
	private int screenHeight;

	private ArrayList<ReportInfo> items = null;
	private String telephone = null;
	private String content = null;

	public StoreDialog(Context context) {
		// Fullscreen translucent theme; show() replaces the window background.
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.context = context;
		init();
	}

	/**
	 * Runs once from the constructor: it reads the screen size, parses the store config and starts
	 * watching for Home.
	 */
	private void init() {
		helper = AssetLoader.getInstance(context);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		// The size is taken once here in raw pixels; a later rotation does not update screenWidth
		// or screenHeight.
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		StoreConfigParser parser = new StoreConfigParser();
		try {
			InputStream is = context.getAssets().open(Res.PATH_STOREIMG + "store_config.xml");
			parser.parse(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		items = parser.getItems();
		telephone = parser.getTelephone();
		content = parser.getContent();

		try {
			homeWatcher = new HomeWatcher(context);
			homeWatcher.setOnHomePressedListener(new StoreHomePressedListener(this));
			homeWatcher.startWatch();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dismiss() {
		// The Home watch is stopped before the window goes; an error there must not block the
		// dismiss.
		try {
			if (homeWatcher != null) {
				homeWatcher.stopWatch();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.dismiss();
	}

	@Override
	public void show() {
		super.show();
		// The background is set after super.show(), on the shown window; the whole view is rebuilt
		// on each call.
		getWindow().setBackgroundDrawable(helper.getDrawable("assets/adImg/translate.png"));

		RelativeLayout viewContent = new RelativeLayout(context);
		LinearLayout viewMain = new LinearLayout(context);
		viewMain.setOrientation(LinearLayout.VERTICAL);
		viewMain.setPadding(20, 20, 20, 20);
		viewMain.setBackgroundDrawable(helper.getDrawable(Res.PATH_DRAWABLE_STORE + "draw_store_bg.png"));
		// The panel is 90% of the shorter screen side wide and 75% of the height high, e.g.
		// 1080x1920 gives 972x1440.
		RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(Math.min(screenWidth, screenHeight) * 9 / 10, screenHeight * 3 / 4);
		mainParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		viewMain.setLayoutParams(mainParams);

		RelativeLayout titleLayout = new RelativeLayout(context);
		TextView titleText = new TextView(context);
		titleText.setText("商城");
		titleText.setTextSize(20);
		titleText.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText.setLayoutParams(titleParams);
		ImageView closeButton = new ImageView(context);
		closeButton.setImageDrawable(helper.getDrawable(Res.PATH_DRAWABLE_STORE + "draw_store_close_btn.png"));
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeButton.setLayoutParams(closeParams);
		closeButton.setOnClickListener(new StoreDismissListener(this));
		titleLayout.addView(titleText);
		titleLayout.addView(closeButton);
		viewMain.addView(titleLayout);

		// One row per item: its icon, then name, price and reward; a click opens the confirmation.
		LinearLayout listLayout = new LinearLayout(context);
		listLayout.setOrientation(LinearLayout.VERTICAL);
		if (items != null) {
			for (final ReportInfo item : items) {
				LinearLayout row = new LinearLayout(context);
				row.setGravity(Gravity.CENTER_VERTICAL);
				row.setPadding(10, 10, 10, 10);
				row.setBackgroundDrawable(helper.getDrawable(Res.PATH_DRAWABLE_STORE + "draw_store_item_bg.png"));
				ImageView icon = new ImageView(context);
				// The icon file carries the report type, e.g. type 2 loads draw_store_icon2.png.
				icon.setImageDrawable(helper.getDrawable(Res.PATH_DRAWABLE_STORE + "draw_store_icon" + item.getReportType() + ".png"));
				TextView itemText = new TextView(context);
				// getContent() is shown as the count and getExtra() as the price in yuan.
				itemText.setText(item.getReason() + " x" + item.getContent() + "    " + item.getExtra() + "元");
				itemText.setTextSize(16);
				itemText.setTextColor(Color.BLACK);
				itemText.setPadding(20, 0, 0, 0);
				row.addView(icon);
				row.addView(itemText);
				row.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// getContent() must be a whole number, or parseInt throws
						// NumberFormatException inside the click.
						new StoreConfirmDialog(context, item, Integer.parseInt(item.getContent())).show();
					}
				});
				LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				rowParams.setMargins(0, 10, 0, 0);
				row.setLayoutParams(rowParams);
				listLayout.addView(row);
			}
		}
		ScrollView scrollView = new ScrollView(context);
		// Height 0 with weight 1 gives the list the space left between title and notice, scrolling
		// when the rows overflow.
		scrollView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		scrollView.addView(listLayout);
		viewMain.addView(scrollView);

		TextView noticeText = new TextView(context);
		// A null content or telephone prints as "null".
		noticeText.setText(content + "\n客服电话: " + telephone);
		noticeText.setTextColor(Color.WHITE);
		noticeText.setTextSize(12);
		viewMain.addView(noticeText);

		viewContent.addView(viewMain);
		setContentView(viewContent);
	}
}
