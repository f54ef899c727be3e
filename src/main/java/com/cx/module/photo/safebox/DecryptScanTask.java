/*
 * Decrypts a list of encrypted images one after another, then waits for the media scanner to index
 * each output before finishing. run connects a MediaScanQueue and walks the images. Each image is
 * either counted at once (its source already exists, processing returned nothing, or an error was
 * thrown) or decrypted, given its stored file name back, recorded in mediaPool under the output
 * path and queued for a scan. onScanCompleted, called back by the queue, removes the header,
 * submits a MediaRenameTask to the manager's pool and counts the file. When the count reaches
 * total, or after a stop with no scans pending, an analysis-request event is posted and the queue
 * is disconnected.
 */
package com.cx.module.photo.safebox;

import android.net.Uri;

import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.util.ModuleEventFactory;
import com.cx.module.data.model.ImagesModel;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.ImgFileHeader;
import com.cx.tools.utils.PhoneInfoHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

class DecryptScanTask implements ScanResultListener, Runnable {
    /**
     * Set by stop from another thread; run checks it before each image.
     */
    private volatile boolean stopped;
    private List<ImagesModel> images;
    final DecryptManager owner;
    private int total;
    private volatile int decryptedCount;
    private MediaScanQueue tracker;
    /**
     * Synchronized because run writes it while onScanCompleted removes from it and reads its size.
     */
    private Map<String, ImgFileHeader> mediaPool;


    DecryptScanTask(DecryptManager owner) {

        this.owner = owner;
        this.mediaPool = Collections.synchronizedMap(new Hashtable<String, ImgFileHeader>());
    }

    /**
     * Synchronized because run and scan callbacks both count; the clamp keeps the count at or
     * below total, so with total 3 a fourth call still reports 3 of 3.
     */
    private synchronized void reportProgress() {
        decryptedCount++;

        if (decryptedCount > total) {
            decryptedCount = total;
        }
        owner.notifyListener(0,
                decryptedCount, total);
    }


    public void stop() {
        this.stopped = true;
    }


    public void setImage(ImagesModel image) {
        images = new ArrayList<>();
        images.add(image);
    }

    @Override
    public void onScanCompleted(String filePath, Uri uri) {

        LogHelper.logInfo(DecryptManager.TAG, "mediaScanFinish==>" + filePath + "," + decryptedCount + "," + total);


        // A path not in the pool yields null, so no add-time update is submitted, but the file is
        // still counted below.
        ImgFileHeader header = mediaPool.remove(filePath);
        LogHelper.logInfo(DecryptManager.TAG,"Update media pool time:" + header + ",isStop:"  + stopped+ ",size:" + mediaPool.size());
        if (header != null) {
            owner.executor.submit(new MediaRenameTask(this, header, filePath));
        }

        reportProgress();

        // With total 3, the third count triggers this block; after a stop it runs once no queued
        // scan is left in the pool.
        if (decryptedCount == total || (stopped && mediaPool.size() == 0)) {

            //通知数据分析
            ModuleEvent requestAnaylise = ModuleEventFactory.createTypeEvent(ModuleEvent.Type.REQUEST_ANAYLISE_DATA);
            org.greenrobot.eventbus.EventBus.getDefault().post(requestAnaylise);
            if (tracker != null) {
                tracker.disconnect();
                tracker.setListener(null);
            }
        }

    }

    public void setImages(List<ImagesModel> images) {
        this.images = images;
    }


    @Override
    public void run() {
        if (tracker == null) {
            tracker = new MediaScanQueue();
        }
        tracker.setListener(this);
        tracker.connect();

        // total is the full list size even if the loop stops early, so the finish check compares
        // against every image.
        total = images.size();
        boolean scanQueued = false;
        for (int i = 0; i < total; i++) {
            // A stop reports type 2, finished, to the listener and leaves the remaining images
            // untouched.
            if (stopped) {
                owner.notifyListener(2);
                LogHelper.logInfo(DecryptManager.TAG, "decryptScanThread stop ==>" + i);
                break;
            }
            String path = images.get(i).getEncryptPath();

            String scanFilePath = "";
            try {
                // If the path with the suffix stripped already exists, the image is counted
                // without decrypting.
                File decryptSource = new File(LocalFileHandler.stripHzSuffix(path));
                if (decryptSource.exists()) {
                    reportProgress();
                } else {
                    File cacheFile = new File(path);
                    PhotoFileHolder photoFileHolder = LocalFileHandler.processHzFile(owner.appContext, cacheFile , true);
                    if (photoFileHolder != null) {
                        ImgFileHeader imgFileHeader = photoFileHolder.getCacheHelper();
                        scanFilePath = photoFileHolder.getPhotoFile().getAbsolutePath();
                        // Restores the file name stored in the header. If the rename fails,
                        // scanFilePath keeps the decrypted file's path.
                        if (!PhoneInfoHelper.isEmptyText(imgFileHeader.sourceFileName)) {

                            String parent = photoFileHolder.getPhotoFile().getParent();
                            File file = new File(parent + File.separator + imgFileHeader.sourceFileName);

                            boolean renamed = photoFileHolder.getPhotoFile().renameTo(file);
                            if (renamed) {
                                scanFilePath = file.getAbsolutePath();
                            }
                            LogHelper.logInfo(DecryptManager.TAG,"Head contain file name:" + file.getAbsolutePath());
                        }
                        // The key must be the path passed to scanFile, since onScanCompleted
                        // removes the header by the path it is given.
                        mediaPool.put(scanFilePath, photoFileHolder.getCacheHelper());

                        tracker.scanFile(scanFilePath, "");
                        scanQueued = true;
                    }else {
                        reportProgress();
                    }
                    LogHelper.logInfo(DecryptManager.TAG,"decrypt sync " + scanFilePath + "," + tracker.isConnected() + ",isStop:" + stopped);
                }

                // Reached in both branches, including when the source already existed or
                // processing returned null; skipped only when an exception is thrown.
                new File(path).delete();

            } catch (Exception e) {
                // A failing image is still counted so progress can reach total.
                e.printStackTrace();
                reportProgress();
            }

        }
        // With no scan queued no callback will arrive, so the analysis event and disconnect happen
        // here instead.
        if (!scanQueued) {
            ModuleEvent requestAnaylise = ModuleEventFactory.createTypeEvent(ModuleEvent.Type.REQUEST_ANAYLISE_DATA);
            org.greenrobot.eventbus.EventBus.getDefault().post(requestAnaylise);
            tracker.disconnect();
            tracker.setListener(null);
        }
    }

}
