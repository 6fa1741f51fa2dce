/*
 * Click handler that sends one type 5 output log record through LogAPI. It opens the record, sets
 * the type, game mode and items to fixed samples, then sends it.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.LogAPI;

final class OutputLogOnClickListener implements View.OnClickListener {
	
	final LogTest logTest;
	
	OutputLogOnClickListener(LogTest logTest){
		this.logTest = logTest;
	}

	@Override
	public final void onClick(View v) {
        LogAPI.initLogT(5);
        LogAPI.setOutPutType(1);
        LogAPI.setOutPutGamemode(2);
        LogAPI.setOutPutItems("12_3,1_4");
        LogAPI.sendLogT(5, "");
	}

}
