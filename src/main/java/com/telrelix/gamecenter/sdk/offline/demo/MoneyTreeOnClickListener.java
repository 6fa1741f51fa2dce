/*
 * Click handler that builds a new MoneyTreeDialog with the flag true and shows it in MainTest's
 * context on each tap.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.ui.dialog.MoneyTreeDialog;

final class MoneyTreeOnClickListener implements View.OnClickListener {
	
	final MainTest mainTest;
	
	MoneyTreeOnClickListener(MainTest mainTest){
		this.mainTest = mainTest;
	}

	@Override
	public final void onClick(View v) {
        new MoneyTreeDialog(mainTest.context,true).show();
	}

}
