/*
 * After any image is checked or unchecked, it refreshes the activity's images from the adapter's
 * current selection and logs the event. The callback's parameters are only logged and are not used
 * to update the list.
 */
package com.cx.module.photo.safebox.ui;

import com.cx.module.data.model.ImagesModel;
import com.cx.tidy.photo.ui.OnImageCheckedListener;
import com.cx.tools.log.LogHelper;

/**
 * 添加照片
 */
class PhotoSecretImageCheckListener implements OnImageCheckedListener {
    final PhotoSecretAddActivity activity;

    PhotoSecretImageCheckListener(PhotoSecretAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageChecked(boolean isCollection, String imgPath, boolean isChecked, int position, ImagesModel model) {
        this.activity.images = this.activity.adapter.getSelectedImages();
        LogHelper.logInfo(this.activity.tag, " isCollection = " + isCollection + "   imgPath = " + imgPath + "   isChecked =" + isChecked + " position=" + position);
    }
}
