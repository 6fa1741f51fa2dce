package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.UnityRankBiz;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.model.AppInfo;
import com.telrelix.gamecenter.sdk.offline.model.CacheEntry;
import com.telrelix.gamecenter.sdk.offline.utils.CallbackConfig;
import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

/**
 * Static entry points for a Unity game. initAPI must run first. Each "…T" entry works on its own
 * thread and sends its result to the Unity method whose name the game passes as callback, on the
 * game object named in assets/callback.properties.
 */
public class SingleAPI {

	/**
	 * 发消息给 Unity。Without the Unity engine (a Java game) the message is dropped.
	 */
	public static void sendMessageToUnity(String method, String message) {
		DebugLog.logDebug("Unity", "send message : " + method + " = " + message);
		try {
			// Only NoClassDefFoundError is caught, so a game without the Unity classes keeps
			// running. Other errors from the Unity call reach the calling thread.
			UnityPlayer.UnitySendMessage(CallbackConfig.getInstance().getUnityObject(), method, message);
		} catch (NoClassDefFoundError e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化：与 SdkAPI 相同的启动，开发者类型为 Unity，再登录并载入活动列表、邮件和活动数据。
	 */
	public static void initAPI(Activity gameContext, int appId) {
		SdkAPI.init(gameContext, appId);
		// This is set before any thread below starts, so their work sees the Unity developer type.
		Constants.curDeveloperType = 1;
		// These threads start together and nothing orders them against each other. initAPI returns
		// at once without waiting for any of them.
		new StartBizThread().start();
		new LoadAppThread().start();
		new UnityGameUpdateThread().start();
		// A null callback: this start-up refresh names no Unity method to receive its result.
		new RefreshAllThread(null).start();
	}

	/** 快速登录（阻塞），同 SdkAPI.fastLogin */
	public static void fastLogin() {
		SdkAPI.fastLogin();
	}

	/** 在后台快速登录 */
	public static void fastLoginT() {
		new FastLoginThread().start();
	}

	/** 重新登录并载入，完成后 callback 收到 "1" */
	public static void refreshAllT(String callback) {
		new RefreshAllThread(callback).start();
	}

	/** 游戏盒子信息已载入 */
	public static void onAppLoaded(Context context, AppInfo appInfo) {
		Global.gameboxApp = appInfo;
	}

	/** 网页分享的结果（1 成功，-1 无网络，-3 失败） */
	public static void sendCommitResult(int code, String msg) {
		// Example: code 1 and msg "ok" send {"status":1,"msg":"ok"} to CommitResult.
		sendMessageToUnity("CommitResult", "{\"status\":" + code + ",\"msg\":\"" + msg + "\"}");
	}

	/** 在 SDK 的浏览器对话框中打开网页，params 加在地址后 */
	public static void showWebViewByDialog(String url, HashMap<String, String> params) {
		SdkAPI.showBrowserDialog(url, params, false);
	}

	/** 兑换码输入框，兑换结果发给 callback */
	public static void showRedeemDialogT(final String callback) {
		// Global.gameContext must be an Activity here, or the cast throws ClassCastException on
		// the caller's thread. The dialog is built inside the posted Runnable, not on the calling
		// thread.
		SdkAPI.getHandler((Activity) Global.gameContext).post(new Runnable() {
			@Override
			public void run() {
				EditText input = new EditText(Global.gameContext);
				SdkAPI.showInputDialog("兑换码", input, new RedeemClickListener(input, callback));
			}
		});
	}

	/**
	 * This runs on the worker thread, so each request uses the SDK token current at that moment.
	 */
	private static CacheEntry token() {
		CacheEntry token = new CacheEntry();
		token.value = SdkAPI.getToken();
		return token;
	}

	/** 排行榜的一页 */
	public static void getRankListT(final int type, final int page, final int key, final String callback) {
		// Each call starts a new thread, and nothing limits how many run at once.
		new Thread() {
			@Override
			public void run() {
				// Only the message field of the rank result goes to Unity.
				sendMessageToUnity(callback, new UnityRankBiz(Global.gameContext).getRankList(token(), type, page, key).message);
			}
		}.start();
	}

	/** 某个玩家在排行榜上的成绩 */
	public static void getRankDetailT(final String key, final String callback) {
		new Thread() {
			@Override
			public void run() {
				sendMessageToUnity(callback, new UnityRankBiz(Global.gameContext).getRankDetail(token(), key).message);
			}
		}.start();
	}

	/** 成就排行，发给 Unity 的 "getAchievementRank" */
	public static void getAchievementRankT() {
		new AchievementRankThread().start();
	}

	/** 上传 Global.rankData 中的这局成绩 */
	public static void sendRankDataT(String callback) {
		new SendRankDataThread(callback).start();
	}

	/** 上传一局成绩（JSON） */
	public static void submitRankDataT(String data, String callback) {
		new SubmitRankDataThread(data, callback).start();
	}

	/** 上传加密的分数 */
	public static void submitScoreT(String score, String callback) {
		new EncryptedRequestThread(score, callback).start();
	}

	/** 玩家是否在该游戏中；不在时重新载入邮件 */
	public static void getGameStatusT(String gameId, String areaId, String callback) {
		new GameStatusThread(gameId, areaId, callback).start();
	}

	/** 游戏区内的操作；mode 1 的结果进邮箱 */
	public static void performGameT(String gameId, String areaId, String extra, int mode, String callback) {
		new PerformGameThread(gameId, areaId, extra, mode, callback).start();
	}

	public static void doGameActionT(String gameId, String extra, String callback) {
		new GameActionThread(gameId, extra, callback).start();
	}

	public static void getGameAreaT(String gameId, String areaId, String callback) {
		new GameAreaThread(gameId, areaId, callback).start();
	}

	/** 按 key 保存数据 */
	public static void putDataT(String key, String value, String callback) {
		new PutDataThread(key, value, callback).start();
	}

	/** 按 key 取回数据 */
	public static void getDataT(String key, String callback) {
		new GetDataThread(key, callback).start();
	}

	/** 未读用户消息数 */
	public static void getUserMsgCountT(String callback) {
		new UserMsgCountThread(callback).start();
	}

	public static void getUserInfoT(String callback) {
		new UserInfoThread(callback).start();
	}

	public static void getLoginInfoT(String callback) {
		new LoginInfoThread(callback).start();
	}

	public static void getTokenInfoT(String callback) {
		new TokenInfoThread(callback).start();
	}

	public static void getAppInfoT(String callback) {
		new AppInfoThread(callback).start();
	}

	public static void getPackageInfoT(String packageName, String callback) {
		new PackageInfoThread(packageName, callback).start();
	}

	public static void getPackageDataT(String packageName, String callback) {
		new PackageDataThread(packageName, callback).start();
	}

	public static void getCommonDataT(String key, String callback) {
		new CommonDataThread(key, callback).start();
	}

	public static void queryCategoryT(String key, String category, String callback) {
		new ServerQueryWithArgsThread(key, category, callback).start();
	}

	public static void getCategoryT(String key, String callback) {
		new CategoryThread(key, callback).start();
	}

	public static void getCategoryDataT(String key, String callback) {
		new CategoryDataThread(key, callback).start();
	}

	public static void getByIdT(String key, String callback) {
		new ByIdFetchThread(key, callback).start();
	}

	public static void getSingleT(String key, String callback) {
		new SingleFetchThread(key, callback).start();
	}

	public static void getChannelT(String key, String callback) {
		new ChannelFetchThread(key, callback).start();
	}

	public static void getGameInfoT(String key, String callback) {
		new GameInfoFetchThread(key, callback).start();
	}

	public static void getGameUserInfoT(String key, String callback) {
		new InfoFetchThread(key, callback).start();
	}

	public static void getItemT(String key, String callback) {
		new ItemFetchThread(key, callback).start();
	}

	public static void getMessageT(String key, String callback) {
		new MessageFetchThread(key, callback).start();
	}

	public static void fetchT(String key, String callback) {
		new TokenFetchThread(key, callback).start();
	}

	public static void getConfigT(String callback) {
		new ConfigFetchThread(callback).start();
	}

	public static void getStateT(String callback) {
		new StatusFetchThread(callback).start();
	}

	public static void getPlainT(String callback) {
		new PlainFetchThread(callback).start();
	}

	public static void getDetailT(String callback) {
		new DetailFetchThread(callback).start();
	}

	public static void getListT(String callback) {
		new ListFetchThread(callback).start();
	}
}
