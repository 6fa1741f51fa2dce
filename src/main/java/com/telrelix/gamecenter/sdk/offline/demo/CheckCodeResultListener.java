/*
 * Callback for SdkAPI.checkCode that shows the boolean result as a short toast. It reaches the
 * context through the click listener that created it and then that listener's MainTest.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.widget.Toast;

import com.telrelix.gamecenter.sdk.offline.listener.CheckCodeListener;

final class CheckCodeResultListener implements CheckCodeListener {
	
	final CheckCodeOnClickListener checkCodeListener;
	
	CheckCodeResultListener(CheckCodeOnClickListener checkCodeListener){
		this.checkCodeListener = checkCodeListener;
	}

	@Override
	public final void onResult(boolean result) {
		// The empty-string concatenation turns the boolean into the text "true" or "false".
		Toast.makeText(checkCodeListener.mainTest.context, "" + result, Toast.LENGTH_SHORT).show();
	}

}
