/*
 * Runs on the fragment's UI handler and reads the images field that AllImagesLoadTask filled. It
 * returns early if the fragment was detached after the load was posted.
 */
package com.cx.module.photo.ui;

import android.view.View;

import com.cx.base.ui.MainThreadCallback;
import com.cx.module.photo.ui.adapter.PhotoGridAdapter;
import com.cx.tools.log.LogHelper;

/**
 * UI-thread half of AllImagesLoadTask. It shows the grid, then creates the adapter or updates it with
 * the loaded images.
 */
class ImageLoadUiRunnable implements Runnable{
    final AllImagesLoadTask loadTask;

    ImageLoadUiRunnable(AllImagesLoadTask task) {
        loadTask = task;
    }

    @Override
    public void run() {
        LogHelper.logInfo(PhotoFragment.TAG, "uiHandler run");
        if(!loadTask.fragment.isAdded()){
            return;
        }
        if(loadTask.fragment.adapter != null){
            // Re-enables adapter refreshes, which DeleteClickListener switches off while a delete
            // runs.
            loadTask.fragment.adapter.refreshEnabled.set(true);
        }
        loadTask.fragment.loadingLayout.setVisibility(View.GONE);
        loadTask.fragment.gridView.setVisibility(View.VISIBLE);
        // A null list shows only the empty view, without the title menu or the bottom count.
        if(loadTask.images == null){
            loadTask.fragment.showEmptyView();
        }else{
            loadTask.fragment.titleBar.showMenu(loadTask.fragment.activity);
            loadTask.fragment.titleBar.showSelectWithListener(loadTask.fragment.titleBackListener, false);
            // The first load builds the adapter from the loaded list and the fragment's listeners
            // and attaches it to the grid; later loads reuse that adapter.
            if(loadTask.fragment.adapter == null){
                loadTask.fragment.adapter = new PhotoGridAdapter(loadTask.fragment.activity, null, -1, false, 
                        new MainThreadCallback(loadTask.fragment.dialogListener),
                        loadTask.fragment.selectionListener, loadTask.images,
                        loadTask.fragment.selectedIndex, loadTask.fragment.selectedIndex, loadTask.fragment.tidyListener);
                loadTask.fragment.gridView.setAdapter(loadTask.fragment.adapter);
                // An empty first result still gets an adapter, followed by the empty view.
                if(loadTask.images.size() <= 0){
                    if(loadTask.images.size() == 0){
                        loadTask.fragment.showEmptyView();
                    }
                }
            }else{
                // On reload, an empty list leaves the adapter's items unchanged and only shows the
                // empty view. A non-empty list replaces the items and hides the empty view.
                if(loadTask.images.size() == 0){
                    loadTask.fragment.showEmptyView();
                }else{
                    loadTask.fragment.adapter.setItems(loadTask.images);
                    loadTask.fragment.hideEmptyView();
                }
            }
            // The count is the loaded list's size, so an empty result shows 0.
            loadTask.fragment.updateBottomCount(loadTask.images.size());
            
        }
    }
}
