/*
 * Fetches one numbered block of a remote file over HTTP and writes it into its place in a local
 * file. Each instance covers bytes blockSize*(threadIndex-1) through blockSize*threadIndex-1. It
 * resumes after the downloadedLength bytes already saved and reports each chunk to its
 * DownloadTask through updateProgress. The owner reads isFinished, isFailed and
 * getDownloadedLength to learn the outcome; a failure sets the length to -1.
 */
package com.telrelix.gamecenter.sdk.offline.download;

import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadThread extends Thread {
	private File targetFile;
	private int blockSize;
	private int threadIndex = -1;
	/**
	 * Bytes of this block already written, starting from the resumed amount given to the
	 * constructor; it becomes -1 after a failure.
	 */
	private int downloadedLength;
	private boolean finished = false;
	private boolean failed = false;
	private boolean running = false;
	private boolean paused = false;
	private DownloadTask task;
	private URL url;
	public DownloadThread(DownloadTask task, URL url, File targetFile, int blockSize, int downloadedLength, int threadIndex)
	{
		this.url = url;
		this.targetFile = targetFile;
		this.blockSize = blockSize;
		this.task = task;
		this.threadIndex  = threadIndex;
		this.downloadedLength = downloadedLength;
	}
	public final boolean isFailed() {
		return failed;
	}

	public final boolean isFinished() {
		return finished;
	}
	
	public final long getDownloadedLength()
	{
		return this.downloadedLength;
	}
	
	@Override
	public final void run() {
		DebugLog.logInfo("DownloadThread","Thread " + this.threadIndex + " isPause: " + this.paused + " isRunint: " + this.running + " downloadLength: " + this.downloadedLength + " block: " + this.blockSize);
		// Downloads only when not paused, not already running, and not at the end of its block.
		// Otherwise the thread is marked finished without any transfer.
		if ((!this.paused) && (!this.running) && this.downloadedLength < this.blockSize)
		{
			DebugLog.logInfo("DownloadThread","Thread " + this.threadIndex + " start");
			this.failed = false;
			this.running = true;			
			HttpURLConnection conn = null;
			RandomAccessFile threadfile = null;
			InputStream inStream = null;
			try {
				conn = (HttpURLConnection) this.url.openConnection();
				conn.setConnectTimeout(5 * 1000);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Accept",
						"image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
				conn.setRequestProperty("Accept-Language", "zh-CN");
				conn.setRequestProperty("Referer", this.url.toString());
				conn.setRequestProperty("Charset", "UTF-8");
				conn.setRequestProperty(
						"User-Agent",
						"Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
				conn.setRequestProperty("Connection", "Keep-Alive");
				// Thread indexes start at 1. For example, blockSize 1000, threadIndex 2 and 300
				// bytes already saved give startPos 1300 and endPos 1999, the inclusive last byte
				// of block 2.
				int startPos = this.blockSize * (this.threadIndex - 1) + this.downloadedLength;// 开始位置
				int endPos = this.blockSize * this.threadIndex - 1;//结束位置
				conn.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);

				// 206 is the partial-content reply to a Range request; a 200 carries the whole file,
				// not this block, so it fails.
				if (conn.getResponseCode() != 206)
				{
					throw new Exception();
				}
				// A reply without a positive Content-Length, including an unknown length of -1, is
				// also treated as a failure.
				if (conn.getContentLength() <= 0)
				{
					throw new Exception();
				}
				inStream = conn.getInputStream();
				byte[] bs = new byte[4096];
				int len = 0;
				DebugLog.logPrint("Thread " + this.threadIndex + " start download from position "+ startPos);
				// In rwd mode each content write reaches storage synchronously, and seeking to
				// startPos puts this block's bytes at their own offset in the file.
				threadfile = new RandomAccessFile(this.targetFile, "rwd");//写入文件使用
				threadfile.seek(startPos);
				// Besides end of stream, the loop stops if running goes false or paused goes true;
				// the code after the loop then marks the thread finished no matter how many bytes
				// arrived.
				while (((len = inStream.read(bs, 0, bs.length)) != -1) && this.running && !this.paused) {
					threadfile.write(bs, 0, len);
					this.downloadedLength += len;
					// Passes both the running total for this block and the size of this chunk.
					this.task.updateProgress(this.threadIndex, this.downloadedLength, len);
				}
				threadfile.close();
				inStream.close();
				DebugLog.logPrint("Thread " + this.threadIndex + " download finish");
				this.finished = true;
			} catch (Exception e) {
				DebugLog.logPrint("Thread " + this.threadIndex + ": downLength:" + this.downloadedLength);
				try {
					if (threadfile != null)
					{
						threadfile.close();
					}
					if (inStream != null)
					{
						inStream.close();
					}
				} catch (Exception ee)
				{
					// 关闭失败时忽略
				}
				this.failed = true; //设置下载失败
				this.finished = true;//设置下载停止
				// -1 reports the failure to callers of getDownloadedLength in place of the count
				// of bytes written.
				this.downloadedLength = -1;
				DebugLog.logPrint("Thread " + this.threadIndex + ":"+ e);
			}
			finally
			{
				this.running = false;
				this.paused = false;
				if (conn != null)
				{
					conn.disconnect();
				}
			}
		}else
		{
			DebugLog.logInfo("DownloadThread","Thread " + this.threadIndex + " want start");
			// This path also covers a block that is already complete (downloadedLength at or
			// beyond blockSize), which counts as finished without any request; failed keeps its
			// earlier value.
			this.finished = true; //设置下载停止
			this.paused = false;
		}
	}
}
