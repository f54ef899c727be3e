/*
 * Builds image fingerprints in the background. It queries images from the media store and skips
 * paths already in the fingerprint cache. Each new image is dated by its EXIF time or its add
 * date, and the list is sorted with the largest create time first. A fingerprint is then generated
 * and saved for each file still on disk, and the service's scanning flag is cleared at the end.
 */
package com.cx.tidy.photo;

import android.media.ExifInterface;
import android.text.TextUtils;

import com.cx.module.data.center.ImageValidator;
import com.cx.module.data.media.ImagesDbDao;
import com.cx.module.data.model.ImagesModel;
import com.cx.tools.check.cache.Fingerprint;
import com.cx.tools.log.LogHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

/**
 * 生成指纹
 */
class FingerprintScanTask implements Runnable {
    final TidyManager service;

    FingerprintScanTask(TidyManager manager) {
        service = manager;
    }

    public void run() {
        LogHelper.logInfo(TidyManager.TAG, "指纹服务启动");
        ArrayList<ImagesModel> infos = ImagesDbDao.queryImages(service.context.getContentResolver(), new ImageValidator(), false, false, null);
        // Cached entries keyed by path. Removing each queried path leaves only entries whose image
        // the query did not return, and the final log reports their count as size.
        HashMap<String, Fingerprint> newMap = service.fingerprintCache.getAllMap();
        ArrayList<Fingerprint> sortedItems = new ArrayList<Fingerprint>();
        //获得时间开始
        long currentTime = System.currentTimeMillis();
        LogHelper.logInfo(TidyManager.TAG, "开始获取真实时间");
        for (ImagesModel info : infos) {
            // A null from remove means there is no cached entry for this path, so only uncached
            // images are queued.
            if (newMap.remove(info.getImgPath()) == null) {
                long time = info.getAdd_date();
                try {
                    ExifInterface exif = new ExifInterface(info.getImgPath());
                    String temp = exif.getAttribute(ExifInterface.TAG_DATETIME);
                    if (!TextUtils.isEmpty(temp)) {
                        // The EXIF DateTime string separates its date fields with colons. The
                        // parsed milliseconds are divided by 1000 to give seconds.
                        SimpleDateFormat d = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
                        Date d_time = d.parse(temp);
                        time = d_time.getTime() / 1000;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sortedItems.add(new Fingerprint(new File(info.getImgPath()), null, time, -1L));
            }
        }
        LogHelper.logInfo(TidyManager.TAG, "真实时间  end -->耗时 == " + (System.currentTimeMillis() - currentTime));

        Collections.sort(sortedItems, new PhotoItemComparator(this));
        long fingerTime = System.currentTimeMillis();
        LogHelper.logInfo(TidyManager.TAG, "开始生成指纹");
        long fgTime;
        for (Fingerprint item : sortedItems) {
            File f = new File(item.getFilePath());
            // Files deleted since the query are dropped from the cache instead of being
            // fingerprinted.
            if (!f.exists()) {
                service.fingerprintCache.deleteByPath(item.getFilePath());
                continue;
            }
            if (item.getFingerprint() == null) {
                fgTime = System.currentTimeMillis();
                item.setFingerprint(service.fingerprintGenerator.getFingerprint(item.getFilePath()));
                LogHelper.logInfo(TidyManager.TAG, "单张指纹生成 path == " + item.getFilePath() + ",耗时==" + (System.currentTimeMillis() - fgTime));
                service.fingerprintCache.saveFingerprint(item);
            }
        }
        service.scanning.set(false);
        LogHelper.logInfo(TidyManager.TAG, "指纹 end -->size == " + newMap.size() + " -->耗时 == " + (System.currentTimeMillis() - fingerTime));
    }
}
