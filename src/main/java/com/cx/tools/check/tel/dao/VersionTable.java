/*
 * Keeps a name-to-version map in the TABLE_NAME_VERSION table, using a database passed in by the
 * caller rather than the DbManager singleton. Loading, saving and clearing each catch any
 * exception and print it, so failures show up only as a partial map or a false result.
 */
package com.cx.tools.check.tel.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cx.tools.check.tel.database.DbTable;

import java.util.HashMap;
import java.util.Map;

public class VersionTable
  implements DbTable
{
  /**
   * Any exception, such as a missing table, is printed, and the map is returned holding only the
   * rows read before it.
   */
  public static HashMap<String, Integer> loadVersions(SQLiteDatabase db)
  {
    HashMap<String, Integer> versions = new HashMap<>();
    try
    {
      Cursor cursor = db.rawQuery("select * from TABLE_NAME_VERSION", null);
      // On an empty cursor moveToFirst leaves it after the last row, so the do-while is skipped.
      cursor.moveToFirst();
      if (!cursor.isAfterLast()) {
        do
        {
          String name = cursor.getString(cursor.getColumnIndex("name"));
          int version = cursor.getInt(cursor.getColumnIndex("version"));
          versions.put(name, Integer.valueOf(version));
        } while (cursor.moveToNext());
      }
      cursor.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return versions;
  }
  
  /**
   * Returns false for a null or empty map. Each entry becomes one inserted row; insert reports
   * errors by returning -1, which the loop does not check.
   */
  public static boolean saveVersions(HashMap<String, Integer> versions, SQLiteDatabase db)
  {
    boolean result = false;
    if ((versions != null) && (versions.size() != 0)) {
      try
      {
        for (Map.Entry<String, Integer> entry : versions.entrySet())
        {
          ContentValues values = new ContentValues();
          values.put("name", entry.getKey());
          values.put("version", entry.getValue());
          db.insert("TABLE_NAME_VERSION", null, values);
        }
        result = true;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        result = false;
      }
    }
    return result;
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
   * Deletes every row; returns false only if delete throws.
   */
  public static boolean clearVersions(SQLiteDatabase db) {
    boolean result = false;
    try
    {
      db.delete("TABLE_NAME_VERSION", null, null);
      result = true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return result;
  }
}
