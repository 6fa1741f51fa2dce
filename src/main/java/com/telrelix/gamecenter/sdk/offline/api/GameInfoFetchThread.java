/*
 * Requests game info for param with the current token through BizFacade.getGameInfo (param first)
 * and relays the string to the named Unity callback from this worker thread.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;

final class GameInfoFetchThread extends Thread {
   final String param;
   final String callback;

   GameInfoFetchThread(String param, String callback) {
      this.param = param;
      this.callback = callback;
   }

   @Override
   public final void run() {
      String token = SdkAPI.getToken();
      BizFacade biz = new BizFacade(Global.gameContext);
      final String resultData = biz.getGameInfo(this.param, token);
      // A null callback or result means no message is sent.
      if (this.callback != null && resultData != null) {
         SingleAPI.sendMessageToUnity(this.callback, resultData);
      }

   }
}
