/*
 * Creates the launcher database schema: one table, game_floder, keyed by an autoincrementing _id.
 * onCreate builds the CREATE TABLE statement one column at a time. onUpgrade throws the old table
 * away and rebuilds it, so any version increase discards every stored row.
 */
package com.cx.module.launcher.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LauncherDbHelper extends SQLiteOpenHelper {

	/**
	 * The file name and version come from the caller; LauncherDatabase passes the values that
	 * decide when onUpgrade runs.
	 */
	public LauncherDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 500 is only the starting capacity; the buffer grows if the statement is longer.
		StringBuffer sql = new StringBuffer(500);
		// Square brackets quote each identifier in SQLite.
		sql.append("CREATE TABLE [").append("game_floder").append("] (");
		sql.append("[").append("_id").append("] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,");
		sql.append("[").append("packageName").append("] VARCHAR,");
		// Numeric columns fall back to -1 or 0 when an insert omits them. For example,
		// toContentValues never sets firstInstallTime, so each new row stores -1 there.
		sql.append("[").append("versionCode").append("] INTEGER DEFAULT (-1),");
		sql.append("[").append("label").append("] VARCHAR,");
		sql.append("[").append("filePath").append("] VARCHAR ,");// 文件路径
		sql.append("[").append("datafiles").append("] VARCHAR ,");// 应用数据
		sql.append("[").append("storagefiles").append("] VARCHAR ,");// 应用信息
		sql.append("[").append("fileName").append("] VARCHAR,");// 文件名(带后缀)
		sql.append("[").append("versionName").append("] VARCHAR,");
		sql.append("[").append("md5").append("] VARCHAR,");
		sql.append("[").append("signmd5").append("] VARCHAR,");// 签名
		sql.append("[").append("firstInstallTime").append("] INTEGER DEFAULT (-1),");
		sql.append("[").append("lastUpdateTime").append("] INTEGER DEFAULT (-1),");
		sql.append("[").append("icon").append("] BLOB,");
		sql.append("[").append("iconPath").append("] VARCHAR,");
		sql.append("[").append("iconUrl").append("] VARCHAR,");
		sql.append("[").append("length").append("] INTEGER DEFAULT (-1),");// 文件大小,字节数
		sql.append("[").append("lastModified").append("] INTEGER DEFAULT (-1),");
		sql.append("[").append("bucketId").append("] INTEGER DEFAULT (-1),");// 分类Id
		sql.append("[").append("bucketName").append("] VARCHAR,");// 分类名称
		// NOT NULL with a default means an insert may omit these flags but can never store null in
		// them.
		sql.append("[").append("isGame").append("] INTEGER NOT NULL DEFAULT (0),");// 是否是游戏  1 - 是游戏   0 - 非游戏
		sql.append("[").append("isInstalled").append("] INTEGER NOT NULL DEFAULT (0),");// 是否已经安装 1 - 已安装   0 - 未安装
		sql.append("[").append("state").append("] INTEGER NOT NULL DEFAULT (0),");
		sql.append("[").append("apk_update").append("] INTEGER NOT NULL DEFAULT (0),");// app 更新
		sql.append("[").append("rep_pkg").append("] VARCHAR,"); // 游戏包名
		sql.append("[").append("intro").append("] VARCHAR,");// 介绍
		sql.append("[").append("apk_url").append("] VARCHAR,");// 下载地址
		sql.append("[").append("apk_org").append("] VARCHAR,");// 游戏厂商
		sql.append("[").append("apk_ver_name").append("] VARCHAR,");// 版本名称
		sql.append("[").append("apk_ver_code").append("] INTEGER DEFAULT (-1),");// 版本号
		sql.append("[").append("down_count").append("] INTEGER DEFAULT (0),");// 下载次数
		sql.append("[").append("rating_avg").append("] FLOAT,");// 平均评分
		sql.append("[").append("trans_pct").append("] INTEGER DEFAULT (-1),");// 传输完成度
		// The final column closes both the column list and the statement.
		sql.append("[").append("inst_pct").append("] INTEGER DEFAULT (-1));");// 安装完成度
		db.execSQL(sql.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// No column migration is attempted; the whole table and its data are replaced by the fresh
		// schema from onCreate.
		db.execSQL("DROP TABLE game_floder");
		onCreate(db);
	}
}
