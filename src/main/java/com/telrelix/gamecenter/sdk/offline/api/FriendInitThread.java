/*
 * Initializes the session manager and then loads the app list on a background thread; these are
 * the first two steps of SdkInitThread, with no login or data loading.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.AppListManager;
import com.telrelix.gamecenter.sdk.offline.biz.SessionManager;

final class FriendInitThread extends Thread {
   @Override
   public final void run() {
      SessionManager.getInstance(Global.gameContext).initialize();
      AppListManager.getInstance(Global.gameContext).loadAppList();
   }
}
