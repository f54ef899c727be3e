/*
 * Loads image groups in the background through UseMiddGroupProvider with the "seeCount" key, then
 * hands them to PhotoOftenFragment on the UI thread. A null or empty result shows the empty view
 * and calls the listener's onEmpty. Otherwise onLoaded is called and the adapter is created,
 * filled and shown.
 */
package com.cx.module.photo.ui;

import android.os.AsyncTask;

import com.cx.module.photo.data.group.ImgSearchGroup;
import com.cx.module.photo.data.group.UseMiddGroupProvider;

import java.util.ArrayList;

/**
 * 异步加载按查看次数分组的图片
 */
public class OftenLoadTask extends AsyncTask<Void, Void, ArrayList<ImgSearchGroup>> {
    final PhotoOftenFragment fragment;

    public OftenLoadTask(PhotoOftenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ArrayList<ImgSearchGroup> doInBackground(Void... params) {
        return loadInBackground(params);
    }

    protected ArrayList<ImgSearchGroup> loadInBackground(Void... params) {
        // Returns null when the fragment is detached, which onLoaded treats as empty.
        if (!fragment.isAdded())
            return null;
        UseMiddGroupProvider provider = new UseMiddGroupProvider("seeCount");
        return provider.load(fragment.getActivity());
    }

    @Override
    protected void onPostExecute(ArrayList<ImgSearchGroup> result) {
        onLoaded(result);
    }

    protected void onLoaded(ArrayList<ImgSearchGroup> result) {
        // Nothing is shown if no listener has been set or the fragment has detached, since the
        // views belong to the fragment.
        if (fragment.tabSwitchListener == null || !fragment.isAdded())
            return;

        if (result == null || result.isEmpty()) {// 加载失败或者为空
            fragment.initViews();
            fragment.tabSwitchListener.onEmpty();
            return;
        }

        fragment.tabSwitchListener.onLoaded();

        fragment.initAdapter();
        fragment.showGroups(result);
        fragment.showList();

    }

}
