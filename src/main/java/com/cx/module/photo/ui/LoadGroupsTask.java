/*
 * Loads date-based image groups on a background thread and hands them to the fragment on the UI
 * thread. The fragment then shows either the empty view or the list. The list adapter is created
 * on the first non-empty result and reused after that.
 */
package com.cx.module.photo.ui;

import android.os.AsyncTask;

import com.cx.base.CXApplication;
import com.cx.module.photo.data.group.DateGroupProvider;
import com.cx.module.photo.data.group.ImgSearchGroup;
import com.cx.module.photo.ui.adapter.SearchGroupAdapter;

import java.util.ArrayList;

class LoadGroupsTask extends AsyncTask<Void, Void, ArrayList<ImgSearchGroup>> {
    final SearchGroupFragment fragment;

    LoadGroupsTask(SearchGroupFragment fragment) {
        this.fragment = fragment;
    }

    protected ArrayList<ImgSearchGroup> doInBackground(Void... params) {
        // Uses the application context, so the background call needs no context from the fragment.
        return new DateGroupProvider().load(CXApplication.appContext);
    }

    @Override
    protected void onPostExecute(ArrayList<ImgSearchGroup> result) {
        super.onPostExecute(result);
        // Results that arrive after the fragment has detached are dropped.
        if (this.fragment.isAdded()) {
            if (result == null || result.isEmpty()) {
                this.fragment.showEmpty();
                return;
            }
            this.fragment.showList();
            // The adapter and item-click wiring are set up once; later loads only replace the
            // groups.
            if (this.fragment.adapter == null) {
                this.fragment.adapter = new SearchGroupAdapter(this.fragment.getContext(), 0);
                this.fragment.listView.setAdapter(this.fragment.adapter);
                this.fragment.listView.setOnItemClickListener(this.fragment);
            }
            this.fragment.adapter.setGroups(result);
        }
    }
}
