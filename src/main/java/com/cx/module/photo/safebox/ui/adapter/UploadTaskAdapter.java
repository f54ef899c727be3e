/*
 * Feeds an expandable list of upload tasks, with groups and tasks taken from
 * UploadManager.getInstance. Group headers show a name and an expand arrow, and each child row
 * shows one CloudUploadTask with its title, date, state and progress. Each bound row's
 * TaskViewHolder becomes the task's listener and the adapter its callback. Start, progress,
 * success and failure events therefore come back here with the holder as identity and update that
 * row. groups stays null until reload runs, so the list is empty before then. Selection mode swaps
 * progress views for checkboxes and records picks in selectedTasks, which are reported through a
 * ScanCallback.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.base.widgets.DialogManager;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.launcher.parse.ToastUtil;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.ScanCallback;
import com.cx.module.photo.safebox.bean.UploadTaskGroup;
import com.cx.module.photo.safebox.ui.view.CircleProgressBar;
import com.cx.module.photo.safebox.upload.CloudUploadTask;
import com.cx.module.photo.safebox.upload.TaskIdentity;
import com.cx.module.photo.safebox.upload.UploadTaskListener;
import com.cx.module.photo.safebox.upload.UploadManager;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UploadTaskAdapter extends BaseExpandableListAdapter implements UploadTaskListener {
    static final String TAG = UploadTaskAdapter.class.getSimpleName();
    Context context = null;
    private List<UploadTaskGroup> groups = null;
    private LayoutInflater inflater = null;
    private ScanCallback selectionListener = null;
    UploadManager taskManager = null;
    /**
     * Set by retryUpload and dismissed by both the continue and cancel dialog listeners.
     */
    Dialog networkDialog = null;
    private boolean selectMode;
    /**
     * Task count captured at reload and used by notifySelectionChanged to decide whether every
     * task is selected; nothing else refreshes it.
     */
    private int totalCount;
    /**
     * Selected tasks keyed by task URL, the same value stored as the row holder's taskId. Cleared
     * on reload, on a mode change and in selectAll.
     */
    Map<String, CloudUploadTask> selectedTasks = null;

    public UploadTaskAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.taskManager = UploadManager.getInstance(context);
        selectedTasks = new HashMap<String, CloudUploadTask>();
    }

    /**
     * Replaces groups with the manager's current groups, drops any selection, leaves selection
     * mode and snapshots the total task count before refreshing the list.
     */
    public void reload(){
        groups = taskManager.getTaskGroups();
        selectedTasks.clear();
        selectMode = false;
        this.totalCount = taskManager.getAllTasks().size();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Unlike getGroupCount, this does not check groups for null. A null task list counts as
        // zero children.
        return groups.get(groupPosition).getTaskList() != null ? groups
                .get(groupPosition).getTaskList().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups != null ? groups.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getTaskList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        UploadGroupViewHolder holder = null;
        // Header rows are inflated once and then recycled through the holder stored in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.cloud_transport_group_layout, null);
            holder = new UploadGroupViewHolder();
            holder.groupName = (TextView) convertView
                    .findViewById(ViewIds.tv_transport_group_name);
            holder.arrowIcon = (ImageView) convertView
                    .findViewById(ViewIds.iv_transport_group_arrow);
            convertView.setTag(holder);
        } else {
            holder = (UploadGroupViewHolder) convertView.getTag();
        }
        UploadTaskGroup group = (UploadTaskGroup) getGroup(groupPosition);
        if (group != null) {
            holder.groupName.setText(group.getGroupName());
        }
        // The arrow drawable follows isExpanded on every bind, so recycled headers point the right
        // way.
        holder.arrowIcon.setBackgroundResource(isExpanded?PhotoDrawables.cloud_transport_group_expand:PhotoDrawables.cloud_transport_group_up);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        TaskViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.cloud_transport_task_item, null);
            holder = new TaskViewHolder();
            holder.title = (TextView) convertView.findViewById(ViewIds.tv_task_title);
            holder.progressBar = (CircleProgressBar) convertView.findViewById(ViewIds.iv_task_progress);
            holder.progressText = (TextView) convertView.findViewById(ViewIds.tv_progress);
            holder.stateText = (TextView) convertView.findViewById(ViewIds.tv_download_state);
            holder.checkBox = (CheckBox) convertView.findViewById(ViewIds.cb_check);
            holder.statusIcon = (ImageView) convertView.findViewById(ViewIds.iv_task_status);
            holder.controlLayout = (RelativeLayout) convertView.findViewById(ViewIds.rl_task_control);
            holder.updateTimeText = (TextView) convertView.findViewById(ViewIds.tv_update_time);
            convertView.setTag(holder);
        } else {
            holder = (TaskViewHolder) convertView.getTag();
        }
        UploadTaskGroup group = groups.get(groupPosition);
        // Any exception while binding is printed, and the row is returned as far as it was bound
        // instead of failing the list.
        try {
            final CloudUploadTask task = (CloudUploadTask) group
                    .getTaskList().get(childPosition);
            final ImagesModel fileInfo = task.getModel();
            // The task URL is the row key: it ties the holder to the task for callbacks and keys
            // selectedTasks.
            holder.taskId = task.getUrl();
            holder.title.setText(fileInfo.getFileName());
            holder.stateText.setVisibility(View.VISIBLE);
            holder.progressText.setVisibility(View.VISIBLE);

            // Rebinding points the task's listener at this holder, so later progress events update
            // whichever row now shows this task.
            task.setListener(holder);
            task.setCallback(this);
            holder.controlLayout
                    .setOnClickListener(new TaskControlClickListener(this,task));
            holder.updateTimeText.setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date(fileInfo
                    .getLastModified())));

            if (selectMode) {
                holder.progressBar.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.VISIBLE);
                String taskId = task.getUrl();
                boolean isChecked = selectedTasks.containsKey(taskId);
                // Clearing the checked-change listener first stops setChecked from firing one left
                // on the recycled checkbox. Selection changes go through the click listener set
                // below.
                holder.checkBox.setOnCheckedChangeListener(null);
                holder.checkBox.setChecked(isChecked);
                holder.checkBox.setOnClickListener(new TaskCheckClickListener(this,taskId,holder,task));
            } else {
                // Visibility is restored here before updateTaskStatus, which hides the progress
                // bar for finished tasks. This order keeps finished rows hidden even on recycled
                // views.
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);
            }
            int state = task.getState();
            updateTaskStatus(holder, state);
            // State 4 shows full size over full size; every other state shows the progress-based
            // size.
            if(state != 4) {
                int transportedProgress = task.getProgress();
                updateProgress(transportedProgress,holder,fileInfo);
            } else {
                updateFinishedSize(holder,fileInfo);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    private void updateFinishedSize(TaskViewHolder holder,ImagesModel fileInfo) {
        // Both halves use the file size, so a 2,000,000-byte file shows the same formatted size
        // twice.
        final String currentProgresText = Formatter.formatFileSize(context,fileInfo.getSize()) + "/" +
                Formatter.formatFileSize(context,fileInfo.getSize());
        holder.progressText.setText(currentProgresText);
    }

    /**
     * Checks mobile data before Wi-Fi. On mobile data it asks for confirmation in networkDialog,
     * whose continue listener restarts the task. On Wi-Fi it starts the task on the upload pool at
     * once. With neither, it shows a connection-error toast.
     */
    void retryUpload(CloudUploadTask task) {
        if (NetworkUtils.isMobileConnected(context)) {
            networkDialog = DialogManager
                    .showSimpleDialog(
                            context,
                            context.getString(PhotoResourceIds.cloud_upload_network_tip),
                            context.getString(PhotoResourceIds.cloud_continue_upload),
                            new ContinueUploadListener(this,task),
                            context.getString(PhotoResourceIds.cancel),
                            new CancelUploadListener(this));
            // If DialogManager returns null, no dialog is shown and the task stays unstarted.
            if (networkDialog != null) {
                networkDialog.show();
            }
        } else if (NetworkUtils.isWifiConnected(context)) {
            task.start(taskManager.getUploadPool());
        } else {
            ToastUtil.showToast(context, context.getResources().getString(PhotoResourceIds.network_connect_error));
        }
    }

    /**
     * Maps a numeric task state to an icon and a label: 0 is waiting, 1 is uploading, and 2, 3 and
     * 5 share the paused look. Any other value leaves the row unchanged. Only state 4 changes
     * visibility, showing the label and hiding the progress bar.
     */
    private void updateTaskStatus(TaskViewHolder holder, int state) {
        switch(state) {
            case 0:
                holder.statusIcon.setImageResource(PhotoDrawables.cloud_task_wait_icon);
                holder.stateText.setText(PhotoResourceIds.cloud_task_waiting);
                break;
            case 1:
                holder.statusIcon.setImageResource(PhotoDrawables.cloud_task_pause_icon);
                holder.stateText.setText(PhotoResourceIds.cloud_task_uploading);
                break;
            case 2:
            case 3:
            case 5:
                holder.statusIcon.setImageResource(PhotoDrawables.cloud_task_start_icon);
                holder.stateText.setText(PhotoResourceIds.cloud_task_pause);
                break;
            // finished
            case 4:
                holder.stateText.setVisibility(View.VISIBLE);
                holder.stateText.setText(PhotoResourceIds.cloud_task_finish);
                holder.progressBar.setVisibility(View.GONE);
                holder.statusIcon.setImageResource(PhotoDrawables.cloud_task_finish_icon);
                break;
            // source file not found
            case 6:
                holder.statusIcon.setImageResource(PhotoDrawables.cloud_task_start_icon);
                holder.stateText.setText(PhotoResourceIds.cloud_resource_not_found);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public void onUploadFailure(TaskIdentity identity, int reason, final ImagesModel item) {
        // The identity is the holder registered through setListener in getChildView; any other
        // identity type is only logged.
        if(identity instanceof TaskViewHolder) {
            TaskViewHolder holder = (TaskViewHolder)identity;
            // a failed task is shown as paused unless its file is missing
            if(reason != 6) {
                updateTaskStatus(holder, 3);
            } else {
                updateTaskStatus(holder, 6);
            }
        }
        LogHelper.logInfo(TAG,"onUploadFailed==>"+reason);
    }
    @Override
    public void onUploadSuccess(TaskIdentity identity, ImagesModel item) {
        if(identity instanceof TaskViewHolder) {
            TaskViewHolder holder = (TaskViewHolder)identity;
            // The finished status hides the progress bar, and the size text switches to full over
            // full.
            updateTaskStatus(holder, 4);
            updateFinishedSize(holder,item);
        }
    }

    /**
     * Reports the selected task count and whether it equals totalCount from the last reload.
     * Nothing happens when no listener is set.
     */
    final void notifySelectionChanged(){
        if(selectionListener != null){
            selectionListener.onItemUpdated(selectedTasks.size(),selectedTasks.size() == totalCount);
        }
    }

    public void setSelectionListener(ScanCallback selectionChangeListener) {
        this.selectionListener = selectionChangeListener;
    }

    /**
     * Only an actual change clears the selection and refreshes the rows; setting the current mode
     * again keeps the selection.
     */
    public void setSelectMode(boolean selectMode) {
        if(this.selectMode != selectMode) {
            this.selectMode = selectMode;
            selectedTasks.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Copies the selected tasks into a new list in HashMap iteration order, which need not match
     * the order shown in the list.
     */
    public List<CloudUploadTask> getSelectedTasks() {
        List<CloudUploadTask> selectedList = new ArrayList<CloudUploadTask>();
        Set entrys = selectedTasks.entrySet();
        Iterator iter = entrys.iterator();
        while(iter.hasNext()) {
            Map.Entry entry = (Map.Entry)iter.next();
            selectedList.add((CloudUploadTask)entry.getValue());
        }
        LogHelper.logInfo(TAG,"getSelectTasks==>"+selectedList.size());
        return selectedList;
    }

    @Override
    public void onUploadProgress(TaskIdentity identity, final int progress,final long total,final ImagesModel item) {
        if(identity instanceof TaskViewHolder) {
            TaskViewHolder holder = (TaskViewHolder) identity;
            updateProgress(progress, holder, item);
        }
    }

    /**
     * Treats progress as a percentage of the file size, computing uploaded bytes as size *
     * progress / 100 in long arithmetic. For example, a 2,000,000-byte file at 45 gives 900,000
     * bytes, shown over the total size.
     */
    private void updateProgress(int progress, TaskViewHolder holder, ImagesModel fileInfo) {
        holder.progressBar.setProgress(progress);
        final String currentProgresText = Formatter.formatFileSize(context,fileInfo.getSize() * progress / 100L) + "/" +
                Formatter.formatFileSize(context,fileInfo.getSize());
        holder.progressText.setText(currentProgresText);
    }

    @Override
    public void onUploadStart(TaskIdentity identity, int state, ImagesModel item) {
        if(identity instanceof TaskViewHolder) {
            TaskViewHolder holder = (TaskViewHolder)identity;
            updateTaskStatus(holder,state);
        }
        LogHelper.logInfo(TAG,"onUploadCase==>"+state);
    }

    /**
     * Selects from every task the manager holds, not just the groups shown. It rebuilds
     * selectedTasks and fills it only when isSelected is true, so false clears the selection.
     * Tasks that share a URL collapse to one entry. It returns early if the manager gives a null
     * list.
     */
    public void selectAll(boolean isSelected) {

        List<CloudUploadTask> taskList = taskManager.getAllTasks();

        if(null == selectedTasks || null == taskList) {
            return;
        }
        selectedTasks.clear();
        int size;
        if (true == isSelected) {
            size = taskList.size();
            for (int i = 0; i < size; i++) {
                selectedTasks.put(taskList.get(i).getUrl(), taskList.get(i));
            }
        }
        // The listener is told first, then the rows are rebound so the checkboxes match the map.
        notifySelectionChanged();
        notifyDataSetChanged();
    }

    /**
     * Calls clearCallback on every task the manager holds; no task is started here. A null list is
     * ignored.
     */
    public void startAllTasks() {
        List<CloudUploadTask> allTasks = taskManager.getAllTasks();
        int size;
        if(allTasks != null) {
            size = allTasks.size();
            for(int i = 0; i < size; i++) {
                allTasks.get(i).clearCallback();
            }
        }
    }
}
