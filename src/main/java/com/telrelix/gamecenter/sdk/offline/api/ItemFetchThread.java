/*
 * Looks up an item with the current SdkAPI token and param, token first, on a background thread
 * and forwards the string to the Unity callback.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;

final class ItemFetchThread extends Thread {
   final String param;
   final String callback;

   ItemFetchThread(String param, String callback) {
      this.param = param;
      this.callback = callback;
   }

   @Override
   public final void run() {
      String token = SdkAPI.getToken();
      BizFacade biz = new BizFacade(Global.gameContext);
      final String resultData = biz.getItem(token, this.param);
      // A missing callback or a null result means Unity gets no reply.
      if (this.callback != null && resultData != null) {
         SingleAPI.sendMessageToUnity(this.callback, resultData);
      }

   }
}
