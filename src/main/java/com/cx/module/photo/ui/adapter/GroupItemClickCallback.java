/*
 * Callback that receives the position of a clicked group item.
 */
package com.cx.module.photo.ui.adapter;

public interface GroupItemClickCallback {
    void onItemClick(int position);
}
