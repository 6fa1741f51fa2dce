package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;
import com.telrelix.gamecenter.sdk.offline.utils.UrlUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 游戏中心服务器接口。每个调用把参数以表单 POST 到服务器（UrlUtils.toServer）的一个路径
 * "/<Controller>/<action>"，并附上 app_id。回复是 JSON：int "status"（1 成功）及 "data"。
 * A failed request gives "" from the String calls and null from the JSONObject calls.
 */
public final class HttpApiClient {
	private Context context = null;

	public HttpApiClient(Context context) {
		this.context = context;
	}

	/**
	 * Posts the name/value pairs to the path and returns the reply body, or "" when the request
	 * fails or the server answers with an error code.
	 */
	public static String post(String path, String... params) {
		try {
			// app_id always goes first, so callers never pass it; Global.appId is added as is, not
			// URL-encoded.
			StringBuilder form = new StringBuilder("app_id=" + Global.appId);
			// Params are name/value pairs, and an odd trailing name is dropped. Names are not
			// encoded, so they must already be form-safe; post("/User/coin", "token", "a b") sends
			// app_id=…&token=a+b.
			for (int i = 0; i + 1 < params.length; i += 2) {
				// A null value is sent as an empty value, not the text "null".
				form.append('&').append(params[i]).append('=')
						.append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
			}
			return postForm(UrlUtils.toServer(path), form.toString());
		} catch (Exception e) {
			// Encoding and URL errors land here too, and give "" like a failed request.
			DebugLog.logException(e);
			return "";
		}
	}

	/**
	 * Posts the url-encoded form to the url and returns the reply body, or "" when the request fails
	 * or the server answers with an error code.
	 */
	public static String postForm(String url, String form) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// The connect timeout is 10 s and the read timeout 20 s; a stalled server ends in ""
			// once either passes.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			// This must be set before getOutputStream, which is what starts the request.
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			// Only 200 counts; any other code, including another 2xx, gives "" without reading the
			// body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// With a non-empty buffer, read returns at least 1 or -1, so the loop ends only at end
			// of stream.
			for (int n; (n = in.read(buffer)) > 0; ) {
				body.write(buffer, 0, n);
			}
			in.close();
			// The body is always decoded as UTF-8, whatever charset the server declares.
			return body.toString("UTF-8");
		} catch (Exception e) {
			DebugLog.logException(e);
			return "";
		} finally {
			// This runs on every path, including the early "" return.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** Like post, with the reply as JSON, or null. */
	public static JSONObject postJson(String path, String... params) {
		try {
			// The "" from a failed post makes the constructor throw, so every failure ends as
			// null.
			return new JSONObject(post(path, params));
		} catch (Exception e) {
			return null;
		}
	}

	// 游戏列表、SDK 配置、活动、邮件、消息、事件

	public JSONObject getAppList() {
		return postJson("/App/list");
	}

	public JSONObject getSdkConfig() {
		return postJson("/Sdk/config");
	}

	public JSONObject requestActivityData(String uid) {
		return postJson("/Activity/list", "uid", uid);
	}

	/** 邮件列表 */
	public JSONObject getMailList(String token) {
		return postJson("/Mail/list", "token", token);
	}

	public JSONObject getUserMessages(String token) {
		return postJson("/Message/list", "token", token);
	}

	public void sendEvent(String token, int id, int type) {
		// The reply is dropped, so the caller cannot tell whether the event arrived.
		post("/Event/send", "token", token, "id", "" + id, "type", "" + type);
	}

	public void sendEventWithExtra(String token, int id, int type, int extra) {
		post("/Event/send", "token", token, "id", "" + id, "type", "" + type, "extra", "" + extra);
	}

	public String requestQuery(String key, String token) {
		return post("/Game/query", "token", token, "key", key);
	}

	public String queryCategory(String key, String category, String token) {
		return post("/Game/queryCategory", "token", token, "key", key, "category", category);
	}

	// 账号（AccountBiz）

	/** With a token (kept from an earlier login) the password is not needed. */
	public JSONObject login(String username, String password, String token) {
		// Null password or token values still go out, as empty fields.
		return postJson("/User/login", "username", username, "password", password, "token", token);
	}

	public JSONObject register(String username, String password, String email, String phone, int gender) {
		return postJson("/User/register", "username", username, "password", password, "email", email, "phone", phone,
				"gender", "" + gender);
	}

	public JSONObject quickRegister() {
		return postJson("/User/quickRegister");
	}

	/** name is "username" or "email"; data is 1 when an account has it. */
	public JSONObject checkExists(String name, String value) {
		// name is used as the form field name itself, without encoding.
		return postJson("/User/exists", name, value);
	}

	public JSONObject keepToken(String token) {
		return postJson("/User/keepToken", "token", token);
	}

	public JSONObject logout(String token) {
		return postJson("/User/logout", "token", token);
	}

	public JSONObject getCoin(String token) {
		return postJson("/User/coin", "token", token);
	}

	/** Sets the named fields (nickname, age, gender, signature, city, city_code, sys_avatar, avatar). */
	public JSONObject updateUser(String token, String... fields) {
		// fields must alternate name and value. updateUser("t", "nickname", "x", "age", "20")
		// posts token=t&nickname=x&age=20 after app_id.
		String[] params = new String[fields.length + 2];
		params[0] = "token";
		params[1] = token;
		System.arraycopy(fields, 0, params, 2, fields.length);
		return postJson("/User/update", params);
	}

	public JSONObject updatePassword(String token, String password, String newPassword) {
		return postJson("/User/updatePassword", "token", token, "password", password, "new_password", newPassword);
	}

	public JSONObject updateUsername(String token, String password, String newUsername) {
		return postJson("/User/updateUsername", "token", token, "password", password, "new_username", newUsername);
	}

	public String acceptChallenge(String token, String data, String sign) {
		return post("/Game/challenge", "token", token, "data", data, "sign", sign);
	}

	public String doAction(String token, String gameId, String extra) {
		return post("/Game/action", "token", token, "game_id", gameId, "extra", extra);
	}

	// 好友和游戏数据（FriendBiz）

	public String getFriendList(String token, String page, String count) {
		return post("/Friend/list", "token", token, "page", page, "count", count);
	}

	public String addFriend(String token, String uid, String friendUid) {
		return post("/Friend/add", "token", token, "uid", uid, "friend_uid", friendUid);
	}

	public String dropFriend(String token, String uid, String friendUid) {
		return post("/Friend/drop", "token", token, "uid", uid, "friend_uid", friendUid);
	}

	public String findFriend(String token, String uid, String name) {
		return post("/Friend/find", "token", token, "uid", uid, "name", name);
	}

	/** An empty data reads the saved game data, any other saves it. */
	public String gameData(String token, String data) {
		// A null data is sent as empty, so it reads the saved data rather than saving.
		return post("/Game/data", "token", token, "data", data);
	}

	// 游戏日志（LogClient）

	/** One game log, as name/value pairs. */
	public JSONObject sendLog(String... fields) {
		// fields must alternate name and value; LogSendThread hands its array straight here.
		return postJson("/Log/game", fields);
	}

	// BizFacade 的调用

	public String getUserInfo(String token) {
		return post("/User/info", "token", token);
	}

	public String getLoginInfo(String token) {
		return post("/User/loginInfo", "token", token);
	}

	public String setNickname(String nickname, String token) {
		return post("/User/nickname", "token", token, "nickname", nickname);
	}

	public String getAppInfo() {
		return post("/App/info");
	}

	public JSONObject getAppData() {
		return postJson("/App/data");
	}

	public String getGameConfig() {
		return post("/Game/config");
	}

	public String getAchievementRank() {
		return post("/Rank/achievement");
	}

	public String submitRankData(String data, String token) {
		return post("/Rank/submit", "token", token, "data", data);
	}

	public String exchangeCdKey(String token, String code) {
		return post("/Cdkey/exchange", "token", token, "code", code);
	}

	public String getData(String token, String key) {
		return post("/Data/get", "token", token, "key", key);
	}

	public String putData(String key, String value, String token) {
		return post("/Data/put", "token", token, "key", key, "value", value);
	}

	public String syncData(String token, String data) {
		return post("/Game/sync", "token", token, "data", data);
	}

	public String submitScore(String token, String score) {
		// The score goes in the field named data.
		return post("/Score/submit", "token", token, "data", score);
	}

	public String sendStatus(String token, int status) {
		return post("/Event/status", "token", token, "status", "" + status);
	}

	public JSONObject getGameStatus(String gameId, String areaId, String token) {
		return postJson("/Game/status", "token", token, "game_id", gameId, "area_id", areaId);
	}

	public String performGame(String gameId, String areaId, String extra, int mode, String token) {
		return post("/Game/perform", "token", token, "game_id", gameId, "area_id", areaId, "extra", extra,
				"mode", "" + mode);
	}

	public String getState() {
		return post("/Game/state");
	}

	public String getPlain() {
		return post("/Game/plain");
	}

	public String getCommonData(String key) {
		return post("/Game/common", "key", key);
	}

	public String getSingle(String key) {
		return post("/Game/single", "key", key);
	}

	public String getById(String key) {
		return post("/Game/byId", "key", key);
	}

	public String getDetail(String token) {
		return post("/Game/detail", "token", token);
	}

	public String getGameList(String token) {
		return post("/Game/list", "token", token);
	}

	public String getTokenInfo(String token) {
		return post("/Game/token", "token", token);
	}

	public String getChannel(String key, String token) {
		return post("/Game/channel", "token", token, "key", key);
	}

	public String getMessage(String token, String key) {
		return post("/Game/message", "token", token, "key", key);
	}

	public String getPackageData(String packageName, String token) {
		// The package name goes in the field named key.
		return post("/Game/packageData", "token", token, "key", packageName);
	}

	public String getPackageInfo(String packageName, String token) {
		return post("/Game/packageInfo", "token", token, "key", packageName);
	}

	public String getCategory(String token, String key) {
		return post("/Game/category", "token", token, "key", key);
	}

	public String getCategoryData(String key, String token) {
		return post("/Game/categoryData", "token", token, "key", key);
	}

	public String getItem(String token, String key) {
		return post("/Game/item", "token", token, "key", key);
	}

	public String getGameInfo(String key, String token) {
		return post("/Game/info", "token", token, "key", key);
	}

	public String getGameUserInfo(String token, String key) {
		return post("/Game/userInfo", "token", token, "key", key);
	}

	public String fetch(String token, String key) {
		return post("/Game/fetch", "token", token, "key", key);
	}

	public String getGameArea(String gameId, String areaId, String token) {
		// gameId goes in the field named key, next to area_id.
		return post("/Game/area", "token", token, "key", gameId, "area_id", areaId);
	}

	// BizFacade 中没有调用者的方法

	public String getDeviceId() {
		return post("/Game/deviceId");
	}

	public String getLoginToken() {
		return post("/Game/loginToken");
	}

	public String getCode(String phone) {
		return post("/Game/code", "phone", phone);
	}

	public String getInfo(String packageName) {
		return post("/Game/appInfo", "key", packageName);
	}

	public String getLocalConfig(String key, int time) {
		return post("/Game/localConfig", "key", key, "time", "" + time);
	}

	public String fetchSignedData(String url, String params, String token) {
		return post("/Game/signed", "token", token, "key", url, "data", params);
	}

	public String fetchSignedTokenData(String url, String params, String token) {
		return post("/Game/signedToken", "token", token, "key", url, "data", params);
	}

	public String getRemoteDetail(String url, String params) {
		return post("/Game/remoteDetail", "key", url, "data", params);
	}

	public String postData(String url, String params, String token) {
		return post("/Game/post", "token", token, "key", url, "data", params);
	}

	public void recordTime(String action, long time) {
		// The reply is dropped.
		post("/Game/time", "key", action, "time", "" + time);
	}

	public JSONObject fetchJson(String url, int connectTimeout) {
		return postJson("/Game/json", "key", url);
	}

	public JSONObject fetchJsonList(String url, int connectTimeout) {
		return postJson("/Game/jsonList", "key", url);
	}

	public JSONObject queryJson(String url, String gameInfo) {
		return postJson("/Game/queryJson", "key", url, "data", gameInfo);
	}
}
