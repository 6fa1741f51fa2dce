/*
 * Sends an event with type 3, code 107 and the dialog's failCount on its own thread, so the report
 * stays off the caller's thread.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.EventReporter;

/**
 * 上报验证事件
 *
 */
final class CheckIconReportThread extends Thread {

    CheckIconReportThread(CheckIconDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        EventReporter.getInstance(dialog.context).sendEventWithExtra(SdkAPI.getToken(), 3, 107,
                dialog.failCount);
    }

    final CheckIconDialog dialog;
}
