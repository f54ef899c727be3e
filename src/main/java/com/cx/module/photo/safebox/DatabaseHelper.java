/*
 * Stores cloud upload and download tasks per account in a local SQLite database and rebuilds them
 * into grouped task lists. A lazily created singleton holds one cached database handle that every
 * method shares, so a batch method and the single-row helpers it calls all run inside the same
 * transaction. The insert methods first try to update a matching row's state and insert only when
 * no row matched. The load methods read an account's rows in query order and rebuild task objects,
 * gathering them into groups keyed by group name. An upgrade recreates only the download table.
 */
package com.cx.module.photo.safebox;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.safebox.bean.DownloadTaskGroup;
import com.cx.module.photo.safebox.bean.FileRecord;
import com.cx.module.photo.safebox.bean.UploadTaskGroup;
import com.cx.module.photo.safebox.download.CloudDownloadTask;
import com.cx.module.photo.safebox.upload.CloudUploadTask;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Doubles as the log tag and as the lock object in getInstance.
     */
    private static final String TAG = DatabaseHelper.class.getSimpleName();

    /**
     * Raising this number makes onUpgrade run on existing installs, which empties the download
     * table while keeping every other table.
     */
    private static final int DATABASE_VERSION = 5;
    private static final String CLOUD_DOWNLOAD_TABLE = "tb_cloud_download";
    /**
     * Volatile so the double-checked locking in getInstance cannot hand another thread a reference
     * before construction has finished.
     */
    private static volatile DatabaseHelper sInstance;

    private Context context;
    /**
     * Cached handle, opened on first use by getDatabase and then shared by every query, update and
     * transaction in this class.
     */
    private SQLiteDatabase database;
    private AtomicInteger counter = new AtomicInteger();

    /**
     * Opens the writable database once and caches it. If that open throws, it falls back to a
     * read-only handle, which is also cached, so later writes go to that handle. If the readable
     * open throws as well, the exception reaches the caller.
     */
    private SQLiteDatabase getDatabase() {
        try {
            if (database == null) {
                database = getWritableDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
            database = getReadableDatabase();
        }
        return database;
    }

    /**
     * Keeps only the application context, so the process-wide singleton does not hold on to an
     * activity or other short-lived caller context.
     */
    private DatabaseHelper(Context context) {
        super(context, "cloud_data.db", null, DATABASE_VERSION);
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking: only the first call's context is used to build the instance, and
     * later calls ignore their argument.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (TAG) {
                if (sInstance == null) sInstance = new DatabaseHelper(context);
            }
        }
        return sInstance;
    }

    /**
     * Runs only when the database file does not exist yet, so an install that already has one gets
     * no new tables from here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createUploadTable(db);
        createDownloadTable(db);
        createPhotoTable(db);
        createGroupTable(db);
    }

    /**
     * imageState defaults to 2. insertUploadGroup never writes this column, so every newly
     * inserted upload row starts at 2 whatever the task's own state is.
     */
    private void createUploadTable(SQLiteDatabase db) {
        StringBuilder tbCreator = new StringBuilder();
        tbCreator.append("create table if not exists tb_cloud_upload (")
                .append("_id integer not null primary key autoincrement,")
                .append("groupName varchar,")
                .append("LunarDate integer,")
                .append("SolarDate integer,")
                .append("dateType integer,")
                .append("isAllowMobileNet integer default 0,")
                .append("isBackground integer default 0,")
                .append("imageSize integer,")
                .append("imageMd5 varchar,")
                .append("imagePath varchar,")
                .append("imageState integer default 2,")
                .append("imageAddTime varchar,")
                .append("openId varchar,")
                .append("createTime integer")
                .append(" )");
        // "if not exists" makes a repeated call a no-op rather than an error.
        db.execSQL(tbCreator.toString());
        LogHelper.logInfo(TAG, "createUploadTb==>" + tbCreator.toString());
    }

    /**
     * Column layout of the photo table, created alongside the task tables in onCreate.
     */
    private void createPhotoTable(SQLiteDatabase db) {
        String tbCreator = "create table if not exists tb_cloud_photo (" +
                "_id integer not null primary key autoincrement," +
                "groupName varchar," +
                "imageMd5 varchar," +
                "imageAddTime varchar," +
                "uploaded integer," +
                "openId varchar)";
        db.execSQL(tbCreator);
        LogHelper.logInfo(TAG, "createUploadTb==>" + tbCreator);
    }

    /**
     * This table uses snake_case column names, unlike the task tables.
     */
    private void createGroupTable(SQLiteDatabase db) {
        String tbCreator = "create table if not exists tb_cloud_group (" +
                "_id integer not null primary key autoincrement," +
                "is_new_upload_count integer," +
                "group_name varchar," +
                "is_new_group integer," +
                "user_id varchar )";
        db.execSQL(tbCreator);
        LogHelper.logInfo(TAG, "createPhotoGroup==>" + tbCreator);
    }

    /**
     * isSkipHead is declared varchar, but insertDownloadGroup writes 1 or 0 and loadDownloadGroups
     * reads it with getInt and compares it to 1.
     */
    private void createDownloadTable(SQLiteDatabase db) {
        StringBuffer tbCreator = new StringBuffer();
        tbCreator.append("create table if not exists tb_cloud_download (")
                .append("_id integer not null primary key autoincrement,")
                .append("groupName varchar,")
                .append("LunarDate integer,")
                .append("SolarDate integer,")
                .append("dateType integer,")
                .append("imageSize integer,")
                .append("imagePath varchar,")
                .append("imageThumbnailPath varchar,")
                .append("imageState integer default 2,")
                .append("imageAddTime varchar,")
                .append("isSkipHead varchar,")
                .append("openId varchar,")
                .append("createTime integer")
                .append(" )");
        db.execSQL(tbCreator.toString());
        LogHelper.logInfo(TAG, "createUploadTb==>" + tbCreator.toString());
    }

    /**
     * Ignores both version numbers. Whatever the old version, it drops and recreates only the
     * download table, so all stored download tasks are lost while the upload table keeps its rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + CLOUD_DOWNLOAD_TABLE);
        createDownloadTable(db);
    }

    /**
     * Returns the number of rows changed, 0 when no row matches, and -1 for a null model or openId
     * or on any exception. Rows are matched by account, group and MD5, not by path.
     * insertUploadGroup relies on a positive result to mean that the task already has a row.
     */
    public int updateUploadState(String openId, ImagesModel model, int state) {
        int result = -1;
        if (model == null || openId == null) {
            return result;
        }

        SQLiteDatabase database = getDatabase();
        try {
            ContentValues args = new ContentValues();
            args.put("imageState", state);
            String where = "openId=? and groupName=? and imageMd5=?";
            result = database.update("tb_cloud_upload",
                    args,
                    where,
                    new String[]{openId, model.getGroup(), model.getFileMd5()});
            LogHelper.logInfo(TAG, "updateUploadTask count:" + result + ",state:" + state +
                    ",md5:" + model.getFileMd5());
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        }

        return result;
    }

    /**
     * Returns -1 for a null model or database, otherwise the count of rows deleted by account,
     * path and group. When fileDelete is true, both files are deleted even if no row matched, and
     * filePath and tempPath must be non-null because new File(null) throws NullPointerException.
     */
    public int deleteDownloadByModel(String openId, ImagesModel model, String filePath, String tempPath, boolean fileDelete) {
        int result = -1;
        SQLiteDatabase database = getDatabase();
        if (model == null || database == null) {
            return result;
        }
        String where = "openId=? and imagePath=? and groupName=?";
        result = database.delete(CLOUD_DOWNLOAD_TABLE, where, new String[]{openId, model.getPath(), model.getGroup()});

        if (fileDelete) {
            new File(filePath).delete();
            new File(tempPath).delete();
        }

        return result;
    }

    /**
     * Same contract as updateUploadState, but a download row is identified by account, group and
     * path, and the new state comes from the task's status.
     */
    public int updateDownloadTaskState(String openId, CloudDownloadTask task) {
        int result = -1;
        if (task == null || openId == null) {
            return result;
        }

        // getModel() is inside the try, so a task without a model ends in the catch and returns -1
        // rather than throwing.
        SQLiteDatabase database = getDatabase();
        try {
            ImagesModel model = task.getModel();
            ContentValues args = new ContentValues();
            args.put("imageState", task.getStatus());
            String where = "openId=? and groupName=? and imagePath=?";
            result = database.update(CLOUD_DOWNLOAD_TABLE,
                    args,
                    where,
                    new String[]{openId, model.getGroup(), model.getPath()});
            LogHelper.logInfo(TAG, "updateDownloadTask count:" + result + ",state:" + task.getStatus() +
                    ",path:" + model.getPath() + "," + model.getGroup());
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        }

        return result;
    }

    /**
     * Same as deleteDownloadByModel, except the row key and both file paths come from the task.
     * File deletion does not depend on whether a row was removed.
     */
    public int deleteDownloadTask(String openId, CloudDownloadTask task, boolean fileDelete) {
        int result = -1;
        SQLiteDatabase database = getDatabase();
        if (task == null || database == null) {
            return result;
        }
        ImagesModel model = task.getModel();
        String where = "openId=? and imagePath=? and groupName=?";
        result = database.delete(CLOUD_DOWNLOAD_TABLE, where, new String[]{openId, model.getPath(), model.getGroup()});

        if (fileDelete) {
            new File(task.getFilePath()).delete();
            new File(task.getTempFilePath()).delete();
        }

        return result;
    }

    /**
     * Has no argument checks, and exceptions reach the caller. The count it returns is also the
     * value that deleteUploadTasks ignores. The log labels the path as _id.
     */
    public long deleteUploadTask(String openId, String imagePath, String groupName) {
        SQLiteDatabase database = getDatabase();
        String where = "openId=? and imagePath=? and groupName=?";
        long result = database.delete("tb_cloud_upload", where, new String[]{openId, imagePath, groupName});
        LogHelper.logInfo(TAG, "delete count:" + result + ",_id:" + imagePath);
        return result;
    }

    //查询上传任务并归类
    public List<UploadTaskGroup> loadUploadGroups(String account) {
        // Returns null when the account is empty or the database handle is null. Otherwise the
        // cursor is closed and the grouped list is passed to CloudUtils.sortGroupsByUnfinished.
        // When no rows exist, allGroup is still null at that point.
        List<UploadTaskGroup> allGroup = null;
        SQLiteDatabase database = getDatabase();
        boolean empty = PhoneInfoHelper.isEmptyText(account);
        if (!empty && database != null) {
            Cursor cursor = database.query("tb_cloud_upload", null, "openId=?",
                    new String[]{account}, null, null, null);
            // The finally block closes the cursor even if building a task throws partway through.
            try {
            if (cursor != null && cursor.getCount() > 0) {
                //得到拼装好的分组
                Map<String, UploadTaskGroup> itemGroups = new LinkedHashMap<>();
                allGroup = new ArrayList<>();

                LogHelper.logInfo(TAG, "Select upload task count:" + cursor.getCount());
                // Rows arrive in the table's default order, which decides both the order of the
                // groups and the order of the tasks within each group.
                while (cursor.moveToNext()) {
                    //文件路径
                    String path = cursor.getString(cursor.getColumnIndex("imagePath"));
                    String group = cursor.getString(cursor.getColumnIndex("groupName"));
                    // A row whose file no longer exists on disk is deleted right away through the
                    // shared handle while the cursor is still open, and no task is created for it.
                    File file = new File(path);
                    //若文件不存在，删除上传记录
                    if (!file.exists()) {
                        deleteUploadTask(account, path, group);
                        continue;
                    }

                    // Takes the text after the last '/': "/sdcard/DCIM/a.jpg" gives "a.jpg". A
                    // path with no '/' gives -1 + 1 = 0, so the whole path is used.
                    String name = path.substring(path.lastIndexOf("/") + 1);
                    //添加时间
                    long dateAdded = cursor.getInt(cursor.getColumnIndex("imageAddTime"));
                    //获取短ID
                    long _id = cursor.getInt(cursor.getColumnIndex("_id"));
                    //----Group start
                    //农历
                    int lunarDate = cursor.getInt(cursor.getColumnIndex("LunarDate"));
                    //公历
                    int solarDate = cursor.getInt(cursor.getColumnIndex("SolarDate"));
                    //时间类型
                    int dateType = cursor.getInt(cursor.getColumnIndex("dateType"));
                    //允许移动网络上传
                    int allowMobileNet = cursor.getInt(cursor.getColumnIndex("isAllowMobileNet"));
                    //----Group end

                    //----Upload task start
                    //任务状态
                    int state = cursor.getInt(cursor.getColumnIndex("imageState"));
                    //文件大小
                    long size = cursor.getLong(cursor.getColumnIndex("imageSize"));
                    //文件Md5值
                    String md5 = cursor.getString(cursor.getColumnIndex("imageMd5"));
                    //是否是后台任务
                    boolean uploadInBackground = cursor.getInt(cursor.getColumnIndex("isBackground")) == 1;
                    //create time
                    long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
                    //----Upload task end

                    //try to find same group
                    UploadTaskGroup taskGroup;
                    // The first row seen for a group name fixes that group's dates, date type and
                    // mobile-network flag, and later rows only add tasks. With rows A, B, A the
                    // LinkedHashMap and the list both end up as [A with 2 tasks, B with 1].
                    if (itemGroups.containsKey(group)) {
                        taskGroup = itemGroups.get(group);
                    } else {
                        //group
                        taskGroup = new UploadTaskGroup();
                        taskGroup.setLunarDate(lunarDate);
                        taskGroup.setSolarDate(solarDate);
                        taskGroup.setDateType(dateType);
                        taskGroup.setGroupName(group);
                        taskGroup.setUpload(true);
                        taskGroup.setTaskList(new ArrayList<CloudUploadTask>());
                        taskGroup.setAllowMobileNet(allowMobileNet == 1);
                        // The group is always marked as not running in the background, while each
                        // task carries its own flag read from isBackground.
                        taskGroup.setBackground(false);
                        itemGroups.put(group, taskGroup);
                        allGroup.add(taskGroup);
                    }

                    //item
                    ImagesModel model = new ImagesModel();
                    model.setFileMd5(md5);
                    model.setSize(size);
                    model.setPath(path);
                    model.setFileName(name);
                    model.setGroup(group);
                    model._id = _id;
                    model.data_added = dateAdded;
                    model.setLastModified(createTime);

                    // The file record comes from CloudUtils using the account, the group and the
                    // model, and the task is constructed with it.
                    FileRecord fileRecord = CloudUtils.buildUploadTask(account, taskGroup, model);
                    CloudUploadTask task = new CloudUploadTask(context, model, fileRecord);
                    task.setBackground(uploadInBackground);
                    task.setState(state);
                    // The URL is the group name joined to the path by "-": group "G" and path
                    // "/x/a.jpg" give "G-/x/a.jpg". loadDownloadGroups builds its keys the same
                    // way.
                    task.setUrl(taskGroup.getGroupName() + "-" + task.getModel().getPath());

                    taskGroup.getTaskList().add(task);
                }
            }
            } finally {
                if (cursor != null) cursor.close();
            }
            // Sorting happens only after the cursor has been closed, and it applies to the whole
            // list of groups at once.
            allGroup = CloudUtils.sortGroupsByUnfinished(allGroup);
        } else {
            LogHelper.logInfo(TAG, "selectAllUploadTask==>" + account);
        }
        return allGroup;
    }

    /**
     * 插入本地上传数据
     */
    public synchronized void insertUploadGroup(UploadTaskGroup group, String account) {
        // Synchronized, so two upload batches cannot interleave their check-then-insert steps. The
        // account is checked first, then the database and the group.
        SQLiteDatabase database = getDatabase();
        if (PhoneInfoHelper.isEmptyText(account)) {
            LogHelper.logInfo(TAG, "insertUploadTask-->current account is null!");
        } else if (database == null || group == null) {
            LogHelper.logInfo(TAG, "Upload task insert failed,task is null!");
        } else {
            String groupName = group.getGroupName();
            int lunarDate = group.getLunarDate();
            int solarDate = group.getSolarDate();
            int dateType = group.getDateType();
            // Booleans are stored as 1 or 0 because loadUploadGroups treats only 1 as true.
            int allowMobileNet = group.isAllowMobileNet() ? 1 : 0;
            List<CloudUploadTask> list = group.getTaskList();
            // The task list is read before the try, so a null list throws out of this method
            // instead of being caught below.
            int count = list.size();

            try {
                // Everything below shares one transaction. Any exception skips
                // setTransactionSuccessful, and endTransaction then rolls back every update and
                // insert in the batch.
                database.beginTransaction();
                for (int i = 0; i < count; i++) {
                    ImagesModel model = list.get(i).getModel();
                    // Acts as an upsert. A positive count means a row with this account, group and
                    // MD5 already existed and now has the task's state. A result of 0 or -1 falls
                    // through to an insert.
                    int result = updateUploadState(account, model, list.get(i).getState());
                    if (result > 0) continue;

                    ContentValues values = new ContentValues();
                    values.put("groupName", groupName);
                    values.put("LunarDate", lunarDate);
                    values.put("SolarDate", solarDate);
                    values.put("dateType", dateType);
                    values.put("isAllowMobileNet", allowMobileNet);
                    // The boolean is written as 1 or 0, matching the == 1 test used when the row
                    // is loaded back.
                    values.put("isBackground", list.get(i).isBackground());
                    values.put("imagePath", model.getPath());
                    values.put("imageSize", model.getSize());
                    values.put("imageMd5", model.getFileMd5());
                    values.put("imageAddTime", model.data_added);
                    values.put("openId", account);
                    values.put("createTime", model.getLastModified());
                    // The state column is left to its default of 2, so a state passed in is not
                    // kept for a newly inserted row.
                    database.insert("tb_cloud_upload", null, values);
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Commits only if setTransactionSuccessful was reached, and otherwise rolls back.
                database.endTransaction();
            }
        }
    }

    /**
     * Follows the same pattern as insertUploadGroup: update first, then insert inside a single
     * transaction. Existing rows are matched by path rather than MD5, and this method is not
     * synchronized.
     */
    public void insertDownloadGroup(String account, DownloadTaskGroup group) {
        SQLiteDatabase database = getDatabase();
        if (PhoneInfoHelper.isEmptyText(account)) {
            LogHelper.logInfo(TAG, "insertDownloadTask-->current account is null!");
        } else if (database == null || group == null) {
            LogHelper.logInfo(TAG, "Download task insert failed,task is null!");
        } else {
            String groupName = group.getGroupName();
            int lunarDate = group.getLunarDate();
            int solarDate = group.getSolarDate();
            int dateType = group.getDateType();

            List<CloudDownloadTask> list = group.getTaskList();
            int count = list.size();
            try {
                database.beginTransaction();
                for (int i = 0; i < count; i++) {
                    // updateDownloadTaskState also writes the task's current status into an
                    // existing row, so re-inserting a group refreshes the states of its tasks.
                    int result = updateDownloadTaskState(account, list.get(i));
                    if (result > 0) continue;

                    ImagesModel model = list.get(i).getModel();
                    ContentValues values = new ContentValues();
                    values.put("groupName", groupName);
                    values.put("LunarDate", lunarDate);
                    values.put("SolarDate", solarDate);
                    values.put("dateType", dateType);
                    values.put("imagePath", model.getPath());
                    values.put("imageThumbnailPath", model.thumbnailPath);
                    values.put("imageSize", model.getSize());
                    values.put("imageAddTime", model.data_added);
                    // Stored as 1 or 0 even though the column is declared varchar, so that the
                    // getInt() == 1 check on load works.
                    values.put("isSkipHead", model.isSkipHead() ? 1 : 0);
                    values.put("openId", account);
                    values.put("createTime", model.getLastModified());
                    database.insert(CLOUD_DOWNLOAD_TABLE, null, values);
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * Does nothing for an empty account or a null list. Each deleteUploadTask runs on the same
     * cached handle, so the deletions commit together, and an exception from any of them rolls
     * back them all.
     */
    public void deleteUploadTasks(String account, List<CloudUploadTask> taskList) {
        if (PhoneInfoHelper.isEmptyText(account) || taskList == null) {
            return;
        }
        SQLiteDatabase database = getDatabase();
        try {
            database.beginTransaction();
            int count = taskList.size();
            for (int i = 0; i < count; i++) {
                ImagesModel model = taskList.get(i).getModel();
                deleteUploadTask(account, model.getPath(), model.getGroup());
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Row deletions are batched in one transaction, but when deleteFiles is true each task's files
     * are removed at once. A rollback later in the loop restores the rows, not the files.
     */
    public void deleteDownloadTasks(String account, List<CloudDownloadTask> taskList, boolean deleteFiles) {
        if (PhoneInfoHelper.isEmptyText(account) || taskList == null) {
            return;
        }
        SQLiteDatabase database = getDatabase();
        try {
            database.beginTransaction();
            int count = taskList.size();
            for (int i = 0; i < count; i++) {
                deleteDownloadTask(account, taskList.get(i), deleteFiles);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Like updateDownloadTaskState, but the state is passed in explicitly. On an exception result
     * keeps its initial -1, so the return values match those of the other update methods.
     */
    public int updateDownloadImageState(String account, ImagesModel model, int state) {
        int result = -1;
        if (model == null || account == null) {
            return result;
        }

        SQLiteDatabase database = getDatabase();
        try {
            ContentValues args = new ContentValues();
            args.put("imageState", state);
            String where = "openId=? and groupName=? and imagePath=?";
            result = database.update(CLOUD_DOWNLOAD_TABLE,
                    args,
                    where,
                    new String[]{account, model.getGroup(), model.getPath()});
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns null for an empty account, a null database or an empty table. Unlike
     * loadUploadGroups, it does not check that files exist and does not sort the groups.
     */
    public List<DownloadTaskGroup> loadDownloadGroups(String account) {
        SQLiteDatabase database = getDatabase();
        boolean empty = PhoneInfoHelper.isEmptyText(account);
        List<DownloadTaskGroup> allGroup = null;
        if (!empty && database != null) {
            Cursor cursor = database.query(CLOUD_DOWNLOAD_TABLE,
                    null,
                    "openId=?",
                    new String[]{account},
                    null,
                    null,
                    null);
            try {
            if (cursor != null && cursor.getCount() > 0) {
                Map<String, DownloadTaskGroup> itemGroups = new LinkedHashMap<>();
                allGroup = new ArrayList<>();
                LogHelper.logInfo(TAG, "Select download task count:" + cursor.getCount());

                // Group values are read from every row, but only the first row of each group name
                // is used to set up that group.
                while (cursor.moveToNext()) {
                    //分组名
                    String groupName = cursor.getString(cursor.getColumnIndex("groupName"));
                    //农历
                    int lunarDate = cursor.getInt(cursor.getColumnIndex("LunarDate"));
                    //公历
                    int solarDate = cursor.getInt(cursor.getColumnIndex("SolarDate"));
                    //时间类型
                    int dateType = cursor.getInt(cursor.getColumnIndex("dateType"));

                    //任务状态
                    int state = cursor.getInt(cursor.getColumnIndex("imageState"));
                    //文件大小
                    long size = cursor.getLong(cursor.getColumnIndex("imageSize"));
                    long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));

                    //try to find same group
                    DownloadTaskGroup taskGroup;
                    if (itemGroups.containsKey(groupName)) {
                        taskGroup = itemGroups.get(groupName);
                    } else {
                        //group
                        taskGroup = new DownloadTaskGroup();
                        taskGroup.setLunarDate(lunarDate);
                        taskGroup.setSolarDate(solarDate);
                        taskGroup.setDateType(dateType);
                        taskGroup.setGroupName(groupName);
                        taskGroup.setUpload(true);
                        taskGroup.setTaskList(new ArrayList<CloudDownloadTask>());
                        itemGroups.put(groupName, taskGroup);
                        allGroup.add(taskGroup);
                    }

                    //文件路径
                    String path = cursor.getString(cursor.getColumnIndex("imagePath"));
                    String thumbnail = cursor.getString(cursor.getColumnIndex("imageThumbnailPath"));
                    // Same last-'/' rule as in loadUploadGroups: a path without '/' is used whole
                    // as the file name.
                    String name = path.substring(path.lastIndexOf("/") + 1);
                    //添加时间
                    long addTime = cursor.getInt(cursor.getColumnIndex("imageAddTime"));
                    //获取短ID
                    long _id = cursor.getInt(cursor.getColumnIndex("_id"));
                    boolean isSkipHead = cursor.getInt(cursor.getColumnIndex("isSkipHead")) == 1;

                    //item
                    ImagesModel model = new ImagesModel();
                    model.setSize(size);
                    model.setPath(path);
                    model.setFileName(name);
                    model.setGroup(groupName);
                    model.setLastModified(createTime);
                    model.setSkipHead(isSkipHead);
                    model._id = _id;
                    model.thumbnailPath = thumbnail;
                    model.data_added = addTime;

                    // Joins the download directory, the group name and a separator with no further
                    // handling. With a directory "/d/" and group "G" this gives "/d/G/", so the
                    // result depends on whether getDownloadDir ends with a separator.
                    String localPath = CloudUtils.getDownloadDir(context) + groupName + File.separator;
                    CloudDownloadTask task = new CloudDownloadTask(context, model, localPath);
                    task.setStatus(state);
                    // Uses the same "group-path" form as the upload URL: group "G" and path
                    // "/x/a.jpg" give "G-/x/a.jpg".
                    task.setKey(taskGroup.getGroupName() + "-" + task.getModel().getPath());
                    taskGroup.getTaskList().add(task);
                }

            }
            } finally {
                // Closing in finally releases the cursor even when building a task throws partway
                // through the loop.
                if (cursor != null) cursor.close();
            }
        }
        return allGroup;
    }
}
