package com.telrelix.gamecenter.sdk.offline.biz;

import com.telrelix.gamecenter.sdk.offline.Global;

/**
 * The Java game's side of the messages that go to Unity when Constants.curDeveloperType is Unity:
 * each reaches the game's Global.sdkCallback, and nothing happens while the game has set none.
 */
public final class GameBiz {
	private static GameBiz instance = null;

	public static GameBiz getInstance() {
		if (instance == null) {
			instance = new GameBiz();
		}
		return instance;
	}

	/**
	 * 发放奖励（Unity: giveUserReward）
	 */
	public final void giveUserReward(String reward) {
		// The callback is read on every call, so setting or clearing it later takes effect at
		// once. Calls made while none is set are lost.
		if (Global.sdkCallback != null) {
			Global.sdkCallback.giveUserReward(reward);
		}
	}

	/**
	 * Unity: BuyLavaBag
	 */
	public final void buyLavaBag(String reward) {
		if (Global.sdkCallback != null) {
			Global.sdkCallback.buyLavaBag(reward);
		}
	}

	/**
	 * 打折计费点（Unity: discount）
	 */
	public final void showDiscount(String chargeInfo) {
		if (Global.sdkCallback != null) {
			Global.sdkCallback.discount(chargeInfo);
		}
	}

	/**
	 * 摇钱树的打折计费点（Unity: discountForTree）
	 */
	public final void discountTree(String chargeInfo) {
		if (Global.sdkCallback != null) {
			Global.sdkCallback.discountForTree(chargeInfo);
		}
	}

	/**
	 * 跳转到游戏的分场景（Unity: JumpIntoGameType）
	 */
	public final void jumpIntoGameType(String type) {
		if (Global.sdkCallback != null) {
			Global.sdkCallback.jumpIntoGameType(type);
		}
	}

	/**
	 * 邮件关闭后通知未读邮件数（Unity: GetNeverReadMailNum）
	 */
	public final void onMailClose() {
		if (Global.sdkCallback != null) {
			// The unread count is read only when a callback exists.
			Global.sdkCallback.getNeverReadMailNum(MailBiz.getInstance().getUnreadCount());
		}
	}

	/**
	 * 网页请求调用游戏的方法
	 */
	public final void invokeCallback(String name, String result) {
		if (Global.sdkCallback != null) {
			Global.sdkCallback.invokeCallback(name, result);
		}
	}
}
