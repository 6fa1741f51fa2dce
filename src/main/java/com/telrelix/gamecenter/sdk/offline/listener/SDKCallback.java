package com.telrelix.gamecenter.sdk.offline.listener;

/**
 * Java 游戏的回调（Global.sdkCallback），由 GameBiz 在 Constants.curDeveloperType 为 0 时调用。
 * 每个方法对应 Unity 版收到的同名消息，参数即该消息的内容。
 */
public interface SDKCallback {
	/** "giveUserReward"：发放奖励 */
	void giveUserReward(String reward);

	/** "BuyLavaBag"：购买活动礼包 */
	void buyLavaBag(String reward);

	/** "discount"：打开折扣计费 */
	void discount(String data);

	/** "discountForTree"：摇钱树的折扣计费 */
	void discountForTree(String data);

	/** "JumpIntoGameType"：跳转到游戏内的玩法 */
	void jumpIntoGameType(String type);

	/** "GetNeverReadMailNum"：邮件窗口关闭，带未读邮件数 */
	void getNeverReadMailNum(int unreadCount);

	/** 网页指定的回调名及结果 */
	void invokeCallback(String name, String result);
}
