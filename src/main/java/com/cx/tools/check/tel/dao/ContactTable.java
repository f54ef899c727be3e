/*
 * Writes TempContact records into the temp_contact table through the DbManager singleton, one at a
 * time or as a list inside one transaction. toContentValues shapes each record, removing spaces
 * from the name. updateContactStatus rewrites the two status columns of the rows matched by a
 * caller-supplied WHERE clause. As a DbTable it reports the table name and CREATE statement.
 */
package com.cx.tools.check.tel.dao;

import android.content.ContentValues;

import com.cx.tools.check.tel.database.DbManager;
import com.cx.tools.check.tel.database.DbTable;
import com.cx.tools.check.tel.entry.TempContact;
import com.cx.tools.check.tel.StringUtils;

import java.util.ArrayList;

public class ContactTable
  implements DbTable
{
  /**
   * Returns the new row id, or -1 when SQLiteDatabase.insert fails, such as on a duplicate _id.
   */
  public static long insertContact(TempContact contact)
  {
    ContentValues values = toContentValues(contact);
    return DbManager.getInstance().getDatabase().insert("temp_contact", null, values);
  }
  
  /**
   * where is used verbatim as the WHERE clause with no arguments, and a null clause updates
   * every row. Returns the number of rows changed.
   */
  public static long updateContactStatus(String where, int operationType, int arrangeType)
  {
    ContentValues values = new ContentValues();
    values.put("operation_type", Integer.valueOf(operationType));
    values.put("data_type", Integer.valueOf(arrangeType));
    return DbManager.getInstance().getDatabase().update("temp_contact", values, where, null);
  }
  
  public static void execSql(String sql)
  {
    DbManager.getInstance().getDatabase().execSQL(sql);
  }
  
  /**
   * The list must not be null; null entries are skipped, and every insert shares one transaction
   * that is marked successful after the loop.
   */
  public static void insertContactList(ArrayList<TempContact> contacts)
  {
    DbManager.getInstance().getDatabase().beginTransaction();
    for (TempContact contact : contacts)
    {
      if (contact != null) {
        insertContact(contact);
      }
    }
    DbManager.getInstance().getDatabase().setTransactionSuccessful();
    DbManager.getInstance().getDatabase().endTransaction();
  }
  
  private static ContentValues toContentValues(TempContact contact)
  {
    ContentValues values = new ContentValues();
    String name = StringUtils.nullToEmpty(contact.name);
    String numbers = StringUtils.nullToEmpty(contact.numbers);
    values.put("_id", Integer.valueOf(contact.id));
    // Spaces are removed from the display name, so "Ann Lee" is stored as "AnnLee"; a null name
    // becomes an empty string.
    values.put("displayname", name.replace(" ", ""));
    // numbers goes into a single TEXT column as one string.
    values.put("phonenumber", numbers);
    values.put("operation_type", Integer.valueOf(contact.operationType));
    // arrangeType is stored in the data_type column, the same column updateContactStatus writes.
    values.put("data_type", Integer.valueOf(contact.arrangeType));
    return values;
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
    return "temp_contact";
  }
  
  @Override
  public String getCreateSql()
  {
    return "CREATE TABLE IF NOT EXISTS temp_contact(_id INTEGER PRIMARY KEY,displayname TEXT,phonenumber TEXT,operation_type INTEGER,data_type INTEGER);";
  }
}
