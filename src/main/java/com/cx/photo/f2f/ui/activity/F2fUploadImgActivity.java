/*
 * Lets the user pick photos on the device and share them to the group. loadImages queries images
 * on a background thread through MediaLoadTask, which posts the result to handler. populateItems
 * then builds a MediaItem for each image and marks those already in DataCache.mediaItemMap as
 * shared. Grid selection changes reach MediaSelectListener, which updates the buttons. Uploading
 * adds the chosen items to the map and posts the whole shared list on EventBus.
 */
package com.cx.photo.f2f.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.ui.MainThreadCallback;
import com.cx.base.ui.UiCallback;
import com.cx.base.util.ModuleEventFactory;
import com.cx.module.data.media.SyncFlagHolder;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.hotspot.HuanjiSdkHandler;
import com.cx.module.huanji.model.MediaItem;
import com.cx.module.huanji.session.DataCache;
import com.cx.photo.f2f.F2fStringIds;
import com.cx.photo.f2f.LayoutIds;
import com.cx.photo.f2f.ViewIds;
import com.cx.photo.f2f.ui.adapter.SharedGridAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class F2fUploadImgActivity extends F2fOnlineActivity implements View.OnClickListener {
    private SharedGridAdapter mediaAdapter;
    private View emptyLayout;
    private TextView cancelButton;
    private HuanjiSdkHandler groupManager;
    TextView uploadButton;
    public TextView selectAllButton;
    private PullToRefreshGridView mediaListView;
    /**
     * Holds every loaded picture, not only chosen ones; populateItems clears and refills it and
     * hands it to the adapter.
     */
    private ArrayList<MediaItem> selectedItems = new ArrayList();
    /**
     * Created by MediaLoadTask on the worker thread and passed to the image query; onDestroy sets
     * its running flag.
     */
    SyncFlagHolder mediaLoader;
    /**
     * Created on the main thread with the activity, so tasks posted from the loader thread run on
     * the UI thread.
     */
    Handler handler = new Handler();

    public void loadImages() {
        showProgress();
        new Thread(new MediaLoadTask(this)).start();
    }

    public void updateButtons() {
        // Equal sizes are taken to mean everything is shared. For example, 12 shared and 12 listed
        // hides select-all, disables upload and shows the toast. Zero listed with zero shared also
        // matches.
        if (DataCache.getInstance().mediaItemMap.size() == this.mediaAdapter.getItems().size()) {
            this.selectAllButton.setVisibility(View.GONE);
            this.uploadButton.setEnabled(false);
            Toast.makeText(this.context, getString(F2fStringIds.f2f_have_all_share), Toast.LENGTH_SHORT).show();
            return;
        }
        this.selectAllButton.setVisibility(View.VISIBLE);
        this.uploadButton.setEnabled(true);
    }

    void populateItems(ArrayList<ImagesModel> list) {
        this.selectedItems.clear();
        for (ImagesModel pic : list) {
            MediaItem model = new MediaItem();
            model._id = pic._id;
            model.title = pic.getFileName();
            // The id is looked up as a string key, the same form uploadSelected stores it under.
            model.isShare = isShared(model._id + "");
            model.thumbnailPath = pic.thumbnailPath;
            model.setPath(pic.getPath());
            this.selectedItems.add(model);
        }
        if (this.selectedItems.isEmpty()) {
            this.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            this.emptyLayout.setVisibility(View.GONE);
            this.cancelButton.setVisibility(View.VISIBLE);
            this.selectAllButton.setVisibility(View.VISIBLE);
        }
        this.mediaAdapter.setItems(this.selectedItems);
        updateButtons();
    }

    private boolean isShared(String itemId) {
        return DataCache.getInstance().mediaItemMap.get(itemId) != null;
    }

    private void initTopBar() {
        initTitleBar(getString(F2fStringIds.photo_share));
        this.uploadButton = (TextView) findViewById(ViewIds.upload_btn);
        this.uploadButton.setOnClickListener(this);
        this.cancelButton = (TextView) findViewById(ViewIds.right_btn);
        this.cancelButton.setText(getString(F2fStringIds.select_cancel));
        this.selectAllButton = (TextView) findViewById(ViewIds.right2_btn);
        this.selectAllButton.setText(F2fStringIds.select_all);
        this.cancelButton.setVisibility(View.GONE);
        this.selectAllButton.setVisibility(View.GONE);
        this.cancelButton.setOnClickListener(this);
        this.selectAllButton.setOnClickListener(this);
    }

    private void initList() {
        this.emptyLayout = findViewById(ViewIds.ll_empty_layout);
        this.mediaListView = (PullToRefreshGridView) findViewById(ViewIds.photo_list);
        this.mediaListView.getRefreshableView().setNumColumns(3);
        // selectListener is a field initializer, so it is already set when onCreate calls this
        // method, even though it is declared further down.
        this.mediaAdapter = new SharedGridAdapter(this, null, -1, true, new MainThreadCallback(this.selectListener));
        this.mediaListView.setAdapter(this.mediaAdapter);
    }

    // Marks the selected pictures as shared and announces the full shared list.
    private void uploadSelected() {
        // Each selected item is marked shared, and a copy with id, path and thumbnail is stored
        // under its id string, so sharing the same photo again overwrites one entry.
        ArrayList<MediaItem> selectedItems = this.mediaAdapter.getSelectedModels();
        for (MediaItem entry : selectedItems) {
            entry.isShare = true;
            MediaItem model = new MediaItem();
            model._id = entry._id;
            model.setPath(entry.getPath());
            model.thumbnailPath = entry.thumbnailPath;
            DataCache.getInstance().mediaItemMap.put(entry._id + "", model);
        }
        // The event carries every shared item, not just this batch.
        List<MediaItem> items = new ArrayList();
        items.addAll(DataCache.getInstance().mediaItemMap.values());
        EventBus.getDefault().post(ModuleEventFactory.createListEvent(items, ModuleEvent.Type.F2F_HANDLE_MYUPLOAD));
        this.groupManager.incrementTransType();
        this.mediaAdapter.clearSelection();
        updateButtons();
        Toast.makeText(this.context, String.format(getString(F2fStringIds.f2f_share_photo_count), selectedItems.size()), Toast.LENGTH_SHORT).show();
    }

    /**
     * Receives the adapter's selection changes, wrapped in MainThreadCallback in initList.
     */
    private UiCallback selectListener = new MediaSelectListener(this);

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // right_btn leaves the screen, right2_btn toggles select-all only while the adapter is
        // editing, and upload_btn uploads the selection.
        if (i == ViewIds.right_btn) {
            onBackPressed();
            return;
        }
        if (i != ViewIds.right2_btn) {
            if (i == ViewIds.upload_btn) {
                uploadSelected();
            }
        } else if (this.mediaAdapter.isEditing()) {
            // When everything is already selected the button clears the selection; otherwise it
            // selects all and relabels itself to the deselect text.
            if (this.mediaAdapter.isAllSelected()) {
                this.selectAllButton.setText(getString(F2fStringIds.select_all));
                this.cancelButton.setText(getString(F2fStringIds.select_cancel));
                this.mediaAdapter.clearSelection();
                return;
            }
            this.selectAllButton.setText(getString(F2fStringIds.select_no));
            this.cancelButton.setText(getString(F2fStringIds.select_cancel));
            this.mediaAdapter.toggleSelectAll(this.context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_img_upload);
        this.groupManager = HuanjiSdkHandler.getInstance(this);
        initTopBar();
        initList();
        loadImages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mediaLoader stays null until MediaLoadTask has run on its thread.
        if (this.mediaLoader != null) {
            this.mediaLoader.running.set(true);
        }
    }
}
