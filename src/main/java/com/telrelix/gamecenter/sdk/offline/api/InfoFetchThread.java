/*
 * Fetches game user info on a worker thread; BizFacade.getGameUserInfo takes the token first and
 * param second, the reverse of getGameInfo.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;

final class InfoFetchThread extends Thread {
   final String param;
   final String callback;

   InfoFetchThread(String param, String callback) {
      this.param = param;
      this.callback = callback;
   }

   @Override
   public final void run() {
      String token = SdkAPI.getToken();
      BizFacade biz = new BizFacade(Global.gameContext);
      final String resultData = biz.getGameUserInfo(token, this.param);
      // The result reaches Unity only when both it and the callback are non-null.
      if (this.callback != null && resultData != null) {
         SingleAPI.sendMessageToUnity(this.callback, resultData);
      }

   }
}
