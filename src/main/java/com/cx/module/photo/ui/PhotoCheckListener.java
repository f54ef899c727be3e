/*
 * On each check-state change in the grid, copies the adapter's current items into the activity's
 * images field and logs the event.
 */
package com.cx.module.photo.ui;

import com.cx.module.data.model.ImagesModel;
import com.cx.tidy.photo.ui.OnImageCheckedListener;
import com.cx.tools.log.LogHelper;

class PhotoCheckListener implements OnImageCheckedListener {
    final PhotoCollectionActivity activity;

    PhotoCheckListener(PhotoCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageChecked(boolean isCollection, String path, boolean isChecked, int position, ImagesModel model) {

        // photoAdapter is used without a null check, so this listener must only fire once the
        // adapter exists.
        activity.images = activity.photoAdapter.getItems();

        LogHelper.logInfo(PhotoCollectionActivity.TAG, " isCollection = " + isCollection + "   imgPath = " + path + "   isChecked =" + isChecked + " position=" + position);
    }
}
