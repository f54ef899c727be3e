package com.cx.tools.check.tel.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.cx.tools.check.tel.database.DbManager;
import com.cx.tools.check.tel.database.DbTable;
import com.cx.tools.check.tel.entry.TempCalllog;
import com.cx.tools.check.tel.StringUtils;

import java.util.ArrayList;

/**
 * Static access to temp_calllog through the shared DbManager connection. The instance methods only
 * describe the table.
 */
public class CalllogTable
  implements DbTable
{
  public static long insertCalllog(TempCalllog paramTempCalllog)
  {
    ContentValues localContentValues = toContentValues(paramTempCalllog);
    return DbManager.getInstance().getDatabase().insert("temp_calllog", null, localContentValues);
  }
  
  private static TempCalllog readCalllog(Cursor paramCursor)
  {
    TempCalllog localTempCalllog = new TempCalllog();
    // Reads columns by position 0 to 4 in create-statement order, so queries must select * or
    // these columns in that order.
    localTempCalllog.id = paramCursor.getInt(0);
    localTempCalllog.date = paramCursor.getLong(1);
    localTempCalllog.number = paramCursor.getString(2);
    localTempCalllog.operationType = paramCursor.getInt(3);
    localTempCalllog.arrangeType = paramCursor.getInt(4);
    return localTempCalllog;
  }
  
  // Returns null when the query yields no rows.
  public static ArrayList<TempCalllog> queryCalllogList(String paramString)
  {
    ArrayList<TempCalllog> localArrayList = null;
    ArrayList<TempCalllog> localArrayList1 = new ArrayList<>();
    // The caller's SQL runs verbatim with no bind arguments.
    Cursor localCursor = DbManager.getInstance().getDatabase().rawQuery(paramString, null);
    if (localCursor.getCount() <= 0) {
      localCursor.close();
    } else {
      localCursor.moveToFirst();
      while (!localCursor.isAfterLast())
      {
        TempCalllog localTempCalllog = readCalllog(localCursor);
        // The row is read before advancing, otherwise each entry would hold the next row's values.
        localCursor.moveToNext();
        localArrayList1.add(localTempCalllog);
      }
      localCursor.close();
      localArrayList = localArrayList1;
    }
    return localArrayList;
  }
  
  /**
   * All inserts share one transaction and commit together. Null entries are skipped.
   */
  public static void insertCalllogList(ArrayList<TempCalllog> paramArrayList)
  {
    DbManager.getInstance().getDatabase().beginTransaction();
    for (TempCalllog localTempCalllog : paramArrayList)
    {
      if (localTempCalllog != null) {
        insertCalllog(localTempCalllog);
      }
    }
    DbManager.getInstance().getDatabase().setTransactionSuccessful();
    DbManager.getInstance().getDatabase().endTransaction();
  }
  
  private static ContentValues toContentValues(TempCalllog paramTempCalllog)
  {
    String str = StringUtils.nullToEmpty(paramTempCalllog.number);
    ContentValues localContentValues = new ContentValues();
    // _id comes from the entry, so an id already stored makes that row's insert return -1.
    localContentValues.put("_id", Integer.valueOf(paramTempCalllog.id));
    localContentValues.put("date", Long.valueOf(paramTempCalllog.date));
    localContentValues.put("number", str);
    localContentValues.put("operation_type", Integer.valueOf(paramTempCalllog.operationType));
    // arrangeType is stored in the data_type column. A null number is stored as an empty string.
    localContentValues.put("data_type", Integer.valueOf(paramTempCalllog.arrangeType));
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
    return "temp_calllog";
  }
  
  @Override
  public String getCreateSql()
  {
    return "CREATE TABLE IF NOT EXISTS temp_calllog(_id INTEGER PRIMARY KEY,date INTEGER,number TEXT,operation_type INTEGER,data_type INTEGER);";
  }
}
