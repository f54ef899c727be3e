/*
 * Loads all images through ImagesDbDao on a worker thread, groups them by day, and shows the
 * groups in the fragment's list on the UI thread. The image count reaches the bottom counter
 * through publishProgress. The adapter is created on the first successful load and reused
 * afterwards, with setGroups replacing its data each time.
 */
package com.cx.module.photo.ui;

import android.os.AsyncTask;
import android.view.View;

import com.cx.base.ui.MainThreadCallback;
import com.cx.module.data.center.ImageValidator;
import com.cx.module.data.media.ImagesDbDao;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.data.group.DateGroup;

import java.util.ArrayList;

class PhotoLoadTask extends AsyncTask<Void, Integer, ArrayList<DateGroup>> {
    final PhotoFragmentByDay fragment;

    PhotoLoadTask(PhotoFragmentByDay photoFragmentByDay) {
        this.fragment = photoFragmentByDay;
    }

    @Override
    protected ArrayList<DateGroup> doInBackground(Void... params) {
        ArrayList<DateGroup> groups = null;
        // Both phases check isAdded because the fragment can be detached while the task runs; a
        // detached fragment gets no query and no UI change.
        if (this.fragment.isAdded()) {
            ArrayList<ImagesModel> items = ImagesDbDao.queryImages(this.fragment.context.getContentResolver(), new ImageValidator(), false);
            // A null or empty query result leaves groups null, and onPostExecute then shows the
            // empty view. The count is published only when grouping produced a list; for example,
            // 120 images grouped into days put 120 in the bottom counter.
            if (!(items == null || items.isEmpty())) {
                groups = this.fragment.groupByDay(items);
                if (groups != null) {
                    publishProgress(new Integer[]{Integer.valueOf(items.size())});
                }
            }
        }
        return groups;
    }

    @Override
    protected void onPostExecute(ArrayList<DateGroup> groups) {
        super.onPostExecute(groups);
        if (this.fragment.isAdded()) {
            // The listener hears onToggle(true) on every completed load while the fragment is
            // added, whether the result is empty or not.
            if (this.fragment.stateListener != null) {
                this.fragment.stateListener.onToggle(true);
            }
            // The spinner hides and the list shows even when the empty view follows.
            this.fragment.loadingLayout.setVisibility(View.GONE);
            this.fragment.listView.setVisibility(View.VISIBLE);
            if (groups == null) {
                this.fragment.showEmptyView();
                return;
            }
            // The adapter starts with an empty extra list and wraps viewCallback in
            // MainThreadCallback; it is set on the list once and kept.
            if (this.fragment.adapter == null) {
                this.fragment.adapter = new PhotoTimeAdapter(this.fragment.getContext(), this.fragment.scale, groups, new ArrayList(), new MainThreadCallback(this.fragment.viewCallback), this.fragment.imageCallback, this.fragment.tidyListener);
                this.fragment.listView.setAdapter(this.fragment.adapter);
            }
            if (this.fragment.adapter.getSelectedSize() == 0) {
            }
            this.fragment.adapter.setGroups(groups);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Only the first published value is used as the new bottom count.
        if (values != null && values.length > 0) {
            this.fragment.updateBottomCount(values[0].intValue());
        }
    }
}
