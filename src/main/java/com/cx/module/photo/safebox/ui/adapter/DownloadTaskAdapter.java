/*
 * Feeds an expandable list of cloud download tasks: groups and their tasks come from
 * CloudDownloadManager, and each child row binds one CloudDownloadTask. While binding, the adapter
 * makes itself the task's listener and the row's view holder the task's key provider, so
 * onProgress, onStatusChanged and onError receive that holder and redraw the row in place without
 * a full refresh. Row taps go through TaskOperateListener to startDownload or pauseTask. In select
 * mode, checked tasks are kept in selectedTasks and reported through the ScanCallback.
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
import com.cx.module.photo.safebox.bean.DownloadTaskGroup;
import com.cx.module.photo.safebox.download.CloudDownloadManager;
import com.cx.module.photo.safebox.download.CloudDownloadTask;
import com.cx.module.photo.safebox.download.CloudDownloadListener;
import com.cx.module.photo.safebox.download.TaskKeyProvider;
import com.cx.module.photo.safebox.ui.view.CircleProgressBar;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadTaskAdapter extends BaseExpandableListAdapter implements CloudDownloadListener {

	static final String TAG = DownloadTaskAdapter.class.getSimpleName();

	private List<DownloadTaskGroup> taskGroups= null;
	private LayoutInflater inflater =null;
	/**
	 * Last prompt opened by startDownload; DownloadConfirmListener and DialogCancelListener
	 * dismiss it through this field.
	 */
	Dialog dialog = null;
	private Context context = null;
	private ScanCallback selectionListener = null;
	
	
	private boolean selectMode;
	/**
	 * Also used by TaskOperateListener to pause tasks and by DownloadConfirmListener for its
	 * executor.
	 */
	CloudDownloadManager downloadManager = null;
	
	/**
	 * Checked tasks keyed by task key, so checking one task twice keeps a single entry;
	 * TaskCheckListener edits it directly, and reload, setSelectMode and selectAll clear it.
	 */
	Map<String,CloudDownloadTask> selectedTasks ;
	
	/**
	 * Task count across all groups, taken at reload and compared with the selection size in
	 * notifySelectionChanged.
	 */
	private int totalCount;

	
	public DownloadTaskAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
		downloadManager = CloudDownloadManager.getInstance(this.context);
		selectedTasks = new HashMap<String, CloudDownloadTask>();
		
		// Loads groups and the task count up front so the list has data before its first layout.
		reload();
	}
	
	
	/**
	 * progress is a percentage, and downloaded bytes are estimated by multiplying before dividing
	 * by 100. Example: size 2,000,000 and progress 25 give 50,000,000 / 100 = 500,000, shown as
	 * the formatted 500,000 over the formatted 2,000,000.
	 */
	private void updateProgress(int progress,DownloadTaskViewHolder holder,ImagesModel imitem){
			
		holder.progressBar.setProgress(progress);
		holder.progressText.setText(Formatter.formatFileSize(context, progress * imitem.getSize() / 100) + "/" + Formatter.formatFileSize(context, imitem.getSize()));
	}
	
	/**
	 * Mobile data is checked before Wi-Fi, so when both report connected the prompt still appears
	 * and the task starts only once DownloadConfirmListener runs. On Wi-Fi it starts at once; with
	 * neither, only a toast is shown.
	 */
	void startDownload(final CloudDownloadTask task)
	{
		if(NetworkUtils.isMobileConnected(context)){
			dialog = DialogManager.showSimpleDialog(context,
					context.getString(PhotoResourceIds.cloud_download_network_tip), context
							.getString(PhotoResourceIds.cloud_continue_download), new DownloadConfirmListener(this, task),
					context.getString(PhotoResourceIds.cancel), new DialogCancelListener(this));
			// If showSimpleDialog returns null, no prompt appears and the task is not started.
			if(dialog != null){
				dialog.show();
			}
		}else if(NetworkUtils.isWifiConnected(context)){
			task.start(downloadManager.getExecutor());
		}else{
			ToastUtil.showToast(context, context.getResources().getString(PhotoResourceIds.network_connect_error));
		}
	}
	
	
	/**
	 * 更新任务下载状态
	 * @param holder
	 * @param imitem
	 * @param state
	 */
	private void updateTaskState(DownloadTaskViewHolder holder,ImagesModel imitem,int state){
		
		// Every state hides the operate text and shows the control area, undoing what a recycled
		// row last showed.
		holder.operateText.setVisibility(View.GONE);
		holder.controlLayout.setVisibility(View.VISIBLE);
		LogHelper.logInfo(TAG, "setDownloadTaskState==>"+state);
		// Values outside the listed cases change neither icon nor text, so the row keeps what it
		// showed before.
		switch(state){
		case 0: // waiting
			holder.statusIcon.setImageResource(PhotoDrawables.cloud_task_wait_icon);
			holder.stateText.setText(PhotoResourceIds.cloud_task_waiting);
			break;
		case 1: // downloading
			holder.statusIcon.setImageResource(PhotoDrawables.cloud_task_pause_icon);
			holder.stateText.setText(PhotoResourceIds.cloud_task_downing);
			break;
		case 2: // paused / stopped states
		case 3:
		case 6:
			holder.statusIcon.setImageResource(PhotoDrawables.cloud_task_start_icon);
			holder.stateText.setText(PhotoResourceIds.cloud_task_pause);
			break;
		case 4: // finished
			
			// Finished rows drop the progress ring and show the full size on both sides of the
			// slash.
			holder.progressBar.setVisibility(View.GONE);
			holder.stateText.setVisibility(View.VISIBLE);
			holder.stateText.setText(PhotoResourceIds.cloud_task_finish);
			holder.statusIcon.setImageResource(PhotoDrawables.cloud_task_finish_icon);
			String msize = Formatter.formatFileSize(context, imitem.getSize());
			holder.progressText.setText(msize + "/" + msize);
			
			break;
		case 5: // resource not found
			holder.statusIcon.setImageResource(PhotoDrawables.cloud_task_start_icon);
			holder.stateText.setText(PhotoResourceIds.cloud_resource_not_found);
			break;
		
		}
	}
	
	
	

	/**
	 * Reports the selected count and whether it equals totalCount, e.g. 3 of 3 gives true; with no
	 * tasks at all, 0 equals 0 and also gives true.
	 */
	final void notifySelectionChanged(){
		if(selectionListener != null){
			selectionListener.onItemUpdated(selectedTasks.size(), selectedTasks.size()==totalCount);
		}
	}
	
	/**
	 * Replaces the groups, leaves select mode and empties the selection, then redraws; the
	 * ScanCallback is not notified here.
	 */
	public void reload(){
		taskGroups = downloadManager.getTaskGroups();
		selectedTasks.clear();
		selectMode = false;
		totalCount = downloadManager.getAllTasks().size();
		
		notifyDataSetChanged();
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		
		return taskGroups.get(groupPosition).getTaskList().get(childPosition);
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		
		return childPosition;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		
		DownloadTaskViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(LayoutIds.cloud_transport_task_item, null);
			holder = new DownloadTaskViewHolder();
			holder.icon = (ImageView) convertView.findViewById(ViewIds.iv_cloud_task_icon);
			holder.title = (TextView)convertView.findViewById(ViewIds.tv_task_title);
			holder.progressBar = (CircleProgressBar)convertView.findViewById(ViewIds.iv_task_progress);
			holder.progressText = (TextView)convertView.findViewById(ViewIds.tv_progress);
			holder.stateText= (TextView)convertView.findViewById(ViewIds.tv_download_state);
			holder.operateText = (TextView)convertView.findViewById(ViewIds.tv_task_operate);
			holder.checkBox = (CheckBox)convertView.findViewById(ViewIds.cb_check);			
			holder.statusIcon = (ImageView)convertView.findViewById(ViewIds.iv_task_status);
			holder.controlLayout = (RelativeLayout)convertView.findViewById(ViewIds.rl_task_control);
			holder.updateTimeText = (TextView)convertView.findViewById(ViewIds.tv_update_time);
			convertView.setTag(holder);
		}else{
			holder =(DownloadTaskViewHolder)convertView.getTag();
		}
			
		CloudDownloadTask task = (CloudDownloadTask)taskGroups.get(groupPosition).getTaskList().get(childPosition);
		ImagesModel ImItem = task.getModel();
		holder.icon.setTag(ImItem.thumbnailPath);
		// taskId makes the holder's getTaskKey return this task's key, and the holder becomes the
		// task's key provider so callbacks for the task reach this row.
		holder.taskId = task.getKey();
		holder.title.setText(ImItem.getFileName());
		
		// Restores visibility that a finished state or select mode may have hidden in a recycled
		// view.
		holder.stateText.setVisibility(View.VISIBLE);
		holder.progressText.setVisibility(View.VISIBLE);
		task.setKeyProvider(holder);
		task.setListener(this);
		// Fresh listeners bound to this task replace those left by the row's previous task.
		holder.controlLayout.setOnClickListener(new TaskOperateListener(this,task));
		holder.operateText.setOnClickListener(new TaskOperateListener(this, task));
		holder.updateTimeText.setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date(ImItem.getLastModified())));
		
		if(selectMode){
			holder.progressBar.setVisibility(View.GONE);
			holder.statusIcon.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.operateText.setVisibility(View.GONE);
			String taskId = task.getKey();
			boolean isCheck = selectedTasks.containsKey(taskId)?true:false;
			// The checked-change listener is cleared before setChecked so restoring this task's
			// state fires no listener left on the view; taps go to the click listener instead.
			holder.checkBox.setOnCheckedChangeListener(null);
			holder.checkBox.setChecked(isCheck);
			holder.checkBox.setOnClickListener(new TaskCheckListener(this,taskId,holder,task));
		}else{
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.checkBox.setVisibility(View.GONE);
		}
		int status= task.getStatus();
		
		updateTaskState(holder,ImItem,status);
		
		// 4: finished
		if(status != 4){
			// Skipped for finished tasks because updateProgress would overwrite the full-size text
			// updateTaskState just wrote.
			int progress  = task.getProgress();
			updateProgress(progress,holder,ImItem);
		}
		return convertView;
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		
		// A group with a null task list counts as empty.
		return (taskGroups.get(groupPosition).getTaskList() == null) ? 0 : taskGroups.get(groupPosition).getTaskList().size();
	}
	@Override
	public Object getGroup(int groupPosition) {
		// Null before any groups are loaded; getGroupView then leaves a recycled row's name text
		// unchanged.
		return (taskGroups != null) ? taskGroups.get(groupPosition) : null;
	}
	@Override
	public int getGroupCount() {
		
		return (taskGroups != null) ?  taskGroups.size() : 0;
	}
	@Override
	public long getGroupId(int groupPosition) {
		
		return groupPosition;
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		
		DownloadGroupViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(LayoutIds.cloud_transport_group_layout, null);
			holder = new DownloadGroupViewHolder();
			holder.groupName = (TextView)convertView.findViewById(ViewIds.tv_transport_group_name);
			holder.arrowIcon = (ImageView)convertView.findViewById(ViewIds.iv_transport_group_arrow);
			convertView.setTag(holder);
		}else{
			holder = (DownloadGroupViewHolder)convertView.getTag();
		}
		DownloadTaskGroup group = (DownloadTaskGroup) getGroup(groupPosition);
		if(group != null){
			holder.groupName.setText(group.getGroupName());
		}
		// Set on every bind so a recycled header never keeps the arrow of another group's expanded
		// state.
		holder.arrowIcon.setBackgroundResource(isExpanded?PhotoDrawables.cloud_transport_group_expand:PhotoDrawables.cloud_transport_group_default);
		return convertView;
	}
	@Override
	public boolean hasStableIds() {
		
		return true;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		
		return true;
	}


	@Override
	public void onProgress(TaskKeyProvider key, int progress, long speed, ImagesModel imItem) {
		
		// Only row holders are redrawn; any other key provider is ignored.
		if(key instanceof DownloadTaskViewHolder){
			DownloadTaskViewHolder holder = (DownloadTaskViewHolder)key;
			updateProgress(progress, holder, imItem);
		}
	}


	@Override
	public void onStatusChanged(TaskKeyProvider key, int newStatus, ImagesModel imItem) {
		LogHelper.logInfo(TAG, "onDownloadFailed==>"+key+","+newStatus);
		// Only the state text changes: status 111 shows the resource-not-found text and every
		// other value the paused text, while icon and progress wait for the next bind.
		if(key instanceof DownloadTaskViewHolder){
			DownloadTaskViewHolder holder = (DownloadTaskViewHolder)key;
			LogHelper.logInfo(TAG, "onDownloadFailed==>"+newStatus);
			// 111: resource not found
			if(newStatus == 111){
				holder.stateText.setText(context.getString(PhotoResourceIds.cloud_resource_not_found));
			}else{
				holder.stateText.setText(context.getString(PhotoResourceIds.cloud_task_pause));
			}
		}
		
	}


	@Override
	public void onError(TaskKeyProvider key, int reason,	ImagesModel imItem) {

		if(key instanceof DownloadTaskViewHolder){
			DownloadTaskViewHolder holder = (DownloadTaskViewHolder)key;
			// The error reason is used directly as a state code, so e.g. reason 5 shows the
			// resource-not-found state and reason 4 the finished layout.
			updateTaskState(holder, imItem, reason);
		}

	}


	public void setSelectionListener(ScanCallback selectionListener) {
		this.selectionListener = selectionListener;
	}


	public void setSelectMode(boolean selectMode) {
		// Only a real change clears the selection and redraws; passing the current mode keeps the
		// checked tasks.
		if(this.selectMode != selectMode){
			this.selectMode = selectMode;
			selectedTasks.clear();
			notifyDataSetChanged();
		}
		
	}

	@Override
	public boolean isSkipped(ImagesModel imItem) {
		// No image is ever skipped for this listener.
		return false;
	}


	public List<CloudDownloadTask> getSelectedTasks() {
		// Copies the selection into a new list on each call; its order follows HashMap iteration,
		// not list position.
		List<CloudDownloadTask> rets = new ArrayList<CloudDownloadTask>();
		for (Map.Entry<String, CloudDownloadTask> entry: selectedTasks.entrySet()) {
			rets.add(entry.getValue());
        }
		
		LogHelper.logInfo(TAG, "getSelectTasks==>"+rets.size());
		return rets;
	}


	public void selectAll(boolean checked) {
		
		// Selects from every task in the manager, not only the expanded groups; a null task list
		// leaves the selection untouched and sends no notification.
		List<CloudDownloadTask> data = downloadManager.getAllTasks();
		if(selectedTasks != null && data != null){
			// Clearing first makes selectAll(false) empty the selection and lets selectAll(true)
			// rebuild it without stale entries.
			selectedTasks.clear();
			if(checked){
				for (int i = 0,j=data.size(); i< j; i++) 
				{	
					CloudDownloadTask task = data.get(i); 
					selectedTasks.put(task.getKey(), data.get(i));
				}
			}
			notifySelectionChanged();
			notifyDataSetChanged();
		}
		
	}

	/**
	 * Calls clearListener(this) on every task, detaching this adapter from the callbacks
	 * getChildView attached; a null task list does nothing.
	 */
	public void registerCallbacks() {
		List<CloudDownloadTask> all = downloadManager.getAllTasks();
		
		if(all!= null){
			for (int i = 0, j = all.size(); i < j; i++) {
				all.get(i).clearListener(this);
				
			}
		}
	}
}
