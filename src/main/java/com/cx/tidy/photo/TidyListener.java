/*
 * Callbacks a tidy scan raises as it starts, starts, updates and adds items, and finishes.
 */
package com.cx.tidy.photo;

public interface TidyListener {

    void onStart();

    void onItemStart(TidyItem task);

    void onItemUpdated(TidyItem task, int total, int cleared, boolean finish);

    void onFinish();

    void onItemAdded(TidyItem task);
}
