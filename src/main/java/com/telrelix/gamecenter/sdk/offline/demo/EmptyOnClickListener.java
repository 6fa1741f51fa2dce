/*
 * Click handler whose onClick has an empty body, so tapping its view changes nothing.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

final class EmptyOnClickListener implements View.OnClickListener {
	
	final TestActivity activity;
	
	EmptyOnClickListener(TestActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	}

}
