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

/**
 * Process-wide singleton holding one writable connection that all table classes share.
 */
public class DbManager
{
  private static final String TAG = DbManager.class.getName();
  private static volatile DbManager instance = null;
  private static Object lock = new Object();
  private SQLiteDatabase database = null;
  private DbOpenHelper helper = null;
  
  /**
   * AppContextHolder's context must be set before first use. Otherwise this throws, instance stays
   * null, and the next getInstance call tries again.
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
        // If opening fails, the exception is only logged and database stays null.
        this.database = this.helper.getWritableDatabase();
        return;
      }
      catch (Exception localException)
      {
        Log.i(TAG, "CREATE TABLE android_metadata failed");
        localException.printStackTrace();
      }
    }
  }
  
  public static DbManager getInstance()
  {
    if (instance == null) {
      synchronized (lock)
      {
        // Checked again under the lock so that two threads racing on first use build only one
        // DbManager.
        if (instance == null) {
          instance = new DbManager();
        }
      }
    }
    return instance;
  }
  
  /**
   * The three count methods differ only in name. Each runs the given SQL as is.
   */
  public int countCalllogRows(String paramString)
  {
    return countRows(paramString);
  }
  
  public int countContactRows(String paramString)
  {
    return countRows(paramString);
  }
  
  /**
   * Returns how many rows the query yields, or 0 for a null or empty cursor. A "select count(*)"
   * query yields 1 here, not the table size.
   */
  public int countRows(String paramString)
  {
    int j = 0;
    Cursor localCursor = getInstance().getDatabase().rawQuery(paramString, null);
    int i = j;
    if (localCursor != null)
    {
      i = j;
      if (localCursor.getCount() > 0)
      {
        i = localCursor.getCount();
      }
      localCursor.close();
    }
    return i;
  }
  
  public int countSmsRows(String paramString)
  {
    return countRows(paramString);
  }
  
  public void execCalllogRawSql(String paramString)
  {
    CalllogTable.execRawSql(paramString);
  }
  
  public void execCalllogSql(String paramString)
  {
    CalllogTable.execSql(paramString);
  }
  
  public void execContactRawSql(String paramString)
  {
    ContactTable.execRawSql(paramString);
  }
  
  public void execContactSql(String paramString)
  {
    ContactTable.execSql(paramString);
  }
  
  public void execSmsRawSql(String paramString)
  {
    SmsTable.execRawSql(paramString);
  }
  
  public void execSmsSql(String paramString)
  {
    SmsTable.execSql(paramString);
  }
  
  public void insertCalllogs(ArrayList<TempCalllog> paramArrayList)
  {
    CalllogTable.insertCalllogList(paramArrayList);
  }
  
  public void insertContacts(ArrayList<TempContact> paramArrayList)
  {
    ContactTable.insertContactList(paramArrayList);
  }
  
  public void insertSmsList(ArrayList<TempSms> paramArrayList)
  {
    SmsTable.insertSmsList(paramArrayList);
  }
  
  // Reopens the database through the helper when it was closed.
  public SQLiteDatabase getDatabase()
  {
    if (this.database == null || !this.database.isOpen()) {
      synchronized (this.helper)
      {
        if (this.database == null || !this.database.isOpen()) {
          this.database = this.helper.getWritableDatabase();
        }
      }
    }
    return this.database;
  }
  
  public ArrayList<TempCalllog> queryCalllogs(String paramString)
  {
    return CalllogTable.queryCalllogList(paramString);
  }
  
  public ArrayList<TempSms> querySms(String paramString)
  {
    return SmsTable.querySmsList(paramString);
  }
  
  public long updateContactStatus(String paramString, int paramInt1, int paramInt2)
  {
    return ContactTable.updateContactStatus(paramString, paramInt1, paramInt2);
  }
}
