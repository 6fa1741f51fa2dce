package com.telrelix.gamecenter.sdk.offline.utils;

import com.telrelix.gamecenter.sdk.offline.download.DownloadTaskManager;
import com.telrelix.gamecenter.sdk.offline.model.FileEntry;

final class DownloadTask extends Thread
{
  DownloadTask(final DownloadNotifier notifier, final DownloadTaskManager downloader, final FileEntry info)
  {
    super();
    this.notifier = notifier;
    this.downloader = downloader;
    this.info = info;
  }

  public final void run()
  {
          final DownloadTaskManager downloads = this.downloader;
          final String url = info.url;
          final String appDir = StoragePaths.appDir;

          // reuse the callback already registered for this entry, if any
          DownloadCallback callback = notifier.downloadTasks.containsKey(info.md5) ?
                  notifier.downloadTasks.get(info.md5) : new DownloadCallback(notifier, info);
          
          try {
               		downloads.getOrCreateTask(url, appDir, callback).startDownload();
          } catch (final Exception e)
          {
        	  DebugLog.logException(e);
          }
  }

  final FileEntry info;

  final DownloadTaskManager downloader;

  final DownloadNotifier notifier;
}
