/*
 * Models an inbox message and keeps the whole message list as one JSON array string in
 * SharedPreferences. The JSON constructor and toJsonArray use the same eight keys, so a stored
 * list can be read back with the constructor and written again with toJsonArray; markRead performs
 * that round trip to set a message's read flag. Global.gameContext must be set before markRead is
 * called.
 */
package com.telrelix.gamecenter.sdk.offline.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.config.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UserMessage {
	public int messageId;
	public String content;// 内容
	public String sendTime;// 发送时间
	public String reward;// 奖励
	public int msgType;// 类型
	public String signUpUrl;// 报名链接
	/**
	 * 0 means unread and 1 means read; markRead only ever sets it to 1.
	 */
	public int readState = 0;// 是否已读1、0
	public int userUuid = 0;

	public UserMessage(JSONObject obj) {
		try {

			if (obj.has("id")) {
				this.messageId = obj.getInt("id");
			}
			if (obj.has("content")) {
				this.content = obj.getString("content");
			}
			if (obj.has("time")) {
				this.sendTime = obj.getString("time");
			}
			if (obj.has("reward")) {
				this.reward = obj.getString("reward");
			}
			if (obj.has("type")) {
				this.msgType = obj.getInt("type");
			}
			if (obj.has("baomin")) {
				this.signUpUrl = obj.getString("baomin");
			}
			if (obj.has("isRead")) {
				this.readState = obj.getInt("isRead");
			}
			if (obj.has("uuid")) {
				this.userUuid = obj.getInt("uuid");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public UserMessage() {
	}

	/**
	 * A null list throws inside the try and yields "", while an empty list yields "[]".
	 */
	public static String toJsonArray(ArrayList<UserMessage> list) {
		String result = "";
		try {
			JSONArray array = new JSONArray();
			for (int i = 0; i < list.size(); i++) {
				UserMessage msg = list.get(i);
				JSONObject obj = new JSONObject();
				obj.put("id", msg.messageId);
				obj.put("content", msg.content);
				obj.put("time", msg.sendTime);
				obj.put("reward", msg.reward);
				obj.put("type", msg.msgType);
				obj.put("baomin", msg.signUpUrl);
				obj.put("isRead", msg.readState);
				obj.put("uuid", msg.userUuid);
				array.put(obj);
			}
			result = array.toString();
		} catch (Exception e) {
			e.printStackTrace();
			result = "";
		}
		return result;
	}

	/**
	 * Rebuilds the whole stored list and writes it back, marking every entry whose id matches,
	 * duplicates included. An empty store is saved as "[]". If an element fails to parse, the
	 * messages read before it are kept and the rest are dropped on write, so three stored messages
	 * with a bad second entry are saved as one.
	 */
	public static void markRead(int id) {
		SharedPreferences sp_user_msg = Global.gameContext.getSharedPreferences(Constants.SP_USER_MSG_FILE,
				Context.MODE_PRIVATE);
		String jsonStr = sp_user_msg.getString(Constants.SP_USER_MSG_KEY, "");
		ArrayList<UserMessage> temp = new ArrayList<UserMessage>();
		if (!"".equals(jsonStr)) {
			try {
				JSONArray array = new JSONArray(jsonStr);
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					UserMessage msg = new UserMessage(obj);
					if (msg.messageId == id) {
						msg.readState = 1;
					}
					temp.add(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String jsonMsgStr = toJsonArray(temp);
		if (sp_user_msg != null) {
			Editor edit = sp_user_msg.edit();
			edit.putString(Constants.SP_USER_MSG_KEY, jsonMsgStr);
			// commit writes synchronously on the calling thread before returning.
			edit.commit();
		}
	}
}
