package com.telrelix.gamecenter.server;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.telrelix.gamecenter.server.GameCenterServer.dataJson;
import static com.telrelix.gamecenter.server.GameCenterServer.fail;
import static com.telrelix.gamecenter.server.GameCenterServer.ok;
import static com.telrelix.gamecenter.server.GameCenterServer.route;
import static com.telrelix.gamecenter.server.UserRoutes.user;

/**
 * Part of the game-centre server stand-in (see GameCenterServer). The game's own data: saved game
 * data, values by key, the runs of the rank, actions in a game and its status, cd-keys, the shake
 * search, and the game's queries answered from data/game.json.
 */
final class GameRoutes {
	// the game's queries: data/game.json holds each one's answer, or its answers by "key"
	static final String[] QUERIES = {"config", "state", "plain", "common", "single", "byId", "detail", "list",
			"token", "channel", "message", "packageData", "packageInfo", "category", "categoryData", "item", "info",
			"userInfo", "fetch", "area", "query", "queryCategory"};

	static void register() {
		for (String name : QUERIES) {
			route("/Game/" + name, GameRoutes::query);
		}
		route("/Game/data", user((request, account) -> {
			// an empty "data" reads the saved data, any other saves it
			if (!"".equals(request.param("data"))) {
				account.gameData = request.param("data");
			}
			// kept with what it answers, so that a run shows the data saved and read back
			GameCenterServer.received().add(new JSONObject(request.params).put("path", request.path)
					.put("answer", account.gameData).toString());
			return ok(account.gameData);
		}));
		route("/Data/get", user((request, account) -> {
			String value = account.values.get(request.param("key"));
			return value == null ? fail("没有数据") : ok(value);
		}));
		route("/Data/put", user((request, account) -> put(account, request.param("key"), request.param("value"))));
		route("/Game/sync", user((request, account) -> put(account, "sync", request.param("data"))));
		route("/Score/submit", user((request, account) -> put(account, "score", request.param("data"))));
		route("/Game/action", user((request, account) -> {
			account.games.add(request.param("game_id"));
			return ok(new JSONObject().put("game_id", request.param("game_id")).put("extra", request.param("extra")));
		}));
		route("/Game/perform", user(GameRoutes::perform));
		route("/Game/status", user((request, account) ->
				ok(new JSONObject().put("isInGame", account.games.contains(request.param("game_id")) ? 1 : 0))));
		route("/Game/challenge", user((request, account) -> GameCenterServer.record(request)));
		route("/Cdkey/exchange", user(GameRoutes::exchange));
		route("/Rank/submit", user((request, account) -> {
			JSONObject run = new JSONObject(request.param("data"));
			if (account.run == null || run.optInt("score") > account.run.optInt("score")) {
				account.run = run;
			}
			return ok(new JSONObject().put("rank", ranks().indexOf(account) + 1));
		}));
		route("/Rank/achievement", request -> ok(rankList(0, 10)));
		route("/Rank/list", user((request, account) -> ok(rankList(Math.max(request.intParam("page") - 1, 0) * 10, 10))));
		route("/Rank/detail", user((request, account) -> {
			Account player = Account.byName(request.param("key"));
			int rank = ranks().indexOf(player);
			return rank < 0 ? fail("没有成绩") : ok(rankEntry(player, rank));
		}));
		route("/Shake/search", user(GameRoutes::shake));
	}

	private static Object query(Request request) throws Exception {
		if (request.params.containsKey("token") && request.user() == null) {
			return fail(UserRoutes.REFUSED);
		}
		Object answer = dataJson("game.json").opt(request.path);
		if (answer instanceof JSONObject && request.params.containsKey("key")) {
			answer = ((JSONObject) answer).opt(request.param("key"));
		}
		return answer == null ? fail("没有数据") : ok(answer);
	}

	private static Object put(Account account, String key, String value) throws Exception {
		account.values.put(key, value);
		return ok(null);
	}

	// an action in a game area; mode 1 sends its result to the player's mailbox
	private static Object perform(Request request, Account account) throws Exception {
		account.games.add(request.param("game_id"));
		if (request.intParam("mode") == 1) {
			synchronized (account.mails) {
				int id = 0;
				for (JSONObject mail : account.mails) {
					id = Math.max(id, mail.getInt("id"));
				}
				account.mails.add(new JSONObject().put("id", id + 1).put("title", "游戏奖励").put("type", 2)
						.put("content", request.param("extra")).put("value", "").put("icon", "")
						.put("isRead", 0).put("isReward", 0));
			}
		}
		return ok(new JSONObject().put("game_id", request.param("game_id")).put("area_id", request.param("area_id")));
	}

	// each cd-key of data/cdkeys.json gives its reward once per player
	private static Object exchange(Request request, Account account) throws Exception {
		String code = request.param("code").trim();
		JSONObject keys = dataJson("cdkeys.json");
		if (!keys.has(code)) {
			return fail("兑换码无效");
		}
		if (account.values.containsKey("cdkey/" + code)) {
			return fail("兑换码已使用");
		}
		account.values.put("cdkey/" + code, "used");
		return ok(keys.get(code)).put("msg", "兑换成功");
	}

	// the player who was active most recently, other than the one shaking
	private static Object shake(Request request, Account account) throws Exception {
		Account found = null;
		for (Account other : Account.accounts.values()) {
			if (other != account && (found == null || other.lastActive > found.lastActive)) {
				found = other;
			}
		}
		account.keep();
		if (found == null) {
			return fail("附近没有玩家");
		}
		JSONObject app = dataJson("app_info.json").optJSONObject(String.valueOf(found.appId));
		// the shake answer's uid is numeric (the SDK picks the player's icon by it): 10001 for the
		// first account, as in the quick-registered names
		int uid = 10001 + new ArrayList<Account>(Account.accounts.values()).indexOf(found);
		return ok(new JSONObject().put("uid", String.valueOf(uid)).put("nickname", found.nickname)
				.put("time", found.lastActive).put("appname", app == null ? "" : app.optString("name"))
				.put("position", found.city));
	}

	// the players with a run, best score first
	private static synchronized List<Account> ranks() {
		List<Account> list = new ArrayList<Account>();
		for (Account account : Account.accounts.values()) {
			if (account.run != null) {
				list.add(account);
			}
		}
		list.sort((a, b) -> b.run.optInt("score") - a.run.optInt("score"));
		return list;
	}

	private static JSONArray rankList(int from, int count) throws Exception {
		List<Account> ranks = ranks();
		JSONArray list = new JSONArray();
		for (int i = from; i < ranks.size() && i < from + count; i++) {
			list.put(rankEntry(ranks.get(i), i));
		}
		return list;
	}

	private static JSONObject rankEntry(Account account, int rank) throws Exception {
		return new JSONObject(account.run.toString()).put("uid", account.username).put("nickname", account.nickname)
				.put("rank", rank + 1);
	}
}
