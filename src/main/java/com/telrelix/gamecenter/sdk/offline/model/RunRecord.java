/*
 * Record of one run, filled through setters and turned into a JSON object string by the static
 * toJson. The record itself has no getters, so toJson reads its private fields directly.
 */
package com.telrelix.gamecenter.sdk.offline.model;

import org.json.JSONObject;

/**
 * 游戏记录
 * 
 */
public final class RunRecord {
	private int time;
	private String data;
	private int distance;
	private int deadRoadName;
	private int score;
	private int otherScore;
	private int baseScore;

	/**
	 * The value is stored as time and written under the "time" key.
	 */
	public final void setTime(int runTime) {
		this.time = runTime;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public final void setData(String data) {
		this.data = data;
	}

	public final void setDistance(int distance) {
		this.distance = distance;
	}

	public final void setDeadRoadName(int deadRoadName) {
		this.deadRoadName = deadRoadName;
	}

	public final void setScore(int score) {
		this.score = score;
	}

	public final void setOtherScore(int otherScore) {
		this.otherScore = otherScore;
	}

	public final void setBaseScore(int baseScore) {
		this.baseScore = baseScore;
	}

	/**
	 * Writes the keys time, distance, deadRoadName, score, otherScore, baseScore and data, and
	 * returns the object's text. If runRecord is null, the field read throws inside the try, the
	 * exception is caught, and the result is "".
	 */
	public static String toJson(RunRecord runRecord) {

		String jsonObject = "";
		try {
			JSONObject dataJsonObject = new JSONObject();
			dataJsonObject.put("time", runRecord.time);
			dataJsonObject.put("distance", runRecord.distance);
			dataJsonObject.put("deadRoadName", runRecord.deadRoadName);
			dataJsonObject.put("score", runRecord.score);
			dataJsonObject.put("otherScore", runRecord.otherScore);
			dataJsonObject.put("baseScore", runRecord.baseScore);
			// data goes in as a string value, so JSON text held in it comes out escaped rather
			// than nested as an object.
			dataJsonObject.put("data", runRecord.data);

			jsonObject = dataJsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
