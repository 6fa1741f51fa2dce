/*
 * Click handler that shows the string returned by MainTest.getOperatorName as a short toast in
 * MainTest's context on each tap.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;
import android.widget.Toast;

final class ShowTextOnClickListener implements View.OnClickListener {
	
	final MainTest mainTest;
	
	ShowTextOnClickListener(MainTest mainTest){
		this.mainTest = mainTest;
	}

	@Override
	public final void onClick(View v) {
		String str = mainTest.getOperatorName();
		Toast.makeText(mainTest.context, str, Toast.LENGTH_SHORT).show();
	}

}
