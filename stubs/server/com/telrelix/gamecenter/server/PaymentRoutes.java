package com.telrelix.gamecenter.server;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.telrelix.gamecenter.server.GameCenterServer.dataJson;
import static com.telrelix.gamecenter.server.GameCenterServer.route;

/**
 * Part of the game-centre server stand-in (see GameCenterServer). The payment SDK's spending limits
 * (PaymentLimitBiz.initRecharge), read from data/recharge_limits.json on every request, with the
 * server's date.
 */
final class PaymentRoutes {
	static void register() {
		route("/Apporder/initRecharge", request -> dataJson("recharge_limits.json")
				.put("date_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
	}
}
