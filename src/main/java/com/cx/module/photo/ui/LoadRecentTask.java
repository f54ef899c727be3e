/*
 * Loads the recently viewed image groups (provider key "lastSee") in the background and shows them
 * in the fragment, or shows its empty state when there are none.
 */
package com.cx.module.photo.ui;

import android.os.AsyncTask;

import com.cx.module.photo.data.group.ImgSearchGroup;
import com.cx.module.photo.data.group.UseMiddGroupProvider;

import java.util.ArrayList;

public class LoadRecentTask extends AsyncTask<Void, Void, ArrayList<ImgSearchGroup>> {
    final RecentlyUsedFragment fragment;

    public LoadRecentTask(RecentlyUsedFragment fragment) {//构造函数
        this.fragment = fragment;
    }

    @Override
    protected ArrayList<ImgSearchGroup> doInBackground(Void... params) {
        // A detached fragment yields null, which onPostExecute treats as empty after checking
        // attachment again.
        if (!this.fragment.isAdded()) {
            return null;
        }
        return new UseMiddGroupProvider("lastSee").load(this.fragment.getActivity());
    }

    @Override
    protected void onPostExecute(ArrayList<ImgSearchGroup> result) {
        if (this.fragment.isAdded()) {
            if (result == null || result.isEmpty()) {
                // initViews here switches to the empty view; it is not a setup step.
                this.fragment.initViews();
                return;
            }
            this.fragment.initAdapter();
            this.fragment.showGroups(result);
            this.fragment.showList();//显示组
        }
    }
}
