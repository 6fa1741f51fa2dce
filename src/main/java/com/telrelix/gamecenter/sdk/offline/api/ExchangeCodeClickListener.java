/*
 * Handles the confirm button of a redeem-code dialog: an empty entry becomes a toast through the
 * SDK handler as message 6, and any other entry starts an ExchangeCodeThread, so the request runs
 * off the UI thread.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Message;
import android.widget.EditText;

import com.telrelix.gamecenter.sdk.offline.Global;

final class ExchangeCodeClickListener implements DialogInterface.OnClickListener {
   final EditText input;

   ExchangeCodeClickListener(EditText input) {
      this.input = input;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      String code = this.input.getText().toString();
      Message msg;
      // Only the exact empty string is rejected; the text is not trimmed, so a code of spaces is
      // still submitted.
      if ("".equals(code)) {
         msg = new Message();
         msg.what = 6;
         msg.obj = "兑换码为空";
         SdkAPI.getHandler((Activity)Global.gameContext).sendMessage(msg);
      } else {
         try {
            (new ExchangeCodeThread(this, code)).start();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }
}
