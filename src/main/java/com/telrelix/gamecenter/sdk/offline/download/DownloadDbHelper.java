/*
 * Opens the on-device SQLite file that holds download records. It keeps one table of per-URL file
 * metadata and one table of per-thread progress rows, and the two tables are linked only through
 * the download_url text column.
 */
package com.telrelix.gamecenter.sdk.offline.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class DownloadDbHelper extends SQLiteOpenHelper {
	final SqliteDownloadDao dao;

	public DownloadDbHelper(final SqliteDownloadDao dao, Context context) {
		super(context, "down_record.db", null , 1);
		this.dao = dao;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("create table t_download_info(id INTEGER PRIMARY KEY autoincrement,file_name varchar(100),thread_num INTEGER,file_size INTEGER,block INTEGER,save_path varchar(100),download_url varchar(256),md5 varchar(256))");
		db.execSQL("create table t_threads_info(thread_id INTEGER,length INTEGER,download_url VARCHAR(256))");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops both tables and recreates them empty, so stored progress is
		// discarded rather than migrated.
		db.execSQL("drop table if exists t_threads_info");
		db.execSQL("drop table if exists t_download_info");
		onCreate(db);
	}

}
