/*
 * Click handler that starts an SDK code check and passes a CheckCodeResultListener, which shows
 * the boolean result as a toast.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

final class CheckCodeOnClickListener implements View.OnClickListener {
	
	final MainTest mainTest;
	
	CheckCodeOnClickListener(MainTest mainTest){
		this.mainTest = mainTest;
	}

	@Override
	public final void onClick(View v) {
		SdkAPI.checkCode(new CheckCodeResultListener(this));
	}

}
