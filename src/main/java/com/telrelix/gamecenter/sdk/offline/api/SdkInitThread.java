/*
 * Runs SDK start-up in sequence on one background thread: session setup and the app list load,
 * then fastLogin, then loading of the activity and ad lists and mail with the token, and finally
 * activity data for the current uid.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.ActivityAdManager;
import com.telrelix.gamecenter.sdk.offline.biz.ActivityDataLoader;
import com.telrelix.gamecenter.sdk.offline.biz.AppListManager;
import com.telrelix.gamecenter.sdk.offline.biz.MailBiz;
import com.telrelix.gamecenter.sdk.offline.biz.SessionManager;

final class SdkInitThread extends Thread {
   @Override
   public final void run() {
      SessionManager.getInstance(Global.gameContext).initialize();
      AppListManager.getInstance(Global.gameContext).loadAppList();
      // The later steps read the token and uid only after fastLogin returns, each through a fresh
      // SdkAPI call.
      SdkAPI.fastLogin();
      ActivityAdManager.getInstance(Global.gameContext).saveActivityList(SdkAPI.getToken());
      ActivityAdManager.getInstance(Global.gameContext).saveInitAdList(SdkAPI.getToken());
      MailBiz.getInstance().loadMails(SdkAPI.getToken());
      ActivityDataLoader.getInstance(Global.gameContext).loadActivityData(SdkAPI.getUid());
   }
}
