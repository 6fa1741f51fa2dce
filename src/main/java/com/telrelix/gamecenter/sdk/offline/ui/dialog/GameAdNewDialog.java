/*
 * Shows a queue of ProductItem ads one at a time in a full-screen translucent dialog, and reacts
 * to a tap on the current ad according to its type. The constructor reads the screen size once,
 * picks an asset scale from it, and starts a HomeWatcher. show() rebuilds the whole view tree for
 * the item at itemIndex, attaches the close and container listeners, and starts an image-load
 * thread. showNext() advances itemIndex and calls show() again. Failure paths post message 5 to
 * the shared handler. Screens that are not taller than wide are handed to GameAdDialog instead,
 * and dismiss() stops the home watcher.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.biz.GameBiz;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.listener.HomeWatcher;
import com.telrelix.gamecenter.sdk.offline.model.ProductItem;
import com.telrelix.gamecenter.sdk.offline.utils.AnimationUtil;
import com.telrelix.gamecenter.sdk.offline.utils.AssetLoader;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;
import com.telrelix.gamecenter.sdk.offline.utils.JsonUtil;
import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;
import com.telrelix.gamecenter.sdk.offline.utils.UrlUtils;
import com.telrelix.wxsdk.api.WXApi;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 广告dialog
 */
public class GameAdNewDialog extends Dialog {

	/**
	 * Type codes compared against ProductItem.getItemType() in click(); any other value is ignored
	 * there.
	 */
	public static final int 	NOTICE_TYPE 	= 1;			//公告
	public static final int 	ACTIVITY_TYPE 	= 2;			//活动
	public static final int 	URL_TYPE 	=	3;				//url
	public static final int		PK_TYPE		=	4;				//PK
	public static final int		MARKET_TYPE	=	5;				//应用市场
	public static final int		SALE_TYPE	=	6;				//卖道具
	public static final int		SHARE_TYPE	=	7;				//分享
	public static final int		JUMP_TYPE	=	8;				//跳转页面
	public static final int		WEBVIEW_TYPE =	9; 				//网页
	
	
	Context context = null;
	
	/**
	 * Recreated on every show(); it carries the GameAdNewGuardClickListener, so the ad area, not
	 * the whole dialog, is the tap target.
	 */
	RelativeLayout adContainer = null;
	private ImageView closeButton = null;
	private ImageView titleImage = null;
	/**
	 * Read in order through itemIndex; the same list is passed on to GameAdDialog when the screen
	 * is not in portrait.
	 */
	ArrayList<ProductItem> 	adItems 	  = null;
	
	protected AssetLoader loader = null;

	private int screenWidth;
	private int screenHeight;
	
	private RelativeLayout rootLayout = null;
	
	ImageView loadingIcon = null;
	TextView loadingText  = null;
	
	ImageDownloader imageDownloader  = null;
	
	/**
	 * Set by click() and cleared at the start of each show(), so it only reflects taps on the item
	 * currently displayed.
	 */
	boolean clicked = false;
	
	/**
	 * Fixed in the constructor and passed to loader.getScaledDrawable for every bitmap in the
	 * portrait layout.
	 */
	private float scale;
	
	private int titleWidth  = RelativeLayout.LayoutParams.MATCH_PARENT;
	private int wrapContent  = RelativeLayout.LayoutParams.WRAP_CONTENT;

	private HomeWatcher homeWatcher = null;
	
	public GameAdNewDialog(Context context,ArrayList<ProductItem>	items) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.context = context;
		imageDownloader  = new ImageDownloader(context);
		loader = AssetLoader.getInstance(context);
		this.adItems    = items;
		
		// Real pixel sizes of the default display, read once; a rotation after construction is not
		// picked up.
		WindowManager wm  = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth  = dm.widthPixels;
	    screenHeight = dm.heightPixels;
	    
	    // The tier depends on the smaller side: 1080x1920 gives 1.0, 720x1280 gives 0.6, a
	    // 1920x1080 landscape screen gives 0.8 and 1280x720 gives 0.5.
	    if(screenWidth < screenHeight ){
	    	if(screenWidth >= 1000){
	    		scale = 1F;
	    	}else if(screenWidth >= 720 && screenWidth < 1000){
	    		scale = 0.6F;					
	    	}else{
	    		scale = 0.5F;
	    	}
	    }else{
	    	if(screenHeight >= 1000){
	    		scale = 0.8F;
	    	}else if(screenHeight >= 720 && screenHeight < 1000){
	    		scale = 0.5F;					
	    	}else{
	    		scale = 0.3F;
	    	}
	    }
	    
	    // A failure here is only logged, so the dialog still works, just without the home-press
	    // listener.
	    try {
	    	homeWatcher = new HomeWatcher(context);
			homeWatcher.setOnHomePressedListener(new GameAdNewHomePressListener(this));
			homeWatcher.startWatch();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 按屏幕尺寸缩放数值
	 * @param value
	 */
	private int scaleSize(int value){
		// Uses the same size tiers as scale, but with integer factors 1, 6/10 or 5/10 in both
		// orientations. Multiplying before dividing keeps precision, so on a 720-wide portrait
		// screen 350 becomes 210, and on a 480-wide one 35 becomes 17 after truncation.
		if(screenWidth < screenHeight){
			if(screenWidth >= 1000){
			}else if(screenWidth >= 720 && screenWidth < 1000){
				value = value * 6 /10;
			}else{
				value = value * 5 /10;
			}
	    }else{
	    	if(screenHeight >= 1000){
	    	}else if(screenHeight >= 720 && screenHeight < 1000){
	    		value = value * 6 /10;
	    	}else{
	    		value = value * 5 /10;
	    	}
	    }
	    return value;
	}
	
	
	/**
	 * Index of the ad being shown; starts at 0, so the first show() displays item 0.
	 */
	int itemIndex = 0;
	
	/**
	 * 显示下一个广告
	 */
	final void showNext(){
		try {
			// The index is incremented before the bound check. With 3 items, a call while item 2
			// is showing makes it 3, and message 5 is posted instead of showing anything.
			itemIndex++;
			if(itemIndex < adItems.size()){
				show();
			}else{
				// Message 5 is also posted from every error path in this class.
				handler.sendEmptyMessage(5);
			}
	} catch (Exception e) {
		e.printStackTrace();
		handler.sendEmptyMessage(5);
	}
	}

	/**
	 * 处理当前广告的点击
	 */
	void click(){
		// The index is copied first so the log and the lookup refer to the same item even if
		// showNext runs later in this method.
		this.clicked = true;
		int index = itemIndex;
		try {
			currentItem = adItems.get(index);
		} catch (Exception e) {
			e.printStackTrace();
			// An out-of-range index or a null list stops here, before any report thread is
			// started.
			handler.sendEmptyMessage(5);
			return;
		}
		DebugLog.logInfo("debug", "click() + itemIndex = " + index);
		// Started before the null check, so the report thread runs even when the list entry itself
		// is null.
		new GameAdNewReportThread(this).start();
		if(currentItem == null){
			return;
		}
		// Type codes outside the constants fall to default and do nothing beyond the report.
		switch (currentItem.getItemType()) {
		case ACTIVITY_TYPE:
			try {
				SdkAPI.activityPage(Global.activityList, currentItem.getValue());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case URL_TYPE:
			try {
				String url = currentItem.getValue();
				// Without a '?', one is appended before formatting, so a bare path ends in '?'; a
				// URL that already has one is passed unchanged.
				if(!url.contains("?")){
					url = url + "?";
				}
				String formattedUrl = UrlUtils.getInstance(context).formatUrl(url);
				SysCaller.callWebBrowser(context, formattedUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case PK_TYPE:
			try {
				// The dialog advances first; currentItem is not touched by showNext, so the jump
				// below still uses the tapped item.
				showNext();
				// Developer type 0 routes through GameBiz, 1 through a Unity message; any other
				// value skips the jump.
				if(Constants.curDeveloperType == 0){
					GameBiz.getInstance().jumpIntoGameType(currentItem.getValue());
				}else if(Constants.curDeveloperType == 1){
					SingleAPI.sendMessageToUnity("JumpIntoGameType", currentItem.getValue());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case MARKET_TYPE:
			try {
				// Both the package name and the value must be non-empty, otherwise the
				// market-failed toast is shown.
				if(!"".equals(currentItem.getPackageName()) && !"".equals(currentItem.getValue())){
					// The market link is opened through the given package only if that package is
					// installed; otherwise the download-failed toast is shown.
					if(SysCaller.isInstall(context, currentItem.getPackageName())){
						Uri uri = Uri.parse("market://details?id=" + currentItem.getValue());
						SysCaller.startIntent(context, uri, currentItem.getPackageName());
					}else{
						Toast.makeText(context, Res.getString(Global.gameContext, "exit_game_download_failed"), Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(context, Res.getString(Global.gameContext, "exit_game_market_failed"), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, Res.getString(Global.gameContext, "exit_game_market_failed"), Toast.LENGTH_SHORT).show();
			}
			break;
		case SALE_TYPE:
			try {
				showNext();
				if(Constants.curDeveloperType == 0){
					GameBiz.getInstance().showDiscount(currentItem.getValue());
				}else if(Constants.curDeveloperType == 1){
					SingleAPI.sendMessageToUnity("discount", currentItem.getValue());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case SHARE_TYPE:
			try {
				String link = currentItem.getValue();
				String imageUrl = currentItem.getImageUrl();
				String title = currentItem.getTitle();
				String description = currentItem.getDescription();
				// A null description is normalised to an empty string before it is passed to the
				// share call.
				if(description == null || "".equals(description)){
					description = "";
				}
				// A share scene of 1 sets the timeline flag; any other value leaves it false.
				boolean toTimeline = currentItem.getShareScene() == 1;
				if(link != null && !"".equals(link)){
					String shareUrl = UrlUtils.getInstance(context).formatUrl(link);
					// Only adds a separator when the formatted link lacks a trailing one. For
					// example, '...?a=b' becomes '...?a=b&share_type=1&id=42' for item 42.
					if(!shareUrl.endsWith("&") && !shareUrl.endsWith("?")){
						shareUrl = shareUrl + "&";
					}
					shareUrl = shareUrl + "share_type=1&id=" + currentItem.getItemId();
					// A non-empty link shares the tracked page URL; an empty or null link shares
					// the image URL instead.
					WXApi.sdkShareToWx(context, toTimeline, 8, "", title, shareUrl, description);
				}else{
					WXApi.sdkShareToWx(context, toTimeline, 9, "", title, imageUrl, description);
				}
			} catch (NoClassDefFoundError e) {
				e.printStackTrace();
			} catch (NoSuchMethodError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case JUMP_TYPE:
			try {
				showNext();
				// Only developer type 1 acts after advancing; type 0 just advances.
				if(Constants.curDeveloperType == 1){
					SingleAPI.sendMessageToUnity("GoLuckyPanel", "");
				}else if(Constants.curDeveloperType == 0){
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case WEBVIEW_TYPE:
			try {
				String url = currentItem.getValue();
				if(!url.contains("?")){
					url = url + "?";
				}
				String formattedUrl = UrlUtils.getInstance(context).formatUrl(url);
				// The web view receives the activity list as JSON under "data" and the item id as
				// a string under "id".
				HashMap map = new HashMap();
				map.put("data", JsonUtil.toJson(Global.activityList));
				map.put("id", "" + currentItem.getItemId());
				SingleAPI.showWebViewByDialog(formattedUrl, map);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	ProductItem	currentItem = null;
	/**
	 * Created with the field initialisers, so it exists before the constructor body runs and
	 * before any show().
	 */
	Handler handler = new GameAdNewImageHandler(this);

	@Override
	public void dismiss() {
		// Errors from stopping the watcher are logged and swallowed so super.dismiss() always
		// runs.
		try {
			if(homeWatcher != null)
			homeWatcher.stopWatch();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.dismiss();
	}
	
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public void show() {
		super.show();
		try {
			// The window is shown before the layout is built, so a failure below leaves it open
			// until message 5 is handled.
			this.clicked = false;
			
			
			//定义Dialog布局和参数
			
			this.getWindow().setBackgroundDrawable(loader.getDrawable("assets/adImg/translate.png"));
			
			// Strictly taller than wide; a square screen goes to the GameAdDialog branch.
			if(screenHeight>screenWidth){
				
				// All portrait containers use 5/6 of the screen width, for example 900 px on a
				// 1080-wide screen.
				android.widget.RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(screenWidth *5/6,wrapContent);
				rootLayout = new RelativeLayout(context);
				
				rootLayout.setLayoutParams(rootLayoutParams);
			
				
				//标题部分
				
				
				RelativeLayout content = new RelativeLayout(context);
				android.widget.RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(screenWidth *5/6,wrapContent);
				contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				content.setLayoutParams(contentLayoutParams);
				
				RelativeLayout titleLayout = new RelativeLayout(context);
				android.widget.RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(screenWidth *5/6,wrapContent);
				layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
				titleLayout.setLayoutParams(layoutParams1);
				
				
				titleImage = new ImageView(context);
				android.widget.RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(titleWidth,wrapContent);
				titleImage.setLayoutParams(titleParam);
				titleParam.addRule(RelativeLayout.CENTER_VERTICAL);
				titleImage.setBackgroundDrawable(loader.getScaledDrawable("assets/adImg/ad_title.png",scale));
				
				closeButton = new ImageView(context);
				android.widget.RelativeLayout.LayoutParams buttonParam = new RelativeLayout.LayoutParams(wrapContent,wrapContent);
				buttonParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				buttonParam.addRule(RelativeLayout.CENTER_VERTICAL);
				closeButton.setLayoutParams(buttonParam);
				// On platforms lacking View.setScaleX this throws NoSuchMethodError, which is
				// caught so the button still appears unscaled.
				try{
					closeButton.setScaleX(1.5F);
					closeButton.setScaleY(1.5F);
				}catch(NoSuchMethodError e){
					e.printStackTrace();
				}
					buttonParam.setMargins(0, 0, scaleSize(20), 0);
				closeButton.setBackgroundDrawable(loader.getScaledDrawable("assets/adImg/chacha.png",scale));
				
				//广告图片容器
				
				adContainer = new RelativeLayout(context);
				// Square ad area plus scaleSize(350) extra height; on a 1080-wide screen that is
				// 900 by 1250. The top margin of scaleSize(130) leaves room for the title bar.
				android.widget.RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(screenWidth *5/6,screenWidth *5/6 + scaleSize(350));
				layoutParams2.setMargins(0, scaleSize(130), 0, 0);
				adContainer.setLayoutParams(layoutParams2);
				
				//加载的图标
				RelativeLayout loadingLayout = new RelativeLayout(context);
				android.widget.RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(wrapContent,wrapContent);
				layoutParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
				loadingLayout.setLayoutParams(layoutParams3);
				
				//两个组成部分
				loadingIcon = new ImageView(context);
				// The text below is placed with RIGHT_OF this same id, so the two numbers must
				// stay equal.
				loadingIcon.setId(20496);
				android.widget.RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(scaleSize(100),scaleSize(100));
				loadingIcon.setImageDrawable(loader.getScaledDrawable("assets/adImg/ad_loading.png",scale));
				loadingIcon.setLayoutParams(layoutParams5);
				
				
				loadingText = new TextView(context);
				loadingText.setText("正在拼命加载中.....");
				loadingText.setTextColor(Color.WHITE);
				loadingText.setTextSize(16);
				android.widget.RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(wrapContent,wrapContent);
				layoutParams6.addRule(RelativeLayout.CENTER_VERTICAL);
				layoutParams6.addRule(RelativeLayout.RIGHT_OF,20496);
				loadingText.setLayoutParams(layoutParams6);
				

				titleLayout.addView(titleImage);
				titleLayout.addView(closeButton);
				loadingLayout.addView(loadingIcon);
				loadingLayout.addView(loadingText);
				// The ad area is added first so the title bar and loading indicator added after it
				// are drawn on top of it.
				content.addView(adContainer);
				content.addView(titleLayout);
				content.addView(loadingLayout);
				rootLayout.addView(content);
				
				this.setContentView(rootLayout);
				
				AnimationUtil.getInstance().rotateView(loadingIcon, 0, 359, 4000,scaleSize(100),scaleSize(100), true);
			}else{
				// The current dialog is dismissed and the same list is shown by GameAdDialog; it
				// is dismissed even if creating that dialog fails.
				try{
					dismiss();
					new GameAdDialog(context, adItems).show();
				}catch(Exception e){
					dismiss();
					e.printStackTrace();
				}
				return;
			}
			// Listeners are attached only on the portrait path, after the views exist.
			this.closeButton.setOnClickListener(new GameAdNewCloseClickListener(this));
			adContainer.setOnClickListener(new GameAdNewGuardClickListener(this));
			
			
			// A new load thread is started on each show(), so each item shown by showNext gets its
			// own thread.
			GameAdNewImageLoadThread imageLoadThread = new GameAdNewImageLoadThread(this);
			
			imageLoadThread.start();
		} catch (Exception e) {
			e.printStackTrace();
			// Any layout or asset error is handled the same way as running out of items.
			handler.sendEmptyMessage(5);
		}
	}
}
