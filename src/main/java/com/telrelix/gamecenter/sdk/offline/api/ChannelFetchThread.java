/*
 * Reads the current SdkAPI token, calls BizFacade.getChannel with param first and token second on
 * a worker thread, and hands the string result to the Unity callback.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;

final class ChannelFetchThread extends Thread {
   final String param;
   final String callback;

   ChannelFetchThread(String param, String callback) {
      this.param = param;
      this.callback = callback;
   }

   @Override
   public final void run() {
      String token = SdkAPI.getToken();
      BizFacade biz = new BizFacade(Global.gameContext);
      final String resultData = biz.getChannel(this.param, token);
      // No reply is sent when either the callback name or the result is null.
      if (this.callback != null && resultData != null) {
         SingleAPI.sendMessageToUnity(this.callback, resultData);
      }

   }
}
