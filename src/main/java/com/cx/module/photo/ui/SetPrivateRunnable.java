/*
 * Marks every selected image on the detail screen private or public, choosing the opposite of the
 * collection button's state. Only images whose value actually changes are persisted. Each selected
 * path also moves between the activity's private and public path collections. The changed images
 * go through the data center, and message 2 then makes DetailMessageHandler flip the button.
 */
package com.cx.module.photo.ui;

import com.cx.module.data.model.ImagesModel;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class SetPrivateRunnable implements Runnable {

    final PhotoLoveGroupDetailActivity activity;

    SetPrivateRunnable(PhotoLoveGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean isPriv;
        Object tagObj = this.activity.collectionButton.getTag();
        if (tagObj == null) {
            // A missing tag counts as not private yet, so the action makes images private; a true
            // tag makes them public.
            isPriv = true;
        } else {
            isPriv = !((Boolean) tagObj).booleanValue() ? true : false;
        }
        HashMap<String, ImagesModel> selectedMap = this.activity.adapter.getSelectedMap();
        ArrayList<ImagesModel> images = new ArrayList<>();
        for (Map.Entry<String, ImagesModel> entry : selectedMap.entrySet()) {
            ImagesModel image = entry.getValue();
            // An image counts as private only when is_private equals exactly "private"; empty or
            // any other text is public.
            boolean curIsPriv = (PhoneInfoHelper.isEmptyText((CharSequence) image.is_private) || !image.is_private.equals("private")) ? false : true;
            // Images already in the target state are not written, e.g. 5 selected with 2 already
            // private give a batch of 3 when making private.
            if (isPriv != curIsPriv) {
                image.setIsPrivate(isPriv ? "private" : "");
                images.add(image);
            }
            // The path collections are updated for all selected images, including unchanged ones.
            if (isPriv) {
                this.activity.privateImagePaths.add(image.getImgPath());
                this.activity.publicImagePaths.remove(image.getImgPath());
            } else {
                this.activity.publicImagePaths.add(image.getImgPath());
                this.activity.privateImagePaths.remove(image.getImgPath());
            }
        }
        this.activity.getDataCenter().updateImages(images);
        // large batches get extra time before the UI refresh
        if (images.size() > 3000) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        this.activity.handler.sendEmptyMessage(2);
    }
}
