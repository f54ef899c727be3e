package com.cx.tools.check.tel.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.cx.tools.check.tel.database.DbManager;
import com.cx.tools.check.tel.database.DbTable;
import com.cx.tools.check.tel.entry.TempSms;
import com.cx.tools.check.tel.StringUtils;

import java.util.ArrayList;

/**
 * Static access to temp_sms through the shared DbManager connection. The instance methods only
 * describe the table.
 */
public class SmsTable
  implements DbTable
{
  public static long insertSms(TempSms paramTempSms)
  {
    ContentValues localContentValues = toContentValues(paramTempSms);
    return DbManager.getInstance().getDatabase().insert("temp_sms", null, localContentValues);
  }
  
  private static TempSms readSms(Cursor paramCursor)
  {
    TempSms localTempSms = new TempSms();
    // Reads columns by position 0 to 5 in create-statement order, so queries must select * or
    // these columns in that order.
    localTempSms.id = paramCursor.getInt(0);
    localTempSms.threadId = paramCursor.getInt(1);
    localTempSms.address = paramCursor.getString(2);
    localTempSms.date = paramCursor.getLong(3);
    localTempSms.operationType = paramCursor.getInt(4);
    localTempSms.arrangeType = paramCursor.getInt(5);
    return localTempSms;
  }
  
  // Returns null when the query yields no rows.
  public static ArrayList<TempSms> querySmsList(String paramString)
  {
    ArrayList<TempSms> localArrayList = null;
    ArrayList<TempSms> localArrayList1 = new ArrayList<>();
    // The caller's SQL runs verbatim with no bind arguments.
    Cursor localCursor = DbManager.getInstance().getDatabase().rawQuery(paramString, null);
    if (localCursor.getCount() <= 0) {
      localCursor.close();
    } else {
      localCursor.moveToFirst();
      while (!localCursor.isAfterLast())
      {
        TempSms localTempSms = readSms(localCursor);
        // The row is read before advancing, otherwise each entry would hold the next row's values.
        localCursor.moveToNext();
        localArrayList1.add(localTempSms);
      }
      localCursor.close();
      localArrayList = localArrayList1;
    }
    return localArrayList;
  }
  
  /**
   * All inserts share one transaction and commit together. Null entries are skipped.
   */
  public static void insertSmsList(ArrayList<TempSms> paramArrayList)
  {
    DbManager.getInstance().getDatabase().beginTransaction();
    for (TempSms localTempSms : paramArrayList)
    {
      if (localTempSms != null) {
        insertSms(localTempSms);
      }
    }
    DbManager.getInstance().getDatabase().setTransactionSuccessful();
    DbManager.getInstance().getDatabase().endTransaction();
  }
  
  private static ContentValues toContentValues(TempSms paramTempSms)
  {
    String str = StringUtils.nullToEmpty(paramTempSms.address);
    ContentValues localContentValues = new ContentValues();
    // _id comes from the entry, so an id already stored makes that row's insert return -1.
    localContentValues.put("_id", Integer.valueOf(paramTempSms.id));
    localContentValues.put("thread_id", Integer.valueOf(paramTempSms.threadId));
    localContentValues.put("address", str);
    localContentValues.put("date", Long.valueOf(paramTempSms.date));
    localContentValues.put("operation_type", Integer.valueOf(paramTempSms.operationType));
    // arrangeType is stored in the data_type column. A null address is stored as an empty string.
    localContentValues.put("data_type", Integer.valueOf(paramTempSms.arrangeType));
    return localContentValues;
  }
  
  public static void execSql(String paramString)
  {
    DbManager.getInstance().getDatabase().execSQL(paramString);
  }
  
  public static void execRawSql(String paramString)
  {
    DbManager.getInstance().getDatabase().execSQL(paramString);
  }
  
  @Override
  public int getVersion()
  {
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
