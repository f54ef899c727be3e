/*
 * Writes a new privacy flag to the adapter's selected images, then sends message 2, which
 * SearchDetailMessageHandler uses to flip the collection button. The target comes from the
 * collection button's tag. Models that pass the check are saved in one updateImages call. Each
 * selected path is moved between the activity's private and public path sets.
 */
package com.cx.module.photo.ui;

import com.cx.module.data.model.ImagesModel;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class PrivacyUpdateRunnable implements Runnable {
    final PhotoSearchGroupDetailActivity activity;

    PrivacyUpdateRunnable(PhotoSearchGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Object privacyTag = this.activity.collectionButton.getTag();
        // A null tag counts as public; a tag of true gives false and a tag of false gives true.
        boolean isPublic = privacyTag == null?true:!((Boolean)privacyTag).booleanValue();
        HashMap<String, ImagesModel> imagesModels = this.activity.adapter.getSelectedMap();
        ArrayList imagesModelList = new ArrayList();
        Iterator<Map.Entry<String, ImagesModel>> iterator = imagesModels.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<String, ImagesModel> entity = iterator.next();
            ImagesModel imagesModel = entity.getValue();
            boolean oldPrivate = !PhoneInfoHelper.isEmptyText(imagesModel.is_private) && imagesModel.is_private.equals("private");
            boolean newPrivate = isPublic?false:true;
            // only models whose private flag actually changes are stored
            if(!(oldPrivate ^ newPrivate)) {
                boolean suffix = isPublic?true:false;
                imagesModel.setIsPrivate(suffix?"private":"");
                imagesModelList.add(imagesModel);
            }

            // With isPublic true, the path goes into privateImagePaths and leaves
            // publicImagePaths; otherwise the reverse. This happens whether or not the model was
            // saved.
            if(isPublic) {
                this.activity.privateImagePaths.add(imagesModel.getImgPath());
                this.activity.publicImagePaths.remove(imagesModel.getImgPath());
            } else {
                this.activity.publicImagePaths.add(imagesModel.getImgPath());
                this.activity.privateImagePaths.remove(imagesModel.getImgPath());
            }
        }

        this.activity.getDataCenter().updateImages(imagesModelList);
        // Above 3000 saved models the thread waits 2 seconds before sending message 2. An
        // interrupt only prints the trace and the method continues.
        if(imagesModelList.size() > 3000) {
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        this.activity.handler.sendEmptyMessage(2);
    }
}
