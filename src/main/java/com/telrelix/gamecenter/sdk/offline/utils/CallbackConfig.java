package com.telrelix.gamecenter.sdk.offline.utils;

import com.telrelix.gamecenter.sdk.offline.Global;

import java.io.InputStream;
import java.util.Properties;

/**
 * Java 游戏接收网页奖励与扣除道具的类和方法（assets/callback.properties），由网页消息反射调用；
 * 以及 Unity 游戏接收 SingleAPI 消息的对象名
 */
public final class CallbackConfig {
	private static CallbackConfig instance = null;
	private final Properties properties = new Properties();

	private CallbackConfig() {
		try {
			// Global.gameContext must be set before the first getInstance; the file is read only
			// once.
			InputStream in = Global.gameContext.getAssets().open("callback.properties");
			properties.load(in);
			in.close();
		} catch (Exception e) {
			// A missing file leaves the properties empty, so every getter returns its default.
			DebugLog.logException(e);
		}
	}

	public static synchronized CallbackConfig getInstance() {
		if (instance == null) {
			instance = new CallbackConfig();
		}
		return instance;
	}

	public String getClassName() {
		// The empty default means no class is configured.
		return properties.getProperty("className", "");
	}

	public String getRewardMethodName() {
		return properties.getProperty("rewardMethod", "giveUserReward");
	}

	public String getReduceItemsMethodName() {
		return properties.getProperty("reduceItemsMethod", "reduceUserItems");
	}

	/** Unity 游戏中接收 SingleAPI 消息的对象名 */
	public String getUnityObject() {
		return properties.getProperty("unityObject", "GameCenter");
	}
}
