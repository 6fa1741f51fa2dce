/*
 * Click handler that starts a new SaveDataThread on each tap, so repeated taps run separate saves
 * at the same time.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

final class SaveDataOnClickListener implements View.OnClickListener {
	
	final TestActivity activity;
	
	SaveDataOnClickListener(TestActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
        new SaveDataThread(this).start();
	}

}
