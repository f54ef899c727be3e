/*
 * Runnable run on PhotoDao's thread pool that deletes, inside one transaction, the row for each
 * ImagesModel's md5 and group under a single openId, and logs each deletion.
 */
package com.cx.module.photo.safebox.dao;

import com.cx.module.data.model.ImagesModel;
import com.cx.tools.log.LogHelper;

import java.util.List;

class PhotoDeleteTask implements Runnable {
    final PhotoDao dao;
    final List models;
    final String openId;

    PhotoDeleteTask(PhotoDao dao, List models, String openId) {
        this.dao = dao;
        this.models = models;
        this.openId = openId;
    }

    @Override
    public void run() {
        try {
            dao.database.beginTransaction();

            int size = models.size();
            for (int i = 0; i < size; i++) {
                ImagesModel model = (ImagesModel) models.get(i);
                // 删除条件是：openid , file_md5, group
                String selection = "imageMd5 =? and openId=? and groupName=?";
                String[] selectionArgs = new String[]{model.getFileMd5(), openId, model.getGroup()};
                // deletePhotos catches its own exceptions and returns -1, so one failed delete
                // neither stops the loop nor prevents the commit. Only an exception thrown outside
                // it, such as a failed cast, rolls the batch back.
                dao.deletePhotos(selection, selectionArgs);
                LogHelper.logInfo("PhotoDao", "deleteUploadRecord==>" + openId + "," + model.getGroup() + "," + model.getFileMd5());
            }

            dao.database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dao.database.endTransaction();
        }
    }
}
