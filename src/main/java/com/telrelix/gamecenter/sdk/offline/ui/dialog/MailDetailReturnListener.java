/*
 * Goes back from a mail's detail to the mail list. It dismisses this dialog, then reopens the list
 * from Global.activityList with the same closeListener, without the startTask call the action
 * listener makes.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

final class MailDetailReturnListener implements View.OnClickListener {
    
	MailDetailDialog mailDetailDialog;

    // constructor
    MailDetailReturnListener(MailDetailDialog dialog) {
    	this.mailDetailDialog = dialog;
    }

    @Override
    public final void onClick(View v) {
    	mailDetailDialog.dismiss();
        SdkAPI.showMailDialog(Global.activityList, mailDetailDialog.closeListener);
    }
}
