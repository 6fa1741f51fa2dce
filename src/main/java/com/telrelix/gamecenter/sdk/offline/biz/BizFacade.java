/*
 * Gives game code one object for server calls, package checks, launcher shortcuts and local
 * caches, built around an Android Context and an HttpApiClient. Most methods pass straight through
 * to the shared apiClient field. Several others build a fresh HttpApiClient for the single call,
 * and some of those swallow errors and return null or an empty string. countUnreadMessages and
 * checkLoginState keep state in SharedPreferences between calls. hasInstalledGameApp starts a
 * ConfigSyncThread that refreshes the cached package list and later reaches back into this object
 * through getShortcutHandler, shortcutName and context.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.net.HttpApiClient;
import com.telrelix.gamecenter.sdk.offline.model.UserMessage;
import com.telrelix.gamecenter.sdk.offline.utils.AssetLoader;
import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏主要逻辑接口
 */
public final class BizFacade {
	/**
	 * Static, so every BizFacade shares this map, keyed by Context. getShortcutHandler fills it
	 * lazily, and ConfigSyncThread calls that method from its background thread.
	 */
	static final HashMap<Context, Handler> handlers = new HashMap<Context, Handler>();
	public Context context = null;
	/**
	 * Shared client for the pass-through methods, created once in the constructor with the same
	 * context.
	 */
	public HttpApiClient apiClient = null;
	/**
	 * Set by ConfigSyncThread from the server config's icon name before it posts a shortcut
	 * message, and empty until then.
	 */
	String shortcutName = "";

	public BizFacade(Context context) {
		this.context = context;
		this.apiClient = new HttpApiClient(this.context);
	}

	/**
	 * Looks a resource up by name and type in this app's own package; Resources.getIdentifier
	 * gives 0 when nothing matches.
	 */
	int getResourceId(String name, String type) {
		return this.context.getResources().getIdentifier(name, type, this.context.getPackageName());
	}

	// one shortcut handler per context, created lazily on the main looper
	Handler getShortcutHandler(Context context) {
		Handler handler = handlers.get(context);
		if (handler == null) {
			// The handler is bound to the context's main looper, so messages that ConfigSyncThread
			// sends from its own thread are handled on the main thread.
			handler = new ShortcutHandler(this, context.getMainLooper());
			handlers.put(context, handler);
		}
		return handler;
	}

	/**
	 * Asks the launcher, by broadcast, to add a home-screen shortcut labeled name that starts
	 * activityClass with MAIN and LAUNCHER. The icon is scaled to the screen, and duplicate=false
	 * asks the launcher not to add a second copy. Screen size comes from this.context, while the
	 * launch intent and the broadcast use the context argument.
	 */
	void createShortcut(Context context, String name, Class<?> activityClass, Bitmap icon) {
		Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcutIntent.putExtra("duplicate", false);
		shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", name);
		WindowManager windowManager = (WindowManager) this.context.getSystemService("window");
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		int widthPixels = metrics.widthPixels;
		int heightPixels = metrics.heightPixels;
		// icon scale depends on the shorter screen side
		int shortSide = widthPixels < heightPixels ? widthPixels : heightPixels;
		float scale;
		// Examples: 1080x1920 gives a short side of 1080 and scale 1.0; 720x1280 gives 720 and
		// 0.4; 480x800 gives 480 and 0.2.
		if (shortSide >= 1000) {
			scale = 1.0F;
		} else if (shortSide >= 720) {
			scale = 0.4F;
		} else {
			scale = 0.2F;
		}
		shortcutIntent.putExtra("android.intent.extra.shortcut.ICON", AssetLoader.scaleBitmap(icon, scale));
		Intent launchIntent = new Intent("android.intent.action.MAIN");
		launchIntent.setClass(context, activityClass);
		launchIntent.addCategory("android.intent.category.LAUNCHER");
		shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
		context.sendBroadcast(shortcutIntent);
	}

	/**
	 * Queries launcher activities across all packages and returns the name of the first one whose
	 * package matches this app's. Returns an empty string when nothing matches or the query
	 * throws.
	 */
	final String getLauncherActivityName() {
		try {
			String _packageName = this.context.getPackageName();
			Intent intent = new Intent(Intent.ACTION_MAIN, null);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> resolveInfos = this.context.getPackageManager().queryIntentActivities(intent, 0);
			for (int i = 0; i < resolveInfos.size(); i++) {
				ResolveInfo resolveInfo = resolveInfos.get(i);
				ActivityInfo activityInfo = resolveInfo.activityInfo;
				if (activityInfo.packageName.equals(_packageName)) {
					return activityInfo.name;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public final String getAppInfo() {
		String value = this.apiClient.getAppInfo();
		return value;
	}

	public final String getCommonData(String key) {
		return this.apiClient.getCommonData(key);
	}

	public final String getLocalConfig(String key, int time) {
		return this.apiClient.getLocalConfig(key, time);
	}

	public final String getPackageData(String packageName, String token) {
		return this.apiClient.getPackageData(packageName, token);
	}

	public final String getGameArea(String gameId, String areaId, String token) {
		return this.apiClient.getGameArea(gameId, areaId, token);
	}

	/**
	 * Builds a fresh HttpApiClient for this call instead of using the apiClient field; several
	 * methods below follow the same pattern.
	 */
	public final String performGame(String gameId, String areaId, String extra, int mode, String token) {
		HttpApiClient apiClient = new HttpApiClient(this.context);
		return apiClient.performGame(gameId, areaId, extra, mode, token);
	}

	/**
	 * Fire-and-forget: reads the current token from SdkAPI and drops any exception, so the caller
	 * gets no sign of failure.
	 */
	public final void sendStatus(int status) {
		try {
			HttpApiClient apiClient = new HttpApiClient(this.context);
			apiClient.sendStatus(SdkAPI.getToken(), status);
		} catch (Exception e) {
		}
	}

	public final void recordTime(String action, long occurTime) {
		HttpApiClient apiClient = new HttpApiClient(this.context);
		apiClient.recordTime(action, occurTime);
	}

	public final String getAchievementRank() {
		return this.apiClient.getAchievementRank();
	}

	public final String getSingle(String key) {
		return this.apiClient.getSingle(key);
	}

	public final String exchangeCdKey(String token, String code) {
		return this.apiClient.exchangeCdKey(token, code);
	}

	public final String putData(String key, String value, String token) {
		HttpApiClient apiClient = new HttpApiClient(this.context);
		return apiClient.putData(key, value, token);
	}

	/**
	 * Any exception from the client is printed and null comes back, so callers must check for
	 * null.
	 */
	public final JSONObject fetchJson(String url, int connectTimeout) {
		JSONObject json = null;
		try {
			HttpApiClient apiClient = new HttpApiClient(this.context);
			json = apiClient.fetchJson(url, connectTimeout);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	public final String getPlain() {
		return this.apiClient.getPlain();
	}

	public final String getGameUserInfo(String token, String key) {
		return this.apiClient.getGameUserInfo(token, key);
	}

	/**
	 * Same error handling as fetchJson: any exception is printed and null comes back.
	 */
	public final JSONObject fetchJsonList(String url, int connectTimeout) {
		JSONObject json = null;
		try {
			HttpApiClient apiClient = new HttpApiClient(this.context);
			json = apiClient.fetchJsonList(url, connectTimeout);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	public final JSONObject getGameStatus(String gameId, String areaId, String token) {
		HttpApiClient apiClient = new HttpApiClient(this.context);
		return apiClient.getGameStatus(gameId, areaId, token);
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, and the
	 * catch turns that and any other failure into false.
	 */
	public final boolean isPackageInstalled(String packageName) {
		boolean installed = false;
		try {
			PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(packageName, 0);
			if (packageInfo != null) {
				installed = true;
			} else {
				installed = false;
			}
		} catch (Exception e) {
			installed = false;
		}
		return installed;
	}

	public final String getDeviceId() {
		String value = this.apiClient.getDeviceId();
		return value;
	}

	public final String getCode(String phonenum) {
		String value = this.apiClient.getCode(phonenum);
		return value;
	}

	public final String getItem(String token, String key) {
		return this.apiClient.getItem(token, key);
	}

	public final String postData(String url, String params, String token) {
		HttpApiClient apiClient = new HttpApiClient(this.context);
		return apiClient.postData(url, params, token);
	}

	public final String getState() {
		return this.apiClient.getState();
	}

	public final String getTokenInfo(String token) {
		return this.apiClient.getTokenInfo(token);
	}

	public final String submitScore(String token, String score) {
		return this.apiClient.submitScore(token, score);
	}

	/**
	 * Merges server messages with the cached list and returns the unread total. Server messages
	 * count after the cache is read, by the cached read state copied onto them.
	 */
	public final int countUnreadMessages(String token) {
		// localList is what gets saved back. netList holds the server's messages, and the same
		// objects also go into localList, so read states copied onto netList below appear in the
		// saved list too.
		ArrayList<UserMessage> localList = new ArrayList<UserMessage>();
		ArrayList<UserMessage> netList = new ArrayList<UserMessage>();
		int unreadCount = 0;

		// Uses Global.gameContext rather than this.context, so the cache depends on that global
		// being set.
		SharedPreferences msg_local_sp = Global.gameContext.getSharedPreferences("user_msg_file", Context.MODE_PRIVATE);

		String msg_str = "";
		// 取得网络消息
		try {
			JSONObject upJsonObj = this.apiClient.getUserMessages(token);
			// Server messages are used only when status is 1. A null reply, any other status or a
			// parse error leaves netList empty, and the count then comes from the cache alone.
			if (upJsonObj != null && upJsonObj.has("status") && upJsonObj.getInt("status") == 1) {
				JSONArray dataArr = upJsonObj.getJSONArray("data");
				for (int i = 0; i < dataArr.length(); i++) {
					JSONObject data = dataArr.getJSONObject(i);
					UserMessage message = new UserMessage(data);
					netList.add(message);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 取得本地消息
		localList.addAll(netList);
		// Collects cached messages that are no longer on the server and are already read; these
		// are the only ones removed when the list is pruned.
		ArrayList<UserMessage> oldList = new ArrayList<UserMessage>();
		try {
			msg_str = msg_local_sp.getString("user_msg", "");
			if (!"".equals(msg_str)) {
				JSONArray arr = new JSONArray(msg_str);
				boolean isOldMessage;
				for (int i = 0; i < arr.length(); i++) {
					isOldMessage = true;
					JSONObject obj = arr.getJSONObject(i);
					UserMessage um_old = new UserMessage(obj);
					// Copies the cached read state onto any server message with the same
					// messageId, so a message read earlier stays read after a refresh.
					for (int j = 0; j < netList.size(); j++) {
						if (um_old.messageId == netList.get(j).messageId) {
							netList.get(j).readState = um_old.readState;
							isOldMessage = false;
						}
					}

					// Cached messages missing from the server reply are kept. Unread ones add to
					// the count at once, and read ones become candidates for pruning.
					if (isOldMessage) {
						if (um_old.readState == 0)
							unreadCount++;
						else
							oldList.add(um_old);
						localList.add(um_old);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Server messages are counted last, after their read state was taken from the cache. A
		// message not yet in the cache keeps whatever readState it was built with.
		for (UserMessage message : netList) {
			if (message.readState == 0)
				unreadCount++;
		}

		// Example: 4 server messages plus 7 cached ones not on the server (2 unread, 5 read) give
		// 11 entries. Since 11 >= 10, the 5 read old ones are dropped and 6 are saved. Unread old
		// messages and server messages are never pruned, so the saved list can still exceed 10.
		if (localList.size() >= 10) {
			for (UserMessage message : oldList) {
				localList.remove(message);
			}
		}

		Editor editor_msg = msg_local_sp.edit();
		// An empty UserMessage is built here just to call toJsonArray on the whole list.
		UserMessage message = new UserMessage();
		editor_msg.putString("user_msg", message.toJsonArray(localList));
		editor_msg.commit();

		return unreadCount;
	}

	public final String getLoginToken() {
		String value = this.apiClient.getLoginToken();
		return value;
	}

	public final String syncData(String token, String data) {
		return this.apiClient.syncData(token, data);
	}

	public final String getLoginInfo(String token) {
		return this.apiClient.getLoginInfo(token);
	}

	public final String getPackageInfo(String packageName, String token) {
		return this.apiClient.getPackageInfo(packageName, token);
	}

	/**
	 * Returns the data array only when the reply has status 1 and a data key; in every other case,
	 * including any exception, it returns null.
	 */
	public final JSONArray getDataArray() {
		try {
			JSONObject appData = this.apiClient.getAppData();
			if (appData != null) {
				if (appData.has("status") && (appData.getInt("status") == 1) && appData.has("data")) {
					JSONArray result = appData.getJSONArray("data");
					return result;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public final String getGameList(String token) {
		return new HttpApiClient(this.context).getGameList(token);
	}

	public final String fetch(String token, String key) {
		return this.apiClient.fetch(token, key);
	}

	/**
	 * Checks the package list cached by the last config sync against the installed packages and
	 * returns true at the first one installed. The ConfigSyncThread started here refreshes that
	 * cache in the background, so a new list only affects later calls. The thread starts on every
	 * call, even when the cache is empty.
	 */
	public final boolean hasInstalledGameApp() {
		boolean installed = false;
		SharedPreferences sp = Global.gameContext.getSharedPreferences("abcdefg", Context.MODE_PRIVATE);
		String packageList = sp.getString("aaaaaaaa", "");
		new ConfigSyncThread(this, sp).start();
		// With nothing cached, the method returns false without checking any package.
		if (!"".equals(packageList)) {
			try {
				JSONArray array = new JSONArray(packageList);
				for (int i = 0; i < array.length(); i++) {
					String packageName = array.getString(i);
					if (isPackageInstalled(packageName)) {
						DebugLog.logError("debug", "检测手机装有====" + packageName);
						installed = true;
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return installed;
	}

	/**
	 * Any failure, including one in SdkAPI.getToken, leaves the empty string as the result.
	 */
	public final String getUserInfo() {
		String value = "";
		try {
			HttpApiClient apiClient = new HttpApiClient(this.context);
			value = apiClient.getUserInfo(SdkAPI.getToken());
		} catch (Exception e) {
		}

		return value;
	}

	public final String getDetail(String token) {
		return new HttpApiClient(this.context).getDetail(token);
	}

	public final String getCategory(String token, String key) {
		return this.apiClient.getCategory(token, key);
	}

	/**
	 * Compares the app id, channel id and version code saved earlier with the current ones and
	 * returns a code. The code is 3 when nothing was saved or the app id changed, 2 when the
	 * channel changed, 0 when all match and 1 when only the version differs. Example: saved appId
	 * 5, channel "a", version 10, now version 11 with the same id and channel, gives 1.
	 */
	public final int checkLoginState() {
		int type = 3;
		try {
			int VERSION_CODE = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			SharedPreferences sp = context.getSharedPreferences("login_type_file", Context.MODE_PRIVATE);
			int oldAppId = sp.getInt("login_appid_key", 0);
			int oldVersionCode = sp.getInt("login_versioncode_key", 0);
			String oldChannelId = sp.getString("login_channelid_key", "");
			String nowChannelId = Utils.getChannelId(context);
			int nowAppId = Global.appId;

			// A zero id, a zero version or an empty channel counts as no saved record, so all
			// three must have been written for a later comparison to happen.
			if (oldAppId == 0 || "".equals(oldChannelId) || oldVersionCode == 0) {
				type = 3;
			} else if (oldAppId != nowAppId) {
				type = 3;
			} else if (!nowChannelId.equals(oldChannelId)) {
				type = 2;
			} else if (VERSION_CODE == oldVersionCode) {
				type = 0;
			} else {
				type = 1;
			}

			// Any non-zero result overwrites the saved values with the current ones, so a second
			// call with nothing changed returns 0.
			if (type != 0) {
				try {
					Editor editor = sp.edit();
					editor.putInt("login_appid_key", nowAppId);
					editor.putInt("login_versioncode_key", VERSION_CODE);
					editor.putString("login_channelid_key", nowChannelId);
					editor.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			// A failure reading the version code or the preferences reports 0, the same as no
			// change.
			type = 0;
			e.printStackTrace();
		}
		return type;
	}

	public final String getById(String key) {
		return new HttpApiClient(this.context).getById(key);
	}

	public final String getCategoryData(String key, String token) {
		return this.apiClient.getCategoryData(key, token);
	}

	public final String getGameConfig() {
		return new HttpApiClient(this.context).getGameConfig();
	}

	public final String getInfo(String packageName) {
		String info = new HttpApiClient(this.context).getInfo(packageName);
		return info;
	}

	public final String submitRankData(String data, String token) {
		return this.apiClient.submitRankData(data, token);
	}

	public final String getGameInfo(String key, String token) {
		return this.apiClient.getGameInfo(key, token);
	}

	public final String getChannel(String key, String token) {
		return this.apiClient.getChannel(key, token);
	}

	public final String getMessage(String token, String key) {
		return this.apiClient.getMessage(token, key);
	}

	public final String setNickname(String nickname, String token) {
		return this.apiClient.setNickname(nickname, token);
	}

	public final JSONObject queryJson(String url, String gameInfo) {
		JSONObject objs = null;
		try {
			HttpApiClient apiClient = new HttpApiClient(this.context);
			objs = apiClient.queryJson(url, gameInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objs;
	}

	/**
	 * Errors are dropped and the empty string is returned. The token comes from SdkAPI rather than
	 * a parameter, as in fetchSignedTokenData.
	 */
	public final String fetchSignedData(String url, String params) {
		String signedData = "";
		try {
			HttpApiClient apiClient = new HttpApiClient(context);
			signedData = apiClient.fetchSignedData(url, params, SdkAPI.getToken());
		} catch (Exception e) {
		}

		return signedData;
	}

	public final String fetchSignedTokenData(String url, String params) {
		String signedTokenData = "";
		try {
			HttpApiClient apiClient = new HttpApiClient(context);
			signedTokenData = apiClient.fetchSignedTokenData(url, params, SdkAPI.getToken());
		} catch (Exception e) {
		}

		return signedTokenData;
	}

	public final String getData(String token, String key) {
		return new HttpApiClient(this.context).getData(token, key);
	}

	public final String getRemoteDetail(String url, String params) {
		String backStr = new HttpApiClient(this.context).getRemoteDetail(url, params);
		return backStr;
	}
}
