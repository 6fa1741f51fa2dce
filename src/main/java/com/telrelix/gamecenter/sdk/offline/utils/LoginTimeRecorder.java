/*
 * Stores the given time in the "configs" preferences as last_time, and when no positive first_time
 * is stored yet, also saves it as first_time and sets is_first_login.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class LoginTimeRecorder
{
  public static void recordLoginTime(Context context, long time)
  {
    SharedPreferences.Editor properties = context.getSharedPreferences("configs", 0).edit();
    properties.putLong("last_time", time);

    // First login: remember its time and flag it
    if (context.getSharedPreferences("configs", 0).getLong("first_time", -1L) <= 0L) {
      properties.putBoolean("is_first_login", true);
      SharedPreferences.Editor propertiesF = context.getSharedPreferences("configs", 0).edit();
      propertiesF.putLong("first_time", time);
      propertiesF.commit();
    }
    // is_first_login is committed together with last_time here; nothing in this method sets it
    // back to false.
    properties.commit();
  }
}
