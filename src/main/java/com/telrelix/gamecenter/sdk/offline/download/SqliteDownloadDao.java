/*
 * Stores download metadata and per-thread byte counts in SQLite, keyed by download URL. Every
 * method locks the single static DownloadDbHelper, opens the database and closes it again, so
 * calls from all instances are serialized. insertDownloadInfo writes the metadata row and then
 * seeds a zero count for each thread from 1 to threadNum. saveThreadProgress later updates or adds
 * those counts, and queryDownloadInfo sums them into downloadLength.
 */
package com.telrelix.gamecenter.sdk.offline.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载数据库操作类
 */
final class SqliteDownloadDao extends DownloadDao {
	private static final String[] DOWNLOAD_COLUMNS = new String[]{
		"id", "file_name", "thread_num", "file_size", "save_path", "download_url", "block", "md5"
		};
	private static final String[] THREAD_COLUMNS = new String[]{"thread_id", "length", "download_url"};//线程信息表中键值
	/**
	 * Shared by every instance and built by the first constructor; all queries synchronize on it.
	 */
	private static DownloadDbHelper dbHelper = null;
	private Context context;
	public SqliteDownloadDao(Context context)
	{
		this.context = context;
		if (dbHelper == null)
		{
			dbHelper = new DownloadDbHelper(this, this.context);
		}

	}
	/**
	 * 查找该url对应所有线程的下载进度
	 */
	private static ConcurrentHashMap<Integer, Integer> queryThreadLengths(String url){
		synchronized (dbHelper)
		{
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			Cursor cursor = db.query("t_threads_info",THREAD_COLUMNS,"download_url=?",new String[]{url},null,null,null);
  		 	ConcurrentHashMap<Integer, Integer> threads = new ConcurrentHashMap<Integer, Integer>();
			if(cursor!=null)
			{
		    	while(cursor.moveToNext()){
		    		int threadId = cursor.getInt(cursor.getColumnIndex("thread_id"));
		    		int downloadLength = cursor.getInt(cursor.getColumnIndex("length"));
		    		// Keyed by thread_id, so if the same URL has duplicate rows for one thread,
		    		// the last row read wins.
		    		threads.put(threadId, downloadLength);
		    	}
		    	cursor.close();
			}
	    	db.close();
	    	return threads;
		}
	}
	/**
	 * 查询该url对应DownloadInfo
	 */
	@Override
	public final DownloadInfo queryDownloadInfo(String url){
		synchronized (dbHelper)
		{
	    	DownloadInfo downInfo = null;
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			Cursor cursor = db.query("t_download_info",DOWNLOAD_COLUMNS,"download_url=?",new String[]{url},null,null,null);
			if(cursor!=null)
			{
		    	// Only the first matching row is read when several rows share the URL.
		    	if (cursor.moveToNext())
		    	{
		    		downInfo = new DownloadInfo();
		    		downInfo.id = cursor.getInt(cursor.getColumnIndex("id"));
		    		downInfo.downloadUrl = cursor.getString(cursor.getColumnIndex("download_url"));
		    		downInfo.fileName = cursor.getString(cursor.getColumnIndex("file_name"));
		    		downInfo.savePath = cursor.getString(cursor.getColumnIndex("save_path"));
		    		downInfo.threadNum = cursor.getInt(cursor.getColumnIndex("thread_num"));
		    		downInfo.fileSize = cursor.getInt(cursor.getColumnIndex("file_size"));
		    		downInfo.blockSize = cursor.getInt(cursor.getColumnIndex("block"));
		    		downInfo.md5 = cursor.getString(cursor.getColumnIndex("md5"));
		    		cursor.close();
			    	db.close();
		    		// queryThreadLengths takes the same dbHelper lock again; Java monitors are
		    		// reentrant, so the nested block proceeds.
		    		downInfo.threadProgress = queryThreadLengths(downInfo.downloadUrl);
		    		// Example: thread rows 1→300, 2→500 and 3→0 give a downloadLength of 800.
		    		int downLength = 0;
		    		if (downInfo.threadProgress != null) {
		    			Iterator<Entry<Integer, Integer>> iterator = downInfo.threadProgress.entrySet().iterator();
		    			while(iterator.hasNext())
		    			{
		    				downLength += iterator.next().getValue().intValue();
		    			}				
		    		}
		    		downInfo.downloadLength = downLength;
		    	} else {
		    		cursor.close();
		    		db.close();
		    	}
			}else
			{
				db.close();
			}		
	    	return downInfo;
		}
	}
	/**
	 * 插入DownloadInfo及线程进度
	 */
	@Override
	public final void insertDownloadInfo(DownloadInfo downInfo){
		synchronized (dbHelper)
		{
			SQLiteDatabase db = dbHelper.getWritableDatabase();
	    	// 首先保存下载基本信息
			ContentValues values = new ContentValues();
			values.put("file_size", downInfo.fileSize);
			values.put("file_name", downInfo.fileName);
			values.put("save_path", downInfo.savePath);
			values.put("thread_num", downInfo.threadNum);
			values.put("download_url", downInfo.downloadUrl);
			values.put("block", downInfo.blockSize);
			values.put("md5", downInfo.md5);
			db.insert("t_download_info", null, values);
	    	db.close();
			// 然后保存线程进度
	    	ConcurrentHashMap<Integer, Integer> threadIds = new ConcurrentHashMap<Integer, Integer>();
			// Seeds ids 1 through threadNum with length 0, so threadNum 3 gives {1:0, 2:0, 3:0};
			// with threadNum 0 or less, no thread rows are written.
			for (int i = 1; i <= downInfo.threadNum; i++)
			{
				threadIds.put(i, 0);
			}
			// Runs while this method still holds the lock, which it reacquires reentrantly, and it
			// opens a fresh database handle.
			saveThreadProgress(downInfo.downloadUrl,threadIds);
		}
	}
	/**
	 * 保存线程下载进度
	 */
	@Override
	public final void saveThreadProgress(String url, Map<Integer,Integer> threadProgress){
		synchronized (dbHelper)
		{
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// If any statement throws, the exception is logged and endTransaction runs without
			// setTransactionSuccessful, which rolls back every row of this call.
			db.beginTransaction();
			try {
				Iterator<Entry<Integer, Integer>> iterator = threadProgress.entrySet().iterator();
				while(iterator.hasNext()){
					ContentValues values = new ContentValues();
					Map.Entry<Integer, Integer> entry = iterator.next();
					values.put("length",entry.getValue());
					// Update-then-insert acts as an upsert: a thread row is added only when the
					// update changed no row for this URL and thread id. The Integer key is
					// concatenated into the clause, while the URL is passed as a bound argument.
					if (db.update("t_threads_info", values, "download_url=? and thread_id=" + entry.getKey(),new String[]{url}) <= 0) {
						values.put("thread_id", entry.getKey());
						values.put("length", entry.getValue());
						values.put("download_url", url);
						db.insert("t_threads_info",null,values);
					}
				}
				db.setTransactionSuccessful();
			}catch (Exception e) {
				DebugLog.logInfo("debug", "database error " + e.toString());
			} finally{
				db.endTransaction();
			}
			db.close();
		}
	}
	/**
	 * 删除url对应下载数据及进度
	 */
	@Override
	public final void deleteDownloadInfo(String url){
		synchronized (dbHelper)
		{
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Removes both the metadata row and every thread row for the URL; a URL with no rows
			// changes nothing.
			db.delete("t_download_info", "download_url=?", new String[]{url});
			db.delete("t_threads_info", "download_url=?", new String[]{url});
			db.close();
		}
	}
}
