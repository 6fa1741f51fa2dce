package com.telrelix.gamecenter.sdk.offline.utils;

import org.json.JSONObject;

public final class JsonUtil {

	/** 对象的 JSON 文本：集合、Map、数组转为 JSON，字符串原样返回 */
	public static String toJson(Object object) {
		Object json = JSONObject.wrap(object);
		// A null object gives the text "null"; a value that wrap cannot convert gives "".
		return json == null ? "" : json.toString();
	}
}
