/*
 * Regroups one image group by date in the background and hands the result to the detail activity.
 * GroupLoadTask starts it with the first loaded group. A non-empty result initialises the adapter
 * and shows the groups and the list; a null or empty result shows the empty view.
 */
package com.cx.module.photo.ui;

import android.os.AsyncTask;

import com.cx.module.photo.data.group.DateGroupProvider;
import com.cx.module.photo.data.group.ImgSearchGroup;

import java.util.ArrayList;

class DateGroupTask extends AsyncTask<ImgSearchGroup, Void, ArrayList<ImgSearchGroup>> {
    final PhotoSearchGroupDetailActivity activity;

    DateGroupTask(PhotoSearchGroupDetailActivity activity) {
        this.activity = activity;
    }

    protected ArrayList<ImgSearchGroup> groupByDate(ImgSearchGroup... params) {
        DateGroupProvider provider = new DateGroupProvider();
        if(PhotoSearchGroupActivity.selectedGroup != null) {
            // A dateType of 1 on the group selected in PhotoSearchGroupActivity switches the
            // provider to lunar dates; with no selected group, the provider's default is kept.
            provider.setUseLunar(PhotoSearchGroupActivity.selectedGroup.dateType == 1);
        }

        // Only the first argument is regrouped; any further groups passed to execute are ignored.
        return provider.regroup(params[0]);
    }

    protected void onGroupsLoaded(ArrayList<ImgSearchGroup> result) {
        super.onPostExecute(result);
        if(result != null && result.size() != 0) {
            this.activity.initAdapter();
            this.activity.showGroups(result);
            this.activity.showList();
        } else {
            this.activity.showEmpty();
        }

    }

    @Override
    protected ArrayList<ImgSearchGroup> doInBackground(ImgSearchGroup... imgSearchGroups) {
        return this.groupByDate(imgSearchGroups);
    }

    @Override
    protected void onPostExecute(ArrayList<ImgSearchGroup> result) {
        this.onGroupsLoaded(result);
    }
}
