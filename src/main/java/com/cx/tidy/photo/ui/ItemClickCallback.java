/*
 * Receives clicks from the tidy list with the row position and that row's item.
 */
package com.cx.tidy.photo.ui;

import com.cx.tidy.photo.TidyItem;

public interface ItemClickCallback {

    void onItemClick(int position, TidyItem item);
}
