package com.telrelix.gamecenter.sdk.offline.utils;

import com.telrelix.gamecenter.sdk.offline.download.DownloadTaskManager;
import com.telrelix.gamecenter.sdk.offline.model.FileEntry;

/**
 * Starts the download of one file entry off the caller's thread; callbacks are keyed by the
 * entry's md5, so one entry shares one callback.
 */
final class DownloadStartThread extends Thread
{
  DownloadStartThread(final DownloadNotifier notifier, final DownloadTaskManager taskManager, final FileEntry info)
  {
    super();
    this.notifier = notifier;
    this.taskManager = taskManager;
    this.info = info;
  }

  public final void run()
  {
          // reuse the callback already registered for this entry, if any
          DownloadCallback callback = notifier.callbacks.containsKey(info.md5) ?
                  notifier.callbacks.get(info.md5) : new DownloadCallback(notifier, info);
          
          try {
               		// Failures, including those from creating the task, are only logged and never
               		// rethrown, so the thread just ends.
               		taskManager.getOrCreateTask(info.url, StoragePaths.appDir, callback).startDownload();
          } catch (final Exception e)
          {
        	  DebugLog.logException(e);
          }
  }

  final FileEntry info;

  final DownloadTaskManager taskManager;

  final DownloadNotifier notifier;
}
