/*
 * Maps TempCalllog records to and from rows of the temp_calllog table, always reaching the
 * database through the DbManager singleton. Writes turn a record into column values with
 * toContentValues, and list inserts wrap single inserts in one transaction. Queries run SQL
 * supplied by the caller and rebuild records by column position with readCalllog. As a DbTable it
 * also reports the table name and its CREATE statement.
 */
package com.cx.tools.check.tel.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.cx.tools.check.tel.database.DbManager;
import com.cx.tools.check.tel.database.DbTable;
import com.cx.tools.check.tel.entry.TempCalllog;
import com.cx.tools.check.tel.StringUtils;

import java.util.ArrayList;

public class CalllogTable
  implements DbTable
{
  /**
   * Returns the new row id, or -1 when SQLiteDatabase.insert fails, for example on an _id already
   * in the table, since the record's id is always written as the primary key.
   */
  public static long insertCalllog(TempCalllog calllog)
  {
    ContentValues values = toContentValues(calllog);
    return DbManager.getInstance().getDatabase().insert("temp_calllog", null, values);
  }
  
  /**
   * Reads by position, so the query must return _id, date, number, operation_type, data_type in
   * that order, as SELECT * on the table from getCreateSql does; data_type fills arrangeType.
   */
  private static TempCalllog readCalllog(Cursor cursor)
  {
    TempCalllog calllog = new TempCalllog();
    calllog.id = cursor.getInt(0);
    calllog.date = cursor.getLong(1);
    calllog.number = cursor.getString(2);
    calllog.operationType = cursor.getInt(3);
    calllog.arrangeType = cursor.getInt(4);
    return calllog;
  }
  
  // Returns null when the query yields no rows.
  public static ArrayList<TempCalllog> queryCalllogList(String sql)
  {
    ArrayList<TempCalllog> result = null;
    ArrayList<TempCalllog> list = new ArrayList<>();
    Cursor cursor = DbManager.getInstance().getDatabase().rawQuery(sql, null);
    // An empty result closes the cursor and leaves result null, so callers must test for null
    // rather than for an empty list.
    if (cursor.getCount() <= 0) {
      cursor.close();
    } else {
      cursor.moveToFirst();
      while (!cursor.isAfterLast())
      {
        TempCalllog calllog = readCalllog(cursor);
        cursor.moveToNext();
        list.add(calllog);
      }
      cursor.close();
      result = list;
    }
    return result;
  }
  
  /**
   * The list must not be null; null entries are skipped, and all inserts commit together in one
   * transaction.
   */
  public static void insertCalllogList(ArrayList<TempCalllog> calllogs)
  {
    DbManager.getInstance().getDatabase().beginTransaction();
    for (TempCalllog calllog : calllogs)
    {
      if (calllog != null) {
        insertCalllog(calllog);
      }
    }
    DbManager.getInstance().getDatabase().setTransactionSuccessful();
    DbManager.getInstance().getDatabase().endTransaction();
  }
  
  private static ContentValues toContentValues(TempCalllog calllog)
  {
    // A null number is stored as an empty string.
    String number = StringUtils.nullToEmpty(calllog.number);
    ContentValues values = new ContentValues();
    values.put("_id", Integer.valueOf(calllog.id));
    values.put("date", Long.valueOf(calllog.date));
    values.put("number", number);
    values.put("operation_type", Integer.valueOf(calllog.operationType));
    values.put("data_type", Integer.valueOf(calllog.arrangeType));
    return values;
  }
  
  /**
   * Runs one statement that returns no rows; execRawSql below does the same.
   */
  public static void execSql(String sql)
  {
    DbManager.getInstance().getDatabase().execSQL(sql);
  }
  
  public static void execRawSql(String sql)
  {
    DbManager.getInstance().getDatabase().execSQL(sql);
  }
  
  @Override
  public int getVersion()
  {
    // Version 0, the same as the other table classes here.
    return 0;
  }
  
  @Override
  public String getTableName()
  {
    return "temp_calllog";
  }
  
  @Override
  public String getCreateSql()
  {
    return "CREATE TABLE IF NOT EXISTS temp_calllog(_id INTEGER PRIMARY KEY,date INTEGER,number TEXT,operation_type INTEGER,data_type INTEGER);";
  }
}
