/*
 * Records which photo, identified by md5, belongs to which user and group in tb_cloud_photo, and
 * converts rows to and from Photo objects. One instance opens a writable database in its
 * constructor. insertPhoto calls findPhoto first so that the same md5, openId and group
 * combination is not written twice. deleteUploadRecords submits a batch to a PhotoDeleteTask on a
 * three-thread pool, and that task deletes the matching rows in one transaction.
 */
package com.cx.module.photo.safebox.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.safebox.DatabaseHelper;
import com.cx.module.photo.safebox.bean.Photo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PhotoDao {

    private DatabaseHelper dbHelper;
    /**
     * Package-visible so PhotoDeleteTask can run its deletions inside a transaction on this
     * handle.
     */
    SQLiteDatabase database;
    private static PhotoDao instance;

    private ExecutorService executor;

    private PhotoDao(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
        if (database == null) {
            database = dbHelper.getWritableDatabase();
        }
    }

    public static PhotoDao getInstance(Context context) {
        if (instance == null) {
            synchronized (PhotoDao.class) {
                if (instance == null) {
                    instance = new PhotoDao(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    /**
     * Needs all five columns. queryPhoto and queryPhotosByOpenId both pass null columns, which
     * selects them all. Only a stored 1 reads as uploaded.
     */
    private Photo cursorToPhoto(Cursor cursor) {
        Photo photo = new Photo();

        photo.setMd5(cursor.getString(cursor.getColumnIndex("imageMd5")));
        photo.setDateAdded(cursor.getLong(cursor.getColumnIndex("imageAddTime")));
        photo.setPhotoGroupName(cursor.getString(cursor.getColumnIndex("groupName")));
        photo.setOpenId(cursor.getString(cursor.getColumnIndex("openId")));
        photo.setUploaded((1 == cursor.getInt(cursor.getColumnIndex("uploaded"))));

        return photo;
    }

    /**
     * Created on first use. At most three tasks run at once, and further submissions wait in the
     * pool's queue.
     */
    private ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(3);
        }
        return executor;
    }

    private ContentValues toContentValues(Photo photo) {
        ContentValues cv = new ContentValues();
        cv.put("imageMd5", photo.getMd5());
        cv.put("imageAddTime", photo.getDateAdded());
        cv.put("groupName", photo.getPhotoGroupName());
        cv.put("openId", photo.getOpenId());
        // Stored as 1 or 0, which is the encoding cursorToPhoto reads back.
        cv.put("uploaded", photo.isUploaded() ? 1 : 0);

        return cv;
    }

    /**
     * Returns the new row id. It returns -1 when a row with the same md5, openId and group already
     * exists, or when the lookup or insert throws. Being synchronized keeps the check and the
     * insert together with respect to other insertPhoto calls.
     */
    public synchronized long insertPhoto(Photo photo) {
        ContentValues cv = toContentValues(photo);
        try {
            if (findPhoto(photo) == null) {
                return database.insert("tb_cloud_photo", null, cv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Exceptions are caught and reported as -1, so callers such as PhotoDeleteTask keep going
     * after a failed delete.
     */
    public long deletePhotos(String where, String[] elements) {
        try {
            return database.delete("tb_cloud_photo", where, elements);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Only the first matching row is converted. The result is null when there are no rows or the
     * cursor is null.
     */
    public Photo queryPhoto(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        Photo photo = null;
        Cursor cursor = database.query("tb_cloud_photo", columns, selection, selectionArgs, groupBy, having, orderBy);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                photo = cursorToPhoto(cursor);
            }
            cursor.close();
        }
        return photo;
    }

    /**
     * Returns null rather than an empty list when nothing matches or there is no database handle,
     * so callers must check for null.
     */
    public List<Photo> queryPhotosByOpenId(String openId) {
        List<Photo> photoList = null;
        if (database != null) {
            String where = "openId=?";
            Cursor cursor = database.query("tb_cloud_photo", null, where, new String[]{openId}, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    photoList = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        photoList.add(cursorToPhoto(cursor));
                    }
                }
                cursor.close();
            }
        }
        return photoList;
    }

    /**
     * A null or empty list submits nothing. Otherwise the method returns at once and the deletion
     * runs on the pool.
     */
    public void deleteUploadRecords(List<ImagesModel> list, String openId) {
        if (list != null && list.size() > 0) {
            getExecutor().submit(new PhotoDeleteTask(this, list, openId));
        }
    }

    /**
     * Matches on md5 alone, so the photo's rows are removed for every user and group.
     */
    public long deleteByMd5(String fileMd5) {
        String where = "imageMd5 = ? ";
        String[] params = new String[]{fileMd5};
        return deletePhotos(where, params);
    }

    /**
     * Looks up the same three columns that PhotoDeleteTask deletes by.
     */
    public Photo findPhoto(Photo photo) {
        String selection = "imageMd5 =? and openId=? and groupName=?";
        String[] selectionArgs = new String[]{photo.getMd5(), photo.getOpenId(), photo.getPhotoGroupName()};
        return queryPhoto(null, selection, selectionArgs, null, null, null);
    }
}
