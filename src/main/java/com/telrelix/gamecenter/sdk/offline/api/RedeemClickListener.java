/*
 * Handles the confirm button of a redeem dialog that reports to Unity: an empty code becomes a
 * toast through message 6, and any other code starts a RedeemThread, which reads callbackName from
 * this listener.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Message;
import android.widget.EditText;

import com.telrelix.gamecenter.sdk.offline.Global;

final class RedeemClickListener implements DialogInterface.OnClickListener {
   final EditText input;
   /**
    * The Unity callback that RedeemThread replies to; when it is null, the result is dropped.
    */
   final String callbackName;

   RedeemClickListener(EditText input, String callbackName) {
      this.input = input;
      this.callbackName = callbackName;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      String code = this.input.getText().toString();
      Message msg;
      if ("".equals(code)) {
         msg = new Message();
         msg.what = 6;
         msg.obj = "兑换码为空";
         SdkAPI.getHandler((Activity)Global.gameContext).sendMessage(msg);
      } else {
         try {
            (new RedeemThread(this, code)).start();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }
}
