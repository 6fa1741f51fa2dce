/*
 * Background thread that sends one event with codes 3 and 108 and the current SDK token through
 * EventReporter, using the result dialog's context.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.EventReporter;

final class MoneyTreeResultThread extends Thread {

    MoneyTreeResultThread(MoneyTreeResultDialog dialog) {
        this.dialog = dialog;
    }

    public final void run() {
        EventReporter.getInstance(dialog.context).sendEvent(SdkAPI.getToken(), 3, 108);
    }

    final MoneyTreeResultDialog dialog;
}
