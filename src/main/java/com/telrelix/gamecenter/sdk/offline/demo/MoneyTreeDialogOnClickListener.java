/*
 * Click handler that builds a new MoneyTreeDialog with the flag false and shows it on each tap.
 * MoneyTreeOnClickListener differs only by passing true.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.ui.dialog.MoneyTreeDialog;

final class MoneyTreeDialogOnClickListener implements View.OnClickListener {
	
	final MainTest mainTest;
	
	MoneyTreeDialogOnClickListener(MainTest mainTest){
		this.mainTest = mainTest;
	}

	@Override
	public final void onClick(View v) {
        new MoneyTreeDialog(mainTest.context,false).show();
	}

}
