/*
 * Runs one background backup pass on a worker thread. It reloads the user's cloud photo records
 * into the manager, then lets fillGroup build upload groups from the tagged local image map, up to
 * the remaining quota. Groups go to syncGroups only when enough images were picked, and the sync
 * time is then saved. The backgroundRunning flag, set by startBackgroundTask before submission, is
 * cleared in every outcome so a later pass can start.
 */
package com.cx.module.photo.safebox.upload;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.db.entry.SearchMiddCommon;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.LocalFileHandler;
import com.cx.module.photo.safebox.bean.BaseGroup;
import com.cx.module.photo.safebox.dao.PhotoDao;
import com.cx.module.photo.safebox.login.PrefsUtil;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

class BackgroundSyncRunnable implements Runnable {
    final UploadManager manager;
    final boolean forced;

    BackgroundSyncRunnable(UploadManager manager, boolean forced) {
        this.manager = manager;
        this.forced = forced;
    }

    @Override
    public void run() {
        try {
            manager.photos = PhotoDao.getInstance(manager.appContext).queryPhotosByOpenId(CloudUtils.getUserId(manager.appContext));
            ArrayList<ImagesModel> images = LocalFileHandler.getImagesBySpathTag(-1);
            manager.removeSmallModels(images);
            int maxCount = CloudUtils.getRemainingCount(manager.appContext);
            List<BaseGroup> groups = new ArrayList<>();
            Set<Map.Entry<String, ArrayList<ImagesModel>>> entrySet = LocalFileHandler.getImageMap(manager.appContext).entrySet();
            int realCount = maxCount;
            for (Map.Entry<String, ArrayList<ImagesModel>> entry : entrySet) {
                // realCount carries the quota that is left, because each call subtracts the images
                // it picked. With a quota of 50 and tags offering 30 and 40 new images, the second
                // group gets 20 and realCount ends at 0.
                realCount = manager.fillGroup(groups, entry.getValue(), SearchMiddCommon.getTagTitle(Integer.parseInt(entry.getKey())), realCount);
            }
            int selectedCount = maxCount - realCount;
            if (groups == null || groups.size() == 0) {
                manager.backgroundRunning.set(false);
            } else if ((selectedCount > 0 && forced) || selectedCount >= 10) {
                manager.syncGroups(groups, true, false);
                PrefsUtil.putLong(manager.appContext, "background_sync_time", System.currentTimeMillis());
                LogHelper.logInfo(UploadManager.TAG, "Start background sync thread...");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            manager.backgroundRunning.set(false);
        }
    }
}
