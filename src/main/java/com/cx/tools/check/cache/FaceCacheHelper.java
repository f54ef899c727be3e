/*
 * Creates the face_cache table the first time the database is opened; the schema is at version 1,
 * and onUpgrade does nothing.
 */
package com.cx.tools.check.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class FaceCacheHelper extends SQLiteOpenHelper
{
  public FaceCacheHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
    super(context, name, factory, version);
  }

  public void onCreate(SQLiteDatabase db) {
    StringBuffer buffer = new StringBuffer();
    buffer.append("create table if not exists ");
    buffer.append("face_cache");
    // file_path has no unique constraint, and the numeric columns default to 0 when an insert
    // omits them.
    buffer.append(" ( ").append("_id").append(" integer primary key autoincrement,").append("file_path").append(" varchar,").append("file_length").append(" integer default 0,").append("lastmodified").append(" integer default 0,").append("isface").append(" integer default 0").append(" )");

    db.execSQL(buffer.toString());
  }

  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
  }
}
