/*
 * Redeems a code for the current SdkAPI token through BizFacade.exchangeCdKey on a worker thread
 * and posts the result to the SDK handler as message 18, which passes it to SdkAPI.cdKeyCallback.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;

final class ExchangeCodeThread extends Thread {
   final ExchangeCodeClickListener listener;
   final String code;

   ExchangeCodeThread(ExchangeCodeClickListener listener, String code) {
      this.listener = listener;
      this.code = code;
   }

   @Override
   public final void run() {
      String token = SdkAPI.getToken();
      BizFacade biz = new BizFacade(Global.gameContext);
      String result = biz.exchangeCdKey(token, this.code);
      Message msg = new Message();
      // The handler acts on message 18 only when both cdKeyCallback and the result are non-null.
      msg.what = 18;
      msg.obj = result;
      SdkAPI.getHandler((Activity)Global.gameContext).sendMessage(msg);
   }
}
