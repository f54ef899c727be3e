/*
 * Caches image fingerprints in a SQLite table keyed by file path, through one process-wide
 * instance built on FingerprintDbHelper. Methods that run SQL first fetch the writable database
 * and return a default result (-1, null, false or an empty collection) when it is null or locked;
 * they also catch their own exceptions. saveFingerprint inserts or updates depending on what
 * getByPath finds. getAll and getAllMap read every row and prune stale ones, deleting them only
 * after the cursor is closed. updateGroups writes group ids in one transaction.
 */
package com.cx.tools.check.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cx.tools.log.LogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FingerprintCache {

    private static final String TAG = FingerprintCache.class.getSimpleName();
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile FingerprintCache instance;

    private final FingerprintDbHelper dbHelper;

    private FingerprintCache(Context context) {
        this.dbHelper = new FingerprintDbHelper(context.getApplicationContext());
        LogHelper.logInfo(TAG, "SimilarPhotoCache init!");
    }

    public static FingerprintCache getInstance(Context context) {
        if (instance == null) {
            synchronized (FingerprintCache.class) {
                if (instance == null) {
                    // Only the first caller's context matters; later calls get the existing
                    // instance whatever context they pass.
                    instance = new FingerprintCache(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * A null database, or one whose lock is held by this thread or another, counts as unusable, so
     * callers return their default result instead of running SQL.
     */
    private boolean isDatabaseUnavailable(SQLiteDatabase db) {
        return (db == null) || (db.isDbLockedByCurrentThread()) || (db.isDbLockedByOtherThreads());
    }

    /**
     * Returns null instead of throwing when the helper cannot open the database;
     * isDatabaseUnavailable then reports that as unavailable.
     */
    private SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase database = null;
        try {
            database = this.dbHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return database;
    }

    /**
     * Returns the new row id when no row has this path yet, the number of updated rows when one
     * does, and -1 when the database is unavailable or the write fails. For example, saving the
     * same file twice might give a row id such as 7 first, then 1 from the update.
     */
    public long saveFingerprint(Fingerprint fingerprint) {
        long res = -1L;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            if (isDatabaseUnavailable(db)) {
                return res;
            }
            // A found row leads to updateFingerprint; a null result, including one from a failed
            // lookup, leads to an insert.
            Fingerprint local = getByPath(fingerprint.getFilePath());
            if (local == null) {
                ContentValues values = new ContentValues();
                values.put("filePath", fingerprint.getFilePath());
                char[] chars = fingerprint.getFingerprint();
                // A null fingerprint array is stored as SQL NULL; unlike updateFingerprint, this
                // path writes every column, including any -1 values.
                values.put("fingerprint", chars != null ? new String(chars) : null);
                values.put("length", Long.valueOf(fingerprint.getFileLength()));
                values.put("LASTMODIFIED", Long.valueOf(fingerprint.getLastModified()));
                values.put("imgcreatetiem", Long.valueOf(fingerprint.getCreateTime()));
                values.put("groupid", Long.valueOf(fingerprint.getGroupId()));
                values.put("imgtype", Integer.valueOf(fingerprint.imgType));
                res = db.insert("fingerprint", null, values);
            } else {
                res = updateFingerprint(fingerprint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Returns null when the path has no row, the database is unavailable or the query throws. The
     * elapsed milliseconds are logged except on the early unavailable return, which exits before
     * the log line.
     */
    public Fingerprint getByPath(String path) {
        long start = System.currentTimeMillis();
        Fingerprint fingerprint = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (isDatabaseUnavailable(db)) {
                return null;
            }

            cursor = db.query("fingerprint", null, "filePath=?", new String[]{path}, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                int index4filePath = cursor.getColumnIndex("filePath");
                int index4fingerprint = cursor.getColumnIndex("fingerprint");
                int index4length = cursor.getColumnIndex("length");
                int index4LastModified = cursor.getColumnIndex("LASTMODIFIED");
                int index4CreateTime = cursor.getColumnIndex("imgcreatetiem");
                int index4GroupId = cursor.getColumnIndex("groupid");
                int index4ImgType = cursor.getColumnIndex("imgtype");

                fingerprint = new Fingerprint();
                fingerprint.setFilePath(cursor.getString(index4filePath));
                String value = cursor.getString(index4fingerprint);
                // TextUtils.isEmpty covers both NULL and an empty string, so a zero-length
                // fingerprint comes back as null.
                fingerprint.setFingerprint(TextUtils.isEmpty(value) ? null : value.toCharArray());
                fingerprint.setFileLength(cursor.getLong(index4length));
                fingerprint.setLastModified(cursor.getLong(index4LastModified));
                fingerprint.setCreateTime(cursor.getLong(index4CreateTime));
                fingerprint.setGroupId(cursor.getLong(index4GroupId));
                fingerprint.setImgType(cursor.getInt(index4ImgType));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogHelper.logInfo(TAG, "query Fingerprint on DB use time=" + (System.currentTimeMillis() - start));
        return fingerprint;
    }

    /**
     * Returns only the fingerprints whose rows were actually deleted, or null for a null list; a
     * path listed twice appears once, because its second delete removes nothing.
     */
    public ArrayList<Fingerprint> removeFingerprints(List<Fingerprint> fingerprints) {
        ArrayList<Fingerprint> ret = null;
        if (fingerprints == null) {
            return null;
        }

        ret = new ArrayList<Fingerprint>();
        for (Fingerprint f : fingerprints) {
            if (deleteFingerprint(f)) {
                ret.add(f);
            }
        }
        return ret;
    }

    public List<Fingerprint> getAll() {
        List<Fingerprint> fingerprints = new ArrayList<Fingerprint>();
        List<Fingerprint> deleteList = new ArrayList<Fingerprint>();
        Fingerprint fingerprint = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (isDatabaseUnavailable(db)) {
                return fingerprints;
            }

            // Newest first, ordered by the stored last-modified time rather than the file's
            // current one.
            cursor = db.query("fingerprint", null, null, null, null, null, "LASTMODIFIED desc");
            if ((cursor != null) && (cursor.moveToFirst())) {
                int index4filePath = cursor.getColumnIndex("filePath");
                int index4fingerprint = cursor.getColumnIndex("fingerprint");
                int index4length = cursor.getColumnIndex("length");
                int index4LastModified = cursor.getColumnIndex("LASTMODIFIED");
                int index4CreateTime = cursor.getColumnIndex("imgcreatetiem");
                int index4GroupId = cursor.getColumnIndex("groupid");
                int index4ImgType = cursor.getColumnIndex("imgtype");

                do {
                    fingerprint = new Fingerprint();
                    fingerprint.setFilePath(cursor.getString(index4filePath));
                    String value = cursor.getString(index4fingerprint);
                    fingerprint.setFingerprint(TextUtils.isEmpty(value) ? null : value.toCharArray());
                    fingerprint.setFileLength(cursor.getLong(index4length));
                    fingerprint.setLastModified(cursor.getLong(index4LastModified));
                    fingerprint.setCreateTime(cursor.getLong(index4CreateTime));
                    fingerprint.setGroupId(cursor.getLong(index4GroupId));
                    fingerprint.setImgType(cursor.getInt(index4ImgType));

                    // Entries whose file no longer exists are removed from the cache
                    File file = new File(fingerprint.getFilePath());
                    if (file.exists()) {
                        fingerprints.add(fingerprint);
                    } else {
                        deleteList.add(fingerprint);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Unlike getAllMap, this method keeps an entry whose file still exists even when its
        // last-modified time has changed.
        if(!deleteList.isEmpty())
        removeFingerprints(deleteList);

        return fingerprints;
    }


    /**
     * Writes each item's group key into the groupid column of the row whose filePath matches the
     * item's image path; items with no row change nothing. All updates share one transaction, so
     * an exception midway skips setTransactionSuccessful, and endTransaction rolls every update
     * back.
     */
    public <T extends ImageCheckResult> void updateGroups(ArrayList<ImageInfo<T>> imageGroups) {
        SQLiteDatabase db = null;
        boolean transactionStarted = false;
        try {
            db = getWritableDatabase();
            if (isDatabaseUnavailable(db)) {
                return;
            }

            db.beginTransaction();
            transactionStarted = true;
            for (ImageInfo<T> ig : imageGroups) {
                ContentValues values = new ContentValues();
                values.put("groupid", Long.valueOf(ig.getGroupKey()));
                db.update("fingerprint", values, "filePath=?", new String[]{ig.item.getImgPath()});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // endTransaction runs only after beginTransaction; on the early-return and failed-open
            // paths the flag stays false.
            if (transactionStarted) {
                db.endTransaction();
            }
        }
    }

    /**
     * Returns the number of rows changed (0 when the path has no row), or -1 when the database is
     * unavailable or the update throws. Null fingerprint characters, and -1 for create time, group
     * id or image type, leave those columns as stored. For example, a groupId of -1 against a
     * stored groupid of 4 leaves 4.
     */
    public long updateFingerprint(Fingerprint fingerprint) {
        long res = -1;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            if (isDatabaseUnavailable(db)) {
                return res;
            }

            ContentValues values = new ContentValues();
            values.put("filePath", fingerprint.getFilePath());
            char[] chars = fingerprint.getFingerprint();
            if (chars != null) {
                values.put("fingerprint", new String(chars));
            }
            values.put("length", Long.valueOf(fingerprint.getFileLength()));
            values.put("LASTMODIFIED", Long.valueOf(fingerprint.getLastModified()));
            if (fingerprint.getCreateTime() != -1) {
                values.put("imgcreatetiem", Long.valueOf(fingerprint.getCreateTime()));
            }
            if (fingerprint.getGroupId() != -1) {
                values.put("groupid", Long.valueOf(fingerprint.getGroupId()));
            }
            if (fingerprint.getImgType() != -1) {
                values.put("imgtype", Integer.valueOf(fingerprint.getImgType()));
            }
            res = db.update("fingerprint", values, "filePath=?", new String[]{fingerprint.getFilePath()});
        } catch (Exception e) {
            e.printStackTrace();
            res = -1;
        }
        return res;
    }

    /**
     * Returns the valid entries keyed by path, in no particular order. A row is valid only if its
     * file exists and its stored last-modified time equals the file's current one. For example, a
     * stored 1000 against a file now reporting 2000 drops the row. The logged time includes the
     * deletions.
     */
    public HashMap<String, Fingerprint> getAllMap() {
        long start = System.currentTimeMillis();
            HashMap<String, Fingerprint> fingerprints = new HashMap<String, Fingerprint> ();
            List<String> deletePaths = new ArrayList<String>();
                Fingerprint fingerprint = null;
                Cursor cursor = null;
                try {
                    SQLiteDatabase db = getWritableDatabase();
                    if (isDatabaseUnavailable(db)) {
                        return fingerprints;
                    }

                    cursor = db.query("fingerprint", null, null, null, null, null, null);
                    if ((cursor != null) && (cursor.moveToFirst())) {
                        int index4filePath = cursor.getColumnIndex("filePath");
                        int index4fingerprint = cursor.getColumnIndex("fingerprint");
                        int index4length = cursor.getColumnIndex("length");
                        int index4LastModified = cursor.getColumnIndex("LASTMODIFIED");
                        int index4CreateTime = cursor.getColumnIndex("imgcreatetiem");
                        int index4GroupId = cursor.getColumnIndex("groupid");
                        int index4ImgType = cursor.getColumnIndex("imgtype");

                        do {
                            fingerprint = new Fingerprint();
                            String filePath = cursor.getString(index4filePath);
                            long lastModified=cursor.getLong(index4LastModified);
                            File file = new File(filePath);
                            // A missing file or a changed last-modified time removes the cache entry
                            if (!file.exists() || lastModified != file.lastModified() ) {
                                // As in getAll, rows are deleted only after the cursor is closed.
                                deletePaths.add(filePath);
                            } else {
                                fingerprint.setLastModified(lastModified);
                                fingerprint.setFilePath(filePath);
                                String value = cursor.getString(index4fingerprint);
                                fingerprint.setFingerprint(TextUtils.isEmpty(value) ? null : value.toCharArray());
                                fingerprint.setFileLength(cursor.getLong(index4length));
                                fingerprint.setCreateTime(cursor.getLong(index4CreateTime));
                                fingerprint.setGroupId(cursor.getLong(index4GroupId));
                                fingerprint.setImgType(cursor.getInt(index4ImgType));
                                fingerprints.put(filePath, fingerprint);
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
        // Each stale path is deleted with its own statement, outside any transaction.
        for (String path : deletePaths) {
            deleteByPath(path);
        }
        LogHelper.logInfo(TAG, "query Fingerprints on DB use time=" + (System.currentTimeMillis() - start));


        return fingerprints;
    }

    /**
     * Returns true only when at least one row was removed; a missing path, an unavailable database
     * or a failed delete all give false.
     */
    public boolean deleteByPath(String path) {
        long res = -1;
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (isDatabaseUnavailable(db)) {
                return false;
            }
            res = db.delete("fingerprint", "filePath=?", new String[]{path});
        } catch (Exception e) {
            e.printStackTrace();
            res = -1;
        }
        return res > 0;
    }

    /**
     * Matches rows by file path alone; the object's other fields play no part.
     */
    public boolean deleteFingerprint(Fingerprint fingerprint) {
        return deleteByPath(fingerprint.getFilePath());
    }

}
