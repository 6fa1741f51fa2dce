/*
 * Click handler that sends one sample death log: initLogT(1) opens log type 1, the setters fill
 * every death field with fixed values, and sendLogT(1, "") sends it, using the same type 1 as the
 * init call.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.LogAPI;

final class DeathLogClickListener implements View.OnClickListener {
	final LogTest activity;

	DeathLogClickListener(LogTest activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		LogAPI.initLogT(1);
		LogAPI.setDeathScore(20);
		LogAPI.setDeathDistance(12);
		LogAPI.setDeathRoadName(12);
		LogAPI.setDeathRevieveCount(0);//复活次数
		LogAPI.setDeathItemCosts("12_3,1_4");
		LogAPI.setDeathDiamondNum(0);
		LogAPI.setDeathResult(1);
		LogAPI.setDeathItems("12_3,1_4");
		LogAPI.setDeathGameStar(3);
		LogAPI.setDeathCoinCollection(120);
		LogAPI.setDeathGameTime(10);
		LogAPI.setDeathPath(2);
		LogAPI.setDeathHeroId("12_3,1_4");
		LogAPI.sendLogT(1,"");
	}

}
