package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.model.FriendInfo;
import com.telrelix.gamecenter.sdk.offline.net.HttpApiClient;

/**
 * 好友业务：好友列表、加好友、删好友、找好友，登录注册（经 AccountBiz，保存登录记录），以及游戏数据的
 * 保存和读取。Replies go back to the game as the server sent them.
 */
public final class FriendBiz {
	private static FriendBiz instance = null;
	private Context context = null;
	private HttpApiClient apiClient = null;

	private FriendBiz(Context context) {
		this.context = context;
		this.apiClient = new HttpApiClient(context);
	}

	/**
	 * The first context passed is kept, and later contexts are ignored.
	 */
	public static FriendBiz getInstance(Context context) {
		if (instance == null) {
			instance = new FriendBiz(context);
		}
		return instance;
	}

	/**
	 * 当前账号的好友，page 从 1 开始
	 */
	public final String getFriendList(String page, String count) {
		// With no current account, the request sends "" as the token.
		String token = Global.curAccount == null ? "" : Global.curAccount.token.value;
		return apiClient.getFriendList(token, page, count);
	}

	/**
	 * 游戏数据：data 为 "" 时读取，否则保存；回复的 data 是保存的游戏数据
	 */
	public final String gameData(String token, String data) {
		return apiClient.gameData(token, data);
	}

	/**
	 * 成功时返回当前账号，否则 null
	 */
	public final FriendInfo login(String username, String password) {
		// The login always uses the password, never a saved token, and always saves the record.
		return new AccountBiz(context).login(username, password, true, false).data;
	}

	public final FriendInfo quickReg() {
		return new AccountBiz(context).quickReg().data;
	}

	public final FriendInfo reg(String username, String password) {
		// Registers with no email or phone and with unknown gender.
		return new AccountBiz(context).reg(username, password, "", "", Constants.SEX_UN_KNOWN).data;
	}

	public final String addFriend(String token, String srcFrUserId, String dstFrUserId) {
		return apiClient.addFriend(token, srcFrUserId, dstFrUserId);
	}

	public final String dropFriend(String token, String srcFrUserId, String dstFrUserId) {
		return apiClient.dropFriend(token, srcFrUserId, dstFrUserId);
	}

	public final String findFriend(String token, String srcFrUserId, String dstFrName) {
		return apiClient.findFriend(token, srcFrUserId, dstFrName);
	}
}
