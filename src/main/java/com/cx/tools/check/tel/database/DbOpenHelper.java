/*
 * Opens check.db at DbSchema.DB_VERSION. Creation calls configure, which sets the page size and
 * builds the tables from DbSchema. An upgrade drops and rebuilds every table, so stored rows are
 * lost. Any exception from dropping or creating is printed and swallowed.
 */
package com.cx.tools.check.tel.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbOpenHelper
  extends SQLiteOpenHelper
{
  private static final String TAG = DbOpenHelper.class.getSimpleName();
  
  public DbOpenHelper(Context context)
  {
    super(context, "check.db", null, DbSchema.DB_VERSION);
  }
  
  private void configure(SQLiteDatabase db)
  {
    try
    {
      // 16384-byte pages; if this or createTables throws, the error is printed and the database
      // may be left without tables.
      db.setPageSize(16384L);
      DbSchema.createTables(db);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  // Drops the existing tables, then creates them again.
  public void recreate(SQLiteDatabase db)
  {
    try
    {
      // A failed drop is printed, and configure still runs.
      DbSchema.dropTables(db, true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    configure(db);
  }
  
  @Override
  public void onCreate(SQLiteDatabase db)
  {
    Log.i(TAG, "TelDBOpenHelper,onCreate");
    configure(db);
  }
  
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    Log.i(TAG, "TelDBOpenHelper,onUpgrade oldVersion:" + oldVersion + " newVersion:" + newVersion);
    // Any version increase rebuilds the schema from scratch instead of migrating rows.
    recreate(db);
  }
}
