package com.cx.base.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cx.base.model.BaseFileModel;
import com.cx.base.model.FileInfo;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton over the downloadinfo table. Every method returns -1 or an empty list
 * when the database is missing or locked.
 */
public final class DownloadDao {
    private DownloadDbHelper dbHelper;
    private Context context;
    private static volatile DownloadDao instance;

    private DownloadDao(Context context) {
        this.context = context.getApplicationContext();
        dbHelper = new DownloadDbHelper(this.context, "huanji_downloads.db", null, 3);
        // Opens the database once at construction. A failure is only printed, and each later call
        // tries to open it again.
        getWritableDb();
    }

    public static DownloadDao getInstance(Context context) {
        if (instance == null) {
            // Locks on an interned string literal, so any other code synchronizing on
            // "DownloadDbHelper" shares this lock.
            synchronized ("DownloadDbHelper") {
                if (instance == null) {
                    instance = new DownloadDao(context);
                }
            }
        }

        return instance;
    }

    /**
     * True when there is no database or any thread holds its lock. Callers then give up at once
     * rather than wait.
     */
    private boolean isDbUnavailable(SQLiteDatabase db) {
        return db == null || db.isDbLockedByCurrentThread() || db.isDbLockedByOtherThreads();
    }

    /**
     * Returns null when the database cannot be opened; the exception is only printed.
     */
    private SQLiteDatabase getWritableDb() {
        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return db;
    }

    public synchronized long deleteTask(DownloadTask<? extends BaseFileModel> task) {
        long raw = -1L;
        if (task != null) {
            try {
                SQLiteDatabase db = getWritableDb();
                if (isDbUnavailable(db)) {
                    return raw;
                }

                // Matches by _id or by package name, so one call removes every row that shares the
                // task's package. Returns the deleted row count.
                raw = db.delete("downloadinfo", "_id=? or pkg=?", new String[]{String.valueOf(task.getModel()._id), task.getModel().packageName});
            } catch (Exception e) {
                e.printStackTrace();
            }

            LogHelper.logInfo("DownloadDbHelper", "delete operate raw--->" + raw);
        }

        return raw;
    }

    public synchronized List<DownloadTask<BaseFileModel>> loadTasks() {
        List<DownloadTask<BaseFileModel>> result = new ArrayList();
        Cursor cursor = null;

        try {
            if (isDbUnavailable(this.getWritableDb())) {
                return result;
            }

            // Newest createTime first. updateTask resets createTime, which moves updated rows to
            // the front of this list.
            cursor = this.getWritableDb().query("downloadinfo", null, null, null, null, null, "createTime desc");
            if (cursor != null && cursor.moveToFirst()) {
                // Column indexes are looked up once and reused for every row.
                int columnId = cursor.getColumnIndex("_id");
                int columnName = cursor.getColumnIndex("name");
                int columnIconUrl = cursor.getColumnIndex("iconUrl");
                int columnVersionCode = cursor.getColumnIndex("versionCode");
                int columnVersionName = cursor.getColumnIndex("versionName");
                int columnDownloadUrl = cursor.getColumnIndex("downloadUrl");
                int columnOrg = cursor.getColumnIndex("org");
                int columnSize = cursor.getColumnIndex("size");
                int columnFileType = cursor.getColumnIndex("fileType");
                int columnFilePath = cursor.getColumnIndex("filePath");
                int columnPkg = cursor.getColumnIndex("pkg");
                int columnVisiable = cursor.getColumnIndex("visible");
                int columnUi = cursor.getColumnIndex("fromUI");
                int columnOverduetime = cursor.getColumnIndex("overdueTime");
                int columnUnixtime = cursor.getColumnIndex("unix_time");
                int columnreqoverdue = cursor.getColumnIndex("reqoverduetime");

                do {
                    int fileType = cursor.getInt(columnFileType);
                    long id = cursor.getLong(columnId);
                    String name = cursor.getString(columnName);
                    String iconUrl = cursor.getString(columnIconUrl);
                    int versionCode = cursor.getInt(columnVersionCode);
                    String downloadUrl = cursor.getString(columnDownloadUrl);
                    int org = cursor.getInt(columnOrg);
                    int size = cursor.getInt(columnSize);
                    String filePath = cursor.getString(columnFilePath);
                    String pkg = cursor.getString(columnPkg);
                    String ui = cursor.getString(columnUi);
                    int visiable = cursor.getInt(columnVisiable);
                    long overdue = cursor.getLong(columnOverduetime);
                    long unixtime = cursor.getLong(columnUnixtime);
                    long reqoverdue = cursor.getLong(columnreqoverdue);
                    BaseFileModel model = null;
                    // Only fileType 4 rows become APP models. Rows of any other type build no task
                    // and are skipped.
                    switch (fileType) {
                        case 4:
                            model = new BaseFileModel(FileInfo.Type.APP);
                            model._id = id;
                            model.fileType = fileType;
                            model.title = name;
                            model.iconUrl = iconUrl;
                            model.versionCode = versionCode;
                            model.downloadUrl = downloadUrl;
                            model.org = org;
                            model.setSize(size);
                            model.packageName = pkg;
                            model.versionName = cursor.getString(columnVersionName);
                            model.from = cursor.getString(columnUi);
                            model.overdueTime = overdue;
                            model.unixTime = unixtime;
                            model.reqvoerdulTime = reqoverdue;
                    }

                    if (model != null) {
                        // visible is stored as 0 for force downloads, so 0 maps back to that flag
                        // here.
                        DownloadTask<BaseFileModel> task = new DownloadTask(model, filePath, visiable == 0, ui);
                        result.add(task);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // An exception partway through keeps the tasks already read. The cursor is still
            // closed in finally.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return result;
    }

    /**
     * Returns the new row id, or -1 when the database is unavailable or the insert fails.
     */
    public long insertTask(DownloadTask<? extends BaseFileModel> task) {
        long raw = -1L;

        try {
            SQLiteDatabase db = getWritableDb();
            ContentValues values = new ContentValues();
            values.put("name", task.getModel().title);
            values.put("iconUrl", task.getModel().iconUrl);
            values.put("versionCode", task.getModel().versionCode);
            values.put("versionName", task.getModel().versionName);
            values.put("downloadUrl", task.getModel().downloadUrl);
            values.put("org", task.getModel().org);
            values.put("size", task.getModel().getSize());
            // Wall-clock insert time; loadTasks sorts by this column.
            values.put("createTime", System.currentTimeMillis());
            values.put("fileType", task.getModel().getType().toInt());
            values.put("filePath", task.getSavePath());
            values.put("pkg", task.getModel().packageName);
            // Inverse of the visible == 0 test in loadTasks.
            values.put("visible", task.isForceDownload() ? 0 : 1);
            values.put("fromUI", task.getName());
            values.put("overdueTime", task.getModel().overdueTime);
            values.put("unix_time", task.getModel().unixTime);
            values.put("reqoverduetime", task.getModel().reqvoerdulTime);
            if (isDbUnavailable(db)) {
                return raw;
            }

            long rowId = db.insert("downloadinfo", null, values);
            LogHelper.logInfo("DownloadDbHelper", "insert _id--->" + rowId);
            raw = rowId;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return raw;
    }

    /**
     * Writes every column except versionName to the row keyed by the model's _id. Returns the
     * updated row count, or -1.
     */
    public long updateTask(DownloadTask<? extends BaseFileModel> task) {
        long raw = -1L;

        try {
            SQLiteDatabase db = getWritableDb();
            ContentValues values = new ContentValues();
            values.put("name", task.getModel().title);
            values.put("iconUrl", task.getModel().iconUrl);
            values.put("versionCode", task.getModel().versionCode);
            values.put("downloadUrl", task.getModel().downloadUrl);
            values.put("org", task.getModel().org);
            values.put("size", task.getModel().getSize());
            // Refreshes createTime, so loadTasks lists the task as newest after each update.
            values.put("createTime", System.currentTimeMillis());
            values.put("fileType", task.getModel().getType().toInt());
            values.put("filePath", task.getSavePath());
            values.put("pkg", task.getModel().packageName);
            values.put("visible", task.isForceDownload() ? 0 : 1);
            values.put("fromUI", task.getName());
            values.put("overdueTime", task.getModel().overdueTime);
            values.put("unix_time", task.getModel().unixTime);
            values.put("reqoverduetime", task.getModel().reqvoerdulTime);
            if (db != null && !db.isDbLockedByCurrentThread() && !db.isDbLockedByOtherThreads()) {
                int count = db.update("downloadinfo", values, "_id=?", new String[]{String.valueOf(task.getModel()._id)});
                LogHelper.logInfo("DownloadDbHelper", "update count--->" + count);
                raw = count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return raw;
    }
}
