/*
 * Click handler that calls SdkAPI.getZhengBaiSaiT with the fixed name "Zhengbasai" and an empty
 * second argument on every tap.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

final class ZhengBaiSaiOnClickListener implements View.OnClickListener {
	
	final MainTest mainTest;
	
	ZhengBaiSaiOnClickListener(MainTest mainTest){
		this.mainTest = mainTest;
	}

	@Override
	public final void onClick(View v) {
		SdkAPI.getZhengBaiSaiT("Zhengbasai", "");
	}

}
