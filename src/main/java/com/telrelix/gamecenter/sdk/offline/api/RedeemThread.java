/*
 * Redeems a code with the current token on a worker thread and, unlike ExchangeCodeThread, sends
 * the result straight to Unity under the listener's callbackName rather than through the SDK
 * handler; a null result or callback name sends nothing.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;

final class RedeemThread extends Thread {
   final RedeemClickListener listener;
   final String code;

   RedeemThread(RedeemClickListener listener, String code) {
      this.listener = listener;
      this.code = code;
   }

   @Override
   public final void run() {
      String token = SdkAPI.getToken();
      BizFacade biz = new BizFacade(Global.gameContext);
      String result = biz.exchangeCdKey(token, this.code);
      if (this.listener.callbackName != null && result != null) {
         SingleAPI.sendMessageToUnity(this.listener.callbackName, result);
      }

   }
}
