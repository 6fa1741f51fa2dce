/*
 * Looks up a record for param through BizFacade.getById on a worker thread, with no token, and
 * forwards the string result to the named Unity callback.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;

final class ByIdFetchThread extends Thread {
   final String param;
   final String callback;

   ByIdFetchThread(String param, String callback) {
      this.param = param;
      this.callback = callback;
   }

   @Override
   public final void run() {
      BizFacade biz = new BizFacade(Global.gameContext);
      final String resultData = biz.getById(this.param);
      // A null callback or a null result means nothing is sent back.
      if (this.callback != null && resultData != null) {
         SingleAPI.sendMessageToUnity(this.callback, resultData);
      }

   }
}
