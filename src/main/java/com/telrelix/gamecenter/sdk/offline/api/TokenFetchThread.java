/*
 * Calls BizFacade.fetch with the current SdkAPI token first and param second on a worker thread
 * and forwards the string result to the Unity callback.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;

final class TokenFetchThread extends Thread {
   final String param;
   final String callback;

   TokenFetchThread(String param, String callback) {
      this.param = param;
      this.callback = callback;
   }

   @Override
   public final void run() {
      BizFacade biz = new BizFacade(Global.gameContext);
      final String resultData = biz.fetch(SdkAPI.getToken(), this.param);
      // Skipped when either the callback or the result is null.
      if (this.callback != null && resultData != null) {
         SingleAPI.sendMessageToUnity(this.callback, resultData);
      }

   }
}
