/*
 * Sends an event with codes 4 and 108 from its own thread, using the current SDK token and
 * extraValue parsed as an int. It goes through the EventReporter for moneyTreeBiz's context, and a
 * non-numeric extraValue throws NumberFormatException before anything is sent.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

final class ChargeThread extends Thread {
    final MoneyTreeBiz moneyTreeBiz;
    final String extraValue;

    ChargeThread(MoneyTreeBiz moneyTreeBiz, String extraValue) {
        this.moneyTreeBiz = moneyTreeBiz;
        this.extraValue = extraValue;
    }

    @Override
    public final void run() {
        EventReporter.getInstance(this.moneyTreeBiz.context).sendEventWithExtra(SdkAPI.getToken(), 4, 108, Integer.parseInt(this.extraValue));
    }
}
