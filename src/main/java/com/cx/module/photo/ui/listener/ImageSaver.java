/*
 * Keeps collection tags in the photo search database in step with the SD card image data center. A
 * single shared instance comes from getInstance and must have register called before it receives
 * events. After that, each single or bulk image change is written through PhotoSearchDbHelper and
 * logged.
 */
package com.cx.module.photo.ui.listener;

import android.content.Context;

import com.cx.module.data.center.BusinessCenter;
import com.cx.module.data.center.BusinessCenter.DataArea;
import com.cx.module.data.center.ImageDataCenter;
import com.cx.module.data.center.ImageEventListener;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;

public class ImageSaver implements ImageEventListener {

    private final String TAG = ImageSaver.class.getSimpleName();

    private Context context;

    private ImageDataCenter dataCenter;

    private static ImageSaver instance;

    private ImageSaver(Context context) {
        this.context = context;

    }

    /**
     * Double-checked creation: only the first caller's context is kept, and contexts passed on
     * later calls are ignored.
     */
    public static ImageSaver getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageSaver.class) {
                if (instance == null) {
                    instance = new ImageSaver(context);
                }
            }
        }
        return instance;
    }

    public void register() {

        // The data center is looked up once and reused, and each register call passes this
        // listener to addListener again.
        if (dataCenter == null) {
            dataCenter = BusinessCenter
                    .findLoader(context, DataArea.SDCARD, ImageDataCenter.class);
        }
        dataCenter.addListener(this);

    }

    @Override
    public void onImageChanged(ImagesModel imagesModel) {
        // A single changed image updates its own collection tag, then its id and file name are
        // logged.
        PhotoSearchDbHelper.getInstance().updateCollectionTag(imagesModel);
        LogHelper.logInfo(TAG, ",imagesModel , id = " + imagesModel.getId() +" , getFileName = " + imagesModel.getFileName());
    }

    @Override
    public void onImagesChanged(ArrayList<ImagesModel> imagesModelList) {
        // The whole list goes to updateCollectionTags in one call, and only its size is logged.
        PhotoSearchDbHelper.getInstance().updateCollectionTags(imagesModelList);
        LogHelper.logInfo(TAG, ",imagesModelList= "+imagesModelList.size());
    }
}
