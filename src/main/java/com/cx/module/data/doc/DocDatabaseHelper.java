/*
 * Creates the single doc table used by DocCache the first time the database file is opened;
 * SQLiteOpenHelper calls onCreate only when the file has no schema yet, and onUpgrade only when a
 * higher version is requested.
 */
package com.cx.module.data.doc;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite helper for the document cache.
 */
public class DocDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Creates database helper
     *
     * @param context app context
     * @param name    db name
     * @param factory cursor factory, may be null
     * @param version DB version
     */
    public DocDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuffer script = new StringBuffer(200);
        // Identifiers are quoted in square brackets, and the column names must match the strings
        // DocCache uses in ContentValues and getColumnIndex.
        script.append("CREATE TABLE [").append("doc").append("] (");

        script.append("[").append("_id")
                .append("] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,");

        script.append("[").append("filePath").append("] VARCHAR NOT NULL,");
        script.append("[").append("fileName").append("] VARCHAR,");

        script.append("[").append("title").append("] VARCHAR,");
        script.append("[").append("bucket_display_name").append("] VARCHAR,");

        // length and lastModified fall back to -1 when a row is inserted without them.
        script.append("[").append("length").append("] INTEGER NOT NULL DEFAULT (-1),");
        script.append("[").append("lastModified")
                .append("] INTEGER NOT NULL DEFAULT (-1),");

        script.append("[").append("md5").append("] VARCHAR,");
        script.append("[").append("iconPath").append("] VARCHAR");
        script.append(");");

        db.execSQL(script.toString());
    }

    /**
     * Empty, so raising the version passed by DocCache would leave the existing table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
