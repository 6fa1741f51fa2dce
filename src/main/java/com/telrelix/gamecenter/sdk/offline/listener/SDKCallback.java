package com.telrelix.gamecenter.sdk.offline.listener;

/**
 * 游戏（Java 开发者）接收 SDK 消息的回调，设在 Global.sdkCallback。每个方法对应 Unity 游戏收到的
 * 同名消息（giveUserReward, BuyLavaBag, discount, discountForTree, JumpIntoGameType,
 * GetNeverReadMailNum），由 biz.GameBiz 调用。
 */
public interface SDKCallback {
	/** 发放奖励；reward 是奖励内容（JSON） */
	void giveUserReward(String reward);

	void buyLavaBag(String reward);

	/** 打折计费点 */
	void discount(String chargeInfo);

	void discountForTree(String chargeInfo);

	/** 跳转到游戏的分场景 */
	void jumpIntoGameType(String type);

	/** 未读邮件数 */
	void getNeverReadMailNum(int count);

	/** 网页请求回调游戏的方法 name */
	void invokeCallback(String name, String result);
}
