/*
 * Creates the downloadinfo table that stores download records and migrates older schemas. onCreate
 * builds the full column set, and onUpgrade adds the three columns that only exist from schema
 * version 3 onward.
 */
package com.cx.base.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cx.tools.log.LogHelper;

public class DownloadDbHelper extends SQLiteOpenHelper{

	public DownloadDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 600 is only the starting capacity; StringBuffer grows as needed.
		StringBuffer sb = new StringBuffer(600);
		// "if not exists" makes the create a no-op when the table is already there. The trailing
		// numbers count columns after _id.
		sb.append("create table if not exists downloadinfo (").append(
				"_id integer not null primary key autoincrement,")
				.append("name varchar,")// 1
				.append("iconUrl varchar,").append(
						"versionCode integer default 0,").append(
						"versionName varchar,").append("downloadUrl varchar,")// 4
				.append("org integer default 0,").append("size integer,")// 6
				.append("createTime integer,").append("fileType integer,")// 8
				.append("filePath varchar,")// 9
				.append("visible integer default 0,")// 10
				.append("fromUI varchar,")// 11
				.append("pkg varchar,")// 12
				.append("overdueTime integer,")// 13
				.append("unix_time integer,")// 14
				.append("reqoverduetime integer")// 15
				.append(" )");

		LogHelper.logInfo("DownloadDbOpenHelper", sb.toString());
		db.execSQL(sb.toString());
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs only for databases older than version 3: upgrading 2→3 adds the columns, while 3→4
		// does nothing here. Since fresh tables already have these columns, running this on a
		// version-3 table would fail with a duplicate column.
		if (newVersion > oldVersion && oldVersion < 3) {
			// SQLite 每条 ALTER TABLE 只能添加一列
			db.execSQL("ALTER TABLE downloadinfo ADD COLUMN overdueTime integer");
			db.execSQL("ALTER TABLE downloadinfo ADD COLUMN unix_time integer");
			db.execSQL("ALTER TABLE downloadinfo ADD COLUMN reqoverduetime integer");
		}
	}

}
