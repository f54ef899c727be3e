/*
 * Creates the apkLoc table for ApkCache from its column constants, with each identifier in square
 * brackets. The table has an autoincrement _id key, a required filePath, and numeric columns
 * defaulting to -1 or 0. An upgrade drops the table and recreates it, so every cached row is lost
 * on a version change and only later save calls fill it again.
 */
package com.cx.module.data.apk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ApkCacheOpenHelper extends SQLiteOpenHelper {

	public ApkCacheOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Because filePath is NOT NULL, inserting a model with a null path fails inside
	 * SQLiteDatabase.insert, and ApkCache.insert then returns -1. The installed flag defaults to
	 * 0, and the version code, install and update times, and size default to -1.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder(500);
		sb.append("CREATE TABLE [");
		sb.append(ApkCache.TABLE_NAME);
		sb.append("] ([");
		sb.append(ApkCache.FIELD_ID);
		sb.append("] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,[");
		sb.append(ApkCache.FIELD_PACKAGE_NAME);
		sb.append("] VARCHAR,[");
		sb.append(ApkCache.FIELD_VERSION_CODE);
		sb.append("] INTEGER NOT NULL DEFAULT (-1),[");
		sb.append(ApkCache.FIELD_LABLE);
		sb.append("] VARCHAR,[");
		sb.append(ApkCache.FIELD_PATH);
		sb.append("] VARCHAR NOT NULL,[");
		sb.append(ApkCache.FIELD_FILENAME);
		sb.append("] VARCHAR,[");
		sb.append(ApkCache.FIELD_VERSION_NAME);
		sb.append("] VARCHAR,[");
		sb.append(ApkCache.FILED_MD5);
		sb.append("] VARCHAR,[");
		sb.append(ApkCache.FILED_SIGNMD5);
		sb.append("] VARCHAR,[");
		sb.append(ApkCache.FILED_FIRST_INSTALL_TIME);
		sb.append("] INTEGER NOT NULL DEFAULT (-1),[");
		sb.append(ApkCache.FILED_LAST_UPDATE_TIME);
		sb.append("] INTEGER NOT NULL DEFAULT (-1),[");
		sb.append(ApkCache.FIELD_ICON_PATH);
		sb.append("] VARCHAR,[");
		sb.append(ApkCache.FIELD_SIZE);
		sb.append("] INTEGER NOT NULL DEFAULT (-1),[");
		sb.append(ApkCache.FIELD_LAST_MODIFIED);
		sb.append("] INTEGER DEFAULT (-1),[");
		sb.append(ApkCache.FIELD_BUCKET_ID);
		sb.append("] INTEGER DEFAULT (-1),[");
		sb.append(ApkCache.FIELD_BUCKET_NAME);
		sb.append("] VARCHAR,[");
		sb.append(ApkCache.IS_ONLINE);
		sb.append("] INTEGER DEFAULT (0),[");
		sb.append(ApkCache.IS_INSTALLED);
		sb.append("] INTEGER NOT NULL DEFAULT (0));");
		db.execSQL(sb.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Rebuilding through onCreate keeps the new schema identical to that of a freshly created
		// database.
		db.execSQL("DROP TABLE " + ApkCache.TABLE_NAME);
		this.onCreate(db);
	}

}
