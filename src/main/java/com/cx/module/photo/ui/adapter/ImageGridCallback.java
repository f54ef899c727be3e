/*
 * Notifications an ImageGridAdapter sends about selection changes.
 */
package com.cx.module.photo.ui.adapter;

public interface ImageGridCallback {
    void onSelectionChanged();
    void onAllSelected();
    void onCleared();
}
