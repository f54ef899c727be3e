/*
 * Recounts the collection state for BaseSearchActivity from the adapter's whole selection, running
 * on the activity's background executor. It empties and refills the activity's private and public
 * path sets, stores whether every selected image is private as the button's tag, and then sends
 * message 3 to the activity's handler.
 */
package com.cx.module.photo.ui.search;

import com.cx.module.data.model.ImagesModel;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.HashMap;
import java.util.Map;

class CollectionStateUpdater implements Runnable {

    final BaseSearchActivity activity;

    CollectionStateUpdater(BaseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.privateImagePaths.clear();
        activity.publicImagePaths.clear();
        boolean isValue = true;
        // The selection is copied into a new map sized to it, so the loop walks a snapshot rather
        // than the adapter's live map.
        HashMap<String, ImagesModel> selectedMap = new HashMap<String, ImagesModel>(activity.adapter.getSelectedMap()
                .size());
        selectedMap.putAll(activity.adapter.getSelectedMap());

        if (selectedMap == null || selectedMap.isEmpty()) {
            activity.collectionButton.setTag(Boolean.valueOf(false));
        } else {
            for (Map.Entry<String, ImagesModel> entry : selectedMap.entrySet()) {
                ImagesModel imagesModel = entry.getValue();
                // One non-private image is enough to make the tag false: three selected with one
                // public gives false, while all three private gives true.
                if (PhoneInfoHelper.isEmptyText(imagesModel.is_private) || !imagesModel.is_private.equals("private")) {
                    activity.publicImagePaths.add(imagesModel.getImgPath());
                    isValue = false;
                } else {
                    activity.privateImagePaths.add(imagesModel.getImgPath());
                }
            }
            activity.collectionButton.setTag(Boolean.valueOf(isValue));
        }
        // Message 3 is sent whether or not anything was selected.
        activity.handler.sendEmptyMessage(3);

    }
}
