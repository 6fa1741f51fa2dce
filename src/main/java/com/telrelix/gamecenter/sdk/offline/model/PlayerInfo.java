/*
 * Player entry read from the JSON keys uid, nickname, time, appname and position. Only userId and
 * nickname have getters.
 */
package com.telrelix.gamecenter.sdk.offline.model;

import org.json.JSONObject;

public final class PlayerInfo
{
	private String userId;
	private String nickname;
	private long timestamp;
	private String appName;
	private String position;
	
	/**
	 * Each key is optional. The first value that fails to convert throws, and the exception is
	 * caught and printed, so every later field keeps its default.
	 */
	public PlayerInfo(JSONObject json)
	{
		try{
			if (json.has("uid")){
				userId = json.getString("uid");
			}
			if(json.has("nickname")){
				nickname = json.getString("nickname");
			}
			if (json.has("time")){
				// Read as a long, so a missing "time" key leaves timestamp at 0.
				timestamp = json.getLong("time");
			}
			if(json.has("appname")){
				appName = json.getString("appname");
			}
			if (json.has("position")){
				position = json.getString("position");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * @return the userId
	 */
	public final String getUserId() {
		return userId;
	}

	/**
	 * @return the nickname
	 */
	public final String getNickname() {
		return nickname;
	}
}
