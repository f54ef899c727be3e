/*
 * Runnable that hands a LinkedHashMap to the adapter's setDataList when run, so the update happens
 * on whatever thread runs it.
 */
package com.cx.module.photo.ui.adapter;

import java.util.LinkedHashMap;

class PostDataRunnable implements Runnable {
    final PhotoGroupAdapter adapter;
    final LinkedHashMap dataList;

    PostDataRunnable(PhotoGroupAdapter adapter, LinkedHashMap dataList) {
        this.adapter = adapter;
        this.dataList = dataList;
    }

    @Override
    public void run() {
        adapter.setDataList(dataList);
    }
}
