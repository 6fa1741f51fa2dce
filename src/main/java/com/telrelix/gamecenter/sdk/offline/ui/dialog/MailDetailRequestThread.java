/*
 * Reports the open mail's mailId with code 101 on its own thread, and skips the report when
 * mailData is null. Any exception from the report is caught and printed, so the thread ends
 * quietly.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.EventReporter;

final class MailDetailRequestThread extends Thread {

    MailDetailDialog mailDetailDialog;

    MailDetailRequestThread(MailDetailDialog dialog) {
        this.mailDetailDialog = dialog;
    }

    @Override
    public final void run() {
        try {
            if (mailDetailDialog.mailData != null) {
                EventReporter.getInstance(mailDetailDialog.context).sendEvent(
                        SdkAPI.getToken(), mailDetailDialog.mailData.mailId,
                        101);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
