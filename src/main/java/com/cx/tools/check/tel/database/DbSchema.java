/*
 * Creates or drops each table of check.db with one SQL statement per table, in the order of
 * TABLES.
 */
package com.cx.tools.check.tel.database;

import android.database.sqlite.SQLiteDatabase;

import com.cx.tools.check.tel.dao.CalllogTable;
import com.cx.tools.check.tel.dao.ContactTable;
import com.cx.tools.check.tel.dao.SmsTable;
import com.cx.tools.check.tel.dao.VersionTable;

/**
 * The tables of check.db and its version.
 */
public final class DbSchema {
  public static final int DB_VERSION = 1;

  /**
   * createTables and dropTables both walk this array, so a table added here is created and dropped
   * with the others.
   */
  private static final DbTable[] TABLES = {new ContactTable(), new SmsTable(), new CalllogTable(), new VersionTable()};

  private DbSchema() {
  }

  public static void createTables(SQLiteDatabase db) {
    for (DbTable table : TABLES) {
      db.execSQL(table.getCreateSql());
    }
  }

  /** ifExists: no error for a table that is missing. */
  public static void dropTables(SQLiteDatabase db, boolean ifExists) {
    for (DbTable table : TABLES) {
      // Without ifExists, a missing table makes execSQL throw and the tables after it are not
      // dropped.
      db.execSQL("drop table " + (ifExists ? "if exists " : "") + table.getTableName());
    }
  }
}
