/*
 * Handles the confirm button of the nickname dialog: it trims the input, stores it in
 * SdkAPI.pendingNickname, then either toasts a validation error through message 6 or starts a
 * thread that submits the name.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Message;
import android.widget.EditText;

import com.telrelix.gamecenter.sdk.offline.Global;

final class NicknameClickListener implements DialogInterface.OnClickListener {
   final EditText input;

   NicknameClickListener(EditText input) {
      this.input = input;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      String nickname = this.input.getText().toString().trim();
      // Stored before any check, even when empty, because message 28 reads this field when the
      // response arrives.
      SdkAPI.pendingNickname = nickname;
      Message msg;
      if ("".equals(nickname)) {
         msg = new Message();
         msg.what = 6;
         msg.obj = "昵称为空";
         SdkAPI.getHandler((Activity)Global.gameContext).sendMessage(msg);
      } else if ("玩家".equals(nickname) || "玩家_".equals(nickname)) {
         try {
            (new NicknameCheckThread(this, nickname)).start();
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else if (nickname.startsWith("玩家_")) {
         msg = new Message();
         msg.what = 6;
         msg.obj = "昵称不符合规则";
         SdkAPI.getHandler((Activity)Global.gameContext).sendMessage(msg);
      } else {
         try {
            (new NicknameSetThread(this, nickname)).start();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }
}
