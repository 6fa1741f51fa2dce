/*
 * Fetches plain data through BizFacade with no token or parameter on a worker thread and forwards
 * it to the named Unity callback.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;

final class PlainFetchThread extends Thread {
   final String callback;

   PlainFetchThread(String callback) {
      this.callback = callback;
   }

   @Override
   public final void run() {
      BizFacade biz = new BizFacade(Global.gameContext);
      final String resultData = biz.getPlain();
      // A null result or callback sends nothing.
      if (this.callback != null && resultData != null) {
         SingleAPI.sendMessageToUnity(this.callback, resultData);
      }

   }
}
