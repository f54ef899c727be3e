package com.cx.tools.check.tel.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cx.tools.check.tel.database.DbTable;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one version number per name in a table literally called TABLE_NAME_VERSION.
 */
public class VersionTable
  implements DbTable
{
  /**
   * Returns an empty map if the table is missing or the query throws. Because name is the primary
   * key, each name appears at most once.
   */
  public static HashMap<String, Integer> loadVersions(SQLiteDatabase paramSQLiteDatabase)
  {
    HashMap<String, Integer> localHashMap = new HashMap<>();
    try
    {
      Cursor localCursor = paramSQLiteDatabase.rawQuery("select * from TABLE_NAME_VERSION", null);
      // On an empty cursor moveToFirst leaves it after the last row, so the loop is skipped.
      localCursor.moveToFirst();
      if (!localCursor.isAfterLast()) {
        do
        {
          String str = localCursor.getString(localCursor.getColumnIndex("name"));
          int i = localCursor.getInt(localCursor.getColumnIndex("version"));
          localHashMap.put(str, Integer.valueOf(i));
        } while (localCursor.moveToNext());
      }
      localCursor.close();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return localHashMap;
  }
  
  /**
   * Returns false for a null or empty map, or when an insert throws. A name that already exists
   * makes insert return -1 instead of throwing, so the old row is kept and the result is still
   * true.
   */
  public static boolean saveVersions(HashMap<String, Integer> paramHashMap, SQLiteDatabase paramSQLiteDatabase)
  {
    boolean bool = false;
    if ((paramHashMap != null) && (paramHashMap.size() != 0)) {
      try
      {
        for (Map.Entry<String, Integer> localEntry : paramHashMap.entrySet())
        {
          ContentValues localContentValues = new ContentValues();
          localContentValues.put("name", localEntry.getKey());
          localContentValues.put("version", localEntry.getValue());
          paramSQLiteDatabase.insert("TABLE_NAME_VERSION", null, localContentValues);
        }
        bool = true;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        bool = false;
      }
    }
    return bool;
  }
  
  @Override
  public int getVersion()
  {
    return 0;
  }
  
  @Override
  public String getTableName()
  {
    return "TABLE_NAME_VERSION";
  }
  
  @Override
  public String getCreateSql()
  {
    return "create table if not exists TABLE_NAME_VERSION(name TEXT PRIMARY KEY, version INTEGER );";
  }

  /**
   * Deletes every row. Returns false only if the delete throws.
   */
  public static boolean clearVersions(SQLiteDatabase paramSQLiteDatabase) {
    boolean bool = false;
    try
    {
      paramSQLiteDatabase.delete("TABLE_NAME_VERSION", null, null);
      bool = true;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return bool;
  }
}
