/*
 * Click handler that sends one sample consume log: it opens log type 2 with initLogT, fills each
 * consume field with fixed values, then sends type 2.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.LogAPI;

final class ConsumeLogClickListener implements View.OnClickListener {
	final LogTest logTest;
	
	ConsumeLogClickListener(LogTest logTest){
		this.logTest = logTest;
		
	}
	@Override
	public final void onClick(View v) {
		LogAPI.initLogT(2);	
		LogAPI.setConsumeItemId(20);
		LogAPI.setConsumeDistance(12);
		LogAPI.setConsumeCardNum(2);
		LogAPI.setConsumeDiamondNum(0);
		LogAPI.setConsumeHeroId("12_3,1_4");
		LogAPI.setConsumePath(32);
		LogAPI.sendLogT(2, "");
	}

}
