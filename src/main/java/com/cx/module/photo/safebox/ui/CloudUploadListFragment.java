/*
 * Upload-task page of the transport list. It shows UploadManager tasks in grouped, expanded lists
 * through UploadTaskAdapter and maps the parent's abstract hooks onto manager calls. Deleting
 * selected tasks is asynchronous: setCheckable shows a loading dialog and asks the manager to
 * delete, then onDeleteResult removes the tasks, reloads the list and notifies the host. The list
 * is first filled on the first onResume. onDestroy starts all tasks again and clears failed ones.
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
import com.cx.module.photo.safebox.ui.adapter.UploadTaskAdapter;
import com.cx.module.photo.safebox.upload.UploadManager;
import com.cx.tools.log.LogHelper;

public class CloudUploadListFragment extends TransportListFragment implements PhotoDeleteListener {
    /**
     * Created in onCreateView, so every hook that uses it needs the view to exist first.
     */
    private UploadTaskAdapter adapter = null;
    /**
     * Guards the one-time initial load in onResume; later resumes do not reload.
     */
    private boolean loaded;
    private UploadManager dataManager = null;

    public CloudUploadListFragment() {
        // The manager is looked up at construction time, before the fragment is attached, so with
        // the application's context.
        this.dataManager = UploadManager.getInstance(CXApplication.appContext);
    }

    private void initAdapter() {
        this.adapter = new UploadTaskAdapter(getHostActivity());
        this.adapter.setSelectionListener(this.host);
        this.listView.setAdapter(this.adapter);
    }

    private void updateEmptyView() {
        // When there are items, every group is expanded; for example, three groups expand indices
        // 0, 1 and 2.
        if (this.adapter.getGroupCount() > 0) {
            this.emptyView.setVisibility(View.GONE);
            this.listView.setVisibility(View.VISIBLE);
            int groupCount = this.adapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                this.listView.expandGroup(i);
            }
            return;
        }
        this.listView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setLoadingState(boolean needLoading) {
        // true puts the adapter into selection mode, false takes it out.
        this.adapter.setSelectMode(needLoading);
    }

    @Override
    protected void setEditMode(boolean isCheckAll) {
        this.adapter.selectAll(isCheckAll);
    }

    @Override
    protected void setCheckable(boolean checkable) {
        // hideLoadingDialog is called only on the success result handled in onDeleteResult.
        showLoadingDialog();
        this.dataManager.deleteTasks(this.adapter.getSelectedTasks(), this);
    }

    @Override
    protected void loadData() {
        this.dataManager.pauseAllTasks();
    }

    @Override
    protected void refreshList() {
        this.dataManager.resortAndResume(true);
    }

    @Override
    protected boolean isAllSelected() {
        return this.dataManager.hasRunnableTasks(true);
    }

    @Override
    protected boolean isEditing() {
        return this.dataManager.allTasksDone();
    }

    @Override
    protected int getItemCount() {
        return this.dataManager.getAllTasks().size();
    }

    @Override
    public void onDeleteResult(int type, int retCode) {
        LogHelper.logInfo("CloudUploadListFragment", "onDeleteResult-->" + type + "," + retCode);
        // Acts only while attached, and only for type 103 with return code 800; every other result
        // is only logged.
        if (isAdded() && type == 103 && retCode == 800) {
            hideLoadingDialog();
            // The selection is read again here, so it must stay the same between setCheckable and
            // this callback.
            this.dataManager.removeTasks(this.adapter.getSelectedTasks());
            this.adapter.reload();
            updateEmptyView();
            if (this.host != null) {
                this.host.onCompleted();
            }
            Toast.makeText(getHostActivity(), getString(PhotoResourceIds.cloud_upload_task_del_success), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected byte getListType() {
        // Read by the shared click handler: any value other than 1 gets the upload wording and the
        // continue-upload button.
        return (byte) 2;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        initAdapter();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and relies on the adapter created in onCreateView.
        this.adapter.startAllTasks();
        this.dataManager.clearErrorTasks();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.loaded) {
            this.adapter.reload();
            updateEmptyView();
            this.loaded = true;
        }
    }
}
