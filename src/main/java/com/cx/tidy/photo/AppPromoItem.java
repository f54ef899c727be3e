/*
 * Promotes an app as a tidy card whose tap drives a download of the package's APK instead of
 * opening a screen. getIntent looks up an existing download for the package through the shared
 * DownloadManager, creates and queues one if none exists, otherwise steers the existing task by
 * its state, and returns null on every path. prepare gives the item empty lists, so readiness is
 * just the card's show flag.
 */
package com.cx.tidy.photo;

import android.content.Intent;
import android.text.TextUtils;

import com.cx.base.download.AppInstallHelper;
import com.cx.base.download.DownloadManager;
import com.cx.base.download.DownloadTask;
import com.cx.base.model.BaseFileModel;
import com.cx.base.util.CardInfo;
import com.cx.tools.utils.HuanjiStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Executor;

public class AppPromoItem extends TidyTask {

    final TidyPhotoTempManager manager;

    protected boolean needTidy = false;
    public String packageName;
    public String label;
    public String fileName;
    protected DownloadTask<? extends BaseFileModel> downloadTask = null;
    /**
     * Field initializers run after the superclass constructor, so the context used here is
     * whatever the superclass set from the manager.
     */
    protected DownloadManager downloadManager = DownloadManager.getInstance(context);

    public AppPromoItem(TidyPhotoTempManager manager, int type, CardInfo cardInfo, int priority, String pkg,String lbl) {
        super(manager, type, cardInfo.title, cardInfo.subtitle,
                cardInfo.hint, priority);
        this.manager = manager;
        this.packageName = pkg;
        this.needTidy = cardInfo.show;
        this.label = lbl;
    }

    /**
     * Same as the other constructor but also records a file name, which getIntent uses to pick the
     * DownApkFileModel constructor taking an explicit name.
     */
    public AppPromoItem(TidyPhotoTempManager manager, int type, CardInfo cardInfo, int priority, String pkg, String lbl, String file) {
        super(manager, type, cardInfo.title, cardInfo.subtitle,
                cardInfo.hint, priority);
        this.manager = manager;
        this.packageName = pkg;
        this.needTidy = cardInfo.show;
        this.label = lbl;
        this.fileName = file;
    }

    @Override
    public String getCountText() {
        return null;
    }

    @Override
    public boolean hasImages(){
        return needTidy;
    }

    @Override
    public int getCount() {
        // -1 is returned regardless of state, since the card has no image count.
        return -1;
    }


    @Override
    public Intent getIntent(){
        downloadTask = findTask();
        if (downloadTask == null) {
            // Built only when no task exists yet; the same directory goes to both the file model
            // and the task.
            String dir = HuanjiStorage.getSubDir(context, "/huanji//download") + File.separator;
            if (!TextUtils.isEmpty(fileName)) {
                downloadTask = new DownloadTask<TidyPhotoTempManager.DownApkFileModel>(manager.new DownApkFileModel(packageName, dir, fileName), dir);
            } else {
                downloadTask = new DownloadTask<TidyPhotoTempManager.DownApkFileModel>(manager.new DownApkFileModel(packageName, dir), dir);
            }
            downloadManager.addOrResumeTask(downloadTask);
        } else {
            // act on the existing download according to its state
            switch (downloadTask.getState()) {
                // States 0 and 3 stop the task, 1 restarts it with a null executor, 2 installs the
                // downloaded file; any other state does nothing.
                case 0:
                case 3:
                    downloadTask.stop();
                    break;
                case 1:
                    downloadTask.start((Executor) null);
                    break;
                case 2:
                    AppInstallHelper.getInstance(context).installFile(downloadTask,downloadTask.getModel());
                    break;
            }
        }
        return null;
    }

    @Override
    public boolean prepare() {

        images = new ArrayList();
        paths = new ArrayList();
        return hasImages();
    }

    /**
     * Looking up by package name is what lets repeated taps reuse one download instead of queueing
     * another.
     */
    public DownloadTask<? extends BaseFileModel> findTask() {
        return downloadManager.findTaskByPackage(packageName);
    }


    public String getPackageName() {
        return packageName;
    }
}
