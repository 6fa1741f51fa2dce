/*
 * Callback run when the mail dialog closes. It reads the unread count from SdkAPI again and toasts
 * it in the MainTest context, which it reaches through the ShowMailOnClickListener that created
 * it.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.widget.Toast;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.listener.MailCloseListener;

final class UnreadMailCloseListener implements MailCloseListener {
	
	final ShowMailOnClickListener showMailListener;
	
	UnreadMailCloseListener(ShowMailOnClickListener showMailListener){
		this.showMailListener = showMailListener;
	}

	@Override
	public final void onClose(int unreadCount) {
		int neverReadNum = SdkAPI.getNeverReadMailNum();
		Toast.makeText(showMailListener.mainTest.context, "未读消息 "+neverReadNum, Toast.LENGTH_SHORT)
				.show();
	}

}
