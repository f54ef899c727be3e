/*
 * Loads image groups off the UI thread in one of two modes and hands them to the activity. With no
 * argument it loads the stored groups; with a JSON object it parses groups from the first argument
 * and filters them. onPostExecute sets dataReady or loadFinished according to the mode, passes the
 * result to onGroupsLoaded, and calls showResultsIfReady in the stored mode only.
 */
package com.cx.module.photo.ui;

import android.os.AsyncTask;

import com.cx.module.photo.data.group.ImgSearchGroup;

import java.util.ArrayList;

import org.json.JSONObject;

class LoveGroupLoadTask extends AsyncTask<JSONObject, Void, ArrayList<ImgSearchGroup>> {
    /**
     * Set in doInBackground and read in onPostExecute; AsyncTask runs the two in that order.
     */
    private boolean loadDefault;
    final BaseLoveGroupActivity activity;

    LoveGroupLoadTask(BaseLoveGroupActivity baseLoveGroupActivity) {
        this.activity = baseLoveGroupActivity;
    }

    @Override
    protected ArrayList<ImgSearchGroup> doInBackground(JSONObject... params) {
        ArrayList<ImgSearchGroup> groups;
        if (params == null || params.length <= 0) {
            this.loadDefault = true;
            groups = this.activity.groupStore.load(this.activity.getApplicationContext());
            // onGroupsFiltered runs here on the worker thread, before the result reaches the UI
            // thread.
            this.activity.onGroupsFiltered(this, groups);
        } else {
            this.loadDefault = false;
            groups = this.activity.filterGroups(this, this.activity.groupStore.loadGroupsFromJson(this.activity.getApplicationContext(), params[0]));
        }
        return groups;
    }

    @Override
    protected void onPostExecute(ArrayList<ImgSearchGroup> result) {
        super.onPostExecute(result);
        if (this.loadDefault) {
            this.activity.dataReady = true;
        } else {
            this.activity.loadFinished = true;
        }
        this.activity.onGroupsLoaded(result, this.loadDefault);
        if (this.loadDefault) {
            this.activity.showResultsIfReady();
        }
    }
}
