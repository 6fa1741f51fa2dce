/*
 * Click handler that sends one type 8 page log record through LogAPI. It opens the record, sets
 * the page type, source, target and remark text, then sends it with the same type.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.LogAPI;

final class PageLogOnClickListener implements View.OnClickListener {
	
	final LogTest logTest;
	
	PageLogOnClickListener(LogTest logTest){
		this.logTest = logTest;
	}

	@Override
	public final void onClick(View v) {
		LogAPI.initLogT(8);
        LogAPI.setPageType(1);
        LogAPI.setPageFrom("首页");
        LogAPI.setPageTo("游戏");
        LogAPI.setPageRemark("备注备注");
        LogAPI.sendLogT(8, "");
	}

}
