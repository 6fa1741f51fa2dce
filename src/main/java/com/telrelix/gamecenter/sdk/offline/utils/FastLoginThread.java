/*
 * Runs SingleAPI.fastLogin on its own thread.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

final class FastLoginThread extends Thread {

    public final void run() {
        SingleAPI.fastLogin();
    }
}
