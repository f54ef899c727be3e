/*
 * Maps TempSms records to and from rows of the temp_sms table, reaching the database through the
 * DbManager singleton. Inserts convert each record with toContentValues, and list inserts wrap
 * single inserts in one transaction. Queries run SQL supplied by the caller, and readSms rebuilds
 * each record from the cursor by column position. As a DbTable it also reports the table name and
 * its CREATE statement.
 */
package com.cx.tools.check.tel.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.cx.tools.check.tel.database.DbManager;
import com.cx.tools.check.tel.database.DbTable;
import com.cx.tools.check.tel.entry.TempSms;
import com.cx.tools.check.tel.StringUtils;

import java.util.ArrayList;

public class SmsTable
  implements DbTable
{
  /**
   * Returns the new row id, or -1 when SQLiteDatabase.insert fails, for example on an _id already
   * in the table.
   */
  public static long insertSms(TempSms sms)
  {
    ContentValues values = toContentValues(sms);
    return DbManager.getInstance().getDatabase().insert("temp_sms", null, values);
  }
  
  /**
   * Reads by position, so the query must return _id, thread_id, address, date, operation_type,
   * data_type in that order, as SELECT * on this table does; data_type fills arrangeType.
   */
  private static TempSms readSms(Cursor cursor)
  {
    TempSms sms = new TempSms();
    sms.id = cursor.getInt(0);
    sms.threadId = cursor.getInt(1);
    sms.address = cursor.getString(2);
    sms.date = cursor.getLong(3);
    sms.operationType = cursor.getInt(4);
    sms.arrangeType = cursor.getInt(5);
    return sms;
  }
  
  // Returns null when the query yields no rows.
  public static ArrayList<TempSms> querySmsList(String sql)
  {
    ArrayList<TempSms> result = null;
    ArrayList<TempSms> list = new ArrayList<>();
    Cursor cursor = DbManager.getInstance().getDatabase().rawQuery(sql, null);
    // An empty result closes the cursor and leaves result null, so callers must test for null
    // rather than for an empty list.
    if (cursor.getCount() <= 0) {
      cursor.close();
    } else {
      cursor.moveToFirst();
      while (!cursor.isAfterLast())
      {
        TempSms sms = readSms(cursor);
        cursor.moveToNext();
        list.add(sms);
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
  public static void insertSmsList(ArrayList<TempSms> smsList)
  {
    DbManager.getInstance().getDatabase().beginTransaction();
    for (TempSms sms : smsList)
    {
      if (sms != null) {
        insertSms(sms);
      }
    }
    DbManager.getInstance().getDatabase().setTransactionSuccessful();
    DbManager.getInstance().getDatabase().endTransaction();
  }
  
  private static ContentValues toContentValues(TempSms sms)
  {
    // A null address is stored as an empty string.
    String address = StringUtils.nullToEmpty(sms.address);
    ContentValues values = new ContentValues();
    values.put("_id", Integer.valueOf(sms.id));
    values.put("thread_id", Integer.valueOf(sms.threadId));
    values.put("address", address);
    values.put("date", Long.valueOf(sms.date));
    values.put("operation_type", Integer.valueOf(sms.operationType));
    values.put("data_type", Integer.valueOf(sms.arrangeType));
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
    return "temp_sms";
  }
  
  @Override
  public String getCreateSql()
  {
    return "CREATE TABLE IF NOT EXISTS temp_sms(_id INTEGER PRIMARY KEY,thread_id INTEGER,address TEXT,date INTEGER,operation_type INTEGER,data_type INTEGER);";
  }
}
