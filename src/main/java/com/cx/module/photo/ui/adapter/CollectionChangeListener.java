/*
 * Single-method callback that carries one selection change: counts and size, the image, its
 * selected state, and two update flags.
 */
package com.cx.module.photo.ui.adapter;

import com.cx.module.data.model.ImagesModel;

public interface CollectionChangeListener {
    void onCollectionChanged(long current, boolean isCurrentResult, long size, boolean isSelected, ImagesModel images, boolean updateFinalSelectList, boolean updateUI);
}
