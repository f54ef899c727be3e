/*
 * Gives the app one shared SQLiteDatabase, opened through DbOpenHelper on first use of
 * getInstance. The table classes call back into getInstance().getDatabase() for every operation,
 * and the instance methods here mostly delegate to them, so callers can count, query, insert and
 * update through this single object. getDatabase reopens the database whenever it is found closed.
 */
package com.cx.tools.check.tel.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cx.tools.check.tel.AppContextHolder;
import com.cx.tools.check.tel.dao.CalllogTable;
import com.cx.tools.check.tel.dao.ContactTable;
import com.cx.tools.check.tel.dao.SmsTable;
import com.cx.tools.check.tel.entry.TempCalllog;
import com.cx.tools.check.tel.entry.TempContact;
import com.cx.tools.check.tel.entry.TempSms;

import java.util.ArrayList;

public class DbManager
{
  private static final String TAG = DbManager.class.getName();
  private static volatile DbManager instance = null;
  private static Object lock = new Object();
  private SQLiteDatabase database = null;
  private DbOpenHelper helper = null;
  
  /**
   * Throws if AppContextHolder has no context yet, so that must be set before the first
   * getInstance call. If opening fails, the error is logged, database stays null, and getDatabase
   * tries again later.
   */
  private DbManager()
  {
    if (AppContextHolder.getAppContext() == null) {
      throw new RuntimeException("context init error!");
    }
    if (this.helper == null) {
      this.helper = new DbOpenHelper(AppContextHolder.getAppContext());
    }
    if (this.database == null) {
      try
      {
        this.database = this.helper.getWritableDatabase();
        return;
      }
      catch (Exception e)
      {
        Log.i(TAG, "CREATE TABLE android_metadata failed");
        e.printStackTrace();
      }
    }
  }
  
  /**
   * Double-checked locking: the volatile field lets threads that skip the lock see a fully built
   * instance, and the second check inside the lock stops two threads from each creating one.
   */
  public static DbManager getInstance()
  {
    if (instance == null) {
      synchronized (lock)
      {
        if (instance == null) {
          instance = new DbManager();
        }
      }
    }
    return instance;
  }
  
  /**
   * The count wrappers all call countRows; only the SQL decides which table is counted.
   */
  public int countCalllogRows(String sql)
  {
    return countRows(sql);
  }
  
  public int countContactRows(String sql)
  {
    return countRows(sql);
  }
  
  /**
   * Returns the number of rows the query yields, for example 3 for three matches, and 0 for no
   * rows or a null cursor; the rows themselves are not read.
   */
  public int countRows(String sql)
  {
    int count = 0;
    Cursor cursor = getInstance().getDatabase().rawQuery(sql, null);
    if (cursor != null)
    {
      if (cursor.getCount() > 0)
      {
        count = cursor.getCount();
      }
      cursor.close();
    }
    return count;
  }
  
  public int countSmsRows(String sql)
  {
    return countRows(sql);
  }
  
  /**
   * The exec wrappers pass the statement to a table class, which runs it on getDatabase.
   */
  public void execCalllogRawSql(String sql)
  {
    CalllogTable.execRawSql(sql);
  }
  
  public void execCalllogSql(String sql)
  {
    CalllogTable.execSql(sql);
  }
  
  public void execContactRawSql(String sql)
  {
    ContactTable.execRawSql(sql);
  }
  
  public void execContactSql(String sql)
  {
    ContactTable.execSql(sql);
  }
  
  public void execSmsRawSql(String sql)
  {
    SmsTable.execRawSql(sql);
  }
  
  public void execSmsSql(String sql)
  {
    SmsTable.execSql(sql);
  }
  
  public void insertCalllogs(ArrayList<TempCalllog> calllogs)
  {
    CalllogTable.insertCalllogList(calllogs);
  }
  
  public void insertContacts(ArrayList<TempContact> contacts)
  {
    ContactTable.insertContactList(contacts);
  }
  
  public void insertSmsList(ArrayList<TempSms> smsList)
  {
    SmsTable.insertSmsList(smsList);
  }
  
  // Reopens the database through the helper when it was closed.
  public SQLiteDatabase getDatabase()
  {
    if (this.database == null || !this.database.isOpen()) {
      // Locks on the helper so that two threads do not both reopen the database; the test is
      // repeated inside the lock.
      synchronized (this.helper)
      {
        if (this.database == null || !this.database.isOpen()) {
          this.database = this.helper.getWritableDatabase();
        }
      }
    }
    return this.database;
  }
  
  /**
   * May return null when the query yields no rows, as may querySms.
   */
  public ArrayList<TempCalllog> queryCalllogs(String sql)
  {
    return CalllogTable.queryCalllogList(sql);
  }
  
  public ArrayList<TempSms> querySms(String sql)
  {
    return SmsTable.querySmsList(sql);
  }
  
  public long updateContactStatus(String where, int operationType, int arrangeType)
  {
    return ContactTable.updateContactStatus(where, operationType, arrangeType);
  }
}
