/*
 * Static entry points for account operations. Almost every method builds a fresh AccountBiz from
 * the given Context and forwards the call, so no AccountBiz state is kept between calls here. The
 * signed-in account lives in Global.curAccount: getCurrentAccount and getCurrentAccountJson read
 * it, and both logout methods clear it. Most of the update and upload methods catch any exception,
 * log it through DebugLog, and return false or null, so callers must read those values as failure.
 * getAvatarPath is the one method with its own logic: it builds a local file path for an avatar
 * and checks that the file is there.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.config.SdkConfig;
import com.telrelix.gamecenter.sdk.offline.model.CacheEntry;
import com.telrelix.gamecenter.sdk.offline.model.FriendInfo;
import com.telrelix.gamecenter.sdk.offline.model.ResultWrapper;
import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;
import com.telrelix.gamecenter.sdk.offline.utils.FileUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AccountAPI {

	public static void clearAllLoginRecord(Context context) {
		new AccountBiz(context).clearAllLoginRecords();
	}

	public static void deleteLastLoginUsername(Context context) {
		new AccountBiz(context).deleteLastLoginUsername();
	}

	public static void deleteLoginRecord(Context context, String username) {
		new AccountBiz(context).deleteLoginRecord(username);
	}

	/**
	 * 获取账号头像
	 */
	public static Bitmap getAvatar(Context context, String address, int sysId) {
		return new AccountBiz(context).getAvatar(address, sysId);
	}

	/**
	 * 获取账号头像。注意：方式得到的是本地文件。
	 * 
	 * @return 本地文件路径，文件不存在时为 null
	 */
	public static String getAvatarPath(Context context, String address, int sysId) {
		// A null or empty address means the account uses a built-in system avatar, and the file
		// name is taken from sysId instead. For example, sysId 3 gives SdkConfig.AVATAR_PREFIX +
		// "3.png".
		boolean isSysAvatar = false;
		if (address == null || "".equals(address)) {
			isSysAvatar = true;
			address = SdkConfig.AVATAR_PREFIX + sysId + ".png";
		}
		String path = null;
		// The storage root is external storage when Tools.hasSdCard reports a card, and otherwise
		// the app's private data directory named after its package.
		if (Tools.hasSdCard(context)) {
			path = Environment.getExternalStorageDirectory().getPath() + "/";
		} else {
			path = "/data/data/" + context.getPackageName() + "/";
		}
		// System avatars and custom avatars live in separate subdirectories, both given by
		// Constants.
		if (isSysAvatar) {
			path = path + Constants.PATH_SYS_AVATAR;
		} else {
			path = path + Constants.PATH_CUSTOMER_AVATAR;
		}
		// The file name always goes through FileUtil.getFileNameFromDownloadUrl, so a custom
		// avatar address is treated as a download URL. The name built for a system avatar passes
		// through the same call.
		path = path + FileUtil.getFileNameFromDownloadUrl(address);
		File file = new File(path);
		// Only an existing file is reported. A missing file gives null rather than the expected
		// path, so the result can't tell a caller where the file would be saved.
		if (!file.exists()) {
			path = null;
		}
		return path;
	}

	public static FriendInfo getCurrentAccount() {
		return Global.curAccount;
	}

	public static String getCurrentAccountJson() {
		// Gives an empty string, not null, when no account is signed in.
		return Global.curAccount != null ? Global.curAccount.toJsonString() : "";
	}

	public static FriendInfo getLastLoginRecord(Context context) {
		return new AccountBiz(context).getLastLoginRecord();
	}

	public static FriendInfo getLoginRecord(Context context, String username) {
		return new AccountBiz(context).getLoginRecord(username);
	}

	public static ArrayList<FriendInfo> getLoginRecords(Context context) {
		return new AccountBiz(context).getLoginRecords();
	}

	public static int getSysAvatarCount(Context context) {
		return new AccountBiz(context).getSysAvatarCount();
	}

	public static CacheEntry getToken(Context context, String username) {
		return new AccountBiz(context).getToken(username);
	}

	public static ResultWrapper<FriendInfo> getUserInfo(Context context, String address) {
		return new AccountBiz(context).getUserInfo(address);
	}

	/**
	 * 验证邮箱是否已经存在
	 */
	public static boolean isEmailExists(Context context, String email) {
		return new AccountBiz(context).isEmailExists(email);
	}

	/**
	 * 验证用户名是否已经存在
	 */
	public static boolean isUsernameExists(Context context, String username) {
		return new AccountBiz(context).isUsernameExists(username);
	}

	public static boolean keepToken(Context context, String token) {
		return new AccountBiz(context).keepToken(token);
	}

	public static ResultWrapper<FriendInfo> login(Context context, String username, String password,
			boolean isSaveAccount, boolean isQuickLogin) {
		return new AccountBiz(context).login(username, password, isSaveAccount, isQuickLogin);
	}

	public static void logout(Context context) {
		FriendInfo info = getCurrentAccount();
		if (info != null) {
			// The userId is read before Global.curAccount is cleared below, so the LogoutThread
			// still has it. The server logout runs in the background, and this method returns
			// without waiting for it or learning whether it worked.
			new LogoutThread(context, info.userId).start();
		}

		// Cleared whether or not an account was present, so a second call only resets it again.
		Global.curAccount = null;
	}

	public static void logoutWithoutThread(Context context){
		AccountBiz biz = new AccountBiz(context);
		if (getCurrentAccount() != null) {
			// Unlike logout, this runs AccountBiz.logout on the calling thread and blocks until it
			// returns. Global.curAccount is cleared only after that call.
			biz.logout(getCurrentAccount().userId);
		}
		Global.curAccount = null;
	}
	
	/**
	 * 用于快速注册
	 */
	public static ResultWrapper<FriendInfo> quickReg(Context context) {
		return new AccountBiz(context).quickReg();
	}

	public static ResultWrapper<FriendInfo> reg(Context context, String username, String password, String email,
			String phone, int gender) {
		return new AccountBiz(context).reg(username, password, email, phone, gender);
	}

	public static int showCoin(Context context) {
		return new AccountBiz(context).showCoin();
	}

	/**
	 * 用于更新账号的城市编号信息。
	 * 
	 * @param cityName
	 *            城市名
	 * @param cityCode
	 *            城市代号
	 */
	public static boolean updateCityInfo(Context context, String cityName, int cityCode) {
		// Any exception from AccountBiz is logged and turned into false, so false can mean either
		// a refused update or an error.
		try {
			return new AccountBiz(context).updateCityInfo(cityName, cityCode);
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		return false;
	}

	/**
	 * 用于更新用户自定义的头像
	 * 
	 * @param address
	 *            用户所属网址
	 */
	public static ResultWrapper<String> updateCustomAvatart(Context context, String address, File avatarFile) {
		// An exception gives a null return here, not a ResultWrapper, so callers must check for
		// null before reading the result.
		try {
			return new AccountBiz(context).updateCustomAvatar(address, avatarFile);
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		return null;
	}

	public static boolean updatePassword(Context context, String address, String curPwd, String newPwd) {
		try {
			// Same pattern: a wrong current password and a thrown exception both end up as false.
			return new AccountBiz(context).updatePassword(address, curPwd, newPwd);
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		return false;
	}

	/**
	 * 用于更新账号的系统头像信息。
	 * 
	 * @param address
	 *            头像所属用户地址
	 * @param sysId
	 *            系统头像编号
	 */
	public static boolean updateSysAvatar(Context context, String address, int sysId) {
		try {
			return new AccountBiz(context).updateSysAvatar(address, sysId);
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		return false;
	}

	public static boolean updateUserInfo(Context context, String address, String nickname, int age, int gender,
			String signature) {
		try {
			return new AccountBiz(context).updateUserInfo(address, nickname, age, gender, signature);
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		return false;
	}

	/**
	 * 用于更新用户名
	 */
	public static boolean updateUsername(Context context, String address, String password, String newUsername) {
		try {
			return new AccountBiz(context).updateUsername(address, password, newUsername);
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		return false;
	}

	public static ResultWrapper<HashMap<String, String>> uploadAvatarFromWeb(Context context, String address,
			File avatarFile) {
		try {
			// As with updateCustomAvatart, an exception gives null rather than a wrapper.
			return new AccountBiz(context).uploadAvatarFromWeb(address, avatarFile);
		} catch (Exception e) {
			DebugLog.logException(e);
		}
		return null;
	}
}
