/*
 * Submits a nickname for the current token through BizFacade.setNickname on a worker thread and
 * posts the raw response to the SDK handler as message 28, where status 1 opens the chat and
 * updates the cached account.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;

final class NicknameSetThread extends Thread {
   final NicknameClickListener listener;
   final String nickname;

   NicknameSetThread(NicknameClickListener listener, String nickname) {
      this.listener = listener;
      this.nickname = nickname;
   }

   @Override
   public final void run() {
      String token = SdkAPI.getToken();
      BizFacade biz = new BizFacade(Global.gameContext);
      String result = biz.setNickname(this.nickname, token);
      Message msg = new Message();
      msg.what = 28;
      msg.obj = result;
      SdkAPI.getHandler((Activity)Global.gameContext).sendMessage(msg);
   }
}
