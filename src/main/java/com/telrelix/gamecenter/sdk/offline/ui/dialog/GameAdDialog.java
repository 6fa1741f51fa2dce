/*
 * Shows a full-screen translucent dialog that pages through a list of product items, one page per
 * item, with its whole view tree built in code and sized from the screen measured at construction.
 * The constructor reads the display size, picks an image scale factor and starts a home-key
 * watcher. show() builds the portrait or landscape frame, creates one page view and one indicator
 * dot per item, attaches the pager adapter and listeners, starts a five-second auto-scroll when
 * there are two or more items, and launches an image-loading thread. click() acts on the current
 * item according to its type code. dismiss() stops the watcher and the scroll scheduler.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GameAdDialog extends Dialog{

	/**
	 * Type codes matched by the switch in click(); buildPages only separates type 1, which gets a
	 * text page, from every other type, which gets an image page.
	 */
	public static final int NOTICE_TYPE = 1;//公告
	public static final int ACTIVITY_TYPE = 2;//活动
	public static final int URL_TYPE = 3;//HTTP地址
	public static final int PK_TYPE = 4;//PK信息
	public static final int MARKET_TYPE = 5;//商场
	public static final int SALE_TYPE = 6;//打折信息
	public static final int SHARE_TYPE = 7;//分享信息
	public static final int JUMP_TYPE = 8;//跳转页面信息
	public static final int WEBVIEW_TYPE = 9;//跳转webview信息
	Context context = null;
	ViewPager pager = null;
	private ImageView closeButton = null;
	/**
	 * Items in pager order: buildPages appends exactly one page view and one dot per item, so
	 * pager index i refers to adItems.get(i), pageViews.get(i) and dotViews.get(i).
	 */
	ArrayList<ProductItem> adItems = null;
	protected AssetLoader assetLoader = null;
	private RelativeLayout contentLayout = null;
	TextView titleView = null;
	private LinearLayout dotsLayout = null;
	ImageView loadingView = null;
	TextView loadingText = null;
	/**
	 * Created in show() only when there are at least two items, so it stays null otherwise;
	 * dismiss() checks for null before shutting it down.
	 */
	ScheduledExecutorService scheduler;

	ImageDownloader imageDownloader = null;
	/**
	 * buildPages appends to these lists without clearing them first, so each call adds a full new
	 * set of views.
	 */
	ArrayList<View> pageViews = new ArrayList<View>();
	ArrayList<ImageView> dotViews = new ArrayList<ImageView>();
	/**
	 * Sized to adItems.size() in show() just before GameAdImageLoadThread is started with the same
	 * count.
	 */
	int[] pageStates = null;
	/**
	 * The values -1 and -2 equal the platform's MATCH_PARENT and WRAP_CONTENT constants, so
	 * listHeight and matchParent mean match parent, and dotSize and wrapContent mean wrap content.
	 */
	private int listHeight = -1;
	private int wrapContent = -2;
	private int dotSize = -2;
	private int matchParent = -1;
	private int screenWidth;
	private int screenHeight;
	private HomeWatcher homeWatcher = null;
	Handler handler = new GameAdImageHandler(this);
	int currentPage;
	/**
	 * Chosen once in the constructor and passed to getScaledDrawable for the loading icon and for
	 * the landscape frame images.
	 */
	float scale ;

	public GameAdDialog(Context context,ArrayList<ProductItem> items) {
		// The translucent, title-less, full-screen theme makes the dialog cover the whole screen,
		// so the window background drawable set in show() forms the backdrop.
		super(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.context = context;
		imageDownloader = new ImageDownloader(context);
		assetLoader = AssetLoader.getInstance(context);
		this.adItems = items;
		// The display is measured only here, so every size later computed in show() follows the
		// screen dimensions at construction, not at display time.
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	    DisplayMetrics outMetrics = new DisplayMetrics();
	    windowManager.getDefaultDisplay().getMetrics(outMetrics);
	    screenWidth = outMetrics.widthPixels;
	    screenHeight = outMetrics.heightPixels;
	    // The scale is keyed to the shorter side: width in portrait, height otherwise, and a
	    // square screen counts as landscape. For example, 720x1280 is portrait with width 720,
	    // giving 0.6, and 1920x1080 is landscape with height 1080, giving 0.8.
	    if(screenWidth < screenHeight){
	    	if(screenWidth >= 1000 ){
		    	scale = 1;
		    }else if(screenWidth >= 720 && screenWidth <1000){
		    	scale = 0.6f;
		    }else {
		    	scale = 0.5f;
		    }
	    } else{
	    	if(screenHeight >= 1000 ){
		    	scale = 0.8f;
		    }else if(screenHeight >= 720 && screenHeight <1000){
		    	scale = 0.5f;
		    }else {
		    	scale = 0.3f;
		    }
	    }
	    
		// Any failure while setting up the home watcher is printed and ignored, so the dialog is
		// still built; dismiss() guards against a null watcher.
		try{
			homeWatcher = new HomeWatcher(context);  
			homeWatcher.setOnHomePressedListener(new GameAdHomePressListener(this));  
			homeWatcher.startWatch(); 
		}catch(Exception e){
			e.printStackTrace();
		}		
	}
	
	
	/**
	 * Each type-1 item becomes a ScrollView holding its title above its text, and every other item
	 * becomes an ImageView with no image set here. Pages are a fixed fraction of the screen width,
	 * multiplied before dividing in integer math: 720 wide in portrait gives 720*437/480 = 655,
	 * and 1280 wide in landscape gives 1020.
	 */
	private void buildPages(){
		LinearLayout.LayoutParams dotsParams = new LinearLayout.LayoutParams(dotSize,
				dotSize);
		RelativeLayout.LayoutParams layoutParams;
		if(screenWidth < screenHeight){
			layoutParams = new RelativeLayout.LayoutParams((screenWidth * 437/480 ) , listHeight);
		}else{
			layoutParams = new RelativeLayout.LayoutParams((screenWidth * 1020/1280 ),listHeight);	
		}
		View view = null;
		// An empty item list builds no pages and no dots.
		for(int i = 0;i < adItems.size();i++){
			ProductItem item = adItems.get(i);			
			if(item.getItemType() == 1){
				view = new ScrollView(context);				
				RelativeLayout rLayout = new RelativeLayout(context);
				rLayout.setLayoutParams(layoutParams);
				// Padding follows the screen width in both orientations, unlike the scale, which
				// follows the shorter side.
				if(screenWidth >= 1000 ){
					rLayout.setPadding(60, 0, 60, 0);
				}else if(screenWidth >= 720 && screenWidth <1000){
					rLayout.setPadding(40, 0, 40, 0);
				}else {
					rLayout.setPadding(20, 0, 20, 0);
				}
				TextView title = new TextView(context);
				// The content text below refers to this id through its BELOW rule; reusing the
				// same id on every text page works because each rule resolves within its own
				// RelativeLayout.
				title.setId(12320);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wrapContent,wrapContent);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				title.setLayoutParams(params);
				title.setTextColor(0xffffffff);
				title.setTextSize(22);
				title.setText(item.getTitle());
				
				
				TextView content = new TextView(context);
				RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(wrapContent,wrapContent);
				params2.addRule(RelativeLayout.CENTER_VERTICAL);
				params2.addRule(RelativeLayout.BELOW,12320);
				content.setLayoutParams(params2);
				content.setTextColor(0xffffffff);
				content.setTextSize(16);
				content.setText(item.getValue());
				
				rLayout.addView(title);
				rLayout.addView(content);
				((ScrollView)view).addView(rLayout);
			}else{
				RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(wrapContent ,wrapContent);
				view = new ImageView(context);
				view.setLayoutParams(imageParams);
			}
			// The page id comes from the item's position value, not from its index in the list.
			view.setId(item.getPosition());
			pageViews.add(view);
			
			ImageView dot = new ImageView(context);
			dot.setId(100000+i);
			dot.setLayoutParams(dotsParams);
			dot.setPadding(10, 0, 0, 0);
			// Only the first dot gets the other drawable, so page 0 is marked as current when the
			// dialog opens.
			if(0 == i){
				dot.setImageDrawable(assetLoader.getDrawable("assets/adImg/ad_baidian.png"));
			}else{
				dot.setImageDrawable(assetLoader.getDrawable("assets/adImg/ad_heidian.png"));
			}
			dotViews.add(dot);
		}
	}
	
	/**
	 * Applies the same shorter-side thresholds as the constructor's scale but returns a pixel
	 * size, for example 100 for 1080x1920 and 60 for 1280x720; the loading icon is square, so the
	 * value is used for both width and height.
	 */
	private int getLoadingSize(){
		if(screenWidth < screenHeight){
			if(screenWidth >= 1000 ){
				return 100;
			}else if(screenWidth >= 720 && screenWidth <1000){
				return 60;
			}else {
				return 50;
			}
		}else{
			if(screenHeight >= 1000 ){
				return 100;
			}else if(screenHeight >= 720 && screenHeight <1000){
				return 60;
			}else {
				return 50;
			}
		}
	}

	/**
	 * Handles a click on the current page according to the item's type.
	 */
	static void click(GameAdDialog dialog){
		// The pager's current index selects the item, so adItems and the pager pages must stay in
		// the same order.
		int itemIndex = dialog.pager.getCurrentItem();
		ProductItem item = dialog.adItems.get(itemIndex);
		DebugLog.logInfo("debug", "click() + itemIndex = " + itemIndex);
		// The report thread starts on every click, before the type-specific action.
		new GameAdReportThread(dialog, item).start();
		if(item != null){
			switch(item.getItemType()){
			case NOTICE_TYPE:{
				// A notice page advances to the next page, and the last page closes the dialog
				// instead: with 3 items, a click on index 0 moves to 1, and a click on index 2
				// dismisses.
				int current = dialog.pager.getCurrentItem();
				if(current == dialog.adItems.size() - 1){
					dialog.dismiss();
					break;
				}
				current++;
				dialog.pager.setCurrentItem(current);
				break;
			}
			case ACTIVITY_TYPE:
				try{
					// Any failure is printed and the dialog stays open.
					SdkAPI.activityPage(Global.activityList, item.getValue());
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			case URL_TYPE:
				try{
					String url = item.getValue();
					String fullUrl = !url.contains("?") ? url + "?" : url;
					String formattedUrl = UrlUtils.getInstance(dialog.context).formatUrl(fullUrl);
					SysCaller.callWebBrowser(dialog.context, formattedUrl);
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			case PK_TYPE:
				// The dialog closes first, and Constants.curDeveloperType then picks the handler:
				// 0 goes to GameBiz, 1 sends a message through SingleAPI, and any other value does
				// nothing further.
				dialog.dismiss();
				if(Constants.curDeveloperType == 0){
					GameBiz.getInstance().jumpIntoGameType(item.getValue());
					break;
				}
				if(Constants.curDeveloperType == 1){
					SingleAPI.sendMessageToUnity("JumpIntoGameType", item.getValue());
				}
				break;
			case MARKET_TYPE:
				try{
					// Both fields must be non-empty. If the package is installed, a market URI
					// built from the item's value is opened for that package; if it is not
					// installed, the download-failed toast is shown; empty fields or any exception
					// show the market-failed toast.
					if(!"".equals(item.getPackageName()) && !"".equals(item.getValue())){
						if(SysCaller.isInstall(dialog.context, item.getPackageName())){
							Uri uri = Uri.parse("market://details?id=" + item.getValue());
							SysCaller.startIntent(dialog.context, uri, item.getPackageName());
							break;
						}
						Toast.makeText(dialog.context, Res.getString(Global.gameContext, "exit_game_download_failed"), Toast.LENGTH_SHORT).show();
						break;
					}
					Toast.makeText(dialog.context, Res.getString(Global.gameContext, "exit_game_market_failed"), Toast.LENGTH_SHORT).show();
				}catch(Exception e){
					e.printStackTrace();
					Toast.makeText(dialog.context, Res.getString(Global.gameContext, "exit_game_market_failed"), Toast.LENGTH_SHORT).show();
				}
				break;
			case SALE_TYPE:
				// Follows the same close-then-route order as the PK case, with the discount
				// handler and message.
				dialog.dismiss();
				if(Constants.curDeveloperType == 0){
					GameBiz.getInstance().showDiscount(item.getValue());
					break;
				}
				if(Constants.curDeveloperType == 1){
					SingleAPI.sendMessageToUnity("discount", item.getValue());
				}
				break;
			case SHARE_TYPE:
				try{
					String url = item.getValue();
					String title = item.getTitle();
					String description = item.getDescription();
					String image = item.getImageUrl();
					// A null image is replaced with an empty string before it is passed to the
					// share call.
					if(image == null || "".equals(image)){
						image = "";
					}
					// Only a share scene of 1 sets toTimeline; any other value leaves it false.
					boolean toTimeline = item.getShareScene() == 1;
					if(url != null && !"".equals(url)){
						String formattedUrl = UrlUtils.getInstance(dialog.context).formatUrl(url);
						String shareUrl = (!formattedUrl.endsWith("&") && !formattedUrl.endsWith("?") ? formattedUrl + "&" : formattedUrl)
								+ "share_type=1&id=" + item.getItemId();
						WXApi.sdkShareToWx(dialog.context, toTimeline, 8, "", description, shareUrl, image);
						break;
					}
					// With no URL, the title goes into the argument slot that otherwise carries
					// the link, and the call uses the other numeric code.
					WXApi.sdkShareToWx(dialog.context, toTimeline, 9, "", description, title, image);
				}catch(NoClassDefFoundError e){
					e.printStackTrace();
				}catch(NoSuchMethodError e){
					e.printStackTrace();
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			case JUMP_TYPE:
				// Only developer type 1 sends the message, but the dialog closes in every case.
				if(Constants.curDeveloperType == 1){
					SingleAPI.sendMessageToUnity("GoLuckyPanel", "");
				}
				dialog.dismiss();
				break;
			case WEBVIEW_TYPE:
				try{
					String url = item.getValue();
					// The URL gets the same "?" handling as URL_TYPE; the map passes the activity
					// list as JSON under "data" and the item id as a string under "id".
					String fullUrl = !url.contains("?") ? url + "?" : url;
					String formattedUrl = UrlUtils.getInstance(dialog.context).formatUrl(fullUrl);
					HashMap map = new HashMap();
					map.put("data", JsonUtil.toJson(Global.activityList));
					map.put("id", "" + item.getItemId());
					SingleAPI.showWebViewByDialog(formattedUrl, map);
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override  
	public void dismiss(){
		try{
			if(homeWatcher != null){
				homeWatcher.stopWatch();
			}			
		}catch(Exception e){
			e.printStackTrace();
		}
		// The auto-scroll stops with the dialog; the next show starts a new one.
		if(scheduler != null){
			// After shutdown() the executor accepts no new tasks, and by default its periodic task
			// is not run again, though a run already in progress can finish.
			scheduler.shutdown();
		}
		super.dismiss();
	}
	
	@Override
	public void show(){
		super.show();
		try{
			getWindow().setBackgroundDrawable(assetLoader.getDrawable("assets/adImg/translate.png"));
			// A square screen takes the landscape branch here, which matches the constructor's
			// portrait test of width < height.
			if(screenHeight > screenWidth){
				// For a 720-wide screen this is 655 + 10 = 665 pixels, the width shared by the
				// frame, the header and the dots container.
				RelativeLayout.LayoutParams contentLayoutParam = new RelativeLayout.LayoutParams((screenWidth * 437/480 +10), wrapContent);
				contentLayout = new RelativeLayout(context);
				contentLayout.setLayoutParams(contentLayoutParam);
				
				RelativeLayout pagerLayout = new RelativeLayout(context);
				pagerLayout.setId(16396);
				// The page box is 665 by 655 for a 720-wide screen, so it stays nearly square
				// whatever the screen height.
				RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams((screenWidth * 437/480 +10),(screenWidth * 437/480));
				pagerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				pagerLayout.setLayoutParams(pagerParams);
				pagerLayout.setBackgroundDrawable(assetLoader.getDrawable("assets/adImg/ad_new_bg.png"));
				
				RelativeLayout titleLayout = new RelativeLayout(context);
				titleLayout.setId(4119);
				RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams((screenWidth * 437/480 +10),wrapContent);
				// The header is placed ABOVE the content block (16396) and the dots container is
				// placed BELOW it. The ids set on pagerLayout, titleLayout and the container must stay
				// in step with these rules.
				titleParams.addRule(RelativeLayout.ABOVE, 16396);
				titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				titleLayout.setLayoutParams(titleParams);
				titleLayout.setBackgroundDrawable(assetLoader.getNinePatchDrawable("assets/adImg/ad_top.9.png"));
				
				titleView = new TextView(context);
				RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
				params2.addRule(RelativeLayout.CENTER_IN_PARENT);
				titleView.setLayoutParams(params2);
				titleView.setTextSize(24);
				titleView.setTextColor(Color.WHITE);
				titleView.getPaint().setFakeBoldText(true);
				
				
				closeButton = new ImageView(context);
				RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
				params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params3.addRule(RelativeLayout.CENTER_VERTICAL);
				params3.setMargins(0, 5, 5, 5);
				closeButton.setLayoutParams(params3);
				closeButton.setBackgroundDrawable(assetLoader.getDrawable("assets/adImg/chacha.png"));
				
				pager = new ViewPager(context);
				RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams((screenWidth * 437/480), matchParent);
				params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
				pager.setLayoutParams(params4);				
				
				RelativeLayout dotsLayoutContainer = new RelativeLayout(context);
				dotsLayoutContainer.setId(16393);
				RelativeLayout.LayoutParams dotsParams = new RelativeLayout.LayoutParams((screenWidth * 437/480 +10), wrapContent);
				dotsParams.addRule(RelativeLayout.BELOW,16396);
				dotsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				dotsLayoutContainer.setLayoutParams(dotsParams);
				
				dotsLayout = new LinearLayout(context);
				RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
				// The dots row sits just above the empty container placed under the page box, 10
				// pixels up, so it overlaps the bottom of the pages; it is only attached when
				// there are at least two items.
				params5.addRule(RelativeLayout.ABOVE,16393);
				params5.addRule(RelativeLayout.CENTER_HORIZONTAL);
				params5.setMargins(0, 0, 0, 10);
				dotsLayout.setLayoutParams(params5);
				dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
				
				
				RelativeLayout loadingLayout = new RelativeLayout(context);
				RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
				params6.addRule(RelativeLayout.CENTER_IN_PARENT);
				loadingLayout.setLayoutParams(params6);
				
				loadingView = new ImageView(context);
				loadingView.setId(20496);
				RelativeLayout.LayoutParams param7 = new RelativeLayout.LayoutParams((getLoadingSize()),(getLoadingSize()));
				loadingView.setImageDrawable(assetLoader.getScaledDrawable("assets/adImg/ad_loading.png",scale));
				loadingView.setLayoutParams(param7);
				
				loadingText = new TextView(context);
				loadingText.setText("正在拼命加载中.....");
				loadingText.setTextColor(0xffffffff);
				loadingText.setTextSize(16);
				RelativeLayout.LayoutParams param8 = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
				param8.addRule(RelativeLayout.CENTER_VERTICAL);
				param8.addRule(RelativeLayout.RIGHT_OF, 20496);
				loadingText.setLayoutParams(param8);
				
				
				
				titleLayout.addView(titleView);
				titleLayout.addView(closeButton);
				pagerLayout.addView(pager);
				loadingLayout.addView(loadingView);
				loadingLayout.addView(loadingText);
				// Children draw in the order they are added, so loadingLayout, added last and
				// centered, draws over the pager while images load.
				contentLayout.addView(titleLayout);
				contentLayout.addView(pagerLayout);
				contentLayout.addView(dotsLayoutContainer);
				contentLayout.addView(loadingLayout);
				setContentView(contentLayout);
				
			    AnimationUtil.getInstance().rotateView(loadingView, 0, 359, 4000, getLoadingSize(), getLoadingSize(), true);
			}else{
				// The extra wrapper lets contentLayout be centered with CENTER_IN_PARENT. For
				// 1920x1080, the frame is 1920*1020/1280 + 10 = 1540 wide and the page box is
				// 1080*400/480 = 900 high.
				RelativeLayout paddingLayout = new RelativeLayout(context);
				RelativeLayout.LayoutParams paddingParams = new RelativeLayout.LayoutParams((screenWidth * 1020/1280 +10), wrapContent);
				paddingLayout.setLayoutParams(paddingParams);
				
				RelativeLayout.LayoutParams contentLayoutParam = new RelativeLayout.LayoutParams((screenWidth * 1020/1280 +10), wrapContent);
				contentLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
				contentLayout = new RelativeLayout(context);
				contentLayout.setLayoutParams(contentLayoutParam);
				
				RelativeLayout titleLayout = new RelativeLayout(context);
				titleLayout.setId(4119);
				RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams((screenWidth * 1020/1280 +10),wrapContent);
				titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				titleLayout.setLayoutParams(titleParams);
				titleLayout.setBackgroundDrawable(assetLoader.getScaledDrawable("assets/adImg/ad_title_landscape.png",scale));
				
				titleView = new TextView(context);
				RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
				params2.addRule(RelativeLayout.CENTER_IN_PARENT);
				titleView.setLayoutParams(params2);
				titleView.setTextSize(24);
				titleView.setTextColor(Color.WHITE);
				titleView.getPaint().setFakeBoldText(true);
				
				
				closeButton = new ImageView(context);
				RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
				params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params3.addRule(RelativeLayout.CENTER_VERTICAL);
				params3.setMargins(0, 5, 5, 5);
				closeButton.setLayoutParams(params3);
				closeButton.setBackgroundDrawable(assetLoader.getScaledDrawable("assets/adImg/ad_close_landscape.png",scale));
				
				RelativeLayout pagerLayout = new RelativeLayout(context);
				pagerLayout.setId(16396);
				RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams((screenWidth * 1020/1280 +10),(screenHeight * 400/480));
				// In landscape the page box is placed below the header, whereas the portrait
				// branch centers the page box and places the header above it.
				pagerParams.addRule(RelativeLayout.BELOW,4119);
				pagerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				pagerLayout.setLayoutParams(pagerParams);
				pagerLayout.setBackgroundDrawable(assetLoader.getScaledDrawable("assets/adImg/ad_content_landscape.png",scale));
				
				pager = new ViewPager(context);
				RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams((screenWidth * 1020/1280), (screenHeight * 400/480));
				params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
				pager.setLayoutParams(params4);				
				
				RelativeLayout dotsLayoutContainer = new RelativeLayout(context);
				dotsLayoutContainer.setId(16393);
				RelativeLayout.LayoutParams dotsParams = new RelativeLayout.LayoutParams((screenWidth * 1020/1280 +10), wrapContent);
				dotsParams.addRule(RelativeLayout.BELOW,16396);
				dotsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				dotsLayoutContainer.setLayoutParams(dotsParams);
				
				dotsLayout = new LinearLayout(context);
				RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
				params5.addRule(RelativeLayout.ABOVE,16393);
				params5.addRule(RelativeLayout.CENTER_HORIZONTAL);
				params5.setMargins(0, 0, 0, 10);
				dotsLayout.setLayoutParams(params5);
				dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
				
				
				RelativeLayout loadingLayout = new RelativeLayout(context);
				RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
				params6.addRule(RelativeLayout.CENTER_IN_PARENT);
				loadingLayout.setLayoutParams(params6);
				
				loadingView = new ImageView(context);
				loadingView.setId(20496);
				RelativeLayout.LayoutParams param7 = new RelativeLayout.LayoutParams((getLoadingSize()),(getLoadingSize()));
				loadingView.setImageDrawable(assetLoader.getScaledDrawable("assets/adImg/ad_loading.png",scale));
				loadingView.setLayoutParams(param7);
				
				loadingText = new TextView(context);
				loadingText.setText("正在拼命加载中.....");
				loadingText.setTextColor(0xffffffff);
				loadingText.setTextSize(16);
				RelativeLayout.LayoutParams param8 = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
				param8.addRule(RelativeLayout.CENTER_VERTICAL);
				param8.addRule(RelativeLayout.RIGHT_OF, 20496);
				loadingText.setLayoutParams(param8);
				
				
				titleLayout.addView(titleView);
				titleLayout.addView(closeButton);
				pagerLayout.addView(pager);
				loadingLayout.addView(loadingView);
				loadingLayout.addView(loadingText);
				contentLayout.addView(titleLayout);
				contentLayout.addView(pagerLayout);
				contentLayout.addView(dotsLayoutContainer);
				contentLayout.addView(loadingLayout);
				paddingLayout.addView(contentLayout);
				setContentView(paddingLayout);
				
			    AnimationUtil.getInstance().rotateView(loadingView, 0, 359, 4000, getLoadingSize(), getLoadingSize(), true);
			}
	        	    
			// The listeners are attached after the tree is built, and both are given this dialog.
			closeButton.setOnClickListener(new GameAdCloseClickListener(this));
			pager.setOnPageChangeListener(new GameAdPageChangeListener(this));
		
			// buildPages fills pageViews and dotViews before the adapter is created and set.
			buildPages();
			pager.setAdapter(new GameAdPagerAdapter(this));
			if(adItems.size() > 0){				
				// The dialog title depends only on the first item's type: type 1 shows the notice
				// string, and anything else shows the activity string.
				if(adItems.get(0).getItemType() == 1){
					titleView.setText(Res.getString(Global.gameContext, "game_ad_notice"));
				}else{
					titleView.setText(Res.getString(Global.gameContext, "game_ad_activity"));
				}
				if(adItems.size()>1){
					// With a fixed delay, the first run comes 5 seconds after show and each later
					// run 5 seconds after the previous one ends; the task runs on the executor's
					// thread, not the UI thread.
					scheduler = Executors.newSingleThreadScheduledExecutor();
					scheduler.scheduleWithFixedDelay(new GameAdAutoScrollTask(this), 5L, 5L, TimeUnit.SECONDS);
					
					// Dots are attached only in this branch, so a single item shows no dots.
					for(ImageView im : dotViews){
						dotsLayout.addView(im);
					}
					contentLayout.addView(dotsLayout);
				}	
			}	
			// With no items, pageStates is empty but the load thread is still started, with a
			// count of 0.
			int size = adItems.size();	     
			pageStates = new int[size];					
    		new GameAdImageLoadThread(this , size).start();    		
		}catch(Exception e){
			e.printStackTrace();
			dismiss();
		}		
	}
	
	
}
