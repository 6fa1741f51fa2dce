/*
 * Fetches detail data for the current SdkAPI token on a worker thread and sends the string to the
 * named Unity callback.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;

final class DetailFetchThread extends Thread {
   final String callback;

   DetailFetchThread(String callback) {
      this.callback = callback;
   }

   @Override
   public final void run() {
      String token = SdkAPI.getToken();
      BizFacade biz = new BizFacade(Global.gameContext);
      final String resultData = biz.getDetail(token);
      // Nothing is sent if the callback or the result is null.
      if (this.callback != null && resultData != null) {
         SingleAPI.sendMessageToUnity(this.callback, resultData);
      }

   }
}
