/*
 * Callback contract that reports how many items are selected and whether all of them are.
 */
package com.cx.module.photo.safebox.ui.adapter;

public interface OnSelectionChangeListener {
    void onSelectionChanged(int selectedCount,boolean isAllSelected);
}
