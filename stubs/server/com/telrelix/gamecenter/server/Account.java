package com.telrelix.gamecenter.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the game-centre server stand-in (see GameCenterServer). One account of the stand-in, with
 * everything the server keeps for it, in memory.
 */
public final class Account {
	static final long TOKEN_LIFE = 7L * 24 * 3600 * 1000;
	static final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	private static final Map<String, Account> tokens = new HashMap<String, Account>();

	public String username;
	public String password;
	public String email = "";
	public String phone = "";
	public String nickname;
	public String signature = "";
	public String city = "";
	public String avatar = "";
	public int gender = 2;
	public int age;
	public int cityCode;
	public int sysAvatar;
	public int coin;
	public String token = "";
	public long expire;
	public int appId;
	public long lastActive;
	/** The game's saved data. */
	public String gameData = "";
	public final Set<String> friends = new LinkedHashSet<String>();
	/** Mails and user messages, each with its isRead (and isReward) flag. */
	public final List<JSONObject> mails = new ArrayList<JSONObject>();
	public final List<JSONObject> messages = new ArrayList<JSONObject>();
	/** Values the game stored by key, and the games it entered. */
	public final Map<String, String> values = new HashMap<String, String>();
	public final Set<String> games = new LinkedHashSet<String>();
	/** The best run the game submitted for the rank, or null. */
	public JSONObject run;

	/** A new account with the welcome mails and messages of data/mails.json and data/messages.json. */
	static synchronized Account create(String username, String password) throws Exception {
		Account account = new Account();
		account.username = username;
		account.password = password;
		account.nickname = username;
		for (String name : new String[] {"mails.json", "messages.json"}) {
			JSONArray list = new JSONArray(GameCenterServer.dataText(name));
			for (int i = 0; i < list.length(); i++) {
				(name.startsWith("mails") ? account.mails : account.messages).add(list.getJSONObject(i));
			}
		}
		accounts.put(username, account);
		return account;
	}

	static synchronized Account byName(String username) {
		return accounts.get(username);
	}

	/** The account of a live token, or null for an unknown or expired one. */
	static synchronized Account byToken(String token) {
		Account account = tokens.get(token);
		return account != null && account.expire > System.currentTimeMillis() ? account : null;
	}

	/** Gives the account a new token, which replaces its old one. */
	synchronized void login(int appId) {
		tokens.remove(token);
		token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, this);
		keep();
		this.appId = appId;
	}

	synchronized void keep() {
		expire = System.currentTimeMillis() + TOKEN_LIFE;
		lastActive = System.currentTimeMillis();
	}

	synchronized void logout() {
		tokens.remove(token);
		token = "";
	}

	/** The user as the SDK reads it (FriendInfo); the token only for its owner. */
	JSONObject toJson(boolean withToken) throws Exception {
		JSONObject json = new JSONObject().put("uid", username).put("nickname", nickname).put("avatar", avatar)
				.put("sys_avatar", sysAvatar).put("gender", gender).put("age", age).put("signature", signature)
				.put("region", city).put("city_code", cityCode).put("coin", coin).put("time", lastActive);
		if (withToken) {
			json.put("token", token).put("expire", expire);
		}
		return json;
	}
}
