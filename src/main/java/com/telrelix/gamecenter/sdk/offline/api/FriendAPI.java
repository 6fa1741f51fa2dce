/*
 * Static entry points for friends, game data and sign-in. Every FriendBiz call uses the Context
 * stored in Global.gameContext, so init or initAPI must run first. initAPI fills the shared Global
 * fields, prepares storage paths, records the start time, uploads stored error logs and only then
 * starts FriendInitThread. After login, quickReg or reg succeeds, activity lists, mail and
 * activity data are loaded using the token and uid that getToken and getUid read back from the
 * current account.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.ActivityAdManager;
import com.telrelix.gamecenter.sdk.offline.biz.ActivityDataLoader;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;
import com.telrelix.gamecenter.sdk.offline.biz.ErrorLogger;
import com.telrelix.gamecenter.sdk.offline.biz.FriendBiz;
import com.telrelix.gamecenter.sdk.offline.biz.MailBiz;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.model.FriendInfo;
import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;
import com.telrelix.gamecenter.sdk.offline.utils.LoginTimeRecorder;
import com.telrelix.gamecenter.sdk.offline.utils.StoragePaths;

import java.util.WeakHashMap;

public class FriendAPI {

	/** 每个 Activity 对应的 Handler，首次初始化时创建。 */
	private static final WeakHashMap<Activity, Handler> activityHandlers = new WeakHashMap<Activity, Handler>();

	/**
	 * Uses Global.gameContext, so it needs init or initAPI to have run.
	 */
	static void showToast(String msg) {
		Toast.makeText(Global.gameContext, msg, Toast.LENGTH_SHORT).show();
	}

	public static String getFriendList(String page, String count) {
		return FriendBiz.getInstance(Global.gameContext).getFriendList(page, count);
	}

	/**
	 * 获取游戏数据
	 */
	public static String getGameData() {
		// Passing an empty string as the game data makes this the read path. saveGameData sends
		// the same call with real data.
		return FriendBiz.getInstance(Global.gameContext).gameData(getToken(), "");
	}

	public static String getToken() {
		FriendInfo info = AccountAPI.getCurrentAccount();
		// Gives an empty string when nobody is signed in. For a signed-in account it reads
		// info.token.value directly, so the token must be non-null.
		return info != null ? info.token.value : "";
	}

	public static String getUid() {
		// When nobody is signed in it falls back to the last saved login record, so a uid can come
		// back before login. It is empty only if neither exists.
		FriendInfo account = Global.curAccount == null ? AccountAPI.getLastLoginRecord(Global.gameContext)
				: Global.curAccount;
		return account != null ? account.userId : "";
	}

	/**
	 * Only stores the context. Unlike initAPI, it sets no other globals and starts no thread.
	 */
	public static void init(Context gameContext) {
		Global.gameContext = gameContext;
	}

	/**
	 * 初始化。
	 */
	public static void initAPI(final Activity gameContext, final int appId) {
		Global.gameContext = gameContext;
		DebugLog.logDebug("FriendAPI", (gameContext == null ? "null" : "not null") + " init start + appId = " + appId);
		// One handler is kept per Activity in a weak map, so repeated initAPI calls from the same
		// Activity reuse it. The entry goes away once the Activity is garbage-collected.
		Handler handler = activityHandlers.get(gameContext);
		if (handler == null) {
			handler = new FriendMessageHandler(gameContext.getMainLooper());
			activityHandlers.put(gameContext, handler);
		}
		// Message 13 is posted on every initAPI call, including when the handler is reused.
		handler.sendEmptyMessage(13);

		DebugLog.logDebug("FriendAPI", "init start");
		Global.appId = appId;
		Global.gameId = appId;
		Global.type = 1;
		// The login state is checked with this Activity only after the app and game ids above are
		// set.
		Global.loginType = new BizFacade(gameContext).checkLoginState();
		Constants.curDeveloperType = 0;

		StoragePaths.init(gameContext);
		// 记录此次启动时间
		LoginTimeRecorder.recordLoginTime(gameContext, System.currentTimeMillis());
		ErrorLogger.getInstance().uploadLogs(Global.gameContext);
		// FriendInitThread starts only after all the globals above are set, so it sees the final appId,
		// loginType and paths.
		new FriendInitThread().start();
		DebugLog.logDebug("FriendAPI", "init end");
	}

	public static FriendInfo login(String username, String password) {
		FriendInfo info = FriendBiz.getInstance(Global.gameContext).login(username, password);
		// The follow-up loads run only when FriendBiz returns an account. They take the token and
		// uid through getToken and getUid, so they see whatever Global.curAccount holds at that
		// moment.
		if (info != null) {
			ActivityAdManager.getInstance(Global.gameContext).saveActivityList(getToken());
			MailBiz.getInstance().loadMails(getToken());
			ActivityDataLoader.getInstance(Global.gameContext).loadActivityData(getUid());
		}
		return info;
	}

	public static FriendInfo quickReg() {
		FriendInfo info = FriendBiz.getInstance(Global.gameContext).quickReg();
		if (info != null) {
			ActivityAdManager.getInstance(Global.gameContext).saveActivityList(getToken());
			MailBiz.getInstance().loadMails(getToken());
			ActivityDataLoader.getInstance(Global.gameContext).loadActivityData(getUid());
		}
		return info;
	}

	public static FriendInfo reg(String username, String password) {
		FriendInfo info = FriendBiz.getInstance(Global.gameContext).reg(username, password);
		if (info != null) {
			ActivityAdManager.getInstance(Global.gameContext).saveActivityList(getToken());
			MailBiz.getInstance().loadMails(getToken());
			ActivityDataLoader.getInstance(Global.gameContext).loadActivityData(getUid());
		}
		return info;
	}

	/**
	 * 保存游戏数据<br>
	 * 说明：<br>
	 * 接口调用一次即可保存数据， 在未调用前不会保存数据，也不会报错。<br>
	 * 若多次被调用以最后一次为准，但是数据应当是包含这次游戏的所有数据<br>
	 * 
	 * @param gameData
	 *            游戏数据
	 */
	public static void saveGameData(String gameData) {
		// Sends on every call. Per the doc above, the last call wins, so each call must carry the
		// full data.
		FriendBiz.getInstance(Global.gameContext).gameData(getToken(), gameData);
	}

	/**
	 * 增加好友<br>
	 */
	public String addFriend(String token, String srcFrUserId, String dstFrUserId) {
		return FriendBiz.getInstance(Global.gameContext).addFriend(token, srcFrUserId, dstFrUserId);
	}

	/**
	 * 删除好友<br>
	 */
	public String dropFriend(String token, String srcFrUserId, String dstFrUserId) {
		return FriendBiz.getInstance(Global.gameContext).dropFriend(token, srcFrUserId, dstFrUserId);
	}

	/**
	 * 查找好友<br>
	 */
	public String findFriend(String token, String srcFrUserId, String dstFrName) {
		return FriendBiz.getInstance(Global.gameContext).findFriend(token, srcFrUserId, dstFrName);
	}
}
