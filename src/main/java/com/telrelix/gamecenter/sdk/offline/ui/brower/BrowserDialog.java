/*
 * Shows a full-screen, title-less dialog that holds an LTWebView and loads a page named by intent
 * extras. The constructors run a fixed order: loadResource reads the title and home URL,
 * setupWidgets builds the layout tree and web view from them, and loadPage builds the final URL,
 * loads it and wires the buttons. buildUrl and appendParam add key/value extras to the URL as
 * query parameters before it is formatted. onKeyDown turns the back key into web history
 * navigation that jumps over local file pages, and setUrl decides from the current URL whether the
 * header bar is shown.
 */
package com.telrelix.gamecenter.sdk.offline.ui.brower;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebBackForwardList;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.BaseDialog;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.LTWebView;
import com.telrelix.gamecenter.sdk.offline.utils.AssetLoader;
import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;
import com.telrelix.gamecenter.sdk.offline.utils.UrlUtils;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;

import java.util.ArrayList;

public class BrowserDialog extends BaseDialog
{
	public static final String PARAM_IS_SHOW_DEFAULT_PAGE = "is_show_default";
	public static final String PARAM_DEFAULT_PAGE_URL   = "default_page_url";
	
	/**
	 * Bundle keys for two parallel string lists; entry i of each list forms one query parameter in
	 * buildUrl.
	 */
	public static final String PARAM_KEYS = "param_key";
	public static final String PARAM_VALUES = "param_values";
	
	public static final String HOME_PAGE_TITLE="home_page_title";
	public static final String HOME_PAGE_URL="home_page_url";
	
	public static final String SCREEN="screen";
	
	/**
	 * Request code passed to startActivityForResult when the avatar image picker is launched.
	 */
	public final static int RESULT_CODE = 1001;
	
	public final static int SCORE_PAGE = 1;
	public final static int PRIZE_PAGE = 2;
	public final static int HISTORY_SCORE_PAGE = 3;
	
	private Context context;

	private RelativeLayout headerLayout = null;
	private RelativeLayout contentLayout = null;
	private RelativeLayout rootLayout = null;
	LTWebView webView = null;
	ImageView closeButton = null;
	ImageView backButton = null;
	AssetLoader resourceManager = null;
	private TextView titleView = null;
	
	String homePageUrl = null;
	private String homePageTitle = null;
	
	private CookieManager cookieManager = null;
	Intent intent;
	
	private boolean isShowDefaultPage = false;
	private String defaultPageUrl = null;
	private boolean showCloseButton = false;

	/**
	 * 是否展示错误页
	 */
	public static boolean isShowErrorPage = true;
	/**
	 * Each constructor sets this to the dialog being built, and dismiss sets it back to null.
	 */
	public static Dialog instance = null;
	
	/**
	 * Window features must be requested before setContentView, which setupWidgets calls, so they
	 * come first. loadResource must run before setupWidgets because the title view and
	 * close-button drawable read what it sets, and setupWidgets must run before loadPage because
	 * loadPage uses the web view and buttons it creates.
	 */
	public BrowserDialog(Context context, Intent intent) {
		super(context, android.R.style.Theme_Panel); 
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		/*注册手机没有title*/
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.context = context;
		this.intent = intent;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadResource();
		setupWidgets();	
		instance = this;
		loadPage();
	}
	
	/**
	 * Follows the same sequence; showCloseButton is stored before setupWidgets, which reads it to
	 * decide whether the close button is added to the content layout.
	 */
	public BrowserDialog(Context context, Intent intent, boolean showCloseButton) {
		super(context, android.R.style.Theme_Panel); 
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		/*注册手机没有title*/
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.context = context;
		this.intent = intent;
		this.showCloseButton = showCloseButton;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadResource();
		setupWidgets();	
		instance = this;
		loadPage();
	}

	/**
	 * Ensures the URL has a '?' and then appends min(keys, values) pairs, so extra entries in the
	 * longer list are dropped. For url 'p', keys [a, b, c] and values [1, 2] it builds 'p?', then
	 * 'p?a=1', then 'p?a=1&b=2', and passes that to UrlUtils.formatUrl. With no list extras the
	 * result is 'p?' after formatting.
	 */
	String buildUrl(String url, Bundle bundle){
		String targetUrl = url;
		
		if (!targetUrl.contains("?"))
			targetUrl += "?";
		
		if (bundle != null && bundle.containsKey(PARAM_KEYS) && bundle.containsKey(PARAM_VALUES)){
			ArrayList<String> keys = bundle.getStringArrayList(PARAM_KEYS);
			ArrayList<String> values = bundle.getStringArrayList(PARAM_VALUES);
			int max;
			if (keys.size() > values.size())
				max = values.size();
			else
				max = keys.size();
			
			for (int i = 0; i < max; i++){
				targetUrl = appendParam(targetUrl, keys.get(i), values.get(i));
			}
		}

		return UrlUtils.getInstance(context).formatUrl(targetUrl);
	}
	
	/**
	 * Adds '&' only when the URL does not already end in '&' or '?', so the first parameter after
	 * '?' gets no leading separator. The value goes through Uri.encode, but the field name is
	 * appended as given.
	 */
	private static String appendParam(String url, String field, String value){
		String ret = url;
		if (!url.endsWith("&") && !url.endsWith("?"))
			ret += "&";
		ret += field;
		ret += "=";
		ret += Uri.encode(value);
		return ret;
	}
	
	/**
	 * Needs homePageUrl from loadResource and the web view and buttons from setupWidgets. Cookie
	 * syncing is created and cookies are accepted before the first loadUrl, so the page can store
	 * cookies from the start.
	 */
	private void loadPage(){
		resourceManager = AssetLoader.getInstance(context);
		CookieSyncManager.createInstance(context);
		cookieManager = CookieManager.getInstance();  
		cookieManager.setAcceptCookie(true);
		
		Bundle bundle = intent.getExtras();
		// Default-page mode turns on only when both extras are present and the URL string is
		// non-null. A non-null URL also clears the static isShowErrorPage, which then stays false
		// for later dialogs because this class never sets it back.
		if(bundle!=null && bundle.containsKey(PARAM_IS_SHOW_DEFAULT_PAGE) && bundle.containsKey(PARAM_DEFAULT_PAGE_URL)){
			isShowDefaultPage = bundle.getBoolean(PARAM_IS_SHOW_DEFAULT_PAGE, false);
			defaultPageUrl = bundle.getString(PARAM_DEFAULT_PAGE_URL);
			if(defaultPageUrl==null){
				isShowDefaultPage = false;
			}else{
				isShowErrorPage = false;
				isShowDefaultPage = true;
			}
		}
		
		// In default-page mode the home URL is marked with flag=1, joined by '?' or '&' depending
		// on whether it already has a query. The fully built home URL is then appended after a '?'
		// to a local page URL. For home 'p' with no extras, 'p?flag=1' already holds '?', so
		// buildUrl only formats it, and the local page loads with it as the query.
		if(isShowDefaultPage){
			String url = Utils.getLocalUrl(context, "award.zip", "award/shiwu.html",true);
			if(!homePageUrl.contains("?")){
				homePageUrl += "?flag=1";
			}else{
				homePageUrl += "&flag=1";
			}
			url += "?" + buildUrl(homePageUrl, bundle );
			webView.getWebView().loadUrl(url);
		}else{
			String url= buildUrl(homePageUrl, bundle );
			webView.getWebView().loadUrl(url);
		}
		
		// Listeners are attached even when the close button was not added to the layout; the back
		// button gets its listeners only here.
		closeButton.setOnClickListener(new CloseClickListener(this));
		closeButton.setOnTouchListener(new CloseTouchListener(this));
		
		backButton.setOnClickListener(new BackClickListener(this));
		backButton.setOnTouchListener(new BackTouchListener(this));
	}
	
	/**
	 * Stops any load still in progress before the window closes, and clears the static instance.
	 */
	@Override
	public void dismiss() {
		if (webView.getWebView() != null)
			webView.getWebView().stopLoading();
		instance = null;
		super.dismiss();
	}
	
	
	/**
	 * Reads the title and home URL from the intent; either is null when its extra is absent.
	 */
	public void loadResource() {
		resourceManager = AssetLoader.getInstance(context);

		homePageTitle = intent.getStringExtra(BrowserDialog.HOME_PAGE_TITLE);
		homePageUrl = intent.getStringExtra(BrowserDialog.HOME_PAGE_URL);
		
	}

	/**
	 * Only a back-key press is handled. Any other key, an empty history or a current entry with no
	 * URL falls through to the dialog's default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			int step = -1;
			WebBackForwardList copy = webView.getWebView().copyBackForwardList();
			int index = copy.getCurrentIndex();
			
			if(copy==null || copy.getSize()==0 || copy.getCurrentItem() == null || copy.getCurrentItem().getUrl() == null){
				return super.onKeyDown(keyCode, event);
			}
			
			try {
				// On a local file page with a history of two entries or fewer, the default
				// handling runs. Otherwise the loop walks back two entries at a time while they
				// are local files, adding -2 to the step each time. For example, if entries 4 and
				// 2 are local and entry 0 is remote, starting at index 4 gives step -4 and lands
				// on entry 0.
				if(copy.getCurrentItem().getUrl().contains("file:///")){
					if(copy.getSize()<=2){
						return super.onKeyDown(keyCode, event);
					}
					
					copy = webView.getWebView().copyBackForwardList();
					index = copy.getCurrentIndex();
					
					step = 0;
					while (index >= 0 && copy.getItemAtIndex(index).getUrl().contains("file:///")){
						index-=2;
						step-=2;
					} 
				}else{
					// From a remote page, a local file directly behind it is skipped by going back
					// two entries; otherwise step stays -1, a plain one-entry back.
					if (index > 0 && copy.getItemAtIndex(--index).getUrl().contains("file:///")){
						step = -2;
					}
				}
				
				if (step < 0){  //accelerate function
					// If the history cannot cover the step, the key goes to default handling
					// instead of navigating.
					if (webView.getWebView().canGoBack() && webView.getWebView().canGoBackOrForward(step)) {
						webView.getWebView().goBackOrForward(step);
					} else {
						return super.onKeyDown(keyCode, event);
					}
				} else {  //none accelerate function
					if (webView.getWebView().canGoBack()) {
						webView.getWebView().goBack();
					} else {
						return super.onKeyDown(keyCode, event);
					}
				}
				// Consumes the key once navigation has started, so the default back handling does
				// not run.
				return true;
			} catch (Exception e) {
				// Any exception during the history walk is logged, and the key then goes to
				// default handling below.
				DebugLog.logException(e);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	
	/**
	 * Acts only when no title was passed in. For a URL containing the string checked below, the
	 * header is re-attached with a title from resources, and the close button becomes a home
	 * button. For any other URL the header is removed. Only this method attaches the header to the
	 * root; setupWidgets never adds it.
	 */
	public void setUrl (String url) {
		boolean hasTitle = homePageTitle != null && ! "".equals(homePageTitle);
		if (!hasTitle) {
			if (url.contains("weibo")) {
				if (rootLayout != null) {
					// Removing the header first keeps addView from failing when the header already
					// has a parent.
					rootLayout.removeView(headerLayout);
					homePageTitle = Res.getString(context, "lab_hot_weibo");
					titleView.setText(homePageTitle);
					rootLayout.addView(headerLayout);
					closeButton.setImageDrawable(resourceManager.getDrawable("assets/pic/iv_home.png"));
					// The title is emptied again after it is shown, so hasTitle stays false and a
					// later matching URL repeats this branch.
					homePageTitle = "";
					closeButton.setOnClickListener(new HomeClickListener(this));
				}
			} else {
				if (rootLayout != null) 
					rootLayout.removeView(headerLayout);
			}
		}
	}
	
	/**
	 * Builds root, then content, then web view, plus the close button when requested. The content
	 * is placed below the header by id.
	 */
	public void setupWidgets() {
		titleView = new TextView(context);
		titleView.setText( homePageTitle );
		titleView.setTextSize( 20 );
		titleView.setTextColor( Color.WHITE );
		RelativeLayout.LayoutParams titleViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView.setLayoutParams(titleViewLayoutParams);
		
		
		rootLayout = new RelativeLayout(context);
		rootLayout.setPadding( 0, 0, 0, 0);
		LayoutParams rootLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		
		headerLayout = new RelativeLayout(context);
		headerLayout.setPadding( 0, 0, 0, 0);
		headerLayout.setId(4119);
		LayoutParams headerParams = new LayoutParams (
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		headerParams.addRule(RelativeLayout.CENTER_VERTICAL);
		headerParams.setMargins(0, 0, 0, 0);
		headerLayout.setLayoutParams(headerParams);
		
		contentLayout = new RelativeLayout(context);
		contentLayout.setPadding( 0, 0, 0, 0);
		contentLayout.setId(16396);
		LayoutParams lMain = new LayoutParams(
				LayoutParams.FILL_PARENT, 
				LayoutParams.WRAP_CONTENT);            
		lMain.addRule(RelativeLayout.BELOW, headerLayout.getId());
		lMain.addRule(RelativeLayout.ABOVE, 0x00004009);
		lMain.setMargins(0, 0, 0, 0);
		contentLayout.setLayoutParams(lMain);
		
		closeButton = new ImageView(context);
		// When width exceeds height (landscape), the landscape close image is used.
		if (screenWidth > screenHeight) {
			closeButton.setImageDrawable(resourceManager.getDrawable("assets/adImg/ad_close_landscape.png"));
		} else {
			closeButton.setImageDrawable(resourceManager.getDrawable("assets/adImg/chacha.png"));
		}

		LayoutParams btnLayout=new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);	
		btnLayout.setMargins(scaleForDisplayHalf(20), scaleForDisplayHalf(20),
				scaleForDisplayHalf(20), scaleForDisplayHalf(20));//设置边缘距离
		btnLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		btnLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeButton.setLayoutParams(btnLayout);
		
		backButton = new ImageView(context);
		LayoutParams backBtnLayout=new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);	
		backBtnLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backBtnLayout.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton.setLayoutParams(backBtnLayout);
		
		// Stops and drops any web view left from an earlier call before a new one is created.
		if( webView != null ) {
			webView.getWebView().stopLoading();
			webView = null;
		}
		
		webView = new LTWebView(context, new DialogCloseListener(this));

		LayoutParams lMainChild = new LayoutParams(
				LayoutParams.FILL_PARENT, 
				LayoutParams.WRAP_CONTENT);	
		webView.setLayoutParams(lMainChild);
		contentLayout.addView(webView);
		if (showCloseButton) {
			contentLayout.addView(closeButton);
		}
		
		rootLayout.addView(contentLayout);
		setContentView(rootLayout);
		
		// Copies the full display size in pixels into the window's attribute object.
		Window dialogWindow = getWindow();    
		DisplayMetrics dm = context.getResources().getDisplayMetrics();     
		WindowManager.LayoutParams p = dialogWindow.getAttributes();     
		p.width = dm.widthPixels;  
		p.height = dm.heightPixels;  
	}
}
