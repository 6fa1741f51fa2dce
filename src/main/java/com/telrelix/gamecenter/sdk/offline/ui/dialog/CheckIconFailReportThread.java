/*
 * Sends the failure event on its own thread with type 1, code 107 and the failCount of the dialog
 * held by the fail timer that starts it.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.EventReporter;

/**
 * 上报验证失败
 *
 */
final class CheckIconFailReportThread extends Thread {

    CheckIconFailReportThread(CheckIconFailTimer timer) {
        super();
        parent = timer;
    }

    @Override
    public final void run() {
        EventReporter.getInstance(parent.dialog.context).sendEventWithExtra(SdkAPI.getToken(), 1, 107,
                parent.dialog.failCount);
    }

    final CheckIconFailTimer parent;
}
