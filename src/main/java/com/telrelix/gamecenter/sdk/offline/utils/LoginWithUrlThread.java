/*
 * Runs SingleAPI.fastLogin on its own thread and keeps the UrlUtils it is given as a field.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

final class LoginWithUrlThread extends Thread {
    final UrlUtils utils;
    LoginWithUrlThread(final UrlUtils utils) {
        super();
        this.utils = utils;
    }

    public final void run() {
        SingleAPI.fastLogin();
    }
}
