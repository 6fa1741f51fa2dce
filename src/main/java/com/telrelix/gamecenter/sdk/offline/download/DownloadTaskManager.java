/*
 * Keeps one DownloadTask per URL in a process-wide singleton. The singleton's Context comes from
 * the first getInstance call, and Context arguments to later calls are ignored. Callers get or
 * create a task by URL, ask whether it is running, and drop it from the registry with removeTask.
 */
package com.telrelix.gamecenter.sdk.offline.download;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载任务管理类，此类为单例设计模式
 */
public final class DownloadTaskManager {
	private ConcurrentHashMap<String, DownloadTask> tasks = new ConcurrentHashMap<String, DownloadTask>();
	private Context context;
	private static DownloadTaskManager instance;
	private DownloadTaskManager(Context context)
	{
		this.context = context;
	}
	public static DownloadTaskManager getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new DownloadTaskManager(context);
		}
		return instance;
	}
	/**
	 * 通过url获取DownloadTask，如果没有则为该url创建新的DownloadTask
	 */
	public final DownloadTask getOrCreateTask(String url, String savePath, DownloadListener listener)
	{
		// Locking the map makes the lookup and the put one step, so concurrent callers with the
		// same URL share one task; for an existing task, the new savePath and listener are not
		// applied.
		synchronized (tasks) {
			DownloadTask task = tasks.get(url);
			if (task == null)
			{
				task = new DownloadTask(context, url, savePath, listener);	
				tasks.put(url, task);
				DebugLog.logInfo("debug" ,"create ont at " + System.currentTimeMillis());
			}
			return task;
		}
	}
	/**
	 * 判断任务线程是否正在运行
	 */
	public final boolean isTaskActive(String url)
	{
		DownloadTask task = tasks.get(url);
		if (task != null) {
			return task.isRunning();
		} else {
			return false;
		}
	}
	/**
	 * 删除下载任务
	 */
	public final void removeTask(String url)
	{
		DownloadTask temp = tasks.get(url);
		if (temp != null) {
			tasks.remove(url);
		}
	}
}
