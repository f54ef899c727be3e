/*
 * Handles a photo grid cell's checkbox toggle. The owning holder's adapter records the change
 * through updateSelection, and the cover overlay follows the value it returns. The adapter's
 * selection listener then hears about the toggle along with a private flag, and
 * notifySelectionChanged runs last.
 */
package com.cx.module.photo.ui.adapter;

import android.widget.CompoundButton;

import com.cx.module.data.model.ImagesModel;
import com.cx.tools.utils.PhoneInfoHelper;
import com.cx.tools.log.LogHelper;

class CollectionCheckListener implements CompoundButton.OnCheckedChangeListener {

    final PhotoGridHolder owner;

    final int position;

    final ImagesModel model;

    CollectionCheckListener(PhotoGridHolder owner, ImagesModel model, int position) {
        this.owner = owner;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The cover follows updateSelection's return value rather than isChecked, so a false
        // return hides the cover even when the box is checked.
        if (owner.adapter.updateSelection(model, isChecked)) {
            owner.coverImage.setCoverShow(true);
        } else {
            owner.coverImage.setCoverShow(false);
        }
        // An image counts as private only when is_private is non-empty and exactly "private"; that
        // flag is the first argument passed to onImageChecked.
        if (!PhoneInfoHelper.isEmptyText(model.is_private) && model.is_private.equals("private")) {
            LogHelper.logInfo(PhotoGridAdapter.TAG, " isCollection true");
            owner.adapter.selectionListener.onImageChecked(true, model.getImgPath(), isChecked, position, model);
        } else {
            LogHelper.logInfo(PhotoGridAdapter.TAG, " isCollection false");
            owner.adapter.selectionListener.onImageChecked(false, model.getImgPath(), isChecked, position, model);
        }
        owner.adapter.notifySelectionChanged();
    }
}
