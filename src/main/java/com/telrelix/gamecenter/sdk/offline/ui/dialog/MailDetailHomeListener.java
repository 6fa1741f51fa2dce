/*
 * Dismisses the mail detail dialog when the home key is pressed; a long press is ignored.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.listener.HomeWatcher;

final class MailDetailHomeListener implements HomeWatcher.OnHomePressedListener {
    
	MailDetailDialog mailDetailDialog;

    // constructor
    MailDetailHomeListener(MailDetailDialog dialog) {
    	this.mailDetailDialog = dialog;
    }

    @Override
    public final void onHomeLongPressed() {
        // do nothing
    }

    @Override
    public final void onHomePressed() {
    	mailDetailDialog.dismiss();
    }
}
