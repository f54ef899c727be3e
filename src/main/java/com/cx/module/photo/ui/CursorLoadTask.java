/*
 * Turns an image cursor into ImagesModel objects on a background thread and hands them to the
 * select screen's grid. loadImages reads columns 0, 1 and 2 as id, path and date. It matches each
 * id against a thumbnail map and computes the file's MD5. It returns null whenever the activity is
 * finishing or destroyed. showImages shows an empty message for a null or empty result; otherwise
 * it builds an ImageGridAdapter and shows the grid.
 */
package com.cx.module.photo.ui;

import android.database.Cursor;
import android.os.AsyncTask;

import com.cx.base.util.Md5Utils;
import com.cx.module.data.media.ImagesDbDao;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ui.adapter.ImageGridAdapter;
import com.cx.module.services.SearchCommonService;
import com.cx.tools.log.LogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

class CursorLoadTask extends AsyncTask<Cursor, Void, ArrayList<ImagesModel>> {
    final PhotoLoveSelectActivity activity;

    CursorLoadTask(PhotoLoveSelectActivity activity) {
        this.activity = activity;
    }

    protected ArrayList<ImagesModel> loadImages(Cursor... params) {
        if (activity.isFinishing() || activity.destroyed) return null;
        Cursor cursor = params[0];
        HashMap<String, String> thumbnailPaths = ImagesDbDao.queryThumbnailPaths(activity.context.getContentResolver());
        if (activity.isFinishing() || activity.destroyed) {
            if (thumbnailPaths != null)
                thumbnailPaths.clear();
            return null;
        }
        // A null, closed or empty cursor gives null, which showImages treats as empty.
        if (cursor == null || cursor.isClosed() || cursor.getCount() <= 0) return null;
        if (!cursor.moveToFirst()) return null;
        ArrayList<ImagesModel> middCommons = new ArrayList<ImagesModel>();
        while (true) {
            if (activity.isFinishing() || activity.destroyed) {
                if (thumbnailPaths != null)
                    thumbnailPaths.clear();
                return null;
            }
            long id = cursor.getLong(0);
            String path = cursor.getString(1);
            long createDate = cursor.getLong(2);
            // The MD5 is computed for every row, including rows skipped below.
            String fileMd5 = Md5Utils.md5File(new File(path));
            String imageThumbnailPath = null;
            if (null != thumbnailPaths) {
                // Keys are the id as text; remove hands each thumbnail out once and shrinks the
                // map as rows are read.
                imageThumbnailPath = thumbnailPaths.remove(id + "");
                LogHelper.logInfo(activity.tag, "imageThumbnailPath = " + imageThumbnailPath);
            }
            ImagesModel middCommon = new ImagesModel(id, path, createDate, fileMd5, imageThumbnailPath);
            LogHelper.logInfo(activity.tag, "middCommon.thumbnailPath = " + middCommon.thumbnailPath);
            if (!SearchCommonService.isFileInvalid(path)) {
                // With showType 2, images already in selectedGroup are left out by path. The path
                // set is built once, on the first valid row, and only when the group has items.
                // With an empty group it stays null and every image is kept. Example: a group
                // holding /a.jpg drops the row for /a.jpg.
                if (2 == activity.showType) {
                    // skip pictures that are already in the selected group
                    if (null == activity.selectedIds && PhotoLoveGroupActivity.selectedGroup.size() > 0) {
                        activity.selectedIds = new HashSet<>();
                        for (ImagesModel model : PhotoLoveGroupActivity.selectedGroup.items) {
                            activity.selectedIds.add(model.getImgPath());
                        }
                    }

                    if (null == activity.selectedIds || !activity.selectedIds.contains(path)) {
                        middCommons.add(middCommon);
                    }
                } else {
                    middCommons.add(middCommon);
                }
            }
            // Ends the loop and returns what was gathered after the last row, or when the cursor
            // was closed in the meantime.
            if (cursor.isClosed() || !cursor.moveToNext()) {
                return middCommons;
            }
        }
    }

    protected void showImages(ArrayList<ImagesModel> result) {
        super.onPostExecute(result);
        if (activity.isFinishing() || activity.destroyed) return;
        if (null == result || result.isEmpty()) {
            activity.showEmptyMessage();
            return;
        }
        activity.imageAdapter = new ImageGridAdapter(activity, result, activity.imageCount, activity.imageCount);
        activity.imageAdapter.setListener(activity);
        activity.gridView.setAdapter(activity.imageAdapter);
        activity.showGridState();
    }

    @Override
    protected ArrayList<ImagesModel> doInBackground(Cursor... params) {
        return loadImages(params);
    }

    @Override
    protected void onPostExecute(ArrayList<ImagesModel> result) {
        showImages(result);
    }
}
