/*
 * Lists the groups of photos already downloaded to the local download directory and lets the user
 * decrypt them back out or delete them. loadLocalGroups scans that directory on a background pool
 * through LoadFilesTask. The adapter runs a selection mode whose count reaches the buttons through
 * onSelectionChanged. Decrypting a tapped group or the selected groups needs password verification
 * through CloudSetPwdActivity (request 100) until it succeeds once. DecryptManager reports through
 * onProgress, and when current reaches total the decrypted entries leave the list: pendingGroup if
 * one group was tapped, otherwise the selection.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.base.CXActivity;
import com.cx.base.widgets.DialogManager;
import com.cx.base.widgets.LoadingDataLayout;
import com.cx.base.widgets.StyledDialog;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.DecryptListener;
import com.cx.module.photo.safebox.DecryptManager;
import com.cx.module.photo.safebox.LocalFileHandler;
import com.cx.module.photo.safebox.bean.BaseGroup;
import com.cx.module.photo.safebox.ui.adapter.OnSelectionChangeListener;
import com.cx.module.photo.safebox.ui.adapter.LocalPhotoGroupAdapter;
import com.cx.module.photo.safebox.ui.view.EncryptAnimDialog;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalPhotoGroupActivity extends CXActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, OnSelectionChangeListener,DecryptListener {

	ListView photoListView;

	LoadingDataLayout loadingLayout;

	private View emptyLayout;

	private Button downButton;

	private Button deleteButton;

	private ImageView backIcon;

	private TextView selectAllView;

	private TextView titleView;

	TextView selectButton;

	LocalPhotoGroupAdapter adapter;

	/**
	 * Entries are matched by group name in handleGroupResult and passed back to the adapter after
	 * a change.
	 */
	List<BaseGroup> groups = new ArrayList<BaseGroup>();

	/**
	 * Paths merged from group results without duplicates. It is null until loadLocalGroups finds
	 * the download directory and is recreated empty on each such load, so addSyncMediaList needs a
	 * successful load first.
	 */
	private List<String> syncMediaList;
	
	
	/**
	 * Photos for the next decrypt: either every photo of the tapped group or the adapter's current
	 * selection.
	 */
	private List<ImagesModel> selectedImages;

    DecryptManager syncManager;
    
    /**
     * Last progress value passed to showDecryptProgress; reset to 0 when a decrypt starts.
     */
    private int decryptProgress;
    
	/**
	 * Set from the password screen's result. Once true, no path asks again, so later decrypts in
	 * this activity start directly.
	 */
	private boolean verified;

	private ExecutorService executor;

	private EncryptAnimDialog progressDialog;

	StyledDialog confirmDialog;
	
	/**
	 * Non-null only when a decrypt was started by tapping one group. onProgress then removes that
	 * group instead of the selection when the decrypt completes.
	 */
	BaseGroup pendingGroup;


	/**
	 * With zero or fewer selected, both buttons are disabled and show their bare labels. Otherwise
	 * the count is appended, so 3 selected gives "label(3)" on both.
	 */
	private void updateButtons(int size) {
		if (size <= 0) {
			downButton.setEnabled(false);
			downButton.setText(getResources().getString(
					PhotoResourceIds.cloud_sync_media_pool));
			deleteButton.setEnabled(false);
			deleteButton.setText(getResources().getString(
					PhotoResourceIds.delete));
		} else {
			downButton.setEnabled(true);
			downButton.setText(getResources().getString(
					PhotoResourceIds.cloud_sync_media_pool)
					+ "(" + size + ")");
			deleteButton.setEnabled(true);
			deleteButton.setText(getResources().getString(
					PhotoResourceIds.delete)
					+ "(" + size + ")");
		}
	}

	/**
	 * Applies a group screen's result. The group whose name equals photoGroup is dropped when
	 * isDelAllSuccess is true. Otherwise it takes the returned cover path, but only if its own
	 * cover is empty or missing on disk. The loop stops after the first cover update but continues
	 * after a removal. Sync paths are merged even when no group changed, and the adapter is
	 * refreshed only when one did.
	 */
	private void handleGroupResult(Intent data) {
		boolean shouldUpdate = false;
		if (groups != null && groups.size() > 0) {
			String photoGroup = data.getStringExtra("photoGroup");
			boolean isDelAllSuccess = data.getBooleanExtra("isDelAllSuccess",
					false);
			String converUrl = data.getStringExtra("groupCoverPath");
			for (Iterator<BaseGroup> iterator = groups.iterator(); iterator
					.hasNext();) {
				BaseGroup stringListEntry = iterator.next();
				if (stringListEntry.getGroupName().equals(photoGroup)) {
					if (isDelAllSuccess) {
						shouldUpdate = true;
						iterator.remove();
					} else {
						if (PhoneInfoHelper.isEmptyText(stringListEntry
								.getConverUrl())
								|| !(new File(stringListEntry.getConverUrl()))
										.exists()) {
							stringListEntry.setConverUrl(converUrl);
							shouldUpdate = true;
							break;
						}
					}
				}
			}
			addSyncMediaList(data.getStringArrayListExtra("syncMediaList"));
			if (shouldUpdate) {
				adapter.setGroups(groups);
			}
		}
	}

	/**
	 * Switches the title-bar texts, the bottom buttons and the adapter between browse mode and
	 * selection mode. Entering it labels the toggle as unselect-all, and leaving hides it again.
	 */
	private void setEditMode(boolean editMode) {
		if (editMode) {
			selectAllView.setVisibility(View.VISIBLE);
			selectAllView
					.setText(PhotoResourceIds.tv_unselect_all);
			selectButton.setText(PhotoResourceIds.cancel);
			adapter.setSelectionMode(true);
			downButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			selectButton.setText(PhotoResourceIds.tv_select);
			selectAllView.setText(PhotoResourceIds.tv_select_all);
			selectAllView.setVisibility(View.GONE);
			adapter.setSelectionMode(false);
			downButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
		}
	}

	private void initViews() {
		titleView = (TextView) this.findViewById(ViewIds.title);
		titleView
				.setText(this
						.getString(PhotoResourceIds.cloud_already_download_photo));
		backIcon = (ImageView) this.findViewById(ViewIds.backIcon);
		backIcon.setOnClickListener(this);
		emptyLayout = findViewById(ViewIds.empty_layout);
		photoListView = (ListView) this.findViewById(ViewIds.lv_local_photo);
		loadingLayout = (LoadingDataLayout) this
				.findViewById(ViewIds.animation_load);
		// 取消按钮stub
		ViewStub manageStub = (ViewStub) findViewById(ViewIds.viewsutb_cancel);
		// The stub must be inflated before the select and select-all views below can be found.
		manageStub.inflate();
		selectAllView = (TextView) this.findViewById(ViewIds.tv_select_all);
		selectAllView.setOnClickListener(this);
		selectButton = (TextView) this.findViewById(ViewIds.cancel);
		selectButton.setText(PhotoResourceIds.tv_select);
		selectButton.setVisibility(View.GONE);
		selectButton.setTag(false);
		selectButton.setOnClickListener(this);
		downButton = (Button) this.findViewById(ViewIds.bt_down);
		deleteButton = (Button) this.findViewById(ViewIds.bt_delete);
		downButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		photoListView.setOnItemClickListener(this);
	}
	
	/**
	 * Stores the value even when no dialog exists. The shown text is the cloud_decrypting format
	 * filled with progress then total, for example 2 and 5.
	 */
	private void showDecryptProgress(int progress, int total) {
		decryptProgress = progress;
		if (progressDialog != null) {
			String format = getString(PhotoResourceIds.cloud_decrypting);
			progressDialog.showText(String.format(format, progress, total));
		}
	}

	/**
	 * Appends only paths not already present, keeping their order. A null or empty list adds
	 * nothing but still logs the size, which needs syncMediaList to be set.
	 */
	private void addSyncMediaList(List<String> list) {
		if (list != null && list.size() > 0) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				if (!syncMediaList.contains(list.get(i))) {
					syncMediaList.add(list.get(i));
				}
			}
		}
		LogHelper.logInfo(tag, "addSyncMediaList==>" + syncMediaList.size());
	}

	/**
	 * Removes each selected group from the adapter. With removeFromFS true, each group's local
	 * folder is deleted first and the group stays listed if that fails. With false, as after a
	 * finished decrypt, only the list entry goes. The empty state appears when nothing is left.
	 */
	final void deleteSelectedPhotos(boolean removeFromFS) {
		List<BaseGroup> deleteGroups = adapter.getSelectedGroups();
		if (deleteGroups != null && deleteGroups.size() > 0) {
			int count = deleteGroups.size();
			for (int i = 0; i < count; i++) {
				if (removeFromFS) {
					boolean isSuccess = LocalFileHandler
							.deleteRecursively(new File(deleteGroups.get(i)
									.getLocalPath()));
					if (isSuccess) {
						adapter.removeGroup(deleteGroups.get(i));
					}
				} else {
					adapter.removeGroup(deleteGroups.get(i));
				}
			}
			checkEmpty();
		}
	}

	/**
	 * The dialog is created once and reused; the back key is enabled, and its
	 * SyncStopDialogListener holds this activity.
	 */
	private void showProgress() {
		if (progressDialog == null) {
			progressDialog = new EncryptAnimDialog(this, false);
			progressDialog.setBackKeyEnabled(true);
			progressDialog.setCallback(new SyncStopDialogListener(
					LocalPhotoGroupActivity.this));
		}
		progressDialog.show();
	}

	/**
	 * No-op when no decrypt has ever shown the dialog.
	 */
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.showResultAndDismiss();
		}
	}

	/**
	 * Only switches to the empty state and never switches back.
	 */
	private void checkEmpty() {
		if (adapter != null && adapter.getCount() == 0) {
			showEmptyState();
		}
	}

	final void showEmptyState() {
		emptyLayout.setVisibility(View.VISIBLE);
		photoListView.setVisibility(View.GONE);
		selectButton.setVisibility(View.GONE);
		selectAllView.setVisibility(View.GONE);
	}


	/**
	 * If the download directory is absent, the loading view is hidden and the empty view shown
	 * without a scan. Otherwise the sync list is reset, and any previous pool is shut down so
	 * running tasks finish and new ones are refused. A new two-thread pool then runs LoadFilesTask
	 * on the directory. onFinished calls this again to reload.
	 */
	private void loadLocalGroups() {
		String localPath = CloudUtils.getDownloadDir(context);
		File rootDir = new File(localPath);
		if (!rootDir.exists()) {
			loadingLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
	        syncManager = DecryptManager.getInstance(this);
			syncMediaList = new ArrayList<String>();
			if (executor != null) {
				executor.shutdown();
			}
			executor = Executors
					.newFixedThreadPool(2);
			executor.submit(new LoadFilesTask(this, rootDir));
		}
	}
	
	/**
	 * Does nothing for a null or empty selection. syncManager is only assigned by loadLocalGroups
	 * when the download directory exists.
	 */
	private void decryptPhotos() {
		if (selectedImages != null && selectedImages.size() > 0) {
			decryptProgress = 0;
			showProgress();
			showDecryptProgress(0, selectedImages.size());
			syncManager.decryptAll(selectedImages, this);
		}
	}

	/**
	 * Leaves selection mode, reloads the groups from disk and shows the success toast.
	 */
	@Override
	public void onFinished() {
		LogHelper.logInfo(tag, "==onSyncCancel");
		if (adapter != null && adapter.isSelectionMode()) {
			setEditMode(false);
		}
		loadLocalGroups();
		Toast.makeText(LocalPhotoGroupActivity.this,
				getString(PhotoResourceIds.cloud_sync_media_success), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onProgress(int current, int total) {
		showDecryptProgress(current, total);
		// current >= total marks the end, so a total of 0 finishes on the first report.
		if(current>=total) {
		    LogHelper.logInfo(tag, "All decrypt task finished!");
	         dismissProgress();
	         Toast.makeText(LocalPhotoGroupActivity.this,
	                  getString(PhotoResourceIds.cloud_sync_media_success), Toast.LENGTH_SHORT).show();
	         // A tapped group is removed on its own. Otherwise the groups still selected in the
	         // adapter are removed from the list without deleting files.
	         if(pendingGroup !=null){
	             adapter.removeGroup(pendingGroup);
	             pendingGroup=null;
	             checkEmpty();
	         }else {
	         	deleteSelectedPhotos(false);
	         }
		}
		
	}

	@Override
	public void onFileDecrypted(int success, String msg) {
		// nothing
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == ViewIds.backIcon) {
			finish();
		} else if (vid == ViewIds.cancel) {
			if (adapter != null && adapter.isSelectionMode()) {
				setEditMode(false);
			} else {
				setEditMode(true);
			}
		} else if (vid == ViewIds.bt_delete) {
			// Delete asks for confirmation first; the cancel and confirm actions are in the two
			// listeners, each holding this activity.
			confirmDialog = DialogManager
					.showSimpleDialog(
							context,
							this.getString(PhotoResourceIds.cloud_local_photo_del_confirm),
							context.getString(PhotoResourceIds.cancel),
							new DismissStopDialogListener(
									LocalPhotoGroupActivity.this),
							context.getString(PhotoResourceIds.confirm),
							new ConfirmDisableSyncDialogListener(
									LocalPhotoGroupActivity.this));
			if (confirmDialog != null) {
				confirmDialog.show();
			}
		} else if (vid == ViewIds.bt_down) {
			selectedImages = adapter.getSelectedPhotos();
			// Clearing pendingGroup makes onProgress remove the selection rather than a single
			// group.
			pendingGroup = null;
			if (verified) {
				decryptPhotos();
			} else {
				Intent intent = new Intent(this, CloudSetPwdActivity.class);
				intent.putExtra("setpwd_intent_type",
						"verify_pwd");
				// Request 100 is the password check that onActivityResult handles.
				startActivityForResult(intent, 100);
			}
		} else if (vid == ViewIds.tv_select_all) {
			// Toggles: when everything is already selected this clears the selection, otherwise it
			// selects all.
			adapter.selectAll(!adapter.isAllSelected());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutIds.cloud_local_photo_group_layout);
		initViews();
		loadLocalGroups();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled verification leaves verified unchanged and
		// starts no decrypt. Request 101 results go to handleGroupResult.
		if (resultCode == RESULT_OK) {
			if (requestCode == 100) {
				verified = data.getBooleanExtra("mIsVerifySuccess", false);
				LogHelper.logInfo(tag, "onActivityResult==>" + requestCode
						+ "," + verified);
				if (verified) {
					adapter.setSelectMode(false);
					decryptPhotos();
				}
			} else if (requestCode == 101) {
				handleGroupResult(data);
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (executor != null) {
			// shutdownNow interrupts load tasks still running before the activity is destroyed.
			executor.shutdownNow();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		BaseGroup grp = (BaseGroup)(parent.getItemAtPosition(position));
		boolean isSelectMode = adapter.isSelectionMode();
		// A tap starts a decrypt only outside selection mode. The whole group's photo list is
		// decrypted, and pendingGroup marks that group for removal afterwards.
		if (!isSelectMode) {
			selectedImages =grp.getPhotoList();
			pendingGroup=grp;
			
			if (verified) {
				decryptPhotos();
			} else {
				Intent intent = new Intent(this, CloudSetPwdActivity.class);
				intent.putExtra("setpwd_intent_type",
						"verify_pwd");
				startActivityForResult(intent, 100);
			}
		}
	}

	@Override
	public void onSelectionChanged(int selectCount, boolean isAllSelected) {
		updateButtons(selectCount);
		if (isAllSelected) {
			selectAllView.setText(this
					.getString(PhotoResourceIds.tv_unselect_all));
		} else {
			selectAllView.setText(this
					.getString(PhotoResourceIds.tv_select_all));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event) {
		// Back in selection mode leaves that mode instead of closing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& adapter != null
				&& adapter.isSelectionMode()) {
			setEditMode(false);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
