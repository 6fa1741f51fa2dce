package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;
import com.telrelix.gamecenter.sdk.offline.biz.ActivityAdManager;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;
import com.telrelix.gamecenter.sdk.offline.biz.ErrorLogger;
import com.telrelix.gamecenter.sdk.offline.biz.MailBiz;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.listener.CdKeyCallback;
import com.telrelix.gamecenter.sdk.offline.listener.CheckCodeListener;
import com.telrelix.gamecenter.sdk.offline.listener.MailCloseListener;
import com.telrelix.gamecenter.sdk.offline.listener.OnExitGameListener;
import com.telrelix.gamecenter.sdk.offline.log.LogClient;
import com.telrelix.gamecenter.sdk.offline.model.FileEntry;
import com.telrelix.gamecenter.sdk.offline.model.FriendInfo;
import com.telrelix.gamecenter.sdk.offline.model.ProductItem;
import com.telrelix.gamecenter.sdk.offline.ui.brower.BrowserDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.GameAdNewDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.MailDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.UserMsgNoticeDialog;
import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;
import com.telrelix.gamecenter.sdk.offline.utils.DownloadNotifier;
import com.telrelix.gamecenter.sdk.offline.utils.LoginTimeRecorder;
import com.telrelix.gamecenter.sdk.offline.utils.StoragePaths;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Static entry points for a Java game. initAPI must run first; it keeps the game's Activity in
 * Global.gameContext, and every screen opened here is posted to that Activity's MessageHandler.
 * The "…T" entries may be called from any thread.
 */
public class SdkAPI {

	/** 每个 Activity 对应的 Handler */
	private static final WeakHashMap<Activity, Handler> activityHandlers = new WeakHashMap<Activity, Handler>();

	/** 退出游戏窗口的回调（what 11） */
	static OnExitGameListener exitListener = null;
	/** 兑换码结果回调（what 18），由 showCdKeyDialog 设置 */
	static CdKeyCallback cdKeyCallback = null;
	/** 正在设置的昵称，昵称回复（what 28）成功后写入当前账号 */
	static String pendingNickname = "";
	/** 消息窗口的类型和内容（what 17） */
	static int messageType = 0;
	static String messageContent = "";
	/** 抽奖窗口附加的金币和钻石（what 22） */
	static int lotteryCoins = 0;
	static int lotteryDiamonds = 0;
	/** 活动窗口的参数（what 25）：活动 id、类型、版本、数据、是否首次点击 */
	static int activityId = 0;
	static int activityTypeId = 0;
	static int activityVersion = 0;
	static String activityData = "";
	static boolean activityFirstClick = false;
	/** 待同步到服务器的数据 */
	private static String syncData = "";

	/**
	 * Java 游戏取回服务器数据的回调
	 */
	public interface CallBack {
		void finish(String result);
	}

	/**
	 * One Handler per Activity, built on that Activity's main looper, so posted work runs on its
	 * UI thread. Locked because the "…T" methods may call this from any thread. Activities are
	 * held as weak keys.
	 */
	static Handler getHandler(Activity activity) {
		synchronized (activityHandlers) {
			Handler handler = activityHandlers.get(activity);
			if (handler == null) {
				handler = new MessageHandler(activity.getMainLooper());
				activityHandlers.put(activity, handler);
			}
			return handler;
		}
	}

	/**
	 * Needs initAPI to have stored an Activity in Global.gameContext. The cast and getMainLooper
	 * fail otherwise.
	 */
	private static void sendMessage(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		getHandler((Activity) Global.gameContext).sendMessage(msg);
	}

	/**
	 * Toast needs a thread with a Looper, so call this from the UI thread.
	 */
	static void showToast(String msg) {
		Toast.makeText(Global.gameContext, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示一条提示。Called on the UI thread.
	 */
	public static void showDialog(String message) {
		new UserMsgNoticeDialog(Global.gameContext, message).show();
	}

	/** 处理 what 14 带来的消息：显示出来 */
	static void processMessage(String message) {
		showDialog(message);
	}

	public static String getToken() {
		FriendInfo account = Global.curAccount;
		// Returns "" when there is no account or the account has no token.
		return account != null && account.token != null ? account.token.value : "";
	}

	public static String getUid() {
		FriendInfo account = Global.curAccount;
		return account != null ? account.userId : "";
	}

	/** 当前昵称，未登录时为 "" */
	static String getNickname() {
		FriendInfo account = Global.curAccount;
		return account != null && account.nickname != null ? account.nickname : "";
	}

	public static String getChannelId() {
		return Utils.getChannelId(Global.gameContext);
	}

	/**
	 * The part of the start that SdkAPI and SingleAPI share: globals, crash handler, storage, the
	 * login time, the error logs, and the config sync that ends in the genuine-copy check.
	 */
	static void init(Activity gameContext, int appId) {
		// Set first because every later step and every handler lookup reads Global.gameContext.
		Global.gameContext = gameContext;
		DebugLog.logDebug("SdkAPI", "init start + appId = " + appId);
		// Posted rather than run directly, so it happens later on the main looper. From the UI
		// thread that is after init returns.
		getHandler(gameContext).sendEmptyMessage(13);
		Global.appId = appId;
		// The one appId is used as both the app id and the game id.
		Global.gameId = appId;
		Global.type = 1;
		BizFacade facade = new BizFacade(gameContext);
		Global.loginType = facade.checkLoginState();
		DebugLog.initDebugFlag(gameContext);
		StoragePaths.init(gameContext);
		// The login time is stored in milliseconds since the epoch.
		LoginTimeRecorder.recordLoginTime(gameContext, System.currentTimeMillis());
		ErrorLogger.getInstance().uploadLogs(gameContext);
		facade.hasInstalledGameApp();
	}

	/**
	 * 初始化：登录，再载入活动列表、邮件和活动数据。
	 */
	public static void initAPI(Activity gameContext, int appId) {
		// Must run before the threads below, which read Global.gameContext.
		init(gameContext, appId);
		// Set before any thread starts, so all of them see 0.
		Constants.curDeveloperType = 0;
		// The four threads run in parallel with no order among them.
		new InitBizThread().start();
		new LoadAppThread().start();
		new GameUpdateThread().start();
		new SdkInitThread().start();
	}

	/**
	 * 快速登录（阻塞）：首次运行时快速注册，之后用保存的登录记录和令牌登录。
	 */
	public static synchronized void fastLogin() {
		// Static synchronized, so concurrent calls run one after another. It blocks the calling
		// thread.
		AccountBiz biz = new AccountBiz(Global.gameContext);
		FriendInfo record = biz.getLastLoginRecord();
		// A saved record without a token counts as a first run and registers a new account.
		if (record == null || record.token == null) {
			biz.quickReg();
		} else {
			biz.login(record.userId, "", true, true);
		}
	}

	/**
	 * 退出游戏窗口
	 */
	public static void showExitGame() {
		sendMessage(11, null);
	}

	public static void showExitGame(OnExitGameListener listener) {
		// Kept in a static field. Later showExitGame() calls without a listener reuse it until it
		// is replaced.
		exitListener = listener;
		showExitGame();
	}

	/**
	 * 在线日志：本次启动至今的时长。Sent before the game exits, so it waits until the log is sent.
	 */
	public static void addOnlineLog() {
		try {
			// join blocks until the log thread finishes. An interrupt only ends the wait early.
			LogClient.getInstance().sendLog(LogClient.ONLINE).join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/** 用户消息窗口 */
	public static void showUserMsgT() {
		sendMessage(7, null);
	}

	/** 商城 */
	public static void showStoreT() {
		sendMessage(10, null);
	}

	/** 邮件窗口 */
	public static void showMailT() {
		sendMessage(12, null);
	}

	/** 初始广告：显示该位置的活动广告 */
	public static void showInitAdByPositionT(int position) {
		// One shared static slot. A second call before the handler runs replaces the first
		// position.
		Constants.curPosition = position;
		sendMessage(15, null);
	}

	/**
	 * 弹框：启动时取回的广告（竖屏 GameAdNewDialog，横屏 GameAdDialog）；没有广告时为位置 0 的活动广告。
	 * Called on the UI thread.
	 */
	public static void getAdPage() {
		ArrayList<ProductItem> ads = ActivityAdManager.getInstance(Global.gameContext).loadInitAdList();
		if (ads.size() > 0) {
			new GameAdNewDialog(Global.gameContext, ads).show();
		} else {
			// Goes through the handler, so the fallback ad shows after this method returns.
			showInitAdByPositionT(0);
		}
	}

	/** 验证码 */
	public static void checkCode(CheckCodeListener listener) {
		sendMessage(16, listener);
	}

	/** 消息窗口 */
	public static void showMessageT(int type, String content, CheckCodeListener listener) {
		// Shared statics. A second call before the handler runs replaces the first type and
		// content.
		messageType = type;
		messageContent = content;
		sendMessage(17, listener);
	}

	/** 活动中心 */
	public static void getActivityPage() {
		sendMessage(20, null);
	}

	/** 图标验证 */
	public static void showCheckIconT(CheckCodeListener listener) {
		sendMessage(21, listener);
	}

	/** 抽奖，附加金币和钻石 */
	public static void showLotteryT(int coins, int diamonds) {
		// Shared statics, read later by the handler for what 22. A quick second call overwrites
		// them.
		lotteryCoins = coins;
		lotteryDiamonds = diamonds;
		sendMessage(22, null);
	}

	/** 充值 */
	public static void showRechargeT(CheckCodeListener listener) {
		sendMessage(23, listener);
	}

	/** 摇钱树 */
	public static void showMoneyTreeT(boolean fullDescription) {
		// Boxed so it can travel as the message's obj.
		sendMessage(24, Boolean.valueOf(fullDescription));
	}

	/** 周年活动 */
	public static void showActivityT(int actId, int typeId, int version, String data, boolean isFirstClick) {
		// All five values sit in shared statics until the handler runs. A second call before then
		// overwrites them.
		activityId = actId;
		activityTypeId = typeId;
		activityVersion = version;
		activityData = data;
		activityFirstClick = isFirstClick;
		sendMessage(25, null);
	}

	/** 兑换码，结果交给 callback */
	public static void showCdKeyT(CdKeyCallback callback) {
		sendMessage(26, callback);
	}

	/** 聊天室：默认昵称要先改名 */
	public static void showChatT() {
		sendMessage(27, null);
	}

	/** 输入框对话框 */
	static void showInputDialog(String title, EditText input, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(Global.gameContext).setTitle(title).setView(input)
				.setPositiveButton("确定", listener).setNegativeButton("取消", null).show();
	}

	static void showCdKeyDialog(CdKeyCallback callback) {
		// Kept statically so the exchange-code reply (what 18) can reach it after the dialog
		// closes.
		cdKeyCallback = callback;
		EditText input = new EditText(Global.gameContext);
		showInputDialog("兑换码", input, new ExchangeCodeClickListener(input));
	}

	static void showNicknameDialog() {
		EditText input = new EditText(Global.gameContext);
		showInputDialog("设置昵称", input, new NicknameClickListener(input));
	}

	/**
	 * Opens a page in the SDK's browser dialog; params are added to the page's URL.
	 */
	static void showBrowserDialog(String url, Map<String, String> params, boolean showCloseButton) {
		Intent intent = new Intent();
		intent.putExtra(BrowserDialog.HOME_PAGE_URL, url);
		// Null params adds no extras, so the page gets only the URL.
		if (params != null) {
			intent.putStringArrayListExtra(BrowserDialog.PARAM_KEYS, new ArrayList<String>(params.keySet()));
			intent.putStringArrayListExtra(BrowserDialog.PARAM_VALUES, new ArrayList<String>(params.values()));
		}
		// Posted to the handler so the dialog is built on the main looper, whatever thread calls
		// this.
		getHandler((Activity) Global.gameContext).post(new BrowserDialogTask(Global.gameContext, intent, showCloseButton));
	}

	public static void openDialogUrl(String url) {
		showBrowserDialog(url, null, false);
	}

	/** 活动页面，data 随地址传给页面 */
	public static void activityPage(String data, String url) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("data", data);
		showBrowserDialog(url, params, true);
	}

	public static void showMailDialog(String message, MailCloseListener listener) {
		new MailDialog(Global.gameContext, listener).show();
	}

	public static int getNeverReadMailNum() {
		return MailBiz.getInstance().getUnreadCount();
	}

	/** 争霸赛数据，结果发给 Unity 的 callback */
	public static void getZhengBaiSaiT(String key, String callback) {
		new ServerQueryThread(key, callback).start();
	}

	/** 取回服务器上按 key 保存的数据 */
	public static void getDataT(String key, CallBack callback) {
		new CallbackDataThread(key, callback).start();
	}

	/** 把数据同步到服务器 */
	public static void syncDataT(String data) {
		// One static slot, read through getSyncData. A later call replaces data an earlier thread
		// has not read yet.
		syncData = data;
		new SyncDataThread().start();
	}

	static String getSyncData() {
		return syncData;
	}

	/** 上报状态码 */
	public static void sendStatusT(int status) {
		new SendStatusThread(status).start();
	}

	/**
	 * 下载并安装应用；已下载完的直接安装。
	 */
	public static void downLoadAndInstall(String packageName, String url, String title) {
		FileEntry entry = new FileEntry();
		entry.size = 0;
		entry.url = url;
		entry.code = 1001;
		entry.name = title;
		// The package name is carried in the md5 field.
		entry.md5 = packageName;
		int status = DownloadNotifier.getInstance(Global.gameContext).download(entry);
		// Any status other than 4 or 3 shows the start-download message.
		if (status == 4) {
			showDialog("正在下载~,请稍等！");
		} else if (status == 3) {
			showDialog("开始安装~,请稍等！");
		} else {
			showDialog("开始下载~,请稍等！");
		}
	}

	/** 未安装 vivo 游戏中心时提示安装 */
	public static void showVivoInstallT(Activity activity) {
		// Uses the given activity for both the check and the handler, not Global.gameContext.
		if (!new BizFacade(activity).isPackageInstalled(Global.VIVO_PKG_NAME)) {
			getHandler(activity).post(new VivoInstallPrompt(activity));
		}
	}

	/**
	 * 特权礼包（type "2" 为礼包抽奖）需要的应用未安装时提示下载；返回是否已安装。
	 */
	public static boolean showQqPrivilegeT(String type, String downloadUrl, String packageName) {
		// The prompt is posted and shows later. The return value reflects installation at the time
		// of the call.
		boolean installed = new BizFacade(Global.gameContext).isPackageInstalled(packageName);
		if (!installed) {
			getHandler((Activity) Global.gameContext).post(new QqPrivilegeDialogTask(type, downloadUrl, packageName));
		}
		return installed;
	}

	/** 按 key 保存的设置，如某个包的下载地址 */
	static void saveConfig(String key, String value) {
		// commit writes synchronously, so the calling thread waits for the disk.
		Global.gameContext.getSharedPreferences(Constants.SP_BASE_CONFIG, 0).edit().putString(key, value).commit();
	}

	static String getConfig(String key) {
		// A missing key gives "".
		return Global.gameContext.getSharedPreferences(Constants.SP_BASE_CONFIG, 0).getString(key, "");
	}
}
