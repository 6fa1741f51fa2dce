/*
 * Mail record. The JSON constructor reads optional keys, and toJsonArray writes a list of records
 * back out under those same keys.
 */
package com.telrelix.gamecenter.sdk.offline.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MailItem {
	public int mailId;
	// 邮件的标题
	public String title;
	// 邮件的内容
	public String content;
	public String value;
	// 邮件图片的Icon名称
	public String icon;
	/**
	 * Both flags default to 0 when "isRead" or "isReward" is absent.
	 */
	public int readFlag = 0;
	public int rewardFlag = 0;
	// 邮件类型
	public int type;
	public MailItem(){
	}
	/**
	 * Reads the keys in the order id, title, content, type, value, icon, isRead, isReward. A value
	 * of the wrong type throws, and the exception is caught, so parsing stops there. For example,
	 * "type": "abc" makes getInt fail: id, title and content stay set, while value, icon and both
	 * flags keep their defaults.
	 */
	public MailItem(JSONObject mail){
		try {
			if(mail.has("id"))
				mailId = mail.getInt("id");
			if(mail.has("title"))
				title = mail.getString("title");
			if(mail.has("content"))
				content = mail.getString("content");
			if(mail.has("type"))
				type = mail.getInt("type");
			// Only value is trimmed, and only on input; toJsonArray writes it back unchanged.
			if(mail.has("value"))
				value = mail.getString("value").trim();
			if(mail.has("icon"))
				icon = mail.getString("icon");
			if(mail.has("isRead"))
				readFlag = mail.getInt("isRead");
			if(mail.has("isReward"))
				rewardFlag = mail.getInt("isReward");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds one JSON object per mail, in list order, and returns the array's text. An empty list
	 * gives "[]". Any exception, including one from a null list, is caught and leaves the result
	 * as "".
	 */
	public static String toJsonArray(ArrayList<MailItem> mailList) {

		String wrapperJsonString = "";
		try {
			JSONArray mailArray = new JSONArray();
			for (int i = 0; i < mailList.size(); i++) {
				JSONObject mailJsonObject = new JSONObject();
				MailItem mail = mailList.get(i);
				mailJsonObject.put("id", mail.mailId);
				mailJsonObject.put("title", mail.title);
				mailJsonObject.put("content", mail.content);
				mailJsonObject.put("type", mail.type);
				mailJsonObject.put("value", mail.value);
				mailJsonObject.put("icon", mail.icon);
				mailJsonObject.put("isRead", mail.readFlag);
				mailJsonObject.put("isReward", mail.rewardFlag);
				mailArray.put(mailJsonObject);
			}
			wrapperJsonString = mailArray.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return wrapperJsonString;
	}
}
