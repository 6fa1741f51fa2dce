/*
 * Click handler that asks SdkAPI to open a fixed web address in a dialog each time its view is
 * tapped.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

final class OpenDialogUrlOnClickListener implements View.OnClickListener {
	
	final MainTest mainTest;
	
	OpenDialogUrlOnClickListener(MainTest mainTest){
		this.mainTest = mainTest;
	}

	@Override
	public final void onClick(View v) {
		SdkAPI.openDialogUrl("http://h5.example/xdnc_ny/?vpage=p1");
	}

}
