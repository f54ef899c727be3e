/*
 * Loads the image groups for the activity's strategy in the background and shows them in its list.
 * GroupProviderFactory picks a provider from the strategy, and a nearby loader also gets the
 * stored latitude and longitude. The result is applied on the UI thread. For strategies 7 and 10,
 * a trailing group with a fixed title literal is split off into activity.searchGroup, whose
 * entries SearchResultHandler later resolves one message at a time.
 */
package com.cx.module.photo.ui;

import android.content.Context;
import android.os.AsyncTask;

import com.cx.module.photo.data.group.GroupProvider;
import com.cx.module.photo.data.group.GroupProviderFactory;
import com.cx.module.photo.data.group.ImgSearchGroup;
import com.cx.module.photo.data.group.NearbyGroupLoader;
import com.cx.module.photo.ui.adapter.SearchGroupAdapter;
import com.cx.tools.utils.NetworkUtils;

import java.util.ArrayList;

class GroupSearchTask extends AsyncTask<Void, Void, ArrayList<ImgSearchGroup>> {
    final PhotoSearchGroupActivity activity;

    GroupSearchTask(PhotoSearchGroupActivity activity) {
        this.activity = activity;
    }

    protected ArrayList<ImgSearchGroup> loadGroups(Void... params) {
        ArrayList<ImgSearchGroup> result = null;

        try {
            // An unknown strategy yields a null provider and so a null result, which showGroups
            // treats as empty.
            GroupProvider<ImgSearchGroup> provider = GroupProviderFactory.create(this.activity.strategy);
            if (provider == null) {
                return result;
            }

            if (provider instanceof NearbyGroupLoader) {
                ((NearbyGroupLoader)provider).setCurrentLocation(this.activity.latitude, this.activity.longitude);
            }

            if (provider != null) {
                Context context = this.activity.getApplicationContext();
                return provider.load(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    protected void showGroups(ArrayList<ImgSearchGroup> result) {
        super.onPostExecute(result);
        if (result != null && !result.isEmpty()) {
            // The adapter and its click handling are created once and reused by later runs of this
            // task.
            if (this.activity.adapter == null) {
                this.activity.adapter = new SearchGroupAdapter(this.activity, this.activity.strategy);
                this.activity.listView.setAdapter(this.activity.adapter);
                this.activity.listView.setOnItemClickListener(this.activity);
            }

            // Strategies other than 7 and 10 show the list before setting the groups.
            if (this.activity.strategy != 7 && this.activity.strategy != 10) {
                this.activity.showList();
                this.activity.adapter.setGroups(result);
            } else {
                ImgSearchGroup searchGroup = result.get(result.size() - 1);
                // Only a trailing group with this exact title becomes the pending search group;
                // otherwise all groups are shown as loaded.
                if ("正在查找经纬度".equals(searchGroup.title)) {
                    result.remove(result.size() - 1);
                    this.activity.searchGroup = searchGroup;
                    // The condition groups as 10, or 7 with a network. Strategy 10 always hides
                    // group labels and starts loading here; strategy 7 does so only when a network
                    // is reachable.
                    if (this.activity.strategy == 10 || this.activity.strategy == 7 && !this.activity.isNetworkUnavailable()) {
                        this.activity.adapter.setShowGroupLabels(false);
                        this.activity.startLoading();
                    }

                    // With no network, strategy 7 marks the adapter as searching instead.
                    if (!NetworkUtils.isNetworkAvailable(this.activity.getApplicationContext()) && this.activity.strategy == 7) {
                        this.activity.adapter.setSearching(true);
                    }

                    this.activity.adapter.setGroups(result);
                    this.activity.showList();
                } else {
                    this.activity.showList();
                    this.activity.adapter.setGroups(result);
                }
            }
        } else {
            this.activity.showEmpty();
        }

    }

    @Override
    protected ArrayList<ImgSearchGroup> doInBackground(Void... voids) {
        return this.loadGroups(voids);
    }

    @Override
    protected void onPostExecute(ArrayList<ImgSearchGroup> result) {
        this.showGroups(result);
    }
}
