/*
 * Click handler that toasts the unread mail count, then opens the mail dialog with an empty extra
 * message.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;
import android.widget.Toast;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

final class ShowMailOnClickListener implements View.OnClickListener {
	
	final MainTest mainTest;
	
	ShowMailOnClickListener(MainTest mainTest){
		this.mainTest = mainTest;
	}

	@Override
	public final void onClick(View v) {
		int neverReadNum = SdkAPI.getNeverReadMailNum();
		Toast.makeText(mainTest.context, "未读消息 "+neverReadNum, Toast.LENGTH_SHORT).show();
		String extraMsg = "";
		// The close listener toasts the count again, so it is shown both before and after the
		// dialog.
		SdkAPI.showMailDialog(extraMsg,
				new UnreadMailCloseListener(this));
	}

}
