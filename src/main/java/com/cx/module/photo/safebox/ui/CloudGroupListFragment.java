/*
 * Fragment that lists cloud download tasks. It reads them through the CloudDownloadManager
 * singleton and shows them, grouped, in a DownloadTaskAdapter on the inherited expandable list.
 * The base class's abstract hooks are mapped onto manager calls such as pause, resume, select and
 * delete. Deletion is a round trip: setCheckable shows the loading dialog and hands the selected
 * tasks to the manager with this fragment as listener. onDeleteResult then removes those tasks,
 * reloads the adapter, redraws the empty state and tells the host.
 */
package com.cx.module.photo.safebox.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cx.base.CXApplication;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.safebox.PhotoDeleteListener;
import com.cx.module.photo.safebox.download.CloudDownloadManager;
import com.cx.module.photo.safebox.ui.adapter.DownloadTaskAdapter;

/**
 * 已下载任列表界面
 */
public class CloudGroupListFragment extends TransportListFragment implements PhotoDeleteListener {

    private DownloadTaskAdapter groupAdapter = null;		//任务组适配器
    private CloudDownloadManager dataManager = null;	//管理下载数据

    /**
     * The manager is fetched with the application context, so it is available before the fragment
     * attaches.
     */
    public CloudGroupListFragment() {
        dataManager = CloudDownloadManager.getInstance(CXApplication.appContext);
    }

    private void initAdapter(){
        groupAdapter = new DownloadTaskAdapter(context);
        // Selection changes in the adapter are forwarded to the host.
        groupAdapter.setSelectionListener(host);
        listView.setAdapter(groupAdapter);
    }

    /**
     * Shows the list only when the adapter has groups, and expands every group so its tasks are
     * visible; with zero groups only the empty view is shown.
     */
    private void updateEmptyState(){
        if (groupAdapter.getGroupCount() > 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            int count = groupAdapter.getGroupCount();
            for(int i = 0; i < count; i++){
                listView.expandGroup(i);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity phtoDownloadTaskActivity) {
        super.onAttach(phtoDownloadTaskActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initAdapter();
        updateEmptyState();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is only created in onCreateView, so a fragment destroyed without ever
        // building its view skips this call.
        if (groupAdapter != null) {
            groupAdapter.registerCallbacks();
        }
        //清除失败item
        dataManager.clearErrorTasks();
    }

    @Override
    protected void setLoadingState(boolean needLoading) {
        // Base-class hook; here it turns the adapter's selection mode on or off.
        groupAdapter.setSelectMode(needLoading);
    }

    @Override
    protected void setEditMode(boolean isCheckAll) {
        // Selects every task when true and clears the selection when false.
        groupAdapter.selectAll(isCheckAll);
    }

    @Override
    protected void setCheckable(boolean checkable) {
        // The loading dialog stays up until onDeleteResult reports success; the checkable flag is
        // passed straight to the manager.
        showLoadingDialog();
        dataManager.deleteTasks(groupAdapter.getSelectedTasks(), checkable, this);
    }

    @Override
    public void onDeleteResult(int what, int code) {
        // Results can arrive after the fragment is detached, where getString and the views are not
        // usable, so they are dropped.
        if(!isAdded()){
            return;
        }
        // Only what 104 together with code 800 is handled; any other pair is ignored here.
        if (what == 104) {
            if (code == 800) {
                hideLoadingDialog();
                // Tasks leave the manager before reload, so the adapter rebuilds without them and
                // updateEmptyState sees the new group count.
                dataManager.removeTasks(groupAdapter.getSelectedTasks());
                groupAdapter.reload();
                updateEmptyState();
                if(host != null){
                    host.onCompleted();
                }
                Toast.makeText(context, getString(PhotoResourceIds.cloud_download_task_del_success ), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void loadData() {
        // Base hook mapped to pausing every task in the manager.
        dataManager.pauseAllTasks();
    }

    @Override
    protected void refreshList() {
        // Base hook mapped to resuming the manager's tasks with true.
        dataManager.resumeTasks(true);
    }

    @Override
    protected boolean isAllSelected() {
        // Answers from the manager's running-task state, not from the adapter's selection.
        return dataManager.hasRunningTask();
    }

    @Override
    protected boolean isEditing() {
        // Answers from whether the manager reports every task finished.
        return dataManager.isAllFinished();
    }

    @Override
    protected int getItemCount() {
        // Counts all tasks the manager holds, not the groups in the adapter.
        return dataManager.getAllTasks().size();
    }

    @Override
    protected byte getListType() {
        return 1;
    }
}
