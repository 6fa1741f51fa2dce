/*
 * Runs SDK actions on the looper it was built with, so worker threads can trigger toasts, dialogs
 * and callbacks by sending a Message with a what code. Each code maps to one action: a toast, a
 * dialog built on Global.gameContext, a session refresh, crash handler setup, or handling of
 * redeem and nickname responses. Some cases cast msg.obj to a fixed type, and others read SdkAPI
 * static fields when the message is processed, so those fields must already hold the wanted values
 * by then.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;
import com.telrelix.gamecenter.sdk.offline.biz.ActivityAdManager;
import com.telrelix.gamecenter.sdk.offline.biz.ActivityDataLoader;
import com.telrelix.gamecenter.sdk.offline.biz.NewYearManager;
import com.telrelix.gamecenter.sdk.offline.biz.SessionManager;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.crash.CrashHandler;
import com.telrelix.gamecenter.sdk.offline.listener.CdKeyCallback;
import com.telrelix.gamecenter.sdk.offline.listener.CheckCodeListener;
import com.telrelix.gamecenter.sdk.offline.model.FriendInfo;
import com.telrelix.gamecenter.sdk.offline.model.PromoItem;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ActivityCenterDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.CheckCodeNewDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.CheckIconDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ExitGameDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.LotteryDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.MailDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.MessageDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.MoneyTreeDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.RechargeDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.StoreDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.UserMsgDialog;
import com.telrelix.gamecenter.sdk.offline.utils.UrlUtils;

import java.util.ArrayList;

import org.json.JSONObject;

final class MessageHandler extends Handler {
   MessageHandler(Looper looper) {
      super(looper);
   }

   @Override
   public final void handleMessage(Message msg) {
      switch(msg.what) {
      case 1:
         SdkAPI.showToast("分享成功");
         break;
      case 2:
         SdkAPI.showToast("分享失败");
         break;
      case 3:
         SdkAPI.showToast("网络异常");
         break;
      case 4:
         SdkAPI.showToast("Token异常，请重新登录授权");
         break;
      // Codes 5, 19 and any unlisted code are ignored.
      case 5:
      case 19:
      default:
         break;
      // msg.obj must be non-null here because toString is called on it; the click listeners send
      // their validation toasts this way.
      case 6:
         SdkAPI.showToast(msg.obj.toString());
         break;
      case 7:
         (new UserMsgDialog(Global.gameContext, 6, 1)).show();
         break;
      case 8:
         SessionManager.getInstance(Global.gameContext);
         SessionManager.refresh();
         break;
      case 9:
         SdkAPI.showToast((String)msg.obj);
         break;
      case 10:
         (new StoreDialog(Global.gameContext)).show();
         break;
      case 11:
         (new ExitGameDialog(Global.gameContext, SdkAPI.exitListener)).show();
         break;
      case 12:
         (new MailDialog(Global.gameContext)).show();
         break;
      case 13:
         // A failure to install the crash handler is printed and ignored, so message handling
         // carries on.
         try {
            CrashHandler.getInstance().init(Global.gameContext.getApplicationContext());
         } catch (Exception e) {
            e.printStackTrace();
         }
         break;
      case 14:
         try {
            SdkAPI.processMessage((String)msg.obj);
         } catch (Exception e) {
            e.printStackTrace();
         }
         break;
      case 15:
         // Shows the ad dialog for whatever position Constants.curPosition holds when this message
         // is handled.
         ActivityAdManager.getInstance(Global.gameContext).showActivityDialog(Constants.curPosition);
         break;
      case 16:
         (new CheckCodeNewDialog(Global.gameContext, (CheckCodeListener)msg.obj)).show();
         break;
      case 17:
         (new MessageDialog(Global.gameContext, SdkAPI.messageType, SdkAPI.messageContent, (CheckCodeListener)msg.obj)).show();
         break;
      case 18:
         // Carries the ExchangeCodeThread result; a null result or no registered cdKeyCallback
         // drops it silently.
         String cdKeyResult = (String)msg.obj;
         if (SdkAPI.cdKeyCallback != null && cdKeyResult != null) {
            SdkAPI.cdKeyCallback.onResult(cdKeyResult);
         }
         break;
      case 20:
         try {
            // Uses the list ActivityDataLoader holds at handling time; a null or empty list shows
            // nothing.
            ArrayList<PromoItem> activityList = ActivityDataLoader.getInstance(Global.gameContext).activityList;
            if (activityList != null && activityList.size() > 0) {
               PromoItem item;
               // Example: one item of type 0 opens its page directly, while one item of another
               // type, a single null item, or three items all open the activity center dialog.
               if (activityList.size() == 1) {
                  item = activityList.get(0);
                  // a single activity of type 0 opens its page directly
                  if (item != null && item.getItemType() == 0) {
                     SdkAPI.activityPage(Global.activityList, activityList.get(0).getItemId());
                  } else {
                     ActivityCenterDialog dialog = new ActivityCenterDialog(Global.gameContext, activityList);
                     dialog.show();
                  }
               } else {
                  ActivityCenterDialog dialog = new ActivityCenterDialog(Global.gameContext, activityList);
                  dialog.show();
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
         break;
      case 21:
         (new CheckIconDialog(Global.gameContext, (CheckCodeListener)msg.obj)).show();
         break;
      case 22:
         (new LotteryDialog(Global.gameContext, SdkAPI.lotteryCoins, SdkAPI.lotteryDiamonds)).show();
         break;
      case 23:
         (new RechargeDialog(Global.gameContext, (CheckCodeListener)msg.obj)).show();
         break;
      case 24:
         (new MoneyTreeDialog(Global.gameContext, ((Boolean)msg.obj).booleanValue())).show();
         break;
      case 25:
         // All five arguments come from SdkAPI static fields, so they must be set before this
         // message is handled.
         NewYearManager.getInstance().showActivityDialog(SdkAPI.activityId, SdkAPI.activityTypeId, SdkAPI.activityVersion, SdkAPI.activityData, SdkAPI.activityFirstClick);
         break;
      case 26:
         SdkAPI.showCdKeyDialog((CdKeyCallback)msg.obj);
         break;
      case 27:
         // The nickname must be non-null, since startsWith is called on it. Example: an empty name
         // or 玩家_12 opens the nickname dialog, and a name such as abc opens the chat page.
         String nickname = SdkAPI.getNickname();
         // default nicknames must be changed before entering the chat
         if (!"".equals(nickname) && !nickname.startsWith("玩家_")) {
            // the dialog adds the common parameters (UrlUtils.formatUrl)
            String url = "http://chat.example/?nickname=" + Uri.encode(nickname);
            SdkAPI.openDialogUrl(url);
         } else {
            SdkAPI.showNicknameDialog();
         }
         break;
      case 28:
         try {
            // Carries the setNickname response from NicknameSetThread or NicknameCheckThread; a
            // malformed string throws JSONException, which is only printed.
            String result = (String)msg.obj;
            JSONObject json = new JSONObject(result);
            if (json.has("status")) {
               // Status 1 opens the chat with SdkAPI.pendingNickname, which NicknameClickListener
               // stored before starting the request, and then copies that name into the local
               // account.
               if (json.getInt("status") == 1) {
                  String nickUrl = "http://chat.example/?nickname=" + Uri.encode(SdkAPI.pendingNickname);
                  SdkAPI.openDialogUrl(nickUrl);

                  // Kept in its own try, so a failure while updating the account is printed after
                  // the chat has already opened.
                  try {
                     FriendInfo user = Global.curAccount;
                     // Falls back to AccountBiz when Global.curAccount is unset; if both give
                     // null, the name is not stored locally.
                     if (user == null) {
                        AccountBiz biz = new AccountBiz(Global.gameContext);
                        user = biz.getCurrentAccount();
                     }

                     if (user != null) {
                        user.nickname = SdkAPI.pendingNickname;
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               } else if (json.has("msg")) {
                  SdkAPI.showToast(json.getString("msg"));
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }
}
