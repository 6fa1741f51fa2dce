/*
 * Reads state through BizFacade.getState on a worker thread, without a token or parameter, and
 * passes the string to the named Unity callback.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;

final class StatusFetchThread extends Thread {
   final String callback;

   StatusFetchThread(String callback) {
      this.callback = callback;
   }

   @Override
   public final void run() {
      BizFacade biz = new BizFacade(Global.gameContext);
      final String resultData = biz.getState();
      // A null result or callback sends nothing.
      if (this.callback != null && resultData != null) {
         SingleAPI.sendMessageToUnity(this.callback, resultData);
      }

   }
}
