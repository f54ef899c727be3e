/*
 * Handles checkbox toggles in ImagesAdapter rows. The adapter records the change through
 * updateSelection, and the cover overlay follows the value it returns. The adapter's collection
 * manager then hears about the toggle together with whether the image is private, and
 * notifySelectionChanged runs last.
 */
package com.cx.module.photo.ui.adapter;

import android.widget.CompoundButton;

import com.cx.module.data.model.ImagesModel;
import com.cx.tools.utils.PhoneInfoHelper;
import com.cx.tools.log.LogHelper;

class ViewHolderCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ViewHolder holder;

    final int position;

    final ImagesModel model;

    ViewHolderCheckListener(ViewHolder holder, ImagesModel model, int position) {
        this.holder = holder;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (holder.adapter.updateSelection(model, isChecked)) {
            holder.coverImage.setCoverShow(true);
        } else {
            holder.coverImage.setCoverShow(false);
        }

        // Private means is_private is non-empty and equals "private"; the result becomes the first
        // argument to onImageChecked.
        if (!PhoneInfoHelper.isEmptyText(model.is_private) && model.is_private.equals("private")) {
            LogHelper.logInfo(ImagesAdapter.TAG, " isCollection true");
            holder.adapter.collectionManager.onImageChecked(true, model.getImgPath(), isChecked, position, model);
        } else {
            LogHelper.logInfo(ImagesAdapter.TAG, " isCollection false");
            holder.adapter.collectionManager.onImageChecked(false, model.getImgPath(), isChecked, position, model);
        }
        holder.adapter.notifySelectionChanged();
    }
}
