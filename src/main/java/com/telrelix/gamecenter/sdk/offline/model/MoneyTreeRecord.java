/*
 * Collects money-tree state through setters and serializes one record with the static toJsonString
 * into a JSON object string using six key names that match the fields. Any failure, including a
 * null record, is printed and turns the result into an empty string; org.json drops a key whose
 * value is null, so an unset dropCount or data is omitted.
 */
package com.telrelix.gamecenter.sdk.offline.model;

import org.json.JSONObject;

public final class MoneyTreeRecord {
	private int score;
	private String dropCount;
	private int dayCharge;
	private int level;
	private int totalPrice;
	private String data;

	public static String toJsonString(MoneyTreeRecord record) {
		String result = "";
		try {
			JSONObject jsObj = new JSONObject();
			jsObj.put("score", record.score);
			jsObj.put("dropCount", record.dropCount);
			jsObj.put("dayCharge", record.dayCharge);
			jsObj.put("level", record.level);
			jsObj.put("totalPrice", record.totalPrice);
			jsObj.put("data", record.data);
			result = jsObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
			result = "";
		}
		return result;
	}

	public final void setScore(int score) {
		this.score = score;
	}

	public final void setDropCount(String dropCount) {
		this.dropCount = dropCount;
	}

	public final void setDayCharge(int dayCharge) {
		this.dayCharge = dayCharge;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final void setTotalPrice(int totalPrice) {
		this.totalPrice = totalPrice;
	}

	public final void setData(String data) {
		this.data = data;
	}
}
