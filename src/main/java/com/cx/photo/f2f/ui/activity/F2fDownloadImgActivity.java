/*
 * Lists photos shared by connected devices, lets the user pick remote photos and downloads them
 * into the local photo folder. Each ImageItem in imageItems is one device's group of MediaItems,
 * and a group for this phone's own uploads sits at index 0 when present. That list is passed to
 * the adapter and changed in place by the loaders, device callbacks and EventBus handlers, so
 * every change is followed by notifyDataSetChanged and usually resetGroupState. Loading goes
 * device by device: loadImagePaths asks PhotoShareService, results come back through
 * ImagePathsCallback, new groups enter through addImageItem, and onLoadFinished ends loading.
 * initViews must run before initList, because initList can start loading, and loading touches the
 * tips and empty views.
 */
package com.cx.photo.f2f.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cx.base.config.DisplayConfig;
import com.cx.base.model.Device;
import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.util.ModuleEventFactory;
import com.cx.base.util.ToastUtils;
import com.cx.module.hotspot.DeviceListListener;
import com.cx.module.hotspot.HuanjiSdkHandler;
import com.cx.module.hotspot.StateListener;
import com.cx.module.huanji.download.DownloadManager;
import com.cx.module.huanji.download.DownloadTask;
import com.cx.module.huanji.model.MediaItem;
import com.cx.module.huanji.session.DataCache;
import com.cx.photo.f2f.DimenResources;
import com.cx.photo.f2f.F2fStringIds;
import com.cx.photo.f2f.LayoutIds;
import com.cx.photo.f2f.ViewIds;
import com.cx.photo.f2f.logic.PhotoShareService;
import com.cx.photo.f2f.logic.domain.ImageItem;
import com.cx.photo.f2f.ui.adapter.ImageGridAdapter;
import com.cx.photo.f2f.ui.adapter.ImageItemView;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.HuanjiStorage;
import com.cx.tools.utils.PhoneInfoHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Both listener interfaces are registered with the HuanjiSdkHandler singleton in onCreate, through
 * addCallback and addListener.
 */
public class F2fDownloadImgActivity extends F2fBaseDownloadActivity implements View.OnClickListener, StateListener,
        DeviceListListener
{

    PullToRefreshListView listView;
    HuanjiSdkHandler deviceManager;
    /**
     * Holds one group per device UUID, with the local group first. Code that removes entries while
     * scanning loops over a copy.
     */
    private LinkedList<ImageItem> imageItems = new LinkedList<ImageItem>();
    private ImageGridAdapter adapter;
    private View emptyLayout;
    public boolean isEditMode = false;
    public boolean isAllSelected = false;
    private TextView rightButton;
    private TextView right2Button;
    private TextView uploadButton;
    private TextView tipsView;
    private PhotoShareService imagePathFetcher;
    /**
     * Set to true once every device has reported, or at once when there are no devices. initList
     * and onDevicesChanged read it to decide whether to start a load.
     */
    boolean devicesLoaded;
    private DownloadManager downloadManager;
    /**
     * Reset to 0 by onLoadFinished when the whole load is complete.
     */
    int loadCount = 0;
    /**
     * Static so that two downloads started in the same millisecond still get different file names
     * across all instances, e.g. f2f_<millis>_7.jpg and f2f_<millis>_8.jpg.
     */
    private static final AtomicInteger cacheSeq = new AtomicInteger();
    /**
     * Hands the tapped group to F2fDownloadMoreActivity, since the intent only carries the edit
     * flag. onDestroy clears it.
     */
    public static ImageItem sharedItem;

    String formatTime(long date)
    {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        // format(long) works because DateFormat accepts a Number as epoch milliseconds, giving
        // 24-hour time in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);
    }

    /**
     * Writes the new state and progress into the media item and redraws its row. A null item
     * changes nothing.
     */
    final void updateItemProgress(long progress, int downloadState, MediaItem item, ImageItem currentitem)
    {
        if (item != null)
        {
            item.downloadState = downloadState;
            item.progress = progress;
            // States 3, 4 and 5 each lower the group's downloadingCount by one, balancing the
            // increment made in startDownload. With a null group the count is left alone.
            if ((downloadState == 4
                    || downloadState == 3
                    || 
                    downloadState == 5) && currentitem != null)
            {
                currentitem.downloadingCount--;
            }
            // Rows are looked up by media path, which is also the key of DownloadManager.tasks.
            ImageItemView holder = adapter.holders.get(item.getPath());
            adapter.updateItemState(holder, item);
        }
    }

    /**
     * Fetches one device's photo paths, passing the local device UUID. The callback also receives
     * the full device list and this device's retry counter.
     */
    final void loadImagePaths(final AtomicInteger networkRetries,
            final List<Device> devices, final Device select)
    {
        LogHelper.logInfo(tag,

        "getImagePaths -start-" + select.getUUID());
        imagePathFetcher.loadImagePaths(select,
                deviceManager.getLocalDevice().getUUID(),
                new ImagePathsCallback(this,select,devices,networkRetries));

    }

    /**
     * 重置当前项选中状态
     * 
     * @param checkType
     *            如果当前处于编辑模式，则项的状态为未选中(1);如果当前处于非编辑模式，则项的状态为未选菜单状态(0)
     */
    private int setItemsChecked(int checkType)
    {
        // Only remote groups change. Media in a state that isValidState accepts are forced to
        // DEL_CHECK so they cannot be picked again, and the count holds only media set to CHEKED.
        // Example: 3 remote media with one valid, checkType CHEKED, returns 2.
        int uploadImgSize = 0;
        for (ImageItem item : imageItems)
        {
            if (!item.isLocal)
            {
                for (MediaItem mediaItem : item.mediaItems)
                {
                    if (downloadManager.isValidState(mediaItem.downloadState))
                    {
                        mediaItem.isCheck = MediaItem.DEL_CHECK;
                    }
                    else
                    {
                        mediaItem.isCheck = checkType;
                        if (checkType == MediaItem.CHEKED)
                        {
                            uploadImgSize++;
                        }
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        return uploadImgSize;
    }

    /**
     * Loading ends only when count reaches the number of devices. With 3 devices, a count of 2
     * does nothing, and a count of 3 hides the progress, stops the pull-refresh, sets
     * devicesLoaded and resets loadCount.
     */
    void onLoadFinished(int count, List<Device> devices)
    {
        if (count >= devices.size())
        {
            dismissProgress();
            if (listView != null && listView.isRefreshing())
            {
                listView.onRefreshComplete();
            }
            devicesLoaded = true;
            loadCount = 0;
        }
    }

    /**
     * Re-attaches progress callbacks to running tasks for this group's media, so rows here follow
     * downloads that are already running. When no tasks exist, nothing is bound and no listeners
     * are notified.
     */
    private void bindDownloadListeners(ImageItem item)
    {
        if (item != null && !downloadManager.tasks.isEmpty())
        {
            for (MediaItem mediaItem : item.mediaItems)
            {
                // Media without a running task are skipped.
                DownloadTask task = downloadManager.tasks.get(mediaItem.getPath());
                if (task != null)
                {
                    task.setProgressCallback(new DownloadImgProgressCallback(
                            this,mediaItem, item));
                }
            }
            downloadManager.notifyListeners(item.downloadingCount);
        }
    }

    /**
     * 添加此项图片到列表
     * 
     * @param item
     */
    void addImageItem(ImageItem item)
    {
        // Null groups and groups without media are ignored.
        if (item != null && !item.mediaItems.isEmpty())
        {
            LogHelper.logInfo(tag,
                    "getImagePaths -loadImageData-" + item.device.getUUID());
            // A copy is scanned while imageItems may be appended to.
            List<ImageItem> saveList = new ArrayList<ImageItem>();
            saveList.addAll(imageItems);
            boolean isAdd = false;
            if (imageItems.size() > 0)
            {
                int position = 0;
                // A group from a known device UUID is merged: each media item not already
                // contained (by equals) is put at the front of the existing group. position counts
                // only the groups that did not match.
                for (ImageItem saveItem : saveList)
                {
                    if (item.device != null && saveItem.device != null &&  item.device.getUUID().equals(
                            saveItem.device.getUUID()))
                    {
                        LogHelper.logInfo(tag,
                                "getImagePaths -loadImageData-addFirst-"
                                        + saveItem.device.getUUID());
                    	for( MediaItem mediaItem : item.mediaItems )
                    	{
                    		if( !saveItem.mediaItems.contains(mediaItem) )
                    		{
                    		    saveItem.mediaItems.addFirst(mediaItem);
                                isAdd = true;
                    		}
                    	}
                    }
                    else
                    {
                        position++;
                    }
                }

                // If no group matched, position equals the list size. For example, 2 groups with
                // no match gives position 2, and the item is appended as a new group.
                if (position == imageItems.size())
                {
                    LogHelper.logInfo(tag,
                            "getImagePaths -loadImageData-addItem-"
                                    + item.device.getUUID());
                    imageItems.add(item);
                    isAdd = true;
                }
            }
            else
            {
                LogHelper.logInfo(
                        tag,
                        "getImagePaths -loadImageData-addEmptyItem-"
                                + item.device.getUUID());
                imageItems.add(item);
                isAdd = true;
            }

            adapter.notifyDataSetChanged();

            // With only the local group there is nothing to download, so the select button is
            // hidden.
            if (imageItems.isEmpty()
                    || (imageItems.size() == 1 && imageItems.get(0).isLocal))
            {
                rightButton.setVisibility(View.GONE);
            }
            else
            {
                rightButton.setVisibility(View.VISIBLE);
            }
            updateEmptyView();
            updateTips();
            // New media make any "all selected" state out of date, so in edit mode the button goes
            // back to "select all".
            if (isEditMode && isAdd)
            {
                isAllSelected = false;
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(getString(F2fStringIds.select_all));
            }
        }
    }

    /**
     * Replaces the local group's media, or creates the group at the head. An empty list removes an
     * existing local group.
     */
    private void updateLocalItems(List<MediaItem> mediaItems)
    {
        if (!mediaItems.isEmpty())
        {
            if (!imageItems.isEmpty())
            {
                ImageItem firstItem = imageItems.getFirst();
                if (firstItem.isLocal)
                {
                    firstItem.mediaItems.clear();
                    firstItem.mediaItems.addAll(mediaItems);
                }
                else
                {
                    addLocalItem(mediaItems);
                }
            }
            else
            {
                addLocalItem(mediaItems);
            }
        }
        else
        {
            if (!imageItems.isEmpty() && imageItems.getFirst().isLocal)
            {
                imageItems.removeFirst();
            }
        }

        // Guarded because the adapter is only created in initList.
        if(adapter != null) {
        	adapter.setItems(imageItems);
	        adapter.notifyDataSetChanged();
        }
        updateEmptyView();
        updateTips();
    }

    /**
     * Builds the local group: the label is a today prefix plus the HH:mm time, the device is the
     * local one, and addFirst keeps it at index 0.
     */
    private void addLocalItem(List<MediaItem> mediaItems)
    {
        ImageItem localItem = new ImageItem();
        localItem.date = "今天 " + formatTime(System.currentTimeMillis());
        localItem.isLocal = true;
        localItem.device = deviceManager.getLocalDevice();
        localItem.mediaItems.addAll(mediaItems);
        imageItems.addFirst(localItem);
    }
    
    /**
     * Sends the given media list on EventBus as a SYNC_F2F_DOWANLOADDATA list event.
     */
    final void postSyncDownloadData( List<MediaItem> downloadItems )
    {
        ModuleEvent event = ModuleEventFactory.createListEvent(
        		downloadItems,
                ModuleEvent.Type.SYNC_F2F_DOWANLOADDATA);
        EventBus.getDefault().post(event);
    }

    final void loadDevices(List<Device> devices)
    {
        // Updates the empty view before any results arrive.
        updateEmptyView();
        if (devices != null && !devices.isEmpty())
        {
            LogHelper.logInfo(tag, "getImagePaths -devices-size-"
                    + devices.size());
            for (Device device : devices)
            {
                // Each device gets its own counter starting at 5, handed to its callback.
                AtomicInteger networkRetries = new AtomicInteger(5);
                loadImagePaths(networkRetries, devices, device);
            }
        }
        else
        {
            // With no devices, no path request is made and onLoadFinished is never reached through
            // loading, so the refresh is ended and devicesLoaded is set here.
            listView.onRefreshComplete();
            devicesLoaded = true;
        }

    }

    private void initViews()
    {
        initTitleBar(getString(F2fStringIds.photo_share) + "-"
                + deviceManager.apName);
        tipsView = (TextView) findViewById(ViewIds.tips_tv);
        // Needs tipsView, which is looked up just above.
        updateTips();
        emptyLayout = findViewById(ViewIds.ll_empty_layout);

        uploadButton = (TextView) findViewById(ViewIds.upload_btn);
        uploadButton.setOnClickListener(this);

        right2Button = (TextView) findViewById(ViewIds.right2_btn);
        right2Button.setVisibility(View.VISIBLE);
        right2Button.setText(F2fStringIds.select_setting);

        rightButton = (TextView) findViewById(ViewIds.right_btn);
        // Hidden until some remote group exists (see addImageItem and resetGroupState).
        rightButton.setVisibility(View.GONE);
        rightButton.setText(getString(F2fStringIds.select));

        right2Button.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * Downloads only selected (isCheck 2) media of remote groups. The group's downloadingCount is
     * raised before each download starts so progress callbacks can lower it. The cache file name
     * comes from the current time in milliseconds and a running sequence number.
     */
    private void startDownload()
    {
        // After the loop, toggleSelectMode leaves edit mode, which sets the selectable media back
        // to DEL_CHECK.
        for (ImageItem item : imageItems)
        {
            if (item != null && !item.isLocal)
            {
                for (MediaItem mediaItem : item.mediaItems)
                {
                    if (mediaItem.isCheck == MediaItem.CHEKED)
                    {
                        // The item is marked started before downloadFile is called, so the row
                        // shows it at once.
                        mediaItem.downloadState = 1;
                        item.downloadingCount++;
                        String cachePath = HuanjiStorage.getF2fPhotoDir(
                                context).getAbsolutePath()
                                + File.separator
                                + "f2f_"
                                + System.currentTimeMillis()
                                + "_" + cacheSeq.incrementAndGet()
                                + ".jpg";
                        downloadManager.downloadFile(mediaItem.getPath(),
                                cachePath,
                                new DownloadImgProgressListener(this,mediaItem, item));
                    }
                }
                // Each remote group reports its own running count, even when none of its media
                // were selected.
                downloadManager.notifyListeners(item.downloadingCount);
            }
        }
        toggleSelectMode();
    }

    /**
     * True when some remote media item is in a state that isValidState rejects, meaning it can
     * still be selected. The right button uses this.
     */
    private boolean hasPendingDownload()
    {
        boolean bool = false;
        for (ImageItem item : imageItems)
        {
            if (!item.isLocal)
            {
                for (MediaItem mediaItem : item.mediaItems)
                {
                    if (!downloadManager.isValidState(mediaItem.downloadState))
                    {
                        bool = true;
                        // Only the inner loop ends here, and the result stays true from then on.
                        break;
                    }
                }
            }
        }
        return bool;
    }

    private void initList()
    {
        listView = (PullToRefreshListView) findViewById(ViewIds.photo_list);
        Resources res = getResources();
        // Row width is the screen width minus two left margins, the head image width and the right
        // margin. Example: 1080 − 2×16 − 48 − 16 = 984 px.
        int width = (int) (DisplayConfig.screenWidthPixels
        		- res.getDimension(
                DimenResources.f2f_img_leftmargin) * 2- res.getDimension(
                        DimenResources.f2f_head_img_width) - res.getDimension(
                                DimenResources.f2f_img_rightmargin));
        adapter = new ImageGridAdapter(this,imageItems,LayoutIds.img_download_item,width);
        listView.setAdapter(adapter);
        // Loads only when nothing is shown and no load has finished, using a snapshot of the
        // device map values.
        if(imageItems.isEmpty() && !devicesLoaded){
	        List<Device> devices = new ArrayList<Device>();
	        devices.addAll(deviceManager.deviceMap.values());
	        loadDevices(devices);
        }
        // Pull-to-refresh is handled by PullRefreshListener, which receives this activity.
        listView.setOnRefreshListener(new PullRefreshListener(this));
    }

    private void updateEmptyView()
    {
        // Driven only by whether any group exists, the local group included.
        if (imageItems.isEmpty())
        {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private void updateTips()
    {
        // Counts media in all groups, the local group included.
        int itemSize = 0;
        for (ImageItem item : imageItems)
        {
            itemSize += item.mediaItems.size();
        }
        LogHelper.logInfo(tag,
                "device_size==" + deviceManager.deviceMap.size());
        // The device figure is the deviceMap size plus one, e.g. 2 entries show 3.
        tipsView.setText(String.format(
                getString(F2fStringIds.f2f_downloadview_tips),
                deviceManager.deviceMap.size() + 1, itemSize));
    }

    /**
     * 切换编辑模式
     */
    private void toggleSelectMode()
    {
        // Any change of mode also clears isAllSelected.
        isEditMode = !isEditMode;
        isAllSelected = false;
        if (isEditMode)
        {
            // 进入编辑模式后，右按钮显示全选，右2按钮显示取消，下载按钮不可点击
        	rightButton.setText(getString(F2fStringIds.select_all));
            right2Button.setText(getString(F2fStringIds.select_cancel));
            uploadButton.setText(getString(F2fStringIds.f2f_down));
            uploadButton.setEnabled(false);
            // Entering edit mode sets selectable media to UN_CHECK, and leaving sets them to
            // DEL_CHECK. setItemsChecked keeps media in valid states at DEL_CHECK either way.
            setItemsChecked(MediaItem.UN_CHECK);
        }
        else
        {
            // 退出编辑模式，按钮恢复初始状态
        	rightButton.setText(getString(F2fStringIds.select));
            right2Button.setText(getString(F2fStringIds.setting));
            uploadButton.setText(getString(F2fStringIds.share_upload_photo));
            uploadButton.setEnabled(true);
            setItemsChecked(MediaItem.DEL_CHECK);
        }
    }

    /**
     * 判断是否选中了所有选项，如果没有返回false否则返回true
     */
    private boolean checkAllSelected()
    {
        // Local groups are skipped, and an empty list yields true. The break leaves only the inner
        // loop, but once the flag is false it is never set back to true.
        isAllSelected = true;
        for (ImageItem item : imageItems)
        {
            if (!item.isLocal)
            {
                for (MediaItem mediaItem : item.mediaItems)
                {
                    if (mediaItem.isCheck != MediaItem.CHEKED)
                    {
                        isAllSelected = false;
                        break;
                    }
                }
            }
        }

        return isAllSelected;
    }

    private void toggleSelectAll()
    {
        int size = 0;
        // The flag flips first, and the branch then applies the new value to all selectable media.
        isAllSelected = !isAllSelected;
        // 设置全选标志：全选 和 取消全选
        if (isAllSelected)
        {
            rightButton.setText(F2fStringIds.select_no);
            size = setItemsChecked(MediaItem.CHEKED);
            uploadButton.setEnabled(true);

        }
        else
        {
            rightButton.setText(getString(F2fStringIds.select_all));
            size = setItemsChecked(MediaItem.UN_CHECK);
            uploadButton.setEnabled(false);
        }

        // 设置下载数目
        String uploadBtnStr = size > 0 ? getString(F2fStringIds.f2f_down)
                + "(" + size + ")"
                : getString(F2fStringIds.f2f_down);
        uploadButton.setText(uploadBtnStr);
    }

    @Override
    public void onStateChanged()
    {
        
    }

    /**
     * 打开更多下载界面
     */
    public void openMoreActivity(ImageItem imageItem)
    {
        // Request code 10000. The group travels through the static sharedItem.
        Intent intent = new Intent(this, F2fDownloadMoreActivity.class);
        intent.putExtra("isedit_key", isEditMode);
        sharedItem = imageItem;
        startActivityForResult(intent,
                10000);
    }

    @Override
    public void onEvent(String uuid, String event)
    {

        // An event of "0" means the whole group ended, so only a tip dialog is shown. Any other
        // value means the device with this uuid left.
        if ("0".equals(event))
        {// 删除群组
            showTipDialog(getString(F2fStringIds.f2f_exit_group_tips));
        }
        else
        {
            // Reads the singleton's map, the same object that getInstance returned in onCreate.
            Map<String, Device> deviceMap = HuanjiSdkHandler.getInstance(this).deviceMap;
            if (!deviceMap.isEmpty() && deviceMap.containsKey(uuid))
            {
                Device exitDevice = deviceMap.get(uuid);
                // The leaving device is also dropped from DataCache.
                DataCache.getInstance().cachedDevices.remove(uuid);
                ToastUtils.showToast(
                        this,
                        exitDevice.getDeviceName().split("&")[0]
                                + getString(F2fStringIds.f2f_is_exit));
                // A copy is scanned while groups are removed from imageItems.
                List<ImageItem> saveList = new ArrayList<ImageItem>();
                saveList.addAll(imageItems);
                for (ImageItem item : saveList)
                {
                    if ( item.device != null && item.device.getUUID() != null && 
                    		item.device.getUUID().equals(
                            exitDevice.getUUID()))
                    {
                        imageItems.remove(item);
                    }
                }
                adapter.notifyDataSetChanged();
                resetGroupState();
            }
        }
        updateTips();
    }

    @Override
    public void onListEvent(String uuid, List<String> idList)
    {
        // Removes media whose id is in idList from that device's group. A blank uuid or an empty
        // list does nothing.
        if (!PhoneInfoHelper.isEmptyText(uuid) && idList != null && !idList.isEmpty())
        {
            ImageItem refreshItem = null;
            for (ImageItem item : imageItems)
            {
                // If several groups match, the last one is used.
                if (uuid.equals(item.device.getUUID()))
                {
                    refreshItem = item;
                }
            }

            // The group's media are copied so that removing from the group does not disturb the
            // inner loop.
            List<MediaItem> deleteItemList = new ArrayList<MediaItem>();
            if(refreshItem != null) {
            	deleteItemList.addAll(refreshItem.mediaItems);
                for (String id : idList)
                {
                    for (MediaItem mediaItem : deleteItemList)
                    {
                        if (id != null && id.equals(mediaItem.id))
                        {
                            refreshItem.mediaItems.remove(mediaItem);
                        }
                    }
                }
            
                // A group left with no media is dropped.
                if(refreshItem.mediaItems.isEmpty()) {
                	imageItems.remove(refreshItem);
                }
            }
            adapter.notifyDataSetChanged();
            resetGroupState();
            updateTips();
        }
    }

    @Override
    public void onDevicesChanged(List<Device> devices)
    {
        dismissProgress();
        // Reloads only when the last load finished or nothing is shown, so a load in progress is
        // not started again.
        if (devicesLoaded || imageItems.isEmpty())
        {
            loadDevices(devices);
        }
        // The device count in the tips follows the new map even when no reload happens.
        updateTips();
    }

    @Override
    public void onDeviceAdded(List<Device> add)
    {
        // Drops existing groups whose device UUID is among the added devices, scanning a copy of
        // the list.
        List<ImageItem> saveList = new ArrayList<ImageItem>();
        saveList.addAll(imageItems);
        for (ImageItem item : saveList)
        {
        	for (Device device : add) {
        		if (item.device != null && item.device.getUUID() != null && 
                		item.device.getUUID().equals(device.getUUID())) {
        			imageItems.remove(item);
        		} 
        	}
        }
        adapter.notifyDataSetChanged();
        updateTips();
        resetGroupState();
    }

    @Override
    public void onDeviceRemoved(List<Device> remove)
    {
        // The removed devices are passed on to onDevicesUpdated.
        onDevicesUpdated(remove);
    }

    /**
     * Rebuilds the button state from imageItems after a list change.
     */
    public void resetGroupState()
    {
        if (!imageItems.isEmpty())
        {
            rightButton.setVisibility(View.VISIBLE);
            if (imageItems.size() == 1 && imageItems.getFirst().isLocal)
            {
                rightButton.setVisibility(View.GONE);
            }
            if (isEditMode)
            {
                right2Button.setText(getString(F2fStringIds.select_cancel));
                // Counts CHEKED media in remote groups for the download label. A count of 0
                // disables the button.
                int temp = 0;
                for (ImageItem item : imageItems)
                {
                    if (!item.isLocal)
                    {
                        for (MediaItem mediaItem : item.mediaItems)
                        {
                            if (mediaItem.isCheck == MediaItem.CHEKED)
                            {
                                temp++;
                            }
                        }
                    }
                }
                String btnTemp;
                if (temp > 0)
                {
                    btnTemp = getString(F2fStringIds.f2f_down) + "("
                            + temp + ")";
                    uploadButton.setEnabled(true);
                }
                else
                {
                    btnTemp = getString(F2fStringIds.f2f_down);
                    uploadButton.setEnabled(false);
                }
                uploadButton.setText(btnTemp);

                // checkAllSelected also stores the result in isAllSelected.
                if (checkAllSelected())
                {
                    rightButton.setText(getString(F2fStringIds.select_no));
                }
                else
                {
                    rightButton.setText(getString(F2fStringIds.select_all));
                }
            }
            else
            {
                right2Button.setText(getString(F2fStringIds.setting));
            }
        }
        else
        {
            // With no groups left, edit mode is exited first, then the buttons are set back to
            // their idle state.
            if (isEditMode)
            {
                toggleSelectMode();
            }
            rightButton.setVisibility(View.GONE);
            uploadButton.setEnabled(true);
            uploadButton.setText(getString(F2fStringIds.share_upload_photo));
            right2Button.setText(getString(F2fStringIds.setting));
        }
        updateEmptyView();
    }

    @Override
    public void onBackPressed()
    {
        // Back leaves edit mode first, and only outside edit mode does it ask whether to exit.
        dismissProgress();
        if (isEditMode)
        {
            toggleSelectMode();
        }
        else
        {
            showExitDialog();
        }
    }

    @Override
    public void onClick(View v)
    {
        final int id = v.getId();
        // 上
        if (id == ViewIds.upload_btn)
        {
            if (isEditMode)
            {
                // In edit mode this button downloads the selection. Otherwise it opens the upload
                // screen.
                startDownload();
            }
            else
            {
                Intent intent = new Intent(this,
                        F2fUploadImgActivity.class);
                startActivity(intent);
            }

        }
        // 右
        else if (id == ViewIds.right_btn)
        {
            // Checked before the empty-list case: with nothing selectable, the button only shows a
            // toast, even in edit mode.
            if (!hasPendingDownload())
            {
                ToastUtils.showToast(this,
                        getString(F2fStringIds.f2f_no_download));
                return;
            }
            if (!imageItems.isEmpty())
            {
                if (isEditMode)
                {
                    toggleSelectAll();
                }
                else
                {
                    toggleSelectMode();
                }
            }
            else
            {
                if (isEditMode)
                {
                    toggleSelectMode();
                }
            }
        }
        // 右2
        else if (id == ViewIds.right2_btn)
        {
            // In edit mode this button cancels selection. Otherwise it opens settings.
            if (isEditMode)
            {
                toggleSelectMode();
            }
            else
            {
                Intent intent = new Intent(this,
                        F2fSettingActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_img_download);
        // Registered before the list loads so that no ModuleEvent is missed.
        EventBus.getDefault().register(this);
        deviceManager = HuanjiSdkHandler.getInstance(this);
        deviceManager.addCallback(this);
        deviceManager.addListener(this);
        downloadManager = DownloadManager.getInstance(this);
        imagePathFetcher = new PhotoShareService();
        // The views are still set up when not connected: the tip only offers to leave.
        if (!deviceManager.isConnected)
        {
            showTipDialog(getString(F2fStringIds.f2f_offline_forNet));
        }

        // initViews must come first: initList may call loadDevices, which uses emptyLayout and
        // tipsView.
        initViews();
        initList();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unregisters from EventBus and clears the static handoff so the last group is not kept.
        EventBus.getDefault().unregister(this);
        sharedItem = null;
        deviceManager.removeListener(this);
        // Releases the DownloadManager instance obtained in onCreate.
        downloadManager.release();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Redraws rows on return when downloads exist, so progress made while away is shown.
        if (adapter != null && !downloadManager.tasks.isEmpty())
        {
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Delivered on the main thread, so the list and views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateData(ModuleEvent event)
    {
        if (event != null)
        {
            if (event.type == ModuleEvent.Type.F2F_HANDLE_MYUPLOAD)
            {
                // The event's dataList is cast to a MediaItem list without a check.
                updateLocalItems((List<MediaItem>) event.dataList);
                resetGroupState();
            }
            else if (event.type == ModuleEvent.Type.F2F_DOWNLOAD_FINISH)
            {
                // Listeners are rebound for sharedItem only if a group for its device is still
                // listed.
                if (sharedItem != null)
                {
                    for (ImageItem item : imageItems)
                    {
                    	// 确认该设备仍在列表中
                        if (sharedItem.device != null && sharedItem.device.getUUID()
                                            != null && sharedItem.device.getUUID().equals(
                                				item.device.getUUID())) {              	                    	
                    		bindDownloadListeners(sharedItem);
                    		break;
                    	}                            
                    }
                    if(adapter != null)
                    	adapter.notifyDataSetChanged();
                    resetGroupState();
                }
            }
        }
    }
}
