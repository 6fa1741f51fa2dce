/*
 * Click handler that opens the SDK ad page through one static SdkAPI call each time its view is
 * tapped.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

final class AdPageOnClickListener implements View.OnClickListener {
	
	final MainTest mainTest;
	
	AdPageOnClickListener(MainTest mainTest){
		this.mainTest = mainTest;
	}

	@Override
	public final void onClick(View v) {
		SdkAPI.getAdPage();
	}

}
