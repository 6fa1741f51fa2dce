/*
 * Click handler that sends one type 7 click log record through LogAPI. It opens the record, sets
 * fixed sample values, then sends it with the same type.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.LogAPI;

final class ClickLogOnClickListener implements View.OnClickListener {
	
	final LogTest logTest;
	
	ClickLogOnClickListener(LogTest logTest){
		this.logTest = logTest;
	}

	@Override
	public final void onClick(View v) {
		LogAPI.initLogT(7);
        LogAPI.setClickHeroId("12_3,1_4");
        LogAPI.setClickId(20);
        LogAPI.setClickPage(103);
        LogAPI.sendLogT(7, "");
	}

}
