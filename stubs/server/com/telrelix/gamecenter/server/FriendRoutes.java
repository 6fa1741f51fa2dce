package com.telrelix.gamecenter.server;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import static com.telrelix.gamecenter.server.GameCenterServer.fail;
import static com.telrelix.gamecenter.server.GameCenterServer.ok;
import static com.telrelix.gamecenter.server.GameCenterServer.route;
import static com.telrelix.gamecenter.server.UserRoutes.user;

/**
 * Part of the game-centre server stand-in (see GameCenterServer). Friends: the list (paged), add,
 * drop, and find players by name.
 */
final class FriendRoutes {
	static void register() {
		route("/Friend/list", user((request, account) -> {
			List<String> names = new ArrayList<String>(account.friends);
			int count = request.intParam("count") > 0 ? request.intParam("count") : 20;
			int from = Math.max(request.intParam("page") - 1, 0) * count;
			JSONArray list = new JSONArray();
			for (int i = from; i < names.size() && i < from + count; i++) {
				Account friend = Account.byName(names.get(i));
				if (friend != null) {
					list.put(friend.toJson(false));
				}
			}
			return ok(list);
		}));
		route("/Friend/add", user((request, account) -> {
			Account friend = Account.byName(request.param("friend_uid"));
			if (friend == null || friend == account) {
				return fail("没有这个玩家");
			}
			account.friends.add(friend.username);
			return ok(friend.toJson(false));
		}));
		route("/Friend/drop", user((request, account) ->
				account.friends.remove(request.param("friend_uid")) ? ok(null) : fail("不是好友")));
		route("/Friend/find", user((request, account) -> {
			JSONArray list = new JSONArray();
			String name = request.param("name");
			for (Account other : Account.accounts.values()) {
				if (other != account && !"".equals(name) && (other.nickname.contains(name) || other.username.contains(name))) {
					list.put(other.toJson(false));
				}
			}
			return ok(list);
		}));
	}
}
