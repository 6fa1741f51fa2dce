package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.config.SdkConfig;
import com.telrelix.gamecenter.sdk.offline.model.CacheEntry;
import com.telrelix.gamecenter.sdk.offline.model.FriendInfo;
import com.telrelix.gamecenter.sdk.offline.model.ResultWrapper;
import com.telrelix.gamecenter.sdk.offline.net.HttpApiClient;
import com.telrelix.gamecenter.sdk.offline.utils.BitmapScaler;
import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;
import com.telrelix.gamecenter.sdk.offline.utils.FileUtil;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;
import com.telrelix.gamecenter.sdk.offline.utils.Tools;
import com.telrelix.gamecenter.sdk.offline.utils.UrlUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import org.json.JSONObject;

/**
 * 账号业务：登录、注册、快速注册、令牌、用户信息、头像、金币、资料修改和注销。
 * The current account is Global.curAccount and its token info.value. An account's userId is its
 * user name. Login records are kept in the "spv" preferences: splr holds each user's record, sptr
 * its token and spllu the user name of the last login.
 */
public final class AccountBiz {
	private Context context = null;
	private HttpApiClient apiClient = null;
	private SharedPreferences preferences = null;

	public AccountBiz(Context context) {
		this.context = context;
		this.apiClient = new HttpApiClient(context);
		// All login records live in this one private preferences file.
		this.preferences = context.getSharedPreferences(Constants.SP_VARIABLE, Context.MODE_PRIVATE);
	}

	/**
	 * 读取 splr 或 sptr 中按用户名保存的记录
	 */
	private JSONObject readRecords(String key) {
		try {
			// A missing key reads as "{}", and unparsable text also yields an empty object, so
			// callers never get null.
			return new JSONObject(preferences.getString(key, "{}"));
		} catch (Exception e) {
			DebugLog.logException(e);
			return new JSONObject();
		}
	}

	public final void clearAllLoginRecords() {
		// commit() writes synchronously, so the caller waits until the data is stored.
		preferences.edit().remove(Constants.SP_LOGIN_RECORD).remove(Constants.SP_TOKEN_RECORD)
				.remove(Constants.SP_KEY_LAST_LOGIN_USERNAME).commit();
	}

	public final void deleteLastLoginUsername() {
		preferences.edit().remove(Constants.SP_KEY_LAST_LOGIN_USERNAME).commit();
	}

	public final void deleteLoginRecord(String username) {
		JSONObject records = readRecords(Constants.SP_LOGIN_RECORD);
		JSONObject tokens = readRecords(Constants.SP_TOKEN_RECORD);
		records.remove(username);
		tokens.remove(username);
		// Both maps are written in one edit, so a record and its token go away together.
		preferences.edit().putString(Constants.SP_LOGIN_RECORD, records.toString())
				.putString(Constants.SP_TOKEN_RECORD, tokens.toString()).commit();
	}

	public final FriendInfo getLastLoginRecord() {
		// Returns null when no last user name is saved or its record was deleted.
		return getLoginRecord(preferences.getString(Constants.SP_KEY_LAST_LOGIN_USERNAME, ""));
	}

	/**
	 * The saved user with its token, or null when the user has no record.
	 */
	public final FriendInfo getLoginRecord(String username) {
		JSONObject record = readRecords(Constants.SP_LOGIN_RECORD).optJSONObject(username);
		if (record == null) {
			return null;
		}
		FriendInfo info = toFriendInfo(record);
		// The token comes from sptr rather than the record, because enter() moves token and expire
		// out of the saved record.
		info.token = getToken(username);
		return info;
	}

	/**
	 * 按首次登录的顺序
	 */
	public final ArrayList<FriendInfo> getLoginRecords() {
		ArrayList<FriendInfo> records = new ArrayList<FriendInfo>();
		// Android's JSONObject keeps insertion order, and putting an existing key does not move
		// it. A user who logs in again therefore keeps their first position.
		Iterator<String> names = readRecords(Constants.SP_LOGIN_RECORD).keys();
		while (names.hasNext()) {
			records.add(getLoginRecord(names.next()));
		}
		return records;
	}

	/**
	 * The token saved for the user, or null.
	 */
	public final CacheEntry getToken(String username) {
		JSONObject token = readRecords(Constants.SP_TOKEN_RECORD).optJSONObject(username);
		if (token == null) {
			return null;
		}
		CacheEntry entry = new CacheEntry();
		entry.value = token.optString("value");
		// When expire is absent, optLong gives 0.
		entry.expireTime = token.optLong("expire");
		return entry;
	}

	/**
	 * A quick login uses the token saved for the user instead of the password.
	 */
	public final ResultWrapper<FriendInfo> login(String username, String password, boolean isSaveAccount,
			boolean isQuickLogin) {
		CacheEntry token = isQuickLogin ? getToken(username) : null;
		// A password login, or a quick login with no saved token, sends "" as the token.
		return enter(apiClient.login(username, password, token == null ? "" : token.value), isSaveAccount);
	}

	public final ResultWrapper<FriendInfo> reg(String username, String password, String email, String phone,
			int gender) {
		// Registration always saves the account as the last login.
		return enter(apiClient.register(username, password, email, phone, gender), true);
	}

	/**
	 * 快速注册：服务器生成用户名，之后以保存的令牌快速登录
	 */
	public final ResultWrapper<FriendInfo> quickReg() {
		return enter(apiClient.quickRegister(), true);
	}

	/**
	 * The user of a successful reply becomes the current account and, when asked, the last login
	 * record.
	 */
	private ResultWrapper<FriendInfo> enter(JSONObject reply, boolean isSaveAccount) {
		ResultWrapper<FriendInfo> result = toResult(reply);
		if (result.data != null) {
			Global.curAccount = result.data;
			if (isSaveAccount) {
				try {
					// The data is copied through toString, so the removals below leave reply
					// untouched.
					JSONObject record = new JSONObject(reply.getJSONObject("data").toString());
					// remove returns the removed value. In org.json, put with a null value stores
					// no key, so a reply without a token saves no "value".
					JSONObject token = new JSONObject().put("value", record.remove("token"))
							.put("expire", record.remove("expire"));
					JSONObject records = readRecords(Constants.SP_LOGIN_RECORD);
					JSONObject tokens = readRecords(Constants.SP_TOKEN_RECORD);
					records.put(result.data.userId, record);
					tokens.put(result.data.userId, token);
					// The user name is the key in splr, sptr and spllu alike.
					preferences.edit().putString(Constants.SP_LOGIN_RECORD, records.toString())
							.putString(Constants.SP_TOKEN_RECORD, tokens.toString())
							.putString(Constants.SP_KEY_LAST_LOGIN_USERNAME, result.data.userId).commit();
				} catch (Exception e) {
					DebugLog.logException(e);
				}
			}
		}
		return result;
	}

	/**
	 * The code is the reply's status (-1 without a reply) and the message its "msg"; with status 1
	 * a user in "data" becomes the data.
	 */
	private static ResultWrapper<FriendInfo> toResult(JSONObject reply) {
		ResultWrapper<FriendInfo> result = new ResultWrapper<FriendInfo>();
		// With no reply the code is -1, so the status check below fails before reply is read.
		result.status.code = reply == null ? -1 : reply.optInt("status");
		result.status.message = reply == null ? "" : reply.optString("msg");
		if (result.status.code == 1 && reply.optJSONObject("data") != null) {
			result.data = toFriendInfo(reply.optJSONObject("data"));
		}
		return result;
	}

	/**
	 * Returns null for null or unparsable text, which toResult then maps to code -1.
	 */
	static JSONObject toJson(String reply) {
		try {
			return new JSONObject(reply);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Missing fields read as "" or 0. token is set only when the reply carries one.
	 */
	static FriendInfo toFriendInfo(JSONObject user) {
		FriendInfo info = new FriendInfo();
		info.userId = user.optString("uid");
		info.nickname = user.optString("nickname");
		info.avatar = user.optString("avatar");
		info.gender = user.optInt("gender");
		info.age = user.optInt("age");
		info.signature = user.optString("signature");
		info.region = user.optString("region");
		info.timestamp = user.optLong("time");
		if (user.has("token")) {
			info.token = new CacheEntry();
			info.token.value = user.optString("token");
			info.token.expireTime = user.optLong("expire");
		}
		return info;
	}

	/**
	 * 当前账号的令牌，或为该用户保存的令牌
	 */
	private String tokenOf(String username) {
		FriendInfo account = Global.curAccount;
		// The live account is used before the saved token, so a token held only in memory is still
		// the one sent.
		if (account != null && account.userId.equals(username)) {
			return account.token.value;
		}
		CacheEntry token = getToken(username);
		return token == null ? "" : token.value;
	}

	private String currentToken() {
		// With nobody logged in, requests go out with "" as the token.
		return Global.curAccount == null ? "" : Global.curAccount.token.value;
	}

	/**
	 * The user of a successful reply replaces the current account when that is the user updated.
	 */
	private boolean updated(String username, JSONObject reply) {
		ResultWrapper<FriendInfo> result = toResult(reply);
		FriendInfo account = Global.curAccount;
		// The new user object takes over the old token, replacing any token in the reply's data.
		if (result.data != null && account != null && account.userId.equals(username)) {
			result.data.token = account.token;
			Global.curAccount = result.data;
		}
		// Returns true for status 1 even when data is missing, in which case the current account
		// stays unchanged.
		return result.status.code == 1;
	}

	public final ResultWrapper<FriendInfo> getUserInfo(String address) {
		// address is used as the user name to look up the token.
		return toResult(toJson(apiClient.getUserInfo(tokenOf(address))));
	}

	public final boolean isEmailExists(String email) {
		JSONObject reply = apiClient.checkExists("email", email);
		// data 1 means the value is taken. No reply counts as not existing.
		return reply != null && reply.optInt("data") == 1;
	}

	public final boolean isUsernameExists(String username) {
		JSONObject reply = apiClient.checkExists("username", username);
		return reply != null && reply.optInt("data") == 1;
	}

	/**
	 * 延长令牌的有效期
	 */
	public final boolean keepToken(String token) {
		JSONObject reply = apiClient.keepToken(token);
		return reply != null && reply.optInt("status") == 1;
	}

	/**
	 * Ends the user's token on the server and forgets it here, so the next login needs the
	 * password.
	 */
	public final void logout(String userId) {
		// Only the token is dropped. The record stays in splr, so the user still appears in the
		// list, and Global.curAccount is left as it is.
		apiClient.logout(tokenOf(userId));
		JSONObject tokens = readRecords(Constants.SP_TOKEN_RECORD);
		tokens.remove(userId);
		preferences.edit().putString(Constants.SP_TOKEN_RECORD, tokens.toString()).commit();
	}

	public final int showCoin() {
		JSONObject reply = apiClient.getCoin(currentToken());
		return reply == null ? 0 : reply.optInt("data");
	}

	public final boolean updateCityInfo(String cityName, int cityCode) throws Exception {
		// With no current account, this sends "" as both the user name and the token.
		return updated(Global.curAccount == null ? "" : Global.curAccount.userId,
				apiClient.updateUser(currentToken(), "city", cityName, "city_code", "" + cityCode));
	}

	public final boolean updatePassword(String address, String curPwd, String newPwd) throws Exception {
		return updated(address, apiClient.updatePassword(tokenOf(address), curPwd, newPwd));
	}

	public final boolean updateSysAvatar(String address, int sysId) throws Exception {
		return updated(address, apiClient.updateUser(tokenOf(address), "sys_avatar", "" + sysId));
	}

	public final boolean updateUserInfo(String address, String nickname, int age, int gender, String signature)
			throws Exception {
		return updated(address, apiClient.updateUser(tokenOf(address), "nickname", nickname, "age", "" + age,
				"gender", "" + gender, "signature", signature));
	}

	/**
	 * 网页提交的用户资料（JSON，字段名同服务器）
	 */
	public final boolean updateUserInfo(String json, String userId) {
		try {
			JSONObject fields = new JSONObject(json);
			ArrayList<String> params = new ArrayList<String>();
			// Each field becomes a name/value pair. Example: {"nickname":"a","age":"3"} gives
			// [nickname, a, age, 3].
			for (Iterator<String> names = fields.keys(); names.hasNext(); ) {
				String name = names.next();
				params.add(name);
				params.add(fields.getString(name));
			}
			return updated(userId, apiClient.updateUser(tokenOf(userId), params.toArray(new String[0])));
		} catch (Exception e) {
			DebugLog.logException(e);
			return false;
		}
	}

	public final boolean updateUsername(String address, String password, String newUsername) throws Exception {
		return updated(address, apiClient.updateUsername(tokenOf(address), password, newUsername));
	}

	public final boolean changeName(String nickname, String userId) {
		return updated(userId, toJson(apiClient.setNickname(nickname, tokenOf(userId))));
	}

	public final String acceptChallenge(String challengeData, String userId, String sign) {
		return apiClient.acceptChallenge(tokenOf(userId), challengeData, sign);
	}

	public final String doAction(String gameId, String extra, String token) {
		return apiClient.doAction(token, gameId, extra);
	}

	/**
	 * 上传自定义头像（缩到 96 像素）
	 */
	private JSONObject uploadAvatar(String address, File avatarFile) throws Exception {
		Bitmap avatar = BitmapScaler.scaleBitmap(BitmapFactory.decodeFile(avatarFile.getPath()));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// PNG ignores the quality value of 100. The bytes are sent as Base64 without line breaks.
		avatar.compress(Bitmap.CompressFormat.PNG, 100, png);
		JSONObject reply = apiClient.updateUser(tokenOf(address), "avatar",
				Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
		// The reply goes back to the caller even when the current account is not updated.
		updated(address, reply);
		return reply;
	}

	public final ResultWrapper<String> updateCustomAvatar(String address, File avatarFile) throws Exception {
		JSONObject reply = uploadAvatar(address, avatarFile);
		ResultWrapper<String> result = new ResultWrapper<String>();
		result.status = toResult(reply).status;
		if (result.status.code == 1) {
			// A status-1 reply without data or avatar throws JSONException, which this method
			// declares.
			result.data = reply.getJSONObject("data").getString("avatar");
		}
		return result;
	}

	public final ResultWrapper<HashMap<String, String>> uploadAvatarFromWeb(String address, File avatarFile)
			throws Exception {
		JSONObject reply = uploadAvatar(address, avatarFile);
		ResultWrapper<HashMap<String, String>> result = new ResultWrapper<HashMap<String, String>>();
		result.status = toResult(reply).status;
		if (result.status.code == 1) {
			JSONObject user = reply.getJSONObject("data");
			result.data = new HashMap<String, String>();
			for (Iterator<String> names = user.keys(); names.hasNext(); ) {
				String name = names.next();
				result.data.put(name, user.getString(name));
			}
		}
		return result;
	}

	/**
	 * An empty address means system avatar sysId, from assets/resources/avatar. A custom avatar is
	 * downloaded once into the folder where AccountAPI.getAvatarPath finds it.
	 */
	public final Bitmap getAvatar(String address, int sysId) {
		if (address == null || "".equals(address)) {
			// Example: sysId 3 loads ASSETS_AVATAR_PATH + AVATAR_PREFIX + "3" + AVATAR_SUFFIX from
			// the classpath.
			return BitmapFactory.decodeStream(AccountBiz.class.getResourceAsStream(
					Constants.ASSETS_AVATAR_PATH + SdkConfig.AVATAR_PREFIX + sysId + Constants.AVATAR_SUFFIX));
		}
		// Files go on external storage when Tools.hasSdCard is true, otherwise under the app's
		// data folder.
		String dir = (Tools.hasSdCard(context) ? Environment.getExternalStorageDirectory().getPath() + "/"
				: "/data/data/" + context.getPackageName() + "/") + Constants.PATH_CUSTOMER_AVATAR;
		// The file name comes from the URL, so the same address always maps to the same file.
		File file = new File(dir + FileUtil.getFileNameFromDownloadUrl(address));
		if (!file.exists()) {
			new ImageDownloader(context).downloadFile(dir, UrlUtils.toServer(address));
		}
		// decodeFile returns null when the file is still missing after the download.
		return BitmapFactory.decodeFile(file.getPath());
	}

	/**
	 * 系统头像数，见 assets/resources/avatar/avatar.cfg
	 */
	public final int getSysAvatarCount() {
		try {
			InputStream in = AccountBiz.class.getResourceAsStream(Constants.ASSETS_AVATAR_CONFIG);
			Properties config = new Properties();
			config.load(in);
			in.close();
			// A missing count key gives 0, as does any read or parse failure.
			return Integer.parseInt(config.getProperty("count", "0"));
		} catch (Exception e) {
			DebugLog.logException(e);
			return 0;
		}
	}

	/**
	 * 没有当前账号时载入最后登录、保存了令牌的账号
	 */
	public final FriendInfo getCurrentAccount() {
		// A saved record is loaded only when nobody is current, and only if it has a token, so the
		// result can still be null.
		FriendInfo record = Global.curAccount == null ? getLastLoginRecord() : null;
		if (record != null && record.token != null) {
			Global.curAccount = record;
		}
		return Global.curAccount;
	}

	public final void init() {
		getCurrentAccount();
	}

	/**
	 * 保持当前账号的令牌有效
	 */
	public final void start() {
		FriendInfo account = getCurrentAccount();
		if (account != null) {
			// The result of keepToken is ignored.
			keepToken(account.token.value);
		}
	}
}
