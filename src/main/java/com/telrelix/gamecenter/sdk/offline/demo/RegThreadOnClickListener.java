/*
 * Click handler that starts a new RegThread on each tap, so repeated taps run separate
 * registrations at the same time.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

final class RegThreadOnClickListener implements View.OnClickListener {
	
	final TestActivity activity;
	
	RegThreadOnClickListener(TestActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
        new RegThread(this).start();
	}

}
