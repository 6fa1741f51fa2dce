package com.telrelix.gamecenter.sdk.offline.log;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.FriendAPI;
import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 游戏日志（LogAPI 的实现）。initLogT(type) 开始一条该类型的日志，set<Group><Name> 填写它的字段
 * （字段名 <group>_<name>，如 death_score），sendLog/sendLogT 在后台线程把它连同公共字段（app_id、
 * 渠道、版本号、令牌、时间）发往服务器（/Log/game）。A setter of another type than the log being
 * built is ignored, so nothing leaks into it; a send of another type sends that type with the
 * common fields only (as the online log, 4, which has no setters) and leaves the log being built
 * as it is.
 */
public final class LogClient {
	/**
	 * Log ids are sent as log_id; each setter group writes only into a log begun with its id.
	 */
	private static final int DEATH = 1;
	private static final int CONSUME = 2;
	private static final int CHARGE = 3;
	/** 在线日志（SdkAPI.addOnlineLog）：没有设置接口，带本次启动（LoginTimeRecorder 的 last_time）至今的秒数 */
	public static final int ONLINE = 4;
	private static final int OUTPUT = 5;
	private static final int SNAP = 6;
	private static final int CLICK = 7;
	private static final int PAGE = 8;

	private static LogClient instance = null;
	/**
	 * 0 until the first initLogT, so setters called before it are ignored.
	 */
	private int logType = 0;
	/**
	 * Keeps set order in the request; setting a field again keeps its place and takes the new
	 * value.
	 */
	private LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();

	private LogClient() {
	}

	public static synchronized LogClient getInstance() {
		if (instance == null) {
			instance = new LogClient();
		}
		return instance;
	}

	/**
	 * 开始一条日志，之前未发送的日志丢弃
	 */
	public synchronized void initLogT(int logType) {
		this.logType = logType;
		this.fields = new LinkedHashMap<String, String>();
	}

	/**
	 * Every setter funnels here; the type check runs under the same lock as initLogT and sendLogT.
	 */
	private synchronized void set(int type, String name, Object value) {
		if (type != logType) {
			DebugLog.logInfo("LogClient", name + " belongs to log " + type + ", not to log " + logType);
			return;
		}
		// A null value is sent as the text "null".
		fields.put(name, String.valueOf(value));
	}

	public Thread sendLog(int logType) {
		return sendLogT(logType, "");
	}

	/**
	 * Sends the log on a new thread, which it returns (a caller about to exit can join it).
	 */
	public synchronized Thread sendLogT(int logType, String callback) {
		// Reads Global.gameContext, so it must be set before any send.
		Context context = Global.gameContext;
		// Names and values alternate: "log_id", "8", "channel", and so on. Common fields come
		// first, then the log's fields in set order; callback is always sent, even when empty.
		ArrayList<String> params = new ArrayList<String>(Arrays.asList("log_id", "" + logType,
				"channel", Utils.getChannelId(context), "version_code", "" + Utils.getVersionCode(context),
				"token", FriendAPI.getToken(), "time", "" + System.currentTimeMillis(), "callback", callback));
		if (logType == this.logType) {
			for (Map.Entry<String, String> field : fields.entrySet()) {
				params.add(field.getKey());
				params.add(field.getValue());
			}
			// Log 0 matches no setter, so later setters are ignored until the next initLogT.
			initLogT(0);
		}
		if (logType == ONLINE) {
			// Without last_time the start is now, giving 0. Integer division: 90,500 ms gives 90
			// seconds.
			long start = context.getSharedPreferences("configs", 0).getLong("last_time", System.currentTimeMillis());
			params.add("online_time");
			params.add("" + (System.currentTimeMillis() - start) / 1000);
		}
		// Already started when returned. Because the send is synchronized, no setter can slip in
		// while params are gathered.
		Thread sender = new LogSendThread(context, params.toArray(new String[0]));
		sender.start();
		return sender;
	}

	// death 死亡日志

	public void setDeathCoinCollection(int coinCollection) {
		set(DEATH, "death_coin_collection", coinCollection);
	}

	public void setDeathDiamondNum(int deathDiamondNum) {
		set(DEATH, "death_diamond_num", deathDiamondNum);
	}

	public void setDeathDistance(int distance) {
		set(DEATH, "death_distance", distance);
	}

	public void setDeathGameStar(int gameStar) {
		set(DEATH, "death_game_star", gameStar);
	}

	public void setDeathGameTime(int deathTime) {
		set(DEATH, "death_game_time", deathTime);
	}

	public void setDeathHeroId(String heroId) {
		set(DEATH, "death_hero_id", heroId);
	}

	public void setDeathItemCosts(String itemCosts) {
		set(DEATH, "death_item_costs", itemCosts);
	}

	public void setDeathItems(String items) {
		set(DEATH, "death_items", items);
	}

	public void setDeathParam(String param) {
		set(DEATH, "death_param", param);
	}

	public void setDeathParam2(String param2) {
		set(DEATH, "death_param2", param2);
	}

	public void setDeathPath(int path) {
		set(DEATH, "death_path", path);
	}

	public void setDeathResult(int deathResult) {
		set(DEATH, "death_result", deathResult);
	}

	public void setDeathRevieveCount(int revieveCount) {
		set(DEATH, "death_revieve_count", revieveCount);
	}

	public void setDeathRoadName(int roadName) {
		set(DEATH, "death_road_name", roadName);
	}

	public void setDeathScore(int score) {
		set(DEATH, "death_score", score);
	}

	// consume 消耗日志

	public void setConsumeCardNum(int cardNum) {
		set(CONSUME, "consume_card_num", cardNum);
	}

	public void setConsumeDiamondNum(int diamondNum) {
		set(CONSUME, "consume_diamond_num", diamondNum);
	}

	public void setConsumeDistance(int distance) {
		set(CONSUME, "consume_distance", distance);
	}

	public void setConsumeHeroId(String heroId) {
		set(CONSUME, "consume_hero_id", heroId);
	}

	public void setConsumeItemId(int itemId) {
		set(CONSUME, "consume_item_id", itemId);
	}

	public void setConsumeMaxLevel(int level) {
		set(CONSUME, "consume_max_level", level);
	}

	public void setConsumeParam(String param) {
		set(CONSUME, "consume_param", param);
	}

	public void setConsumeParam2(String param2) {
		set(CONSUME, "consume_param2", param2);
	}

	public void setConsumePath(int path) {
		set(CONSUME, "consume_path", path);
	}

	// charge 充值日志

	public void setChargeHeroId(String heroId) {
		set(CHARGE, "charge_hero_id", heroId);
	}

	public void setChargeId(int id) {
		set(CHARGE, "charge_id", id);
	}

	public void setChargeLevel(int level) {
		set(CHARGE, "charge_level", level);
	}

	public void setChargeMaxLevel(int level) {
		set(CHARGE, "charge_max_level", level);
	}

	/**
	 * Sent as String.valueOf(float): 6 becomes "6.0".
	 */
	public void setChargeMoney(float money) {
		set(CHARGE, "charge_money", money);
	}

	public void setChargeParam(String param) {
		set(CHARGE, "charge_param", param);
	}

	public void setChargeParam2(String param2) {
		set(CHARGE, "charge_param2", param2);
	}

	public void setChargePath(int path) {
		set(CHARGE, "charge_path", path);
	}

	// output 产出日志

	public void setOutPutGamemode(int gamemode) {
		set(OUTPUT, "output_gamemode", gamemode);
	}

	public void setOutPutItems(String item) {
		set(OUTPUT, "output_items", item);
	}

	public void setOutPutParam(String param) {
		set(OUTPUT, "output_param", param);
	}

	public void setOutPutParam2(String param2) {
		set(OUTPUT, "output_param2", param2);
	}

	public void setOutPutType(int type) {
		set(OUTPUT, "output_type", type);
	}

	// snap 临时日志

	public void setSnapHeroId(String heroId) {
		set(SNAP, "snap_hero_id", heroId);
	}

	public void setSnapItems(String itemsId) {
		set(SNAP, "snap_items", itemsId);
	}

	public void setSnapLevel(int level) {
		set(SNAP, "snap_level", level);
	}

	public void setSnapParam(String param1) {
		set(SNAP, "snap_param", param1);
	}

	public void setSnapParam2(String param2) {
		set(SNAP, "snap_param2", param2);
	}

	public void setSnapPetId(String petId) {
		set(SNAP, "snap_pet_id", petId);
	}

	public void setSnapType(int type) {
		set(SNAP, "snap_type", type);
	}

	// click 点击日志

	public void setClickHeroId(String heroId) {
		set(CLICK, "click_hero_id", heroId);
	}

	public void setClickId(int id) {
		set(CLICK, "click_id", id);
	}

	public void setClickPage(int page) {
		set(CLICK, "click_page", page);
	}

	public void setClickParam(String param) {
		set(CLICK, "click_param", param);
	}

	public void setClickParam2(String param2) {
		set(CLICK, "click_param2", param2);
	}

	// page 页面跳转日志

	public void setPageFrom(String from) {
		set(PAGE, "page_from", from);
	}

	public void setPageParam(String param) {
		set(PAGE, "page_param", param);
	}

	public void setPageParam2(String param2) {
		set(PAGE, "page_param2", param2);
	}

	public void setPageRemark(String remark) {
		set(PAGE, "page_remark", remark);
	}

	public void setPageTo(String to) {
		set(PAGE, "page_to", to);
	}

	/**
	 * NewYearManager sends 1 for page changes and 2 for activity events.
	 */
	public void setPageType(int type) {
		set(PAGE, "page_type", type);
	}
}
