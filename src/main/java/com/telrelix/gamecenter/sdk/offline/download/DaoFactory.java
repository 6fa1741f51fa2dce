/*
 * Builds the download DAO. DAO_TYPE is reset to 1 on each call, so the switch always creates the
 * SQLite-backed implementation; any other value would return null.
 */
package com.telrelix.gamecenter.sdk.offline.download;

import android.content.Context;

/**
 * 下载数据库抽象类Dao的实例工厂
 */
final class DaoFactory {
	/**
	 * 数据库的管理方式，通过DAO_TYPE选择创建的数据库实例类型
	 */
	private static int DAO_TYPE = 1;

	public static DownloadDao createDao(Context context) {
		DAO_TYPE = 1;//数据库的管理方式
		DownloadDao dao = null;

		switch (DAO_TYPE) {
		case 1:
			dao = new SqliteDownloadDao(context);
			break;
		default:
			break;
		}
		return dao;
	}
}
