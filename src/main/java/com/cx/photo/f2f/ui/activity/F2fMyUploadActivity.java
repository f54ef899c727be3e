/*
 * Shows the photos this device has shared, taken from DataCache.mediaItemMap, in a selectable
 * grid, and deletes the selected ones after a confirm dialog. For each device in
 * HuanjiSdkHandler.deviceMap, deleteFromDevices first removes the items from that device's cached
 * list and then sends a deleteShare request carrying the local UUID and a comma-separated id
 * string. The select button toggles between selecting all items and clearing the selection, and it
 * acts only while the grid is in edit mode.
 */
package com.cx.photo.f2f.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cx.base.model.Device;
import com.cx.base.ui.MainThreadCallback;
import com.cx.base.ui.UiCallback;
import com.cx.base.widgets.DialogManager;
import com.cx.module.hotspot.HuanjiSdkHandler;
import com.cx.module.huanji.session.DataCache;
import com.cx.module.huanji.model.MediaItem;
import com.cx.photo.f2f.F2fStringIds;
import com.cx.photo.f2f.LayoutIds;
import com.cx.photo.f2f.ViewIds;
import com.cx.photo.f2f.logic.PhotoShareService;
import com.cx.photo.f2f.ui.adapter.SharedGridAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class F2fMyUploadActivity extends F2fOnlineActivity implements View.OnClickListener {

    View emptyLayout;
    TextView deleteBtn;
    public TextView selectBtn;
    SharedGridAdapter adapter;
    private HuanjiSdkHandler huanjiManager;
    private  PhotoShareService uploadLogic;
    /**
     * A synchronized wrapper, so single list calls are safe to make from more than one thread.
     */
    private List<MediaItem> mediaItems = Collections.synchronizedList(new ArrayList<MediaItem>());
    private UiCallback listener = new UploadSelectionListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_my_upload);
        huanjiManager = HuanjiSdkHandler.getInstance(this);
        uploadLogic =new PhotoShareService();
        resetGroupState();

        initGrid();
    }

    /**
     * 所有的设备删除
     */
    private void showDeleteConfirm() {
        // The dialog text holds the number of selected paths. Confirm and cancel are handled by
        // DeleteUploadConfirmListener and DismissDialogListener.
        String data = String.format(getString(F2fStringIds.f2f_confirm_share_count), adapter.getSelectedPaths().size());
        DialogManager
                .showSimpleDialog(context, data, getString(F2fStringIds.confirm), new DeleteUploadConfirmListener(this),
                        getString(F2fStringIds.cancel), new DismissDialogListener(this)).show();

    }

    /**
     * Removes the items from every device's cache and sends the delete request to each device.
     */
    void deleteFromDevices(ArrayList<MediaItem> paths, StringBuilder paths_id) {
        // Strips the last comma, so "1,2," becomes "1,2". The builder must contain a comma,
        // because lastIndexOf returns -1 otherwise and deleteCharAt(-1) throws
        // StringIndexOutOfBoundsException. The caller's builder is changed in place.
        int lastindex = paths_id.lastIndexOf(",");
        StringBuilder bulkteDevice = paths_id.deleteCharAt(lastindex);
        // Each device gets its own request, all with the same id string.
        for (Device device : huanjiManager.deviceMap.values()) {
            removeSharedItems(paths, device);
            uploadLogic.deleteShare(device, huanjiManager.getLocalDevice().getUUID(), bulkteDevice.toString(), null);
        }
    }

    private void removeSharedItems(ArrayList<MediaItem> paths, Device device) {
        // The cache is keyed by device UUID; a device with no cached list is skipped.
        List<MediaItem> cacheitems = DataCache.getInstance().devImagePaths.get(device.getUUID());
        List<MediaItem> info=new ArrayList<>();
        if (cacheitems != null) {
            // The loop runs over a copy, so removing from cacheitems does not disturb the
            // iteration.
            info.addAll(cacheitems);
            for (MediaItem item : paths) {
                for (MediaItem mediaItem:info){
                    if (item._id==mediaItem._id){
                        cacheitems.remove(mediaItem);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.delete_btn) {// 删除
            showDeleteConfirm();

        } else if (id == ViewIds.right_btn) {// 全选
            // The select button does nothing unless the adapter is in edit mode.
            if (adapter.isEditing()) {
                boolean hasSelected = !adapter.isAllSelected();
                if (hasSelected) {
                    selectBtn.setText(getString(F2fStringIds.select_no));
                    adapter.toggleSelectAll(context);
                } else {
                    selectBtn.setText(getString(F2fStringIds.select_all));
                    adapter.clearSelection();
                }
            }
        }

    }

    private void resetGroupState() {
        emptyLayout = findViewById(ViewIds.ll_empty_layout);
        initTitleBar(getString(F2fStringIds.f2f_myshare_photo));

        deleteBtn = (TextView) findViewById(ViewIds.delete_btn);
        deleteBtn.setOnClickListener(this);

        selectBtn = (TextView) findViewById(ViewIds.right_btn);
        selectBtn.setVisibility(View.VISIBLE);
        selectBtn.setText(getString(F2fStringIds.select_all));
        selectBtn.setOnClickListener(this);
    }

    private void initGrid() {
        GridView gridView = (GridView) findViewById(ViewIds.img_grid);
        mediaItems.addAll(DataCache.getInstance().mediaItemMap.values());
        // With nothing shared, the empty layout is shown and the select button is hidden.
        if (mediaItems.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            selectBtn.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            selectBtn.setVisibility(View.VISIBLE);
        }
        adapter = new SharedGridAdapter(this, null, -1, true, new MainThreadCallback(listener));
        gridView.setAdapter(adapter);
        adapter.setItems(mediaItems);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
