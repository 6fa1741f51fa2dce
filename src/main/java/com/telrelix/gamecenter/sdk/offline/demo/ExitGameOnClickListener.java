/*
 * Click handler that asks SdkAPI to show its exit-game view each time the view is tapped.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

final class ExitGameOnClickListener implements View.OnClickListener {
	
	final MainTest mainTest;
	
	ExitGameOnClickListener(MainTest mainTest){
		this.mainTest = mainTest;
	}

	@Override
	public final void onClick(View v) {
		SdkAPI.showExitGame();
	}

}
