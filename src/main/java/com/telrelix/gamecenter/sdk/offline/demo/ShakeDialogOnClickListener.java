/*
 * Click handler that builds and shows a new ShakeDialog in MainTest's context on every tap,
 * reusing nothing between taps.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.ui.dialog.ShakeDialog;

final class ShakeDialogOnClickListener implements View.OnClickListener {
	
	final MainTest mainTest;
	
	ShakeDialogOnClickListener(MainTest mainTest){
		this.mainTest = mainTest;
	}

	@Override
	public final void onClick(View v) {
		new ShakeDialog(mainTest.context).show();
	}

}
