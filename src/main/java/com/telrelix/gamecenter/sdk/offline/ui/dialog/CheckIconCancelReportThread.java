/*
 * Sends the cancel event off the UI thread with type 0, code 107 and the dialog's current
 * failCount, reaching the dialog through the confirm listener and its click listener.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.EventReporter;

/**
 * 上报取消事件
 *
 */
final class CheckIconCancelReportThread extends Thread {

    CheckIconCancelReportThread(CheckIconCancelConfirmListener listener) {
        super();
        parent = listener;
    }

    @Override
    public final void run() {
        EventReporter.getInstance(parent.parent.dialog.context)
                .sendEventWithExtra(SdkAPI.getToken(), 0, 107, parent.parent.dialog.failCount);
    }

    final CheckIconCancelConfirmListener parent;
}
