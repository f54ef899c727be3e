/*
 * Runs the full collection recount for BaseSearchFragment on its background thread. It sorts every
 * selected image into the fragment's private or public path set, stores whether all of them are
 * private as the button tag, and sends message 3 so the fragment's handler updates the button and
 * closes the loading dialog.
 */
package com.cx.module.photo.ui.search;

import com.cx.module.data.model.ImagesModel;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.Map;

class FragmentCollectionStateUpdater implements Runnable {

    final BaseSearchFragment fragment;

    FragmentCollectionStateUpdater(BaseSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        boolean isValue = true;
        // Walks the adapter's selected map directly; the fragment cleared both sets just before
        // queuing this runnable.
        for (Map.Entry<String, ImagesModel> entry : fragment.adapter.getSelectedMap().entrySet()) {
            ImagesModel imagesModel = entry.getValue();
            if (PhoneInfoHelper.isEmptyText(imagesModel.is_private) || !imagesModel.is_private.equals("private")) {
                fragment.publicImagePaths.add(imagesModel.getImgPath());
                isValue = false;
            } else {
                fragment.privateImagePaths.add(imagesModel.getImgPath());
            }
        }
        // isValue stays true only if no public image was found; for example, two private images
        // give true, and one private plus one public give false.
        fragment.collectionButton.setTag(Boolean.valueOf(isValue));
        fragment.handler.sendEmptyMessage(3);
    }
}
