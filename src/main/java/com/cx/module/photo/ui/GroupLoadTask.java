/*
 * Loads image groups for one integer key in the background with SpathGroupLoader, then chains into
 * a DateGroupTask for the first group. LoadGroupRunnable starts it with the activity's loadParam
 * when no group was preselected. A null or empty load shows the empty view instead.
 */
package com.cx.module.photo.ui;

import android.os.AsyncTask;

import com.cx.module.photo.data.group.ImgSearchGroup;
import com.cx.module.photo.data.group.SpathGroupLoader;

import java.util.ArrayList;

public class GroupLoadTask extends AsyncTask<Integer, Void, ArrayList<ImgSearchGroup>> {
    final PhotoSearchGroupDetailActivity activity;

    public GroupLoadTask(PhotoSearchGroupDetailActivity activity) {
        this.activity = activity;
    }

    protected ArrayList<ImgSearchGroup> loadGroupsInBackground(Integer... params) {
        SpathGroupLoader provider = new SpathGroupLoader(params[0].intValue());
        return provider.load(this.activity.context);
    }

    protected void onGroupsLoaded(ArrayList<ImgSearchGroup> result) {
        if(result != null && !result.isEmpty()) {
            // The new task is stored on the activity as groupTask, and only the first loaded group
            // is passed on for regrouping.
            this.activity.groupTask = new DateGroupTask(this.activity);
            this.activity.groupTask.execute(new ImgSearchGroup[]{result.get(0)});
        } else {
            this.activity.showEmpty();
        }

    }

    @Override
    protected ArrayList<ImgSearchGroup> doInBackground(Integer... integers) {
        return this.loadGroupsInBackground(integers);
    }

    @Override
    protected void onPostExecute(ArrayList<ImgSearchGroup> result) {
        this.onGroupsLoaded(result);
    }
}
