/*
 * Keeps one SQLite table of document records behind a single process-wide instance from
 * getInstance, mapping each row's nine columns into a DocModel. Every public operation is
 * synchronized on that instance, reopens the writable database through openDatabase and skips its
 * work when isDatabaseUnavailable reports a null or locked handle. queryAll and queryByIds pass
 * each model to an optional Validator and, after closing the cursor, call delete on every rejected
 * record, so reading can shrink the table. Failures are printed and turned into -1, false, null or
 * a partial list rather than thrown.
 */
package com.cx.module.data.doc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cx.module.data.center.Validator;
import com.cx.module.data.model.DocModel;
import com.cx.module.data.util.ListPartitioner;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Cache of document records backed by SQLite.
 */
public final class DocCache {
    /**
     * Also serves as the lock object for the first creation in getInstance.
     */
    private static final String logTag = DocCache.class.getSimpleName();
    /**
     * volatile so a thread passing the unsynchronized first check in getInstance sees a fully
     * constructed cache.
     */
    protected static volatile DocCache instance = null;

    /**
     * Created once in the constructor and reused by every openDatabase call; the table schema
     * lives in DocDatabaseHelper.onCreate.
     */
    protected DocDatabaseHelper dbHelper = null;

    protected Context appContext;

    private DocCache(Context context) {
        // Keeps the application context, not the caller's, so the singleton does not hold on to a
        // short-lived context such as an activity.
        appContext = context.getApplicationContext();
        // Database file "doc.cache" at version 1; with the version fixed here,
        // DocDatabaseHelper.onUpgrade is not called.
        dbHelper = new DocDatabaseHelper(appContext, "doc.cache", null,
                1);
        // Opens once eagerly so the table is created on first construction; the returned handle is
        // discarded and failures are only printed.
        openDatabase();
    }

    /**
     * Returns null instead of throwing when the database cannot be opened; callers rely on
     * isDatabaseUnavailable to catch that null.
     */
    private SQLiteDatabase openDatabase() {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return db;
    }

    /**
     * Gets doc cache instance
     *
     * @param context app context
     * @return instance of doc cache
     */
    public static DocCache getInstance(Context context) {
        // Double-checked locking: the outer check avoids the lock after the first call, the inner
        // one keeps two racing callers from both constructing. Only the first call's context is
        // used; later contexts are ignored.
        if (null == instance) {
            synchronized (logTag) {
                if (null == instance) {
                    instance = new DocCache(context);
                }
            }
        }
        return instance;
    }

    private boolean isDatabaseUnavailable(SQLiteDatabase db) {
        // Treats a null handle or a database locked by this or another thread as unavailable, so
        // each caller skips the statement and returns its failure value instead of waiting.
        if (null == db || db.isDbLockedByCurrentThread() || db.isDbLockedByOtherThreads()) {
            return true;
        }
        return false;
    }

    /**
     * Inserts a doc into the cache database
     *
     * @param info doc to insert
     * @return record's id, or -1 on failure
     */
    public synchronized long insert(DocModel info) {
        // Stays -1 when the database is unavailable or an exception is caught, matching the value
        // SQLiteDatabase.insert itself returns on error.
        long nRet = -1;
        try {
            SQLiteDatabase db = openDatabase();
            if (!isDatabaseUnavailable(db)) {
                ContentValues values = new ContentValues();
                // filePath is NOT NULL in the schema, so a model without a path makes the insert
                // fail and return -1.
                values.put("filePath", info.getPath());
                values.put("fileName", info.getFileName());
                values.put("title", info.getTitle());
                values.put("bucket_display_name", info.bucket_display_name);
                values.put("length", info.getSize());
                values.put("lastModified", info.getLastModified());
                values.put("iconPath", info.iconPath);
                values.put("md5", info.getFileMd5());
                // No duplicate check: inserting the same path twice creates two rows with
                // different _id values, and findByPath then returns whichever the cursor yields
                // first.
                nRet = db.insert("doc", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nRet;
    }

    /**
     * Finds doc by id
     *
     * @param id item id
     * @return doc, or null if not found
     */
    public synchronized DocModel findById(long id) {
        SQLiteDatabase db = null;
        Cursor c = null;
        DocModel info = null;
        try {
            db = openDatabase();
            if (!isDatabaseUnavailable(db)) {
                // The id is passed as a bound string, e.g. 42 as "42"; only the first matching row
                // is read, and no match leaves info null.
                c = db.query("doc", null, "_id" + "=?",
                        new String[]{
                                "" + id
                        }, null, null, null);
                if (c != null && c.moveToFirst()) {
                    int nidCol = c.getColumnIndex("_id");
                    int nUriCol = c.getColumnIndex("filePath");
                    int nNameCol = c.getColumnIndex("fileName");
                    int nTypeCol = c.getColumnIndex("title");
                    int nTagCol = c.getColumnIndex("bucket_display_name");
                    int nSizeCol = c.getColumnIndex("length");
                    int nModifyCol = c.getColumnIndex("lastModified");
                    int nIconCol = c.getColumnIndex("iconPath");
                    int nHashCol = c.getColumnIndex("md5");

                    info = new DocModel();
                    info._id = c.getLong(nidCol);
                    info.setPath(c.getString(nUriCol));
                    info.setFileName(c.getString(nNameCol));
                    info.setTitle(c.getString(nTypeCol));
                    info.bucket_display_name = c.getString(nTagCol);
                    info.setSize(c.getLong(nSizeCol));
                    info.setLastModified(c.getLong(nModifyCol));
                    info.iconPath = c.getString(nIconCol);
                    info.setFileMd5(c.getString(nHashCol));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Discards a partially filled model so an exception mid-read yields null, the same as
            // not found.
            info = null;
        } finally {
            // The cursor is closed on every path; the database handle stays open for reuse.
            if (c != null) {
                c.close();
            }
        }
        return info;
    }

    /**
     * Finds doc by path
     *
     * @param path item's path
     * @return doc, or null if not found
     */
    public synchronized DocModel findByPath(String path) {
        SQLiteDatabase db = null;
        Cursor c = null;
        DocModel info = null;
        try {
            db = openDatabase();
            if (!isDatabaseUnavailable(db)) {
                // Matches the stored path exactly; if several rows share it, only the first one
                // the cursor returns is used.
                c = db.query("doc", null, "filePath" + "=?",
                        new String[]{
                                path
                        }, null, null, null);
                if (c != null && c.moveToFirst()) {
                    int nidCol = c.getColumnIndex("_id");
                    int nUriCol = c.getColumnIndex("filePath");
                    int nNameCol = c.getColumnIndex("fileName");
                    int nTypeCol = c.getColumnIndex("title");
                    int nTagCol = c.getColumnIndex("bucket_display_name");
                    int nSizeCol = c.getColumnIndex("length");
                    int nModifyCol = c.getColumnIndex("lastModified");
                    int nIconCol = c.getColumnIndex("iconPath");
                    int nHashCol = c.getColumnIndex("md5");

                    info = new DocModel();
                    info._id = c.getLong(nidCol);
                    info.setPath(c.getString(nUriCol));
                    info.setFileName(c.getString(nNameCol));
                    info.setTitle(c.getString(nTypeCol));
                    info.bucket_display_name = c.getString(nTagCol);
                    info.setSize(c.getLong(nSizeCol));
                    info.setLastModified(c.getLong(nModifyCol));
                    info.iconPath = c.getString(nIconCol);
                    info.setFileMd5(c.getString(nHashCol));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            info = null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return info;
    }

    /**
     * Queries all cache docs; docs rejected by the filter are removed from the cache.
     *
     * @param filter for docs, may be null
     * @return all accepted cache docs
     */
    public synchronized ArrayList<DocModel> queryAll(Validator<DocModel> filter) {
        SQLiteDatabase db = null;
        Cursor c = null;
        // Returned as an empty list, not null, when the table is empty, the database is
        // unavailable or the query fails.
        ArrayList<DocModel> lsts = new ArrayList<DocModel>();
        // Collects rejected rows so they are deleted only after the cursor is closed, not while
        // iterating it.
        ArrayList<DocModel> fails = new ArrayList<DocModel>();

        try {
            db = openDatabase();
            if (!isDatabaseUnavailable(db)) {
                c = db.query("doc", null, null, null, null, null, null);
                if (c != null && c.moveToFirst()) {
                    int nidCol = c.getColumnIndex("_id");
                    int nUriCol = c.getColumnIndex("filePath");
                    int nNameCol = c.getColumnIndex("fileName");
                    int nTypeCol = c.getColumnIndex("title");
                    int nTagCol = c.getColumnIndex("bucket_display_name");
                    int nSizeCol = c.getColumnIndex("length");
                    int nModifyCol = c.getColumnIndex("lastModified");
                    int nIconCol = c.getColumnIndex("iconPath");
                    int nHashCol = c.getColumnIndex("md5");

                    do {
                        DocModel info = new DocModel();
                        info._id = c.getLong(nidCol);
                        info.setPath(c.getString(nUriCol));
                        info.setFileName(c.getString(nNameCol));
                        info.setTitle(c.getString(nTypeCol));
                        info.bucket_display_name = c.getString(nTagCol);
                        info.setSize(c.getLong(nSizeCol));
                        info.setLastModified(c.getLong(nModifyCol));
                        info.iconPath = c.getString(nIconCol);
                        info.setFileMd5(c.getString(nHashCol));
                        // With no filter every row is kept; with one, each row lands in exactly
                        // one of the two lists. For example, three rows where the filter rejects
                        // the second return the first and third and delete the second.
                        if (filter != null) {
                            if (filter.accept(info)) {
                                lsts.add(info);
                            } else {
                                fails.add(info);
                            }
                        } else {
                            lsts.add(info);
                        }
                    } while (c.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            // Runs in finally, so rejected rows gathered before an exception are still deleted;
            // delete re-enters this object's monitor, which the current thread already holds.
            if (fails.size() > 0) {
                for (DocModel lst : fails) {
                    delete(lst);
                }
            }
        }

        return lsts;
    }

    /**
     * Queries cache docs by ids in chunks of 50; docs rejected by the check are removed from the cache.
     *
     * @param nids  ids
     * @param check for docs, may be null
     * @return accepted cache docs, or null if no ids are given
     */
    public synchronized ArrayList<DocModel> queryByIds(ArrayList<Long> nids,
            Validator<DocModel> check) {
        // Null rather than an empty list for no ids, unlike the empty list returned when nothing
        // matches.
        if (null == nids || nids.isEmpty()) {
            return null;
        }
        // Per the documented chunk size, each query binds at most 50 ids; 120 ids would give three
        // queries of 50, 50 and 20.
        List<List<Long>> vlist = ListPartitioner.partition(nids, 50);
        ArrayList<DocModel> lsts = new ArrayList<DocModel>();
        for (List<Long> vl : vlist) {
            // where collects one placeholder per id and nnids the matching ids, both
            // comma-separated; for ids 3 and 7 they become "?,?" and "3,7".
            StringBuilder where = new StringBuilder();
            StringBuilder nnids = new StringBuilder();
            for (int i = 0, j = vl.size(); i < j; i++) {
                Long id = vl.get(i);
                where.append("?");
                nnids.append(id);
                // A separator follows every element but the last, so neither string ends with a
                // comma.
                if (i < vl.size() - 1) {
                    where.append(",");
                    nnids.append(",");
                }
            }

            LogHelper.logInfo(logTag, "where:" + where + " nids:" + nnids);

            SQLiteDatabase db = null;
            Cursor c = null;
            ArrayList<DocModel> fails = new ArrayList<DocModel>();
            try {
                db = openDatabase();
                if (!isDatabaseUnavailable(db)) {
                    // Splitting nnids on commas rebuilds one string argument per placeholder, e.g.
                    // "3,7" into {"3","7"} for _id in (?,?).
                    c = db.query("doc", null, "_id" + " in (" + where + ")",
                            nnids.toString().split(","), null, null, null);
                    if (c != null && c.moveToFirst()) {
                        int nidCol = c.getColumnIndex("_id");
                        int nUriCol = c.getColumnIndex("filePath");
                        int nNameCol = c.getColumnIndex("fileName");
                        int nTypeCol = c.getColumnIndex("title");
                        int nTagCol = c.getColumnIndex("bucket_display_name");
                        int nSizeCol = c.getColumnIndex("length");
                        int nModifyCol = c.getColumnIndex("lastModified");
                        int nIconCol = c.getColumnIndex("iconPath");
                        int nHashCol = c.getColumnIndex("md5");

                        do {
                            DocModel info = new DocModel();
                            info._id = c.getLong(nidCol);
                            // The file id joins the model's type and row id with an underscore and
                            // is set before the path and other fields are filled in.
                            info.setFileID(info.getType().toString() + "_" + info._id);
                            info.setPath(c.getString(nUriCol));
                            info.setFileName(c.getString(nNameCol));
                            info.setTitle(c.getString(nTypeCol));
                            info.bucket_display_name = c.getString(nTagCol);
                            info.setSize(c.getLong(nSizeCol));
                            info.setLastModified(c.getLong(nModifyCol));
                            info.iconPath = c.getString(nIconCol);
                            info.setFileMd5(c.getString(nHashCol));
                            // Same filtering as queryAll, but rejected rows are collected per
                            // chunk and deleted when that chunk finishes.
                            if (check != null) {
                                if (check.accept(info)) {
                                    lsts.add(info);
                                } else {
                                    fails.add(info);
                                }
                            } else {
                                lsts.add(info);
                            }
                        } while (c.moveToNext());
                    }
                } else {
                    // Stop at the first chunk whose database is unavailable
                    return lsts;
                }
            } catch (Exception e) {
                // An exception ends only the current chunk; the loop goes on with the next one and
                // keeps the docs already gathered.
                e.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();
                }
                if (fails.size() > 0) {
                    for (DocModel lst : fails) {
                        delete(lst);
                    }
                }
            }
        }
        return lsts;
    }

    /**
     * Deletes cached doc by id
     *
     * @param id item id
     * @return result
     */
    public synchronized boolean deleteById(long id) {
        // Returns true only when at least one row was removed; an unknown id, an unavailable
        // database or an exception all give false.
        long nRet = -1;
        try {
            SQLiteDatabase db = openDatabase();
            if (!isDatabaseUnavailable(db)) {
                nRet = db.delete("doc", "_id" + "=?",
                        new String[]{
                                String.valueOf(id)
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nRet > 0;
    }

    /**
     * Deletes cache doc from db
     *
     * @param model doc
     * @return result
     */
    public synchronized boolean delete(DocModel model) {
        // Only the model's _id is used; the other fields are ignored, and a null model throws
        // inside the try and returns false.
        long nRet = -1;
        try {
            SQLiteDatabase db = openDatabase();
            if (!isDatabaseUnavailable(db)) {
                nRet = db.delete("doc", "_id" + "=?",
                        new String[]{
                                String.valueOf(model._id)
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Used by queryAll and queryByIds to drop rejected records; they ignore the returned flag.
        return nRet > 0;
    }
}
