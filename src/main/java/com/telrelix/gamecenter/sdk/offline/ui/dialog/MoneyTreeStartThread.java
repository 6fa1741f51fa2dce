/*
 * Background thread that sends one event with codes 1 and 108 and the current SDK token through
 * EventReporter for the money tree dialog.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.EventReporter;

final class MoneyTreeStartThread extends Thread {

    MoneyTreeStartThread(MoneyTreeDialog dialog) {
        this.dialog = dialog;
    }

    public final void run() {
        EventReporter.getInstance(dialog.context).sendEvent(SdkAPI.getToken(), 1, 108);
    }

    final MoneyTreeDialog dialog;
}
