/*
 * Shows the items of one shared device in a grid where the user can select items and download
 * them. It works on the static F2fDownloadImgActivity.sharedItem, which onCreate reads without a
 * null check, so that item must be set before this screen starts. Selected items are queued with
 * DownloadManager, and sharedItem.downloadingCount goes up for each queued item and down in
 * updateProgress when a task reaches state 3, 4 or 5. Event-bus sync events add items, device-list
 * callbacks remove deleted items or end the screen, and onDestroy writes the items and their
 * checked flags back to sharedItem.
 */
package com.cx.photo.f2f.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cx.base.model.Device;
import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.ui.MainThreadCallback;
import com.cx.base.ui.UiCallback;
import com.cx.base.util.ModuleEventFactory;
import com.cx.base.util.ToastUtils;
import com.cx.module.hotspot.DeviceListListener;
import com.cx.module.hotspot.HuanjiSdkHandler;
import com.cx.module.huanji.download.DownloadManager;
import com.cx.module.huanji.download.DownloadTask;
import com.cx.module.huanji.model.MediaItem;
import com.cx.photo.f2f.F2fStringIds;
import com.cx.photo.f2f.LayoutIds;
import com.cx.photo.f2f.ViewIds;
import com.cx.photo.f2f.ui.adapter.MediaGridAdapter;
import com.cx.tools.utils.HuanjiStorage;
import com.cx.tools.utils.PhoneInfoHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class F2fDownloadMoreActivity extends F2fBaseDownloadActivity implements View.OnClickListener, DeviceListListener {
    TextView downloadBtn; // 下载
    public TextView selectBtn; // 全选

    private GridView gridView;
    MediaGridAdapter adapter;
    private boolean isEdit;
    private DownloadManager downloadManager;
    private HuanjiSdkHandler huanjiManager;
    /**
     * The adapter in initGrid gets this listener wrapped in a MainThreadCallback.
     */
    private UiCallback listener = new DownloadMoreSelectionListener(this);
    /**
     * Last timestamp used in a download file name, kept so that each name in a batch differs.
     */
    private long lastFileStamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_download_detail);
        downloadManager = DownloadManager.getInstance(this);
        // Paired with the unregister in onDestroy; onDiscoverData only gets events while
        // registered.
        EventBus.getDefault().register(this);
        huanjiManager = HuanjiSdkHandler.getInstance(this);
        // Receives the device and file-list callbacks below, and is removed again in onDestroy.
        huanjiManager.addListener(this);

        // With the "isedit_key" extra the grid opens in edit mode, but initGrid never applies it
        // to a local album.
        isEdit = this.getIntent().getBooleanExtra("isedit_key", false);
        // Binds downloadBtn and selectBtn before the grid is built, because event handlers and
        // selection callbacks write to these buttons.
        resetGroupState();
        initGrid();
    }

    @Override
    public void onStateChanged() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The shared list is cleared and then refilled from the adapter's items, so the previous
        // screen sees the removals and selections made here.
        if (F2fDownloadImgActivity.sharedItem != null) {
            F2fDownloadImgActivity.sharedItem.mediaItems.clear();
            List<MediaItem> checkList = adapter.getSelectedModels();
            // Every item is first unchecked and then only the selected ones are checked again, so
            // isCheck matches the final selection exactly.
            for (MediaItem checkedMediaItem : adapter.getItems()) {
                checkedMediaItem.isCheck = MediaItem.UN_CHECK;
            }
            if (!checkList.isEmpty()) {
                for (int i = 0; i < checkList.size(); i++) {
                    MediaItem checkitem = checkList.get(i);
                    if (checkitem != null) {
                        checkitem.isCheck = MediaItem.CHEKED;
                    }
                }
            }
            F2fDownloadImgActivity.sharedItem.mediaItems.addAll(adapter.getItems());
            // After the write-back, posts F2F_DOWNLOAD_FINISH and reports the current
            // downloadingCount to DownloadManager's listeners.
            ModuleEvent msgEvent = ModuleEventFactory.createTypeEvent(ModuleEvent.Type.F2F_DOWNLOAD_FINISH);
            EventBus.getDefault().post(msgEvent);
            downloadManager.notifyListeners(F2fDownloadImgActivity.sharedItem.downloadingCount);
        }

        huanjiManager.removeListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiscoverData(ModuleEvent event) {
        if (null == event) return;
        if (event.type == ModuleEvent.Type.SYNC_F2F_DOWANLOADDATA) {
            // The event's dataList is cast without a check and must hold MediaItem objects.
            List<MediaItem> newDatas = (List<MediaItem>) event.dataList;
            // A non-empty list gets the new items at index 0, ahead of the existing ones.
            if (!adapter.getItems().isEmpty()) {
                adapter.getItems().addAll(0, newDatas);
            } else {
                adapter.getItems().addAll(newDatas);
            }
            adapter.notifyDataSetChanged();
            // New items arrive unselected, so a grid that was fully selected no longer is. The
            // flag is cleared and the button goes back to "select all".
            if (adapter.isAllSelected() && !newDatas.isEmpty()) {
                adapter.allSelected = false;
                selectBtn.setText(getString(F2fStringIds.select_all));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return the grid is redrawn only while DownloadManager still holds tasks, so progress
        // made while away becomes visible.
        if (adapter != null && !DownloadManager.getInstance(this).tasks.isEmpty()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onListEvent(String deviceUUID, List<String> deleteFiles) {
        super.onListEvent(deviceUUID, deleteFiles);
        if (F2fDownloadImgActivity.sharedItem == null || F2fDownloadImgActivity.sharedItem.device == null) {
            return;
        }
        if (PhoneInfoHelper.isEmptyText(deviceUUID) || deleteFiles == null || deleteFiles.isEmpty()) {
            return;
        }
        if (!PhoneInfoHelper.isEmptyText(deviceUUID)) {
            if (deviceUUID.equals(F2fDownloadImgActivity.sharedItem.device.getUUID())) {
                if (adapter != null) {
                    // The loop runs over a copy, because removing from the adapter's list while
                    // iterating that same list would throw ConcurrentModificationException.
                    List<MediaItem> tempItems = new ArrayList<>();
                    tempItems.addAll(adapter.getItems());
                    for (MediaItem item : tempItems) {
                        for (String deletedId : deleteFiles) {
                            if (deletedId.equals(item.id)) {
                                adapter.getItems().remove(item);
                                // The selection is keyed by path, so a deleted item is also
                                // dropped from it and the selected count stays correct.
                                if (adapter.modelsByPath.containsKey(item.getPath())) {
                                    adapter.modelsByPath.remove(item.getPath());
                                }
                            }
                        }
                    }

                    adapter.notifyDataSetChanged();
                    // If only selected items remain, the grid counts as fully selected. For
                    // example, with 3 of 5 selected and the 2 unselected ones deleted, the sizes
                    // are 3 and 3.
                    if (adapter.modelsByPath.size() == adapter.getItems().size()) {
                        adapter.allSelected = true;
                        selectBtn.setText(getString(F2fStringIds.select_no));
                    }
                    showDownloadCount(adapter.modelsByPath.size());
                    // Once every item has been deleted, nothing is left to show and the screen
                    // closes.
                    if (adapter.getItems().isEmpty()) {
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void onDevicesChanged(List<Device> devices) {

    }

    @Override
    public void onDeviceAdded(List<Device> devices) {
        if (F2fDownloadImgActivity.sharedItem == null || F2fDownloadImgActivity.sharedItem.device == null) {
            return;
        }
        // This call carries the devices that went offline. Only when the shared device is among
        // them are the items cleared and this screen ended with the offline toast.
        boolean sharedRemoved = false;
        for (Device device : devices) {
            if (device.getUUID() != null &&
                    (device.getUUID().equals(F2fDownloadImgActivity.sharedItem.device.getUUID()))) {
                adapter.getItems().clear();
                sharedRemoved = true;
            }
        }
        if (!sharedRemoved) {
            return;
        }
        adapter.notifyDataSetChanged();
        String deviceName = F2fDownloadImgActivity.sharedItem.device.getDeviceName();
        String[] devices1 = deviceName.split("&");
        if (devices1.length > 1) {
            deviceName = devices1[0];
        }
        ToastUtils.showToast(this, deviceName + getString(F2fStringIds.f2f_dev_offline));
        finish();

    }

    @Override
    public void onDeviceRemoved(List<Device> devices) {
        onDevicesUpdated(devices);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.download_btn) {// 下载
            startDownload();
        } else if (id == ViewIds.right2_btn) { // 编辑模式
            // Editing can only begin while at least one item's downloadState fails
            // DownloadManager.isValidState; otherwise the user gets the no-download toast.
            if (hasPendingDownloads()) {
                // Passes the current mode: if already editing, the click toggles select-all; if
                // not, it enters edit mode.
                setSelectAllState(adapter.isEditing());
            } else {
                ToastUtils.showToast(this, getString(F2fStringIds.f2f_no_download));
            }
        }
    }

    private void setSelectAllState(boolean isEditing) {
        if (isEditing) {
            toggleSelectAll();
        } else {
            adapter.toggleEditMode();
            selectBtn.setText(getString(F2fStringIds.select_all));
        }
    }

    /**
     * Formats the count into f2f_down_num and enables the button each time it is called.
     */
    void showDownloadCount(int count) {
        String downBtRes = getString(F2fStringIds.f2f_down_num, count);
        downloadBtn.setText(downBtRes);
        downloadBtn.setEnabled(true);
    }

    private void resetGroupState() {
        if (F2fDownloadImgActivity.sharedItem.device != null) {
            String deviceName = F2fDownloadImgActivity.sharedItem.device.getDeviceName();
            String[] devices = deviceName.split("&");
            // Only the first "&"-separated part is shown, e.g. "A&B" gives "A".
            if (devices.length > 1) {
                deviceName = devices[0];
            }
            initTitleBar(deviceName);
        } else {
            initTitleBar(getString(F2fStringIds.photo_share));
        }

        downloadBtn = (TextView) findViewById(ViewIds.download_btn);
        downloadBtn.setOnClickListener(this);

        selectBtn = (TextView) findViewById(ViewIds.right2_btn);
        selectBtn.setVisibility(View.VISIBLE);
        selectBtn.setText(getString(F2fStringIds.select));
        selectBtn.setOnClickListener(this);

        // A local album offers no download or selection, so both buttons are hidden.
        if (F2fDownloadImgActivity.sharedItem.isLocal) {
            downloadBtn.setVisibility(View.GONE);
            selectBtn.setVisibility(View.GONE);
        }
    }

    private void initGrid() {
        gridView = (GridView) findViewById(ViewIds.img_grid);
        adapter = new MediaGridAdapter(this, null, -1, false, F2fDownloadImgActivity.sharedItem.isLocal, new MainThreadCallback(listener));
        adapter.setItems(F2fDownloadImgActivity.sharedItem.mediaItems);

        gridView.setAdapter(adapter);
        if (isEdit) {
            //本地相册永远不会可编辑
            if (!F2fDownloadImgActivity.sharedItem.isLocal) {
                adapter.toggleEditMode();
            }

        }
        // Restores the selection recorded in the isCheck flags, which onDestroy writes back to the
        // shared items.
        for (MediaItem model : F2fDownloadImgActivity.sharedItem.mediaItems) {
            if (model.isCheck == MediaItem.CHEKED) {
                adapter.toggleSelection(model, true);
            }
        }
        adapter.refresh();
        reloadItems();
    }

    private void startDownload() {
        List<MediaItem> list = adapter.getSelectedModels();
        for (MediaItem item : list) {
            // The item's state is set to 1 and counted as downloading before its task is queued.
            item.downloadState = 1;
            if (F2fDownloadImgActivity.sharedItem != null) {
                F2fDownloadImgActivity.sharedItem.downloadingCount++;
            }
            // Two items in the same millisecond t get max(t, 0+1)=t and then max(t, t+1)=t+1, so
            // the files "f2f_t.jpg" and "f2f_(t+1).jpg" never collide.
            lastFileStamp = Math.max(System.currentTimeMillis(), lastFileStamp + 1);
            String destinationFilePath = HuanjiStorage.getF2fPhotoDir(context).getAbsolutePath() + File.separator + "f2f_" + lastFileStamp + ".jpg";
            downloadManager.downloadFile(item.getPath(), destinationFilePath, new MediaItemProgressListener(this, item));
        }
        if (F2fDownloadImgActivity.sharedItem != null) {
            downloadManager.notifyListeners(F2fDownloadImgActivity.sharedItem.downloadingCount);
        }
        // Edit mode ends once the batch has been queued.
        adapter.toggleEditMode();
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns true at the first item whose state fails isValidState; an empty grid gives false.
     */
    private boolean hasPendingDownloads() {
        boolean hasPendingDownloads = false;
        for (MediaItem item : adapter.getItems()) {
            if (!downloadManager.isValidState(item.downloadState)) {
                hasPendingDownloads = true;
                break;
            }
        }
        return hasPendingDownloads;
    }

    /**
     * Reattaches progress callbacks to running tasks and reloads the shared items.
     */
    private void reloadItems() {

        // Tasks are keyed by item path. Reattaching a callback lets downloads started by an
        // earlier instance of this screen update this instance's items.
        for (MediaItem item : F2fDownloadImgActivity.sharedItem.mediaItems) {
            DownloadTask task = downloadManager.tasks.get(item.getPath());
            if (task != null) {
                task.setProgressCallback(new MediaItemProgressCallback(this, item));
            }
        }

        // The adapter's list is cleared and refilled from the shared items, which replaces
        // whatever it held before.
        adapter.getItems().clear();
        adapter.getItems().addAll(F2fDownloadImgActivity.sharedItem.mediaItems);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies a download state and progress to an item and refreshes its cell.
     */
    final void updateProgress(long progress, int state, MediaItem item) {
        if (state == 4 || state == 3 || state == 5) {
            // states 3, 4 and 5 end a download
            if (F2fDownloadImgActivity.sharedItem != null) {
                // Balances the increment made in startDownload for each queued item.
                F2fDownloadImgActivity.sharedItem.downloadingCount--;
            }
        }
        item.downloadState = state;
        item.progress = progress;
        // An item that is no longer in the grid, for example one deleted by onListEvent, gives -1,
        // so no cell is refreshed.
        int position = adapter.getItems().indexOf(item);
        if (position != -1) {
            adapter.refreshItemAt(item, position, gridView);
        }
    }

    private void toggleSelectAll() {
        // When not all items are selected, everything is selected and the button offers "select
        // none"; otherwise the selection is cleared.
        boolean selectMode = adapter.isAllSelected();
        if (!selectMode) {
            selectBtn.setText(getString(F2fStringIds.select_no));
            adapter.toggleSelectAll(context);
        } else {
            selectBtn.setText(getString(F2fStringIds.select_all));
            adapter.clearSelection();
        }
    }
}
