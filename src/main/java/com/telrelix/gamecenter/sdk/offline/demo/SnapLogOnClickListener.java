/*
 * Click handler that sends one type 6 snap log record through LogAPI. It opens the record, fills
 * it with fixed hero, item, level, pet and type values, then sends it.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.LogAPI;

final class SnapLogOnClickListener implements View.OnClickListener {
	
	final LogTest logTest;
	
	SnapLogOnClickListener(LogTest logTest){
		this.logTest = logTest;
	}

	@Override
	public final void onClick(View v) {
		LogAPI.initLogT(6);
        LogAPI.setSnapHeroId("12_3,1_4");
        LogAPI.setSnapItems("12_3,1_4");
        LogAPI.setSnapLevel(2);
        LogAPI.setSnapPetId("2");
        LogAPI.setSnapType(1);
        LogAPI.sendLogT(6, "");
	}

}
