/*
 * Background job that fetches the achievement ranking through a new BizFacade on
 * Global.gameContext and hands the string to the getAchievementRank Unity callback.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;

final class AchievementRankThread extends Thread {

	AchievementRankThread() {
	}

	@Override
	public final void run() {
		String achievementJson = new BizFacade(Global.gameContext).getAchievementRank();
		SingleAPI.sendMessageToUnity("getAchievementRank", achievementJson);
	}
}
