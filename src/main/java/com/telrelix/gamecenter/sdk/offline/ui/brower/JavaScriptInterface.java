/*
 * Bridges page JavaScript to the app. Most annotated methods log the call, pack their arguments
 * into a Message whose what code selects the action, and post it to a JsMessageHandler bound to
 * the main looper. This way the work runs on the UI thread rather than on the thread the WebView
 * uses for bridge calls. isInstall instead answers at once with "1" or "0", upload stores a bitmap
 * and starts an AvatarUploadThread, and selectAvatar launches the image picker directly. The
 * package-visible fields are open to those helpers, which are handed this object.
 */
package com.telrelix.gamecenter.sdk.offline.ui.brower;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.telrelix.gamecenter.sdk.offline.listener.OnResultListener;
import com.telrelix.gamecenter.sdk.offline.model.LinkInfo;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.LTWebView;
import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;
import com.telrelix.gamecenter.sdk.offline.utils.UrlUtils;

import java.io.File;
import java.util.ArrayList;

public class JavaScriptInterface {

	WebView innerWebView;
	private Handler handler = null;
	Context context;
	LTWebView webView = null;
	String pageTitle = "";
	ArrayList<LinkInfo> items = null;
	Bitmap avatarBitmap = null;
	
	
	/**
	 * Caches the inner WebView once at construction, so webView must be non-null.
	 */
	public JavaScriptInterface(Context context, LTWebView webView) {
		this.context = context;
		this.webView = webView;
		innerWebView = webView.getWebView();
	}

	/**
	 * Works like the Context constructor, with the activity used as the context.
	 */
	public JavaScriptInterface(BrowserActivity browserActivity, LTWebView webView) {
		this.context = browserActivity;
		this.webView = webView;
		innerWebView = webView.getWebView();
	}

	/**
	 * Creates the handler on first use. Because it is tied to the main looper whatever thread
	 * calls, posted messages are always handled on the UI thread.
	 */
	private Handler getHandler() {
		if (handler == null) {
			handler = new JsMessageHandler(this, Looper.getMainLooper());
		}
		return handler;
	}

	// Opens the system image picker; the result comes back to the hosting activity.
	void selectAvatar() {
		DebugLog.logInfo("JavaScriptInterface", "selectAvatar");
		// The cast below requires the context to be an Activity. The picker result is delivered
		// with request code RESULT_CODE (1001).
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction("android.intent.action.GET_CONTENT");
		((Activity) context).startActivityForResult(intent, BrowserDialog.RESULT_CODE);
	}
	
	@JavascriptInterface
	public void AddDidmond( String src )
	{
		DebugLog.logInfo("JavaScriptInterface", "AddDidmond " + src );
		
		// A null argument is sent as an empty string, so the handler gets a non-null obj. addItem,
		// startChallenge, startCharge, startNormalLevel, startPromotActivity and callback's result
		// do the same; the other methods pass their arguments through unchanged.
		if ( src == null )
			src = "";
		
		Message msg = new Message();
		msg.obj = src;
		msg.what = 25;
		
		getHandler().sendMessage(msg);
	}
	
	@JavascriptInterface
	public void addItem(String src){
		DebugLog.logInfo("JavaScriptInterface", "addItem "+src);
		if (src == null) 
			src = "";
		Message msg = new Message();
		msg.obj = src;
		msg.what = 24;
		getHandler().sendMessage(msg);
	}
	
	@JavascriptInterface
	public void addMoney(String src) {
		DebugLog.logInfo("JavaScriptInterface", "addMoney "+src);
		Message msg = new Message();
		msg.what = 15;
		msg.obj = src;
		getHandler().sendMessage(msg);
	}
	
	@JavascriptInterface
	public void backToHome() {
		DebugLog.logInfo("JavaScriptInterface", "backToHome");
		// Actions without arguments send an empty message that carries only its what code.
		getHandler().sendEmptyMessage(6);
	}
	
	@JavascriptInterface
	public void callback(String callbackName, String result) {
		DebugLog.logInfo("JavaScriptInterface", "callback");
		if (result == null)
			result = "";
		Message msg = new Message();
		msg.what = 28;
		// Packs name and result into a two-element String array, name first; the handler must read
		// it in that order.
		msg.obj = new String[] { callbackName, result };
		getHandler().sendMessage(msg);
	}
	
	@JavascriptInterface
	public void close() {
		DebugLog.logInfo("JavaScriptInterface", "close web page");
		// close and closePage post the same code 1, so both trigger the same handling.
		getHandler().sendEmptyMessage(1);
	}
	
	@JavascriptInterface
	public void closePage() {
		DebugLog.logInfo("JavaScriptInterface", "close web page");
		getHandler().sendEmptyMessage(1);
	}

	@JavascriptInterface
	public void downloadPkg(String pkgName, String pkgUrl, String pkgTitle) {
		DebugLog.logInfo("JavaScriptInterface", "downloadPkg");
		Message msg = new Message();
		msg.what = 29;
		// The download URL is passed through UrlUtils.toServer before posting. The array order is
		// package name, URL, title.
		msg.obj = new String[] { pkgName, UrlUtils.toServer(pkgUrl), pkgTitle };
		getHandler().sendMessage(msg);
	}
	
	@JavascriptInterface
	public void giveUserReward(String jsonParam) {
		DebugLog.logInfo("JavaScriptInterface", "giveUserReward "+jsonParam);
		Message msg = new Message();
		msg.what = 16;
		msg.obj = jsonParam;
		getHandler().sendMessage(msg);
	}
	
	@JavascriptInterface
	public void helloWorld() {
		DebugLog.logInfo("JavaScriptInterface", "helloWorld");
		getHandler().sendEmptyMessage(7);
	}
	
	/**
	 * Runs on the calling bridge thread and returns at once. It gives "1" when SysCaller reports
	 * the package as installed, and "0" otherwise, including when the check throws.
	 */
	@JavascriptInterface
	public String isInstall(String pkgName) {
		DebugLog.logInfo("JavaScriptInterface", "isInstall");
		String ret = "0";
		
		try {
			boolean isInstall = SysCaller.isInstall(context, pkgName);
			ret = isInstall?"1":"0";
		} catch (Exception e) {
		}
		
		return ret;
	}
	
	@JavascriptInterface
	public void modifyPassword(String password) {
		DebugLog.logInfo("JavaScriptInterface", "modifyPassword");
		Message msg = new Message();
		msg.what = 3;
		msg.obj = password;
		getHandler().sendMessage(msg);
	}
	
	@JavascriptInterface
	public void modifyUsername(String username) {
		DebugLog.logInfo("JavaScriptInterface", "modifyUsername "+username);
		Message msg = new Message();
		msg.what = 4;
		msg.obj = username;
		getHandler().sendMessage(msg);
	}
	
	@JavascriptInterface
	public void myGoods() {
		DebugLog.logInfo("JavaScriptInterface", "myGoods");
		getHandler().sendEmptyMessage(18);
	}
	
	@JavascriptInterface
	public void onEditUserInfoSuccess(String jsonParam) {
		DebugLog.logInfo("JavaScriptInterface", "onEditUserInfoSuccess "+jsonParam);
		Message msg = new Message();
		msg.what = 5;
		msg.obj = jsonParam;
		getHandler().sendMessage(msg);
	}
	
	@JavascriptInterface
	public void openQQT() {
		DebugLog.logInfo("JavaScriptInterface", "openQQT");
		getHandler().sendEmptyMessage(19);
	}
	
	@JavascriptInterface
	public void reduceUserItems(String jsonParam) {
		DebugLog.logInfo("JavaScriptInterface", "reduceUserItems "+jsonParam);
		Message msg = new Message();
		msg.what = 17;
		msg.obj = jsonParam;
		getHandler().sendMessage(msg);
	}
	
	@JavascriptInterface
	public void reload() {
		DebugLog.logInfo("JavaScriptInterface", "reload");
		getHandler().sendEmptyMessage(26);
	}
	
	@JavascriptInterface
	public void shareFailed() {
		DebugLog.logInfo("JavaScriptInterface", "shareSuccess");
		getHandler().sendEmptyMessage(14);
	}
	
	@JavascriptInterface
	public void shareSuccess() {
		DebugLog.logInfo("JavaScriptInterface", "shareSuccess");
		getHandler().sendEmptyMessage(13);
	}
	
	@JavascriptInterface
	public void shareWx(boolean shareToTimeLine, int shareType, String shareTitle, String shareUrl, String shareDesc) {
		DebugLog.logInfo("JavaScriptInterface", "shareWx");
		Message msg = new Message();
		msg.what = 31;
		// The array order is the timeline flag (boxed Boolean), share type (boxed Integer), title,
		// URL formatted by UrlUtils, and description.
		msg.obj = new Object[] { shareToTimeLine, shareType, shareTitle,
				UrlUtils.getInstance(context).formatUrl(shareUrl), shareDesc };
		getHandler().sendMessage(msg);
	}

	@JavascriptInterface
	public void showDialog(String message) {
		DebugLog.logInfo("JavaScriptInterface", "showDialog "+message);
		Message msg = new Message();
		msg.what = 10;
		msg.obj = message;
		getHandler().sendMessage(msg);
	}

	@JavascriptInterface
	public void showErrorPage() {
		DebugLog.logInfo("JavaScriptInterface", "showErrorPage");
		getHandler().sendEmptyMessage(27);
	}

	@JavascriptInterface
	public void showMsg(String msgText) {
		DebugLog.logInfo("JavaScriptInterface", "showMsg "+msgText);
		Message msg = new Message();
		msg.what = 8;
		msg.obj = msgText;
		getHandler().sendMessage(msg);
	}

	@JavascriptInterface
	public void showPage(String url) {
		DebugLog.logInfo("JavaScriptInterface", "showPage "+url);
		Message msg = new Message();
		msg.what = 2;
		msg.obj = url;
		getHandler().sendMessage(msg);
	}
	
	@JavascriptInterface
	public void showSelectAvatar() {
		DebugLog.logInfo("JavaScriptInterface", "showSelectAvatar");
		getHandler().sendEmptyMessage(12);
	}
	
	@JavascriptInterface
	public void startChallenge(String userId) {
		DebugLog.logInfo("JavaScriptInterface", "startChallenge "+userId);
		if (userId == null)
			userId="";
		Message msg = new Message();
		msg.what = 20;
		msg.obj = userId;
		getHandler().sendMessage(msg);
	}

	@JavascriptInterface
	public void startCharge(String msgText) {
		DebugLog.logInfo("JavaScriptInterface", "startCharge "+msgText);
		if (msgText==null)
			msgText="";
		Message msg = new Message();
		msg.obj = msgText;
		msg.what = 21;
		getHandler().sendMessage(msg);
	}
	
	@JavascriptInterface
	public void startNormalLevel (String levelIndex) {
		DebugLog.logInfo("JavaScriptInterface", "startNormalLevel "+levelIndex);
		if (levelIndex==null)
			levelIndex="";
		Message msg = new Message();
		msg.obj = levelIndex;
		msg.what = 22;
		getHandler().sendMessage(msg);
	}

	@JavascriptInterface
	public void startPromotActivity(String promotionId) {
		DebugLog.logInfo("JavaScriptInterface", "startPromotActivity "+promotionId);
		if (promotionId==null)
			promotionId="";
		Message msg = new Message();
		msg.obj = promotionId;
		msg.what = 23;
		getHandler().sendMessage(msg);
	}

	@JavascriptInterface
	public void updateAvatar(File f) {
		DebugLog.logInfo("JavaScriptInterface", "updateAvatar");
		Message msg = new Message();
		msg.what = 11;
		msg.obj = f;
		getHandler().sendMessage(msg);
	}

	@JavascriptInterface
	public void updateNickname(String nickname) {
		DebugLog.logInfo("JavaScriptInterface", "updateNickname "+nickname);
		Message msg = new Message();
		msg.what = 9;
		msg.obj = nickname;
		getHandler().sendMessage(msg);
	}

	/**
	 * Does not go through the handler. The bitmap is stored in avatarBitmap before a new
	 * AvatarUploadThread is started with this object and the listener. Each call replaces the
	 * field and starts another thread.
	 */
	@JavascriptInterface
	public void upload(Bitmap bitmap, OnResultListener listener) {
		avatarBitmap = bitmap;
		new AvatarUploadThread(this, listener).start();					
	}
}
