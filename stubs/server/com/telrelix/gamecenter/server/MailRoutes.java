package com.telrelix.gamecenter.server;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.telrelix.gamecenter.server.GameCenterServer.ok;
import static com.telrelix.gamecenter.server.GameCenterServer.record;
import static com.telrelix.gamecenter.server.GameCenterServer.route;
import static com.telrelix.gamecenter.server.UserRoutes.user;

/**
 * Part of the game-centre server stand-in (see GameCenterServer). Mails and user messages of the
 * player, and the events the SDK reports. Each report is kept (GameCenterServer.received);
 * event 101 (mail opened) also marks that mail read.
 */
final class MailRoutes {
	static void register() {
		route("/Mail/list", user((request, account) -> {
			synchronized (account.mails) {
				return ok(new JSONArray(account.mails));
			}
		}));
		route("/Message/list", user((request, account) -> ok(new JSONArray(account.messages))));
		route("/Event/send", request -> {
			Account account = request.user();
			if (account != null && request.intParam("type") == 101) {
				synchronized (account.mails) {
					for (JSONObject mail : account.mails) {
						if (mail.getInt("id") == request.intParam("id")) {
							mail.put("isRead", 1);
						}
					}
				}
			}
			return record(request);
		});
		route("/Event/status", GameCenterServer::record);
	}
}
