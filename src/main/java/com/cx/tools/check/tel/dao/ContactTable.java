package com.cx.tools.check.tel.dao;

import android.content.ContentValues;

import com.cx.tools.check.tel.database.DbManager;
import com.cx.tools.check.tel.database.DbTable;
import com.cx.tools.check.tel.entry.TempContact;
import com.cx.tools.check.tel.StringUtils;

import java.util.ArrayList;

/**
 * Static access to temp_contact through the shared DbManager connection. The instance methods only
 * describe the table.
 */
public class ContactTable
  implements DbTable
{
  public static long insertContact(TempContact paramTempContact)
  {
    ContentValues localContentValues = toContentValues(paramTempContact);
    return DbManager.getInstance().getDatabase().insert("temp_contact", null, localContentValues);
  }
  
  /**
   * paramString is used verbatim as the WHERE clause with no arguments, and a null clause updates
   * every row. Returns the number of rows changed.
   */
  public static long updateContactStatus(String paramString, int paramInt1, int paramInt2)
  {
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("operation_type", Integer.valueOf(paramInt1));
    localContentValues.put("data_type", Integer.valueOf(paramInt2));
    return DbManager.getInstance().getDatabase().update("temp_contact", localContentValues, paramString, null);
  }
  
  public static void execSql(String paramString)
  {
    DbManager.getInstance().getDatabase().execSQL(paramString);
  }
  
  /**
   * All inserts share one transaction and commit together. Null entries are skipped.
   */
  public static void insertContactList(ArrayList<TempContact> paramArrayList)
  {
    DbManager.getInstance().getDatabase().beginTransaction();
    for (TempContact localTempContact : paramArrayList)
    {
      if (localTempContact != null) {
        insertContact(localTempContact);
      }
    }
    DbManager.getInstance().getDatabase().setTransactionSuccessful();
    DbManager.getInstance().getDatabase().endTransaction();
  }
  
  private static ContentValues toContentValues(TempContact paramTempContact)
  {
    ContentValues localContentValues = new ContentValues();
    String str1 = StringUtils.nullToEmpty(paramTempContact.name);
    String str2 = StringUtils.nullToEmpty(paramTempContact.numbers);
    // _id comes from the entry, so an id already stored makes that row's insert return -1.
    localContentValues.put("_id", Integer.valueOf(paramTempContact.id));
    // All spaces are removed from the name, e.g. "Ann Lee" is stored as "AnnLee". A null name or
    // number becomes an empty string.
    localContentValues.put("displayname", str1.replace(" ", ""));
    localContentValues.put("phonenumber", str2);
    localContentValues.put("operation_type", Integer.valueOf(paramTempContact.operationType));
    localContentValues.put("data_type", Integer.valueOf(paramTempContact.arrangeType));
    return localContentValues;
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
    return "temp_contact";
  }
  
  @Override
  public String getCreateSql()
  {
    return "CREATE TABLE IF NOT EXISTS temp_contact(_id INTEGER PRIMARY KEY,displayname TEXT,phonenumber TEXT,operation_type INTEGER,data_type INTEGER);";
  }
}
