/*
 * Runs AppListStore.mergeAppList on an AsyncTask background thread so the file read and write stay
 * off the caller's thread; it returns true whether or not anything was written.
 */
package com.cx.base.storage;

import android.os.AsyncTask;

import org.json.JSONArray;

class SaveAppListTask extends AsyncTask<Void, Void, Boolean> {
    final AppListStore owner;
    private JSONArray apps;

    public SaveAppListTask(AppListStore owner, JSONArray newApps) {
        this.owner = owner;
        apps = newApps;
    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
        owner.mergeAppList(apps);
        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean)
    {

    }
}
