/*
 * Callback that asks to preview one image, given its group, its child within the group and its
 * index within that child.
 */
package com.cx.tidy.photo.ui;

public interface OnItemPreviewListener {
	void onPreviewRequested(int group, int child, int index);
}
