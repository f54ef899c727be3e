/*
 * Opens the fingerprint.cache database at schema version 3 and creates its single fingerprint
 * table, whose filePath column is required but not unique. An upgrade from any older version drops
 * the table and recreates it empty, which discards every cached fingerprint.
 */
package com.cx.tools.check.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class FingerprintDbHelper extends SQLiteOpenHelper {

    public FingerprintDbHelper(final Context context) {
        super(context, "fingerprint.cache", null, 3);
    }

    private void createTable(SQLiteDatabase db) {
        StringBuilder sBuilder = new StringBuilder();
        // Column names are bracket-quoted, and these names, imgcreatetiem included, must match the
        // strings FingerprintCache uses in its queries and ContentValues.
        sBuilder.append("CREATE TABLE [").append("fingerprint").append("] (");
        sBuilder.append("[").append("_id").append("] INTEGER PRIMARY KEY AUTOINCREMENT");
        sBuilder.append(",[").append("filePath").append("] TEXT NOT NULL");
        sBuilder.append(",[").append("fingerprint").append("] TEXT");
        sBuilder.append(",[").append("length").append("] INTEGER");
        sBuilder.append(",[").append("LASTMODIFIED").append("] INTEGER");
        sBuilder.append(",[").append("imgcreatetiem").append("] INTEGER");
        sBuilder.append(",[").append("groupid").append("] INTEGER");
        sBuilder.append(",[").append("imgtype").append("] INTEGER");
        sBuilder.append(");");
        db.execSQL(sBuilder.toString());
    }


    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }


    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            db.execSQL("drop table " + "fingerprint");
            createTable(db);
        }
    }

}
