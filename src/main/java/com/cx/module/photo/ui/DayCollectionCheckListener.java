/*
 * Keeps the fragment's selectedMap in step with individual image checks and sets the collection
 * icon to match.
 */
package com.cx.module.photo.ui;

import com.cx.module.data.model.ImagesModel;
import com.cx.tools.log.LogHelper;

class DayCollectionCheckListener implements com.cx.tidy.photo.ui.OnImageCheckedListener {
    final PhotoFragmentByDay fragment;

    DayCollectionCheckListener(PhotoFragmentByDay photoFragmentByDay) {
        this.fragment = photoFragmentByDay;
    }

    @Override
    public void onImageChecked(boolean isCollection, String imgPath, boolean isChecked, int index, ImagesModel imagestate) {
        LogHelper.logInfo(PhotoFragmentByDay.TAG, ",onActivityResult = isCollection = " + isCollection + "   imgPath = " + imgPath + "   isChecked =" + isChecked + " position=" + index);
        // Checking an image stores it with its collection flag; unchecking removes it, so the map
        // holds only checked images.
        if (isChecked) {
            this.fragment.selectedMap.put(imagestate, Boolean.valueOf(isCollection));
        } else {
            this.fragment.selectedMap.remove(imagestate);
        }
        // The pressed icon shows only when at least one image is checked and all checked images
        // are collected. For example, flags {true, true} give the pressed icon, while {true,
        // false} or an empty map give the normal icon.
        if (this.fragment.selectedMap.isEmpty() || this.fragment.selectedMap.containsValue(Boolean.valueOf(false))) {
            this.fragment.setCollectionIconNormal();
        } else {
            this.fragment.setCollectionIconPressed();
        }
    }
}
