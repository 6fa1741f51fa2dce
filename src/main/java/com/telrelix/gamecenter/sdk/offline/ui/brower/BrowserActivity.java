package com.telrelix.gamecenter.sdk.offline.ui.brower;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.listener.OnResultListener;
import com.telrelix.gamecenter.sdk.offline.model.LinkInfo;
import com.telrelix.gamecenter.sdk.offline.model.ResultWrapper;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.BaseActivity;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.LTWebView;
import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;
import com.telrelix.gamecenter.sdk.offline.utils.UrlUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 网页页面：标题栏（返回、标题）、页面给出的链接和网页。
 * Intent 与 BrowserDialog 相同：HOME_PAGE_URL 和 HOME_PAGE_TITLE。
 */
public class BrowserActivity extends BaseActivity implements LTWebView.onPageClose, View.OnClickListener,
		OnResultListener {

	/**
	 * Set in onCreate. onDestroy clears it only while it still points at that activity, so a
	 * closing older page cannot clear a newer one.
	 */
	private static BrowserActivity instance = null;

	LTWebView webView = null;
	private JavaScriptInterface jsInterface = null;
	private TextView titleView = null;
	private TextView backButton = null;
	private LinearLayout linkLayout = null;
	private String homePageUrl = null;

	/**
	 * The page on screen, or null when none is open.
	 */
	public static BrowserActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		homePageUrl = getIntent().getStringExtra(BrowserDialog.HOME_PAGE_URL);

		LinearLayout rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout headerLayout = new RelativeLayout(this);
		headerLayout.setBackgroundColor(Color.DKGRAY);
		backButton = new TextView(this);
		backButton.setText("返回");
		backButton.setTextSize(18);
		backButton.setTextColor(Color.WHITE);
		backButton.setPadding(scaled(30), scaled(20), scaled(30), scaled(20));
		backButton.setOnClickListener(this);
		titleView = new TextView(this);
		titleView.setText(getIntent().getStringExtra(BrowserDialog.HOME_PAGE_TITLE));
		titleView.setTextSize(20);
		titleView.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView.setLayoutParams(titleParams);
		headerLayout.addView(backButton);
		headerLayout.addView(titleView);

		linkLayout = new LinearLayout(this);
		linkLayout.setGravity(android.view.Gravity.CENTER);

		webView = new LTWebView(this, this);
		// Height 0 with weight 1 lets the web view fill whatever the header and link bar leave.
		webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		// Built after the web view, which it is given.
		jsInterface = new JavaScriptInterface(this, webView);

		rootLayout.addView(headerLayout);
		rootLayout.addView(linkLayout);
		rootLayout.addView(webView);
		setContentView(rootLayout);
		// Loaded last, once backButton, titleView and linkLayout exist, as setUrl and setData use
		// them.
		webView.getWebView().loadUrl(UrlUtils.getInstance(this).formatUrl(homePageUrl));
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * For example, 30 at a screenScale of 1.5 gives 45; the cast drops any fraction.
	 */
	private int scaled(int value) {
		return (int) (value * screenScale);
	}

	/**
	 * A page starts loading: the back button shows once the page has left the home page.
	 */
	public void setUrl(String url) {
		// This is a prefix match, so the home page with anything appended still hides back.
		// INVISIBLE keeps the button's space in the header.
		backButton.setVisibility(homePageUrl != null && url.startsWith(homePageUrl) ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * The page's title and its links, shown above it; a tapped link opens in the page.
	 */
	public void setData(String title, ArrayList<LinkInfo> items) {
		titleView.setText(title);
		// Old links are always cleared; null items leave the bar empty.
		linkLayout.removeAllViews();
		if (items == null) {
			return;
		}
		for (LinkInfo item : items) {
			TextView link = new TextView(this);
			link.setText(item.linkName);
			link.setTag(item.linkUrl);
			link.setTextSize(16);
			link.setPadding(scaled(20), scaled(10), scaled(20), scaled(10));
			link.setOnClickListener(this);
			linkLayout.addView(link);
		}
	}

	@Override
	public void onClick(View v) {
		// Every view but back is a link, whose tag must hold its URL as a String.
		if (v != backButton) {
			webView.getWebView().loadUrl((String) v.getTag());
		} else if (webView.getWebView().canGoBack()) {
			webView.getWebView().goBack();
		} else {
			finish();
		}
	}

	@Override
	public void onClose() {
		finish();
	}

	/**
	 * The picture chosen for the avatar (JavaScriptInterface.selectAvatar) is uploaded.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_CODE serves as the request code. A cancelled pick, or one without data, is
		// ignored.
		if (requestCode != BrowserDialog.RESULT_CODE || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			Bitmap avatar = BitmapFactory.decodeStream(in);
			in.close();
			jsInterface.upload(avatar, this);
		} catch (Exception e) {
			DebugLog.logException(e);
		}
	}

	/**
	 * The upload's answer, on the upload thread: the page reloads to show the new avatar, or says
	 * that it failed.
	 */
	@Override
	public void onResult(ResultWrapper<HashMap<String, String>> result) {
		// Status code 1 is success; null covers every upload failure.
		if (result != null && result.status.code == 1) {
			jsInterface.reload();
		} else {
			jsInterface.showMsg("头像上传失败");
		}
	}
}
