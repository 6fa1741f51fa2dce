/*
 * Background thread that sends an event with codes 2 and 108 and the SDK token. Its extra is
 * MoneyTreeBiz's use count read when the thread runs, not when it was created.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.EventReporter;
import com.telrelix.gamecenter.sdk.offline.biz.MoneyTreeBiz;

final class MoneyTreeSubmitThread extends Thread {

    MoneyTreeSubmitThread(MoneyTreeDialog dialog) {
        this.dialog = dialog;
    }

    public final void run() {
        EventReporter.getInstance(dialog.context).sendEventWithExtra(SdkAPI.getToken(), 2, 108, MoneyTreeBiz.getInstance(dialog.context).getTimes());
    }

    final MoneyTreeDialog dialog;
}
