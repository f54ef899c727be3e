/*
 * Keeps the adapter's selection state in step with one image's check box, then reports the change
 * and refreshes the selection. On check, the path, model and size are added once, guarded by the
 * path list; on uncheck they are removed and the size is subtracted. The callback then receives
 * whether the model is marked private, the image path, the new state and the position.
 */
package com.cx.module.photo.ui;

import android.widget.CompoundButton;

import com.cx.module.data.model.ImagesModel;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final PhotoItemHolder holder;
    final ImagesModel model;
    final int position;

    CheckChangeListener(PhotoItemHolder holder, ImagesModel model, int position) {
        this.holder = holder;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String path = model.getPath();

        // Checking a path that is already selected changes no state, but it still reaches the
        // callback and the refresh below.
        if (isChecked && !holder.adapter.selectedPaths.contains(path)) {
            holder.adapter.selectedPaths.add(path);
            holder.adapter.selectedImages.put(path, model);
            holder.adapter.selectedSize += model.getSize();
            holder.coverImage.setCoverShow(true);
            holder.adapter.allImages.add(model);
        } else if (!isChecked) {
            holder.adapter.selectedImages.remove(path);
            holder.adapter.allImages.remove(model);
            holder.adapter.selectedPaths.remove(model.getPath());
            holder.adapter.selectedSize -= model.getSize();
            holder.coverImage.setCoverShow(false);
        }

        // The private flag passed on is true only when is_private equals "private" exactly; empty
        // or other values give false.
        if (PhoneInfoHelper.isEmptyText(model.is_private) || !model.is_private.equals("private")) {
            LogHelper.logInfo(PhotoTimeAdapter.LOG_TAG, " isCollection false");
            holder.adapter.tidyCallback.onImageChecked(false, model.getImgPath(), isChecked, position, model);
        } else {
            LogHelper.logInfo(PhotoTimeAdapter.LOG_TAG, " isCollection true");
            holder.adapter.tidyCallback.onImageChecked(true, model.getImgPath(), isChecked, position, model);
        }

        holder.adapter.notifySelectionChanged();
    }
}
