/*
 * Holds one friend record for display and sorting, along with helper flags used by list UI.
 * toJsonString exports only nickname and avatar, substituting a built-in avatar file name when
 * none is set, and compareTo puts online friends first, then larger sortTime, then nickname order.
 */
package com.telrelix.gamecenter.sdk.offline.model;

import android.util.SparseArray;

import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.config.SdkConfig;
import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *	账号好友信息
 *
 */
public final class FriendInfo implements Comparable {
	public String userId;
	/** 昵称 */
	public String nickname;
	/** 头像 */
	public String avatar;
	/** 备注名称 */
	public String remarkName;
	/** 地区 */
	public String region;
	/** 签名*/
	public String signature;
	public int level;// 等级
	/**
	 * 性别
	 */
	public int gender;
	public int age = 0;
	public int score;// 积分
	public String sign;// 签名
	public boolean isFriend;
	public int status;
	public CacheEntry token;
	public ArrayList<String> photos;// 相册信息
	public int count; // 信箱数
	public SparseArray<String> tags;
	public long timestamp;
	public boolean isOnline;
	public long sortTime;
	public long createTime;
	public long updateTime;

	public int position = -1;
	/**
	 * 辅助字段，是否选中
	 */
	public boolean selected = false;

	/**
	 * 辅助字段，是否可见
	 */
	public boolean visible = true;

	/**
	 * 是否可用或使能
	 */
	public boolean enabled = true;

	public final String toJsonString() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("nickname", this.nickname);
			if (this.avatar == null || "".equals(avatar)) {
				// The fallback name is derived from age, so age 3 gives AVATAR_PREFIX + "3.png",
				// and an unset age of 0 gives AVATAR_PREFIX + "0.png".
				jsonObj.put("avatar", SdkConfig.AVATAR_PREFIX + this.age + Constants.AVATAR_SUFFIX);
			} else {
				jsonObj.put("avatar", this.avatar);
			}
		} catch (JSONException e) {  DebugLog.logException(e); }
		return jsonObj.toString();
	}
	
	@Override
	public final int compareTo(Object arg0) {
		FriendInfo other = (FriendInfo) arg0;
		if (this.isOnline && !other.isOnline) {
			return -1;
		} else if (this.isOnline && other.isOnline) {
			if (this.sortTime > other.sortTime) {
				return -1;
			} else if (this.sortTime == other.sortTime) {
				return this.nickname.compareTo(other.nickname);
			}
		} else if (!this.isOnline && other.isOnline) {
			return 1;
		} else {
			if (this.sortTime > other.sortTime) {
				return -1;
			} else if (this.sortTime == other.sortTime) {
				return this.nickname.compareTo(other.nickname);
			}
		}

		return 1;
	}
}
