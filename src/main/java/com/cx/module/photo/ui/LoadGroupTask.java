/*
 * Loads the detail screen's groups with AsyncTask. doInBackground stores the first passed group as
 * the shared selectedGroup and regroups it by date with DateGroupProvider. onPostExecute builds
 * the adapter, hands it the groups and shows the list. Only groups[0] is read, so execute needs at
 * least one argument.
 */
package com.cx.module.photo.ui;

import android.os.AsyncTask;

import com.cx.module.photo.data.group.ImgSearchGroup;
import com.cx.module.photo.data.group.DateGroupProvider;

import java.util.ArrayList;

class LoadGroupTask extends AsyncTask<ImgSearchGroup, Void, ArrayList<ImgSearchGroup>> {

    final PhotoLoveGroupDetailActivity activity;

    LoadGroupTask(PhotoLoveGroupDetailActivity activity) {
        this.activity = activity;
    }

    protected ArrayList<ImgSearchGroup> loadGroups(ImgSearchGroup... groups) {
        DateGroupProvider groupProvider = new DateGroupProvider();
        // The static selectedGroup is replaced here on the worker thread before regrouping.
        PhotoLoveGroupActivity.selectedGroup = groups[0];
        // dateType 1 passes true to setUseLunar; any other value passes false.
        groupProvider.setUseLunar(PhotoLoveGroupActivity.selectedGroup.dateType == 1);
        return groupProvider.regroup(groups[0]);
    }

    protected void applyGroups(ArrayList<ImgSearchGroup> groups) {
        super.onPostExecute(groups);
        this.activity.initAdapter();
        this.activity.setGroupItems(groups);
        this.activity.showList();
    }

    @Override
    protected ArrayList<ImgSearchGroup> doInBackground(ImgSearchGroup... groups) {
        return loadGroups(groups);
    }

    @Override
    protected void onPostExecute(ArrayList<ImgSearchGroup> groups) {
        applyGroups(groups);
    }
}
