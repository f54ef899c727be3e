/*
 * Single callback through which a ready tidy item is handed over.
 */
package com.cx.tidy.photo;

public interface TidyItemListener {
    void onItemReady(TidyItem tidyItem);
}
