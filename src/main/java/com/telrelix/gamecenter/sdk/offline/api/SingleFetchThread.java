/*
 * Fetches a single record for param through BizFacade without a token on a worker thread and
 * relays it to the Unity callback.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;

final class SingleFetchThread extends Thread {
   final String param;
   final String callback;

   SingleFetchThread(String param, String callback) {
      this.param = param;
      this.callback = callback;
   }

   @Override
   public final void run() {
      BizFacade biz = new BizFacade(Global.gameContext);
      final String resultData = biz.getSingle(this.param);
      // No reply is sent when the callback or the result is null.
      if (this.callback != null && resultData != null) {
         SingleAPI.sendMessageToUnity(this.callback, resultData);
      }

   }
}
