/*
 * Loads the photo list off the UI thread, sorts it newest first and posts an ImageLoadUiRunnable
 * on the fragment's uiHandler, which reads the images field this task fills. A stored
 * "firstScanComplete" flag picks the source: once it is set, images come from LocalFileHandler;
 * otherwise the fragment scans them itself.
 */
package com.cx.module.photo.ui;

import android.content.Context;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.safebox.LocalFileHandler;
import com.cx.module.photo.safebox.login.PrefsUtil;

import java.util.ArrayList;
import java.util.Collections;

class AllImagesLoadTask implements Runnable{
    private boolean firstScanComplete;
    private Context context;
    ArrayList<ImagesModel> images;
    final PhotoFragment fragment;
    
    public AllImagesLoadTask(PhotoFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void run() {
        // Returns before loading when there is no context, no query object or the fragment is
        // detached, so no UI update is posted and taskRunning is left as it was.
        if(null == context || fragment.imagesQuery == null || !fragment.isAdded()){
            return;
        }
        firstScanComplete = PrefsUtil.getBoolean(context, "firstScanComplete", false);
        if(firstScanComplete){
            images = LocalFileHandler.getAllImages(fragment.activity);
        }else{
            images = fragment.getAllImages();
        }
        Collections.sort(images, new ImageComparatorByTimeDesc());
        fragment.uiHandler.post(new ImageLoadUiRunnable(this));
        // Releases the taskRunning flag it shares with DeleteClickListener, which starts a delete
        // thread only while the flag is false.
        if (fragment.taskRunning.get()) {
            fragment.taskRunning.set(false);
        }
    }
}
