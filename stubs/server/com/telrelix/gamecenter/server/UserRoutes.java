package com.telrelix.gamecenter.server;

import java.util.Base64;
import java.util.UUID;

import org.json.JSONObject;

import static com.telrelix.gamecenter.server.GameCenterServer.fail;
import static com.telrelix.gamecenter.server.GameCenterServer.ok;
import static com.telrelix.gamecenter.server.GameCenterServer.route;

/**
 * Part of the game-centre server stand-in (see GameCenterServer). Accounts: register, quick register,
 * login with a password or a kept token, user info and updates.
 */
final class UserRoutes {
	static final String REFUSED = "Token异常";

	static void register() {
		route("/User/register", UserRoutes::register);
		route("/User/quickRegister", request -> {
			synchronized (Account.class) {
				int number = 10001 + Account.accounts.size();
				Account account = Account.create("gc" + number, UUID.randomUUID().toString());
				// the default nickname, which the SDK asks the player to change before the chat
				account.nickname = "玩家_" + number;
				return enter(account, request);
			}
		});
		route("/User/login", request -> {
			Account account = Account.byName(request.param("username"));
			if (account != null && !"".equals(request.param("token"))) {
				// a kept token logs in again without the password
				if (account == Account.byToken(request.param("token"))) {
					account.keep();
					return ok(account.toJson(true));
				}
				return fail(REFUSED);
			}
			if (account == null || !account.password.equals(request.param("password"))) {
				return fail("用户名或密码错误");
			}
			return enter(account, request);
		});
		route("/User/exists", request -> {
			boolean found = false;
			for (Account account : Account.accounts.values()) {
				found |= !"".equals(request.param("username")) && account.username.equals(request.param("username"))
						|| !"".equals(request.param("email")) && account.email.equals(request.param("email"));
			}
			return ok(found ? 1 : 0);
		});
		route("/User/info", user((request, account) -> ok(account.toJson(true))));
		route("/User/loginInfo", user((request, account) -> ok(account.toJson(true))));
		route("/User/coin", user((request, account) -> ok(account.coin)));
		route("/User/keepToken", user((request, account) -> {
			account.keep();
			return ok(null);
		}));
		route("/User/logout", user((request, account) -> {
			account.logout();
			return ok(null);
		}));
		route("/User/update", user(UserRoutes::update));
		route("/User/nickname", user((request, account) -> {
			String nickname = request.param("nickname").trim();
			for (Account other : Account.accounts.values()) {
				if (other != account && other.nickname.equals(nickname)) {
					return fail("昵称已被使用");
				}
			}
			if ("".equals(nickname)) {
				return fail("昵称不能为空");
			}
			account.nickname = nickname;
			return ok(account.toJson(false));
		}));
		route("/User/updatePassword", user((request, account) -> {
			if (!account.password.equals(request.param("password")) || "".equals(request.param("new_password"))) {
				return fail("密码错误");
			}
			account.password = request.param("new_password");
			return ok(null);
		}));
		route("/User/updateUsername", user((request, account) -> {
			String username = request.param("new_username");
			synchronized (Account.class) {
				if (!account.password.equals(request.param("password")) || "".equals(username)
						|| Account.byName(username) != null) {
					return fail("用户名不可用");
				}
				Account.accounts.remove(account.username);
				account.username = username;
				Account.accounts.put(username, account);
			}
			return ok(account.toJson(true));
		}));
	}

	/** A route for the account of the request's token; other requests are refused. */
	static GameCenterServer.Route user(UserRoute route) {
		return request -> {
			Account account = request.user();
			return account == null ? fail(REFUSED) : route.answer(request, account);
		};
	}

	interface UserRoute {
		Object answer(Request request, Account account) throws Exception;
	}

	private static Object register(Request request) throws Exception {
		synchronized (Account.class) {
			String username = request.param("username").trim();
			if ("".equals(username) || "".equals(request.param("password"))) {
				return fail("用户名和密码不能为空");
			}
			if (Account.byName(username) != null) {
				return fail("用户名已存在");
			}
			Account account = Account.create(username, request.param("password"));
			account.email = request.param("email");
			account.phone = request.param("phone");
			account.gender = request.intParam("gender");
			GameCenterServer.record(request);
			return enter(account, request);
		}
	}

	private static JSONObject enter(Account account, Request request) throws Exception {
		account.login(request.intParam("app_id"));
		return ok(account.toJson(true));
	}

	// sets the fields the request names
	private static Object update(Request request, Account account) throws Exception {
		if (request.params.containsKey("nickname")) {
			account.nickname = request.param("nickname");
		}
		if (request.params.containsKey("signature")) {
			account.signature = request.param("signature");
		}
		if (request.params.containsKey("age")) {
			account.age = request.intParam("age");
		}
		if (request.params.containsKey("gender")) {
			account.gender = request.intParam("gender");
		}
		if (request.params.containsKey("city")) {
			account.city = request.param("city");
			account.cityCode = request.intParam("city_code");
		}
		if (request.params.containsKey("sys_avatar")) {
			account.sysAvatar = request.intParam("sys_avatar");
			account.avatar = "";
		}
		if (request.params.containsKey("avatar")) {
			String path = "/avatar/" + account.username + "_" + System.currentTimeMillis() + ".png";
			GameCenterServer.files.put(path, Base64.getMimeDecoder().decode(request.param("avatar")));
			account.avatar = GameCenterServer.base() + path;
		}
		return ok(account.toJson(false));
	}
}
