/*
 * Fragment listing recently viewed images grouped by title. onCreateView inflates the layout,
 * binds the views and starts LoadRecentTask. That task calls back into initAdapter, showGroups and
 * showList, or into initViews for the empty state. onRefresh reloads the same way, and
 * onDestroyView cancels the pending task. Selection changes from the group adapter are passed on
 * to an optional SelectionListener.
 */
package com.cx.module.photo.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cx.base.widgets.LoadingDataLayout;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.data.group.ImgSearchGroup;
import com.cx.module.photo.ui.adapter.PhotoGroupAdapter;
import com.cx.module.photo.ui.search.BaseSearchFragment;
import com.cx.module.photo.ui.search.SelectionListener;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class RecentlyUsedFragment extends BaseSearchFragment {
    protected View emptyView;
    protected LoadingDataLayout loadingLayout;
    private ListView listView;
    private SelectionListener searchCallback;
    private LoadRecentTask loadTask;
    private View rootView;
    /**
     * Request code for previews started by RecentItemClickListener; it defaults to 100.
     */
    public int  requestCode = 100;

    /**
     * Builds the inherited adapter only once, and only while attached to an activity; later loads
     * reuse it.
     */
    final void initAdapter() {
        if (adapter == null && getActivity() != null) {
            adapter = new PhotoGroupAdapter(getActivity(), false, this, new RecentItemClickListener(this), handler);
            listView.setAdapter(adapter);
        }
    }

    /**
     * The loading animation, the list and the empty view are shown one at a time; this shows the
     * list, and initViews shows the empty view.
     */
    final void showList() {
        loadingLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Narrows the count to int before notifying; if no listener is set, the update is dropped.
     */
    public void updateSelection(long selectedNum, boolean isSelectedAll) {
        int count = (int) selectedNum;
        if (searchCallback != null) {
            searchCallback.onItemSelected(count, isSelectedAll);
        }
    }

    /**
     * Passes totalCount on as the selected number; count itself is not used.
     */
    public void onSelectionChanged(long count, boolean isSelectedAll, long totalCount, boolean hasFindKey, ImagesModel shareImage, boolean isImg, boolean isVideo) {
        updateSelection(totalCount, isSelectedAll);
        LogHelper.logInfo(tag, "selectedNum = " + totalCount + "  isSelectedAll =" + isSelectedAll);
    }

    public void setSelectionListener(SelectionListener searchCallback) {
        this.searchCallback = searchCallback;
    }

    /**
     * The LinkedHashMap keeps the group order. Two groups with the same title collapse into one
     * entry holding the later group's items. If there is no adapter yet, the data is discarded.
     */
    public void showGroups(ArrayList<ImgSearchGroup> data) {
        LinkedHashMap<String, List<ImagesModel>> map = new LinkedHashMap();
        for (ImgSearchGroup group : data) {
            map.put(group.title, group.items);//title作为key
        }
        if (adapter != null) {
            adapter.setDataList(map);
        }
    }

    protected void findViews() {
    	// Sets the inherited initialized flag before looking up the views.
    	initialized = true;
        listView = (ListView) this.rootView.findViewById(ViewIds.listview);
        loadingLayout = (LoadingDataLayout) this.rootView.findViewById(ViewIds.animationIV);
        emptyView = this.rootView.findViewById(ViewIds.viewstub_show_empty);
    }

    @Override
    protected void initData() {
    }

    public PhotoGroupAdapter getAdapter() {
        return this.adapter;
    }


    /**
     * Each call starts a new task and replaces loadTask, so onDestroyView cancels only the latest
     * one.
     */
    public void loadRecent() {
        loadTask = new LoadRecentTask(this);
        loadTask.execute(new Void[0]);
    }
    
    @Override
    public void onRefresh() {
        loadRecent();
    }

    @Override
    public void initViews() {
        LogHelper.logInfo(tag, " Recently showEmpty");
        loadingLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }
    @Override
    public void onScanFinished() {
    }

    @Override
    public void onClick(View v) {
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's layout params are not applied.
        this.rootView = inflater.inflate(LayoutIds.photo_search_group_recently_use_detail, null);//recently used
        findViews();
        loadRecent();
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        if (this.loadTask != null) {
            // Cancelling stops a load that outlives the view; for a cancelled AsyncTask,
            // onPostExecute is not called.
            this.loadTask.cancel(true);
        }
        super.onDestroyView();
    }
}
