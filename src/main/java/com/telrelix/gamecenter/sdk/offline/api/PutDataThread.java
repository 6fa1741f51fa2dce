package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;

/**
 * Stores a value under a key with the current token and always replies to Unity when a
 * callback is named, even on an empty result.
 */
final class PutDataThread extends Thread {
   final String key;
   final String value;
   final String callback;

   PutDataThread(String key, String value, String callback) {
      this.key = key;
      this.value = value;
      this.callback = callback;
   }

   @Override
   public final void run() {
      // The token is read when the thread runs, not when it was started, and is "" with no
      // account.
      BizFacade biz = new BizFacade(Global.gameContext);
      String resultData = biz.putData(this.key, this.value, SdkAPI.getToken());
      // Unlike the fetch threads, the result is not null-checked here, and with no callback the
      // result is dropped.
      if (this.callback != null) {
         // an empty response is reported to Unity as a failed status
         if (resultData.length() == 0) {
            resultData = "{\"status\":0,\"data\":0}";
         }

         SingleAPI.sendMessageToUnity(this.callback, resultData);
      }

   }
}
