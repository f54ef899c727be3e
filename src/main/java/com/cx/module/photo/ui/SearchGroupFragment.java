/*
 * Fragment showing image groups by date. onStart registers it as the scan listener and starts the
 * common scan. The first onScanFinished for a view posts LoadGroupsRunnable, which starts
 * LoadGroupsTask to fill the list or show the empty state. Opening a group stores it in
 * PhotoSearchGroupActivity.selectedGroup. On resume, the static groupChanged flag triggers a
 * refresh that drops that group if it has become empty.
 */
package com.cx.module.photo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cx.base.BaseFragment;
import com.cx.base.widgets.LoadingDataLayout;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.ui.adapter.SearchGroupAdapter;
import com.cx.module.services.ScanListener;
import com.cx.module.services.SearchCommonService;

public class SearchGroupFragment extends BaseFragment implements AdapterView.OnItemClickListener, ScanListener {
    SearchGroupAdapter adapter;
    private Handler handler;
    /**
     * Set once the first scan result triggers a load, and reset for each created view so a
     * recreated view loads again.
     */
    private boolean hasLoaded;
    ListView listView;
    private LoadingDataLayout loadingLayout;
    LoadGroupsTask loadTask;
    private View emptyView;

    private void refreshGroupsIfChanged() {
        // Does nothing unless groupChanged is set and the adapter exists.
        if (PhotoSearchGroupActivity.groupChanged && this.adapter != null) {
            // selectedGroup is removed only when it reports size 0 and the list is not empty.
            if (PhotoSearchGroupActivity.selectedGroup != null && PhotoSearchGroupActivity.selectedGroup.size() == 0 && this.adapter.getCount() > 0) {
                this.adapter.getGroups().remove(PhotoSearchGroupActivity.selectedGroup);
            }
            this.adapter.notifyDataSetChanged();
            if (this.adapter.getCount() == 0) {
                showEmpty();
            }
        }
    }

    protected void showEmpty() {
        this.loadingLayout.setVisibility(View.GONE);
        this.listView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
    }

    protected void showList() {
        this.loadingLayout.setVisibility(View.GONE);
        this.listView.setVisibility(View.VISIBLE);
        this.emptyView.setVisibility(View.GONE);
    }

    public void onScanFinished() {
        // hasLoaded turns later scan callbacks for this view into no-ops.
        if (isAdded() && !this.hasLoaded) {
        	hasLoaded = true;
            // The handler was created in onCreateView, so the load starts on that thread's looper.
            this.handler.post(new LoadGroupsRunnable(this));
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the change flag so a new view starts with no pending refresh.
        PhotoSearchGroupActivity.groupChanged = false;
        View  rootView = inflater.inflate(LayoutIds.act_photo_search_group, container, false);
        this.listView = (ListView) rootView.findViewById(ViewIds.listview);
        this.loadingLayout = (LoadingDataLayout) rootView.findViewById(ViewIds.animationIV);
        this.emptyView = rootView.findViewById(ViewIds.viewstub_show_empty);
        this.handler = new Handler();
        this.hasLoaded = false;
        rootView.findViewById(ViewIds.title_content).setVisibility(View.GONE);
        return rootView;
    }

    public void onDestroy() {
        super.onDestroy();
        if (this.adapter != null) {
            // Clears the adapter's groups when the fragment is destroyed.
            this.adapter.setGroups(null);
        }
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.adapter != null) {
            Intent intent = new Intent(view.getContext(), PhotoSearchGroupDetailActivity.class);
            intent.putExtra("TITLE", this.adapter.getGroup(position).title);
            // Stored statically so that refreshGroupsIfChanged can later remove this same group
            // object.
            PhotoSearchGroupActivity.selectedGroup = this.adapter.getGroup(position);
            startActivity(intent);
        }
    }

    public void onResume() {
        super.onResume();
        refreshGroupsIfChanged();
    }

    public void onStart() {
        super.onStart();
        SearchCommonService.getInstance().setCommonListener(this);
        SearchCommonService.getInstance().startCommonScan();
    }

    public void onStop() {
        super.onStop();
        // Only unregisters the listener; the scan itself is not stopped here.
        SearchCommonService.getInstance().setCommonListener(null);
    }
}
