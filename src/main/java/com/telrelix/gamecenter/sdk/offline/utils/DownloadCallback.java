/*
 * Shows one FileEntry's download as notifications. All of them use the entry's code as the id, so
 * each one replaces the one before. At construction the listener registers itself in the
 * notifier's callbacks under the entry's md5. onStart posts a start notice. onInfo refreshes a
 * progress notification cached in the notifier's notifications by code. onFinish checks the
 * downloaded file and starts the install or deletes the file, then drops the cached progress
 * notification and posts a finish notice that opens NotificationActivity.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.download.DownloadInfo;
import com.telrelix.gamecenter.sdk.offline.download.DownloadListener;
import com.telrelix.gamecenter.sdk.offline.model.FileEntry;
import com.telrelix.gamecenter.sdk.offline.ui.NotificationActivity;

import java.io.File;

final class DownloadCallback implements DownloadListener
{
  private FileEntry info;
  private long lastUpdateTime;
  final DownloadNotifier notifier;

  public DownloadCallback(final DownloadNotifier notifier, final FileEntry info)
  {
    this.notifier = notifier;
    lastUpdateTime = 0L;
    this.info = null;
    this.info = info;
    // A later callback for the same md5 replaces this one in the map.
    notifier.callbacks.put(info.md5, this);

  }

  @Override
  public final void onFinish()
  {
    // The file name follows the same url rule that DownloadNotifier.download uses to look for an
    // existing file.
    File file = new File(StoragePaths.appDir, FileUtil.getFileNameFromDownloadUrl(this.info.url));
    if(file.exists()){
        PackageInfo pi = this.notifier.context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
        // The install starts only for a file that parses as an archive with a positive
        // versionCode; any other file is deleted so the next download starts clean.
        if(pi != null && pi.versionCode > 0){
            SysCaller.callInstall(this.notifier.context, file.getAbsolutePath());
        }else{
            file.delete();
        }
    }
    // Dropping the cached progress notification makes a later download with the same code build a
    // new one.
    this.notifier.notifications.remove(this.info.code);
    final String title = Res.getString(this.notifier.context,"lab_download_notic_tittle");
    Notification notic = new Notification( android.R.drawable.stat_sys_download_done, title + "下载结束", System.currentTimeMillis());
    notic.flags |= Notification.FLAG_SHOW_LIGHTS;
    notic.tickerText = title + "下载结束";
    Intent intent = new Intent(this.notifier.context, NotificationActivity.class);
    Bundle bundle = new Bundle();
    // These extras tell NotificationActivity to install: the file path, the md5 under "package",
    // and the notification id it can clear.
    bundle.putString("action", "install");
    bundle.putString("path", file.getAbsolutePath());
    bundle.putString("package", this.info.md5);
    bundle.putInt("id", this.info.code);
    intent.putExtras(bundle);
    
    PendingIntent pintent = PendingIntent.getActivity(this.notifier.context, 0, intent,  PendingIntent.FLAG_UPDATE_CURRENT);
    DownloadNotifier.setLatestEventInfo(notic, this.notifier.context, title + "下载结束", "是否立即安装", pintent);
    this.notifier.notificationManager.notify(this.info.code, notic);
  }

  @Override
  public final void onError()
  {
    DebugLog.logDebug("debug","error");
  }

  @Override
  public final void onInfo(final DownloadInfo progress)
  {
    final long time = System.currentTimeMillis();
    // refresh the progress notification at most once a second
    if (time - this.lastUpdateTime > 1000L) {
      // For example, 512 of 2048 bytes gives 0.25, which the "0.0#%" pattern formats as "25.0%",
      // and 0.1234 formats as "12.34%".
      final float ratio = 1.0F * progress.downloadLength / progress.fileSize;
      final String percent = this.notifier.percentFormat.format(ratio);
      final Notification downloadNotic = this.notifier.notifications.get(this.info.code);
      final String name = Res.getString(this.notifier.context, "lab_download_notic_tittle");
          Notification notic;
        // The first update creates and caches the notification; later updates reuse it and keep
        // its content intent.
        if (downloadNotic == null)
        {
      	
          notic = new Notification( android.R.drawable.stat_sys_download, "下载", System.currentTimeMillis());
          notic.flags |= Notification.FLAG_AUTO_CANCEL;
          notic.tickerText = name + "正在下载";
          final Intent intent = new Intent();
          
          final PendingIntent pintent = PendingIntent.getActivity(this.notifier.context, 0, intent,  PendingIntent.FLAG_UPDATE_CURRENT);
          DownloadNotifier.setLatestEventInfo(notic, this.notifier.context, name + "正在下载", "当前进度 : " + percent, pintent);
          this.notifier.notifications.put(this.info.code, notic);
        } else
        {
        	notic = downloadNotic;
            DownloadNotifier.setLatestEventInfo(notic, this.notifier.context, name + "正在下载", "当前进度 : " + percent, notic.contentIntent);
        } 

      this.notifier.notificationManager.notify(this.info.code, notic);
      // The throttle counts from the moment after notify, not from the time read at the top of the
      // method.
      this.lastUpdateTime = System.currentTimeMillis();
      DebugLog.logDebug("debug",percent);
      
    }
  }

  @Override
  public final void onPause()
  {	  
    DebugLog.logDebug("debug", "pause");
  }

  @Override
  public final void onStart()
  {
	  final String title = Res.getString(notifier.context,"lab_download_notic_tittle");
      // The start notice uses the entry's code, so the first progress update replaces it.
      Notification notic = new Notification(android.R.drawable.stat_sys_download, "开始下载 " + "0%", System.currentTimeMillis());
      notic.flags |= Notification.FLAG_SHOW_LIGHTS;
      notic.tickerText = title + "下载开始";
      Intent intent = new Intent();
      PendingIntent pintent = PendingIntent.getActivity(this.notifier.context, 0, intent,  PendingIntent.FLAG_UPDATE_CURRENT);
      DownloadNotifier.setLatestEventInfo(notic, this.notifier.context, title + "下载开始", "当前进度 " + "0%", pintent);
      this.notifier.notificationManager.notify(this.info.code, notic);
  }
}
