package com.cx.tools.check.tel.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbOpenHelper
  extends SQLiteOpenHelper
{
  private static final String TAG = DbOpenHelper.class.getSimpleName();
  
  public DbOpenHelper(Context paramContext)
  {
    // Opens "check.db". Raising DbSchema.DB_VERSION makes the framework call onUpgrade on an
    // existing file.
    super(paramContext, "check.db", null, DbSchema.DB_VERSION);
  }
  
  /**
   * Exceptions are printed and swallowed, so a failed table creation still lets the open succeed.
   */
  private void configure(SQLiteDatabase paramSQLiteDatabase)
  {
    try
    {
      // The page size is set before any table exists, because SQLite only applies it to an empty
      // database file.
      paramSQLiteDatabase.setPageSize(16384L);
      DbSchema.createTables(paramSQLiteDatabase);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  // Drops the existing tables, then creates them again.
  public void recreate(SQLiteDatabase paramSQLiteDatabase)
  {
    try
    {
      DbSchema.dropTables(paramSQLiteDatabase, true);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    configure(paramSQLiteDatabase);
  }
  
  @Override
  public void onCreate(SQLiteDatabase paramSQLiteDatabase)
  {
    Log.i(TAG, "TelDBOpenHelper,onCreate");
    configure(paramSQLiteDatabase);
  }
  
  @Override
  public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2)
  {
    Log.i(TAG, "TelDBOpenHelper,onUpgrade oldVersion:" + paramInt1 + " newVersion:" + paramInt2);
    // Every upgrade discards all stored rows, whatever the old and new versions are.
    recreate(paramSQLiteDatabase);
  }
}
