/*
 * Holds static directory paths for the game center's download cache, apps, icons, records,
 * banners, avatars and version updates, all built from one base directory. init must run before
 * the paths are used. It picks a hidden ".telrelix" folder on external storage when that is
 * mounted, and otherwise the app's data directory under /data/data, then rebuilds every path from
 * that base.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.os.Environment;

public final class StoragePaths
{

  public static String baseDir;

  /**
   * Set by init to the Context it was given.
   */
  public static Context context = null;

  // Defaults until init() is called; baseDir is still null at this point
  public static String gameCenterDir = StoragePaths.baseDir + "/gamecenter";
  public static String downloadDir = StoragePaths.gameCenterDir + "/download";
  public static String cacheDir = StoragePaths.downloadDir + "/cache";
  public static String appDir = StoragePaths.downloadDir + "/app";
  public static String iconDir = StoragePaths.downloadDir + "/icon";
  public static String recordDir = StoragePaths.downloadDir + "/record";
  public static String verUpdateDir = StoragePaths.baseDir + "/ver_update";
  public static String bannerDir = StoragePaths.downloadDir + "/banner";
  public static String avatarDir = StoragePaths.downloadDir + "/avatar";

  public static void init(Context context)
  {
    StoragePaths.context = context;
    
    // "mounted" is the value of Environment.MEDIA_MOUNTED, and the comparison ignores case. For
    // example, with an external root of /storage/emulated/0, cacheDir becomes
    // /storage/emulated/0/.telrelix/gamecenter/download/cache.
    if (Environment.getExternalStorageState().equalsIgnoreCase("mounted")) {
      baseDir =  Environment.getExternalStorageDirectory().getPath() + "/.telrelix";
      gameCenterDir = baseDir + "/gamecenter";
      downloadDir = gameCenterDir + "/download";
      cacheDir = downloadDir + "/cache";
    appDir = downloadDir + "/app";
    iconDir = downloadDir + "/icon";
    recordDir = downloadDir + "/record";
    // verUpdateDir hangs off baseDir, not downloadDir, in both branches.
    verUpdateDir = baseDir + "/ver_update";
      bannerDir = downloadDir + "/banner";
      avatarDir = downloadDir + "/avatar";
    }
    else {
      // No external storage: fall back to the app's private data directory
      baseDir =  "/data/data/" + context.getPackageName();
      // For example, the package com.example.game gives cacheDir
      // /data/data/com.example.game/download/cache, while gameCenterDir is
      // /data/data/com.example.game/gamecenter.
      gameCenterDir = baseDir + "/gamecenter";
      // download sits directly under baseDir instead of under gamecenter.
      downloadDir = baseDir + "/download";
      cacheDir = downloadDir + "/cache";
    appDir = downloadDir + "/app";
    iconDir = downloadDir + "/icon";
    recordDir = downloadDir + "/record";
    verUpdateDir = baseDir + "/ver_update";
      bannerDir = downloadDir + "/banner";
      avatarDir = downloadDir + "/avatar";
    }
  }
}
