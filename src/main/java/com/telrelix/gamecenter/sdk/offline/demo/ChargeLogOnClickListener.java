/*
 * Click handler that sends one charge log record through LogAPI, filled with fixed sample values.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.LogAPI;

final class ChargeLogOnClickListener implements View.OnClickListener {
	
	final LogTest logTest;
	
	ChargeLogOnClickListener(LogTest logTest){
		this.logTest = logTest;
	}

	@Override
	public final void onClick(View v) {
		// The same type 3 opens the record here and sends it below, and the setters fill it in
		// between.
		LogAPI.initLogT(3);
        LogAPI.setChargeMoney(20f);
        LogAPI.setChargeId(21);
        LogAPI.setChargeLevel(-1);
        LogAPI.setChargeHeroId("12_3,1_4");
        LogAPI.setChargePath(32);
        LogAPI.sendLogT(3, "");
	}

}
