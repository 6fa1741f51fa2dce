package com.telrelix.gamecenter.sdk.offline.download;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;
import com.telrelix.gamecenter.sdk.offline.utils.FileUtil;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 多线程下载任务: 文件分成threadNum块, 每块由一个DownloadThread用Range请求下载, 进度存入数据库,
 * 中断后再次下载时从保存的进度继续.
 */
public final class DownloadTask {
	private static final int THREAD_NUM = 3;
	private Context context;
	private String url;
	private String savePath;
	private DownloadListener listener;
	private DownloadDao dao;
	private DownloadInfo info;
	private boolean running = false;

	public DownloadTask(Context context, String url, String savePath, DownloadListener listener) {
		this.context = context;
		this.url = url;
		this.savePath = savePath;
		this.listener = listener;
		this.dao = DaoFactory.createDao(context);
	}

	public final boolean isRunning() {
		return running;
	}

	/**
	 * Downloads on the calling thread until every block has ended. A new url is sized first and
	 * saved; a saved one resumes each block from its saved length.
	 */
	public final void startDownload() throws Exception {
		running = true;
		try {
			URL u = new URL(url);
			info = dao.queryDownloadInfo(url);
			if (info == null) {
				HttpURLConnection conn = (HttpURLConnection) u.openConnection();
				conn.setConnectTimeout(5 * 1000);
				int fileSize = conn.getContentLength();
				conn.disconnect();
				// Without a positive length the file can't be split into blocks.
				if (fileSize <= 0) {
					throw new Exception("file size " + fileSize);
				}
				info = new DownloadInfo();
				info.downloadUrl = url;
				info.fileName = FileUtil.getFileNameFromDownloadUrl(url);
				info.savePath = savePath;
				info.threadNum = THREAD_NUM;
				info.fileSize = fileSize;
				// Rounded up: 10 bytes in 3 blocks gives 4, so blocks of 4, 4 and 2.
				info.blockSize = (fileSize + THREAD_NUM - 1) / THREAD_NUM;
				dao.insertDownloadInfo(info);
				// Read back, since the loop below reads threadProgress from the stored record.
				info = dao.queryDownloadInfo(url);
			}
			FileUtil.sureDirExists(info.savePath);
			File file = new File(info.savePath, info.fileName);
			// Sized up front so each thread writes its block at its own offset; rwd writes content
			// synchronously.
			RandomAccessFile raf = new RandomAccessFile(file, "rwd");
			raf.setLength(info.fileSize);
			raf.close();
			listener.onStart();

			DownloadThread[] threads = new DownloadThread[info.threadNum];
			// Indices start at 1, matching the threadProgress keys and blockLength.
			for (int i = 1; i <= info.threadNum; i++) {
				Integer done = info.threadProgress.get(i);
				// A finished block, or the empty tail of a tiny file, is not requested again.
				if (done == null || done < blockLength(i)) {
					threads[i - 1] = new DownloadThread(this, u, file, info.blockSize, done == null ? 0 : done, i);
					threads[i - 1].start();
				}
			}
			for (DownloadThread thread : threads) {
				if (thread != null) {
					thread.join();
				}
			}
			// Only a complete file clears the saved record; otherwise it stays for resuming.
			if (info.downloadLength >= info.fileSize) {
				dao.deleteDownloadInfo(url);
				listener.onFinish();
			} else {
				DebugLog.logInfo("DownloadTask", "stopped at " + info.downloadLength + "/" + info.fileSize);
				listener.onError();
			}
		} finally {
			running = false;
			// In finally, so a failed start also leaves the manager.
			DownloadTaskManager.getInstance(context).removeTask(url);
		}
	}

	private int blockLength(int threadIndex) {
		return Math.min(info.blockSize, info.fileSize - info.blockSize * (threadIndex - 1));
	}

	/**
	 * Called by a DownloadThread after each chunk it wrote: saves that block's length, so a stopped
	 * download resumes from it.
	 */
	public final void updateProgress(int threadIndex, int downloadedLength, int chunk) {
		// Threads report at once; the lock keeps the summed length, the saved map and the listener
		// calls in step.
		synchronized (info) {
			info.threadProgress.put(threadIndex, downloadedLength);
			info.downloadLength += chunk;
			dao.saveThreadProgress(url, info.threadProgress);
			listener.onInfo(info);
		}
	}
}
