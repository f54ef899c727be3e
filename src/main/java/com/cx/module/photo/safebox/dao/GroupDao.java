/*
 * Stores each user's cloud photo groups in the tb_cloud_group table and converts rows to and from
 * BaseGroup objects. One instance, built on the application context, opens a writable database in
 * its constructor, and every method runs against that handle. syncGroups inserts each incoming
 * group that has no row for the user yet, then returns all of the user's rows.
 * incrementUploadCount reads a group's count and writes back that count plus one. saveGroupsAsync
 * passes groups to a GroupSaveTask on a new thread, and that task deletes their rows in one
 * transaction.
 */
package com.cx.module.photo.safebox.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cx.module.photo.safebox.DatabaseHelper;
import com.cx.module.photo.safebox.bean.BaseGroup;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupDao {

    private static final String TAG = GroupDao.class.getSimpleName();

    DatabaseHelper dbHelper;
    /**
     * Package-visible so GroupSaveTask can open and end a transaction on the same handle the DAO
     * writes through.
     */
    SQLiteDatabase database;
    static GroupDao instance;

    private GroupDao(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
        if (database == null) {
            database = dbHelper.getWritableDatabase();
        }
    }

    /**
     * Passing the application context means this process-wide instance never holds on to a
     * shorter-lived Activity context.
     */
    public static GroupDao getInstance(Context context) {
        if (instance == null) {
            synchronized (GroupDao.class) {
                if (instance == null) {
                    instance = new GroupDao(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Columns are looked up by name, so the cursor must contain group_name, is_new_upload_count
     * and is_new_group; both query methods below request exactly these three columns.
     */
    private BaseGroup cursorToGroup(Cursor cursor) {
        BaseGroup group = new BaseGroup();
        group.setGroupName(cursor.getString(cursor.getColumnIndex("group_name")));
        group.setNewUploadCount(cursor.getInt(cursor.getColumnIndex("is_new_upload_count")));
        // 0未查看，
        group.isNew = cursor.getInt(cursor.getColumnIndex("is_new_group")) == 0;
        return group;
    }

    /**
     * is_new_group is not written here, so an inserted row gets whatever value the table
     * definition gives that column.
     */
    private ContentValues toContentValues(String userId, BaseGroup group) {
        ContentValues cv = new ContentValues();
        cv.put("group_name", group.getGroupName());
        cv.put("is_new_upload_count", group.getNewUploadCount());
        cv.put("user_id", userId);
        return cv;
    }

    /**
     * The first argument is stored as user_id. With CONFLICT_REPLACE, a row that breaks one of the
     * table's uniqueness constraints replaces the old row instead of failing. The result is the
     * new row id, or -1 on error.
     */
    public synchronized long insertGroup(String userName, BaseGroup group) {
        ContentValues cv = toContentValues(userName, group);
        return database.insertWithOnConflict("tb_cloud_group", "_id", cv,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Returns the number of rows changed, which is 0 when no row matches both the group name and
     * the user. Every matching row gets both columns overwritten.
     */
    public synchronized long updateGroup(String userId, String group, boolean isHasUpload, int newUploadCount) {
        ContentValues cv = new ContentValues();
        cv.put("is_new_group", isHasUpload ? 0 : 1);
        cv.put("is_new_upload_count", newUploadCount);
        String where = "group_name=? and user_id=?";
        String[] elements = new String[]{group, userId};
        return database.update("tb_cloud_group", cv, where, elements);
    }

    /**
     * The where clause and its arguments go to SQLite unchanged. The result is the count of
     * deleted rows.
     */
    public synchronized long deleteGroups(String where, String[] elements) {
        return database.delete("tb_cloud_group", where, elements);
    }

    /**
     * No orderBy is given, so the order of the returned groups is whatever SQLite produces.
     */
    public List<BaseGroup> queryGroups(String userId) {
        String where = "user_id=?";
        String[] selectionArgs = new String[]{userId};
        return queryGroupsRaw(new String[]{
                "group_name", "is_new_group", "is_new_upload_count"}, where,
                selectionArgs, null, null, null);
    }

    public List<BaseGroup> queryGroup(String userId, String groupName) {
        String where = "group_name=? and user_id=?";
        String[] selectionArgs = new String[]{groupName, userId};
        return queryGroupsRaw(new String[]{
                "group_name", "is_new_group", "is_new_upload_count"}, where,
                selectionArgs, null, null, null);
    }

    /**
     * 同步分组中，上传过照片的分组
     */
    public List<BaseGroup> syncGroups(String userId, List<BaseGroup> groups) {
        // Works on a copy of the caller's list, but the BaseGroup objects are shared. Example: the
        // table holds A and groups is [A, B]. B gets count 1 and is inserted, A's stored count is
        // left as it is, and the rows for A and B are returned.
        List<BaseGroup> groupList = Collections.synchronizedList(new ArrayList<BaseGroup>());
        groupList.addAll(groups);

        for (BaseGroup group : groupList) {
            List<BaseGroup> dbBaseGroups = queryGroup(userId, group.getGroupName());
            if (dbBaseGroups == null || dbBaseGroups.isEmpty()) {
                // This changes the caller's own B object as well as the row inserted from it.
                group.setNewUploadCount(1);
                insertGroup(userId, group);
            }
        }
        // The result also includes rows for this user whose groups were not in the incoming list.
        return queryGroups(userId);
    }

    /**
     * Never returns null. A null cursor or no matching rows gives an empty list, and the cursor is
     * closed after the last row is read.
     */
    public List<BaseGroup> queryGroupsRaw(String[] columns, String selection, String[] selectionArgs, String groupBy,
                                          String having, String orderBy) {
        Cursor cursor = database.query("tb_cloud_group", columns, selection, selectionArgs, groupBy, having, orderBy);
        List<BaseGroup> baseGroups = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                baseGroups.add(cursorToGroup(cursor));
            }
            cursor.close();
        }
        return baseGroups;
    }

    public synchronized void deleteGroupsByUser(String userId) {
        String selection = "user_id=?";
        deleteGroups(selection, new String[]{userId});
    }

    /**
     * The argument order matches the placeholders: the user first, then the group name.
     */
    public synchronized void deleteGroup(String userId, String group) {
        String selection = "user_id=? and group_name=?";
        String[] selectionArgs = new String[]{userId, group};
        deleteGroups(selection, selectionArgs);
    }

    /**
     * 异步删除这些分组
     */
    public synchronized void saveGroupsAsync(String userId,
                                             final List<BaseGroup> groups) {
        // Returns without starting any work when the user id is empty, the list is null or there
        // is no database handle.
        if (PhoneInfoHelper.isEmptyText(userId)) {
            return;
        }

        if (groups == null) {
            return;
        }

        if (database == null) {
            return;
        }

        // Each call starts its own thread and returns before any row is deleted. The task keeps a
        // reference to the same list, so changes made to it afterwards affect what gets deleted.
        new Thread(new GroupSaveTask(this, groups, userId)).start();
    }

    /**
     * Example: a stored count of 3 is written back as 4, and is_new_group is set to 0. Returns the
     * number of updated rows, or 0 when the group has no row. Because the method is synchronized,
     * no other synchronized method of this instance can run between the read and the write.
     */
    public synchronized long incrementUploadCount(String openId, String groupName) {
        long result = 0L;
        List<BaseGroup> groups = queryGroup(openId, groupName);
        if (groups != null && groups.size() > 0) {
            LogHelper.logInfo(TAG, "groups size -- " + groups.size());
            int updateUploadHasCount = groups.get(0).getNewUploadCount() + 1;
            LogHelper.logInfo(TAG, "count -- " + updateUploadHasCount);
            result = updateGroup(openId, groupName, true, updateUploadHasCount);
        }
        return result;
    }
}
