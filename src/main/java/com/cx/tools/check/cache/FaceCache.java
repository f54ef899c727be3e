/*
 * Stores per-file face-detection results in a SQLite table keyed by file path, through one
 * process-wide instance. The constructor opens the writable database once through FaceCacheHelper,
 * and every method reuses that connection. toContentValues maps a FaceCacheInfo to the four stored
 * columns for both insert and update. Reads build FaceCacheInfo objects from cursor rows and
 * return null or an empty map when nothing is found or a query fails. Writes are serialized on the
 * instance and report success as a boolean.
 */
package com.cx.tools.check.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Hashtable;
import java.util.Map;

public class FaceCache {

    private SQLiteDatabase database;

    private FaceCacheHelper dbHelper;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile FaceCache instance;

    /**
     * Because the database is opened here, an open failure surfaces from the first getInstance
     * call, and the connection then stays open for the instance's lifetime.
     */
    private FaceCache(Context context) {
        dbHelper = new FaceCacheHelper(context, "huanji_face_cache.db", null, 1);
        database = dbHelper.getWritableDatabase();
    }

    public static FaceCache getInstance(Context context) {
        if (instance == null) {
            synchronized (FaceCache.class) {
                if (instance == null) {
                    // Only the first caller's context is used, and its application context is
                    // taken so the singleton does not hold a shorter-lived context.
                    instance = new FaceCache(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private ContentValues toContentValues(FaceCacheInfo faceCacheInfo) {
        ContentValues values = new ContentValues();
        values.put("file_length", Long.valueOf(faceCacheInfo.fileLength));
        values.put("file_path", faceCacheInfo.filePath);
        values.put("lastmodified", Long.valueOf(faceCacheInfo.lastModified));
        // SQLite has no boolean type, so isFace is stored as 1 or 0 and read back by comparing
        // with 1.
        values.put("isface", Integer.valueOf(faceCacheInfo.isFace ? 1 : 0));
        return values;
    }

    public FaceCacheInfo getByPath(String filePath) {
        FaceCacheInfo cacheInfo = null;
        Cursor cursor = null;
        try {
            cursor = database.query("face_cache", null, "file_path=?", new String[]{filePath}, null, null, null);
            // With no matching row, cacheInfo stays null; since file_path is not unique, the first
            // returned row wins when there are duplicates.
            if ((cursor != null) && (cursor.moveToFirst())) {
                cacheInfo = new FaceCacheInfo();
                cacheInfo.fileLength = cursor.getLong(cursor.getColumnIndex("file_length"));
                cacheInfo.filePath = cursor.getString(cursor.getColumnIndex("file_path"));
                cacheInfo.lastModified = cursor.getLong(cursor.getColumnIndex("lastmodified"));
                cacheInfo.isFace = cursor.getInt(cursor.getColumnIndex("isface")) == 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cacheInfo;
    }

    public Map<String, FaceCacheInfo> getAll() {
        // Hashtable rejects null keys, which is why rows with a null path are skipped below; a
        // later row with the same path replaces an earlier one.
        Map<String, FaceCacheInfo> map = new Hashtable();
        FaceCacheInfo cacheInfo = null;
        Cursor cursor = null;
        try {
            cursor = database.query("face_cache", null, null, null, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                int index4filePath = cursor.getColumnIndex("file_path");
                int index4fileLength = cursor.getColumnIndex("file_length");
                int index4lastmodified = cursor.getColumnIndex("lastmodified");
                int index4isface = cursor.getColumnIndex("isface");
                do {
                    cacheInfo = new FaceCacheInfo();
                    cacheInfo.filePath = cursor.getString(index4filePath);
                    cacheInfo.fileLength = cursor.getLong(index4fileLength);
                    cacheInfo.lastModified = cursor.getLong(index4lastmodified);
                    cacheInfo.isFace = cursor.getInt(index4isface) == 1;
                    if (cacheInfo.filePath != null) {
                        map.put(cacheInfo.filePath, cacheInfo);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return map;
    }

    /**
     * Adds a new row even when one for the same path already exists; SQLiteDatabase.insert returns
     * -1 on error, so any row id of 0 or more counts as success.
     */
    public synchronized boolean insert(FaceCacheInfo info) {
        boolean flag = false;
        if (info == null) {
            throw new NullPointerException("faceCacheInfo is null");
        }
        try {
            flag = database.insert("face_cache", null, toContentValues(info)) > -1L;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public synchronized boolean update(FaceCacheInfo info) {
        boolean flag = true;
        if (info == null) {
            throw new NullPointerException("faceCacheInfo is null");
        }
        try {
            ContentValues values = toContentValues(info);
            // Succeeds only if at least one row has this path, so updating a path that was never
            // inserted returns false; every row sharing the path is rewritten.
            flag = database.update("face_cache", values, "file_path=?", new String[]{info.filePath}) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }
}
