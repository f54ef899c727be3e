/*
 * Receives one image's checked state with its path, model, a flag and a count.
 */
package com.cx.tidy.photo.ui;

import com.cx.module.data.model.ImagesModel;

public interface OnImageCheckedListener {
	void onImageChecked(boolean selected, String path, boolean isAll, int checkedCount, ImagesModel image);
}
