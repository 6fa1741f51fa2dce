/*
 * Sends the success event on its own thread with type 2, code 107 and the failCount of the dialog
 * held by the success timer that starts it.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.EventReporter;

/**
 * 上报验证成功
 *
 */
final class CheckIconSuccessReportThread extends Thread {

    CheckIconSuccessReportThread(CheckIconSuccessTimer timer) {
        super();
        parent = timer;
    }

    @Override
    public final void run() {
        EventReporter.getInstance(parent.dialog.context).sendEventWithExtra(SdkAPI.getToken(), 2, 107,
                parent.dialog.failCount);
    }

    final CheckIconSuccessTimer parent;
}
