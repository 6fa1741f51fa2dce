package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.log.LogClient;
import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;

/**
 * 使用规则： <br>
 * <br>
 * <i>initLogT(logid);</i><br>
 * <i>设置接口 </i><br>
 * <i>sendLogT(status);</i><br>
 * <br>
 * <p>
 * <h2>各类日志的设置接口如下</h2> <br>
 * 
 * @see #setSnapType(int) <br>
 * @see #setSnapPetId(String) <br>
 * @see #setSnapHeroId(String) <br>
 * @see #setSnapItems(String) <br>
 * @see #setSnapParam(String) <br>
 * @see #setSnapParam2(String) <br>
 * <br>
 * @see #setClickPage(int) <br>
 * @see #setClickId(int)<br>
 * @see #setClickHeroId(String)<br>
 * @see #setClickParam(String) <br>
 * @see #setClickParam2(String) <br>
 * <br>
 * @see #setPageType(int)<br>
 * @see #setPageFrom(String)<br>
 * @see #setPageTo(String)<br>
 * @see #setPageRemark(String)<br>
 * @see #setPageParam(String)<br>
 * @see #setPageParam2(String)<br>
 * <br>
 * @see #setChargePath(int)<br>
 * @see #setChargeMoney(float)<br>
 * @see #setChargeId(int)<br>
 * @see #setChargeLevel(int)<br>
 * @see #setChargeMaxLevel(int)<br>
 * @see #setChargeHeroId(String)<br>
 * @see #setChargeParam(String)<br>
 * @see #setChargeParam2(String)<br>
 * <br>
 * @see #setOutPutType(int)<br>
 * @see #setOutPutGamemode(int)<br>
 * @see #setOutPutItems(String)<br>
 * @see #setOutPutParam(String)<br>
 * @see #setOutPutParam2(String)<br>
 * <br>
 * @see #setConsumePath(int)<br>
 * @see #setConsumeHeroId(String)<br>
 * @see #setConsumeItemId(int)<br>
 * @see #setConsumeDiamondNum(int)<br>
 * @see #setConsumeCardNum(int)<br>
 * @see #setConsumeDistance(int)<br>
 * @see #setConsumeMaxLevel(int)<br>
 * @see #setConsumeParam(String)<br>
 * @see #setConsumeParam2(String)<br>
 * <br>
 * @see #setDeathPath(int)<br>
 * @see #setDeathResult(int)<br>
 * @see #setDeathHeroId(String)<br>
 * @see #setDeathItems(String)<br>
 * @see #setDeathItemCosts(String)<br>
 * @see #setDeathGameTime(int)<br>
 * @see #setDeathRoadName(int)<br>
 * @see #setDeathDistance(int)<br>
 * @see #setDeathCoinCollection(int)<br>
 * @see #setDeathGameStar(int)<br>
 * @see #setDeathDiamondNum(int)<br>
 * @see #setDeathScore(int)<br>
 * @see #setDeathRevieveCount(int)<br>
 * @see #setDeathParam(String)<br>
 * @see #setDeathParam2(String)<br>
 * <br>
 */
public class LogAPI {

	/**
	 * 初始化日志
	 * 
	 * @param logId
	 *            日志id
	 */
	public static void initLogT(int logId) {
		// Starts a new log of the given type. Every setter below writes into the log held by the
		// LogClient singleton, so the setters only take effect between this call and a send.
		DebugLog.logInfo("LogAPI", "initLogT : logType = " + logId);
		LogClient.getInstance().initLogT(logId);
	}

	/**
	 * 发送日志,发送之前必须初始化日志。
	 */
	public static void sendLog(int logId) {
		// Sends the log that was built up since initLogT. The logId passed here should match the
		// one given to initLogT.
		DebugLog.logInfo("LogAPI", "sendLogT : logType = " + logId);
		LogClient.getInstance().sendLog(logId);
	}

	/**
	 * 发送日志， 发送之前必须初始化日志
	 */
	public static void sendLogT(int logId, String callback) {
		// Like sendLog, but also passes a callback name through to LogClient.sendLogT.
		DebugLog.logInfo("LogAPI", "sendLogT : logType = " + logId + "callback = " + callback);
		LogClient.getInstance().sendLogT(logId, callback);
	}

	/**
	 * charge.接口调用
	 */
	public static void setChargeHeroId(String heroId) {
		// Each setter below only forwards one field to the shared LogClient instance. Setting a
		// field that belongs to a different log type than the one passed to initLogT is not
		// checked here.
		LogClient.getInstance().setChargeHeroId(heroId);
	}

	/**
	 * charge.接口调用
	 */
	public static void setChargeId(int id) {
		LogClient.getInstance().setChargeId(id);
	}

	/**
	 * charge.接口调用
	 */
	public static void setChargeLevel(int level) {
		LogClient.getInstance().setChargeLevel(level);
	}

	/**
	 * charge.接口调用
	 */
	public static void setChargeMaxLevel(int level) {
		LogClient.getInstance().setChargeMaxLevel(level);
	}

	/**
	 * charge.接口调用
	 */
	public static void setChargeMoney(float money) {
		// The money value is a float and is passed through unchanged.
		LogClient.getInstance().setChargeMoney(money);
	}

	/**
	 * charge.接口调用
	 */
	public static void setChargeParam(String param) {
		LogClient.getInstance().setChargeParam(param);
	}

	/**
	 * charge.接口调用
	 */
	public static void setChargeParam2(String param2) {
		LogClient.getInstance().setChargeParam2(param2);
	}

	/**
	 * charge.接口调用
	 */
	public static void setChargePath(int path) {
		LogClient.getInstance().setChargePath(path);
	}

	/**
	 * click .接口调用
	 */
	public static void setClickHeroId(String heroId) {
		LogClient.getInstance().setClickHeroId(heroId);
	}

	/**
	 * click .接口调用
	 */
	public static void setClickId(int id) {
		LogClient.getInstance().setClickId(id);
	}

	/**
	 * click .接口调用 表示当前界面id
	 */
	public static void setClickPage(int page) {
		// The page value identifies the current screen for the click log.
		LogClient.getInstance().setClickPage(page);
	}

	/**
	 * click .接口调用 备注
	 */
	public static void setClickParam(String param) {
		LogClient.getInstance().setClickParam(param);
	}

	/**
	 * click .接口调用 备注
	 */
	public static void setClickParam2(String param2) {
		LogClient.getInstance().setClickParam2(param2);
	}

	/**
	 * consume.接口调用
	 */
	public static void setConsumeCardNum(int cardNum) {
		LogClient.getInstance().setConsumeCardNum(cardNum);
	}

	/**
	 * consume.接口调用
	 */
	public static void setConsumeDiamondNum(int diamondNum) {
		LogClient.getInstance().setConsumeDiamondNum(diamondNum);
	}

	/**
	 * consume.接口调用
	 */
	public static void setConsumeDistance(int distance) {
		LogClient.getInstance().setConsumeDistance(distance);
	}

	/**
	 * consume.接口调用
	 */
	public static void setConsumeHeroId(String heroId) {
		LogClient.getInstance().setConsumeHeroId(heroId);
	}

	/**
	 * consume.接口调用
	 */
	public static void setConsumeItemId(int itemId) {
		LogClient.getInstance().setConsumeItemId(itemId);
	}

	/**
	 * consume.接口调用
	 */
	public static void setConsumeMaxLevel(int level) {
		LogClient.getInstance().setConsumeMaxLevel(level);
	}

	/**
	 * consume.接口调用
	 */
	public static void setConsumeParam(String param) {
		LogClient.getInstance().setConsumeParam(param);
	}

	/**
	 * consume.接口调用
	 */
	public static void setConsumeParam2(String param2) {
		LogClient.getInstance().setConsumeParam2(param2);
	}

	/**
	 * consume.接口调用
	 */
	public static void setConsumePath(int path) {
		LogClient.getInstance().setConsumePath(path);
	}

	/**
	 * death 接口设置
	 */
	public static void setDeathCoinCollection(int coinCollection) {
		// The death setters fill one end-of-run record. All of them must be called before sendLog
		// or sendLogT, because the send uses whatever values are set at that point.
		LogClient.getInstance().setDeathCoinCollection(coinCollection);
	}

	/**
	 * death 接口设置
	 */
	public static void setDeathDiamondNum(int deathDiamondNum) {
		LogClient.getInstance().setDeathDiamondNum(deathDiamondNum);
	}

	/**
	 * death 接口设置
	 */
	public static void setDeathDistance(int distance) {
		LogClient.getInstance().setDeathDistance(distance);
	}

	/**
	 * death 接口设置
	 */
	public static void setDeathGameStar(int gameStar) {
		LogClient.getInstance().setDeathGameStar(gameStar);
	}

	/**
	 * death 接口设置
	 */
	public static void setDeathGameTime(int deathTime) {
		LogClient.getInstance().setDeathGameTime(deathTime);
	}

	/**
	 * death 接口设置
	 */
	public static void setDeathHeroId(String heroId) {
		LogClient.getInstance().setDeathHeroId(heroId);
	}

	/**
	 * death 接口设置
	 */
	public static void setDeathItemCosts(String itemCosts) {
		LogClient.getInstance().setDeathItemCosts(itemCosts);
	}

	/**
	 * death 接口设置
	 */
	public static void setDeathItems(String items) {
		LogClient.getInstance().setDeathItems(items);
	}

	/**
	 * death 接口设置
	 */
	public static void setDeathParam(String param) {
		LogClient.getInstance().setDeathParam(param);
	}

	/**
	 * death 接口设置
	 */
	public static void setDeathParam2(String param2) {
		LogClient.getInstance().setDeathParam2(param2);
	}

	/**
	 * death 接口设置
	 */
	public static void setDeathPath(int path) {
		LogClient.getInstance().setDeathPath(path);
	}

	/**
	 * death 接口设置
	 */
	public static void setDeathResult(int deathResult) {
		LogClient.getInstance().setDeathResult(deathResult);
	}

	/**
	 * death 接口设置
	 */
	public static void setDeathRevieveCount(int revieveCount) {
		LogClient.getInstance().setDeathRevieveCount(revieveCount);
	}

	/**
	 * death 接口设置
	 */
	public static void setDeathRoadName(int roadName) {
		LogClient.getInstance().setDeathRoadName(roadName);
	}

	/**
	 * death 接口设置
	 */
	public static void setDeathScore(int score) {
		LogClient.getInstance().setDeathScore(score);
	}

	/**
	 * output 接口设置
	 */
	public static void setOutPutGamemode(int gamemode) {
		// The output setters follow the same rule: call them after initLogT and before sending.
		LogClient.getInstance().setOutPutGamemode(gamemode);
	}

	/**
	 * output 接口设置
	 */
	public static void setOutPutItems(String item) {
		LogClient.getInstance().setOutPutItems(item);
	}

	/**
	 * output 接口设置
	 */
	public static void setOutPutParam(String param) {
		LogClient.getInstance().setOutPutParam(param);
	}

	/**
	 * output 接口设置
	 */
	public static void setOutPutParam2(String param2) {
		LogClient.getInstance().setOutPutParam2(param2);
	}

	/**
	 * output 接口设置
	 */
	public static void setOutPutType(int type) {
		LogClient.getInstance().setOutPutType(type);
	}

	/**
	 * page.接口设置
	 */
	public static void setPageFrom(String from) {
		LogClient.getInstance().setPageFrom(from);
	}

	/**
	 * page.接口设置
	 */
	public static void setPageParam(String param) {
		LogClient.getInstance().setPageParam(param);
	}

	/**
	 * page.接口设置
	 */
	public static void setPageParam2(String param2) {
		LogClient.getInstance().setPageParam2(param2);
	}

	/**
	 * page.接口设置
	 */
	public static void setPageRemark(String remark) {
		LogClient.getInstance().setPageRemark(remark);
	}

	/**
	 * page.接口设置
	 */
	public static void setPageTo(String to) {
		LogClient.getInstance().setPageTo(to);
	}

	/**
	 * PAGE.接口设置
	 */
	public static void setPageType(int type) {
		// The page log needs its type, from, to and remark fields set before it is sent.
		LogClient.getInstance().setPageType(type);
	}

	/**
	 * snap .接口调用
	 */
	public static void setSnapHeroId(String heroId) {
		LogClient.getInstance().setSnapHeroId(heroId);
	}

	/**
	 * snap .接口调用
	 */
	public static void setSnapItems(String itemsId) {
		LogClient.getInstance().setSnapItems(itemsId);
	}

	/**
	 * snap .接口调用
	 */
	public static void setSnapLevel(int level) {
		// setSnapLevel is available alongside the other snap setters and forwards in the same way.
		LogClient.getInstance().setSnapLevel(level);
	}

	/**
	 * snap .接口调用
	 */
	public static void setSnapParam(String param1) {
		LogClient.getInstance().setSnapParam(param1);
	}

	/**
	 * snap .接口调用
	 */
	public static void setSnapParam2(String param2) {
		LogClient.getInstance().setSnapParam2(param2);
	}

	/**
	 * snap .接口调用
	 */
	public static void setSnapPetId(String petId) {
		LogClient.getInstance().setSnapPetId(petId);
	}

	/**
	 * snap .接口调用
	 */
	public static void setSnapType(int type) {
		// The snap type is forwarded like the other snap fields and applies to the log started by
		// initLogT.
		LogClient.getInstance().setSnapType(type);
	}

}
