/*
 * Lets the user pick local photos, grouped, and upload the chosen ones to cloud storage. onCreate
 * builds the views, subscribes to EventBus and then asks UploadManager to start a backup; the
 * photo groups come back as a REQUEST_LOCAL_PHOTO ModuleEvent, which fills the adapter and hides
 * the loading layout. The page has two levels, a group list and the grid of one group, and back
 * moves from the grid to the list before it leaves. The upload button checks quota and network,
 * then upload() turns the adapter's selection into BaseGroups, checks the count against the
 * remaining quota and hands them to a worker pool. Previewing goes through PhotoPreviewActivity,
 * and the selection comes back through that class's static fields.
 */
package com.cx.module.photo.safebox.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.base.CXActivity;
import com.cx.base.ModelGroup;
import com.cx.base.SelectionListener;
import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.util.ToastUtils;
import com.cx.base.widgets.DialogManager;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.PhotoGroupManager;
import com.cx.module.photo.safebox.bean.BaseGroup;
import com.cx.module.photo.safebox.bean.PhotoGrouping;
import com.cx.module.photo.safebox.ui.adapter.CloudUploadGroupAdapter;
import com.cx.module.photo.safebox.ui.view.BankLoadingLayout;
import com.cx.module.photo.safebox.ui.view.EncryptAnimDialog;
import com.cx.module.photo.safebox.upload.UploadManager;
import com.cx.module.photo.ui.PhotoPreviewActivity;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloudUploadActivity extends CXActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, SelectionListener {
    private GridView childGridView;
    private ListView groupListView;
    private View emptyLayout;
    private CloudUploadGroupAdapter photoGroupAdapter;
    private ImageView backIcon;
    private Button uploadButton;
    private BankLoadingLayout loadingLayout;
    private TextView selectAllText;
    private CheckBox noUploadCheckBox;
    private View bottomLayout;
    /**
     * Fixed pool of three threads, created in initViews and shut down in onDestroy; it runs the
     * UploadListRunnable jobs.
     */
    private ExecutorService executor;
    /**
     * Created lazily on the first upload and reused after that, so later uploads show the same
     * dialog instance.
     */
    private EncryptAnimDialog encryptDialog;
    UploadManager uploadManager;
    Dialog networkDialog = null;


    /**
     * The dialog must be shown before its text is set, so the encrypting label goes onto a visible
     * dialog.
     */
    private void showEncryptDialog() {
        if (encryptDialog == null) {
            encryptDialog = new EncryptAnimDialog(this, true);
            encryptDialog.setBackKeyEnabled(true);
        }
        encryptDialog.show();

        encryptDialog.showText(getString(PhotoResourceIds.cloud_dialog_encrypting));
    }

    /**
     * With 3 selected the button is enabled and reads the upload label followed by "(3)"; with 0
     * it shows the plain label and is disabled.
     */
    private void updateUploadButton(long selectedCount) {
        if (selectedCount > 0) {
            uploadButton.setEnabled(true);
            uploadButton.setText(getString(PhotoResourceIds.cloud_upload_txt) + "(" + selectedCount + ")");
        } else {
            uploadButton.setText(getString(PhotoResourceIds.cloud_upload_txt));
            uploadButton.setEnabled(false);
        }
    }

    /**
     * The bottom upload bar is hidden together with the list, so an empty result leaves no upload
     * control.
     */
    private void setEmptyVisible(boolean isEmpty) {
        if (isEmpty) {
            groupListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            groupListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing if no upload ever opened the dialog.
     */
    private void dismissEncryptDialog() {
        if (encryptDialog != null) {
            encryptDialog.showResultAndDismiss();
        }
    }

    /**
     * Each map key is a group name and maps to that group's selected images. Every entry becomes
     * one BaseGroup, and num adds up the images across all groups.
     */
    final void upload(boolean isWifi) {
        //获取选中的图片
        Map<String, List<ImagesModel>> selectedImages = photoGroupAdapter.getSelectedModels();
        List<BaseGroup> lists = new ArrayList<>();
        int num = 0;

        int remain = CloudUtils.getRemainingCount(context);

        for (Map.Entry<String, List<ImagesModel>> entry : selectedImages.entrySet()) {
            String bgName = entry.getKey();
            List<ImagesModel> models = entry.getValue();
            BaseGroup bg = new BaseGroup();
            bg.setGroupName(bgName);
            bg.setPhotoList(models);
            lists.add(bg);
            num += bg.getPhotoList().size();
        }

        // All or nothing: with 5 remaining and 3 + 4 = 7 selected, the toast shows 5 and nothing
        // is uploaded. A partial upload is never made.
        if (num > remain) {
            String message = String.format(getString(PhotoResourceIds.cloud_can_upload_count),
                    remain);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return;
        }

        showEncryptDialog();

        // The start time is passed to the runnable with the groups and the isWifi flag, and the
        // upload runs off the UI thread.
        long tm = System.currentTimeMillis();
        executor.submit(new UploadListRunnable(this,lists, isWifi, tm));
    }

    /**
     * The spinner is made visible before the backup starts; only onPhotoResult hides it again.
     */
    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        uploadManager.startBackup();

    }

    /**
     * Must run before EventBus registration and showLoading, because onPhotoResult and the
     * selection callbacks use these views and the adapter.
     */
    private void initViews() {
        executor = Executors.newFixedThreadPool(3);
        photoGroupAdapter = new CloudUploadGroupAdapter(context, this);

        emptyLayout = findViewById(ViewIds.empty_layout);
        // INVISIBLE rather than GONE; the empty layout stays hidden until the first photo result
        // decides between list and empty state.
        emptyLayout.setVisibility(View.INVISIBLE);
        groupListView = (ListView) findViewById(ViewIds.lv_photo_group);
        groupListView.setOnItemClickListener(this);
        childGridView = (GridView) findViewById(ViewIds.gv_photo_child);
        childGridView.setOnItemClickListener(this);

        groupListView.setAdapter(photoGroupAdapter);

        backIcon = (ImageView) findViewById(ViewIds.backIcon);
        backIcon.setOnClickListener(this);
        selectAllText = (TextView) findViewById(ViewIds.tvRight);
        noUploadCheckBox = (CheckBox) findViewById(ViewIds.cb_noupload);
        selectAllText.setText(getString(PhotoResourceIds.check_all_ok_nouploaded));
        noUploadCheckBox.setChecked(false);
        noUploadCheckBox.setVisibility(View.GONE);
        selectAllText.setOnClickListener(this);
        noUploadCheckBox.setOnClickListener(this);
        TextView title = (TextView) findViewById(ViewIds.title);
        title.setText(getString(PhotoResourceIds.cloud_select_photo));
        bottomLayout = findViewById(ViewIds.ll_photo_select_bottom);
        uploadButton = (Button) findViewById(ViewIds.btn_upload_photo);
        uploadButton.setOnClickListener(this);
        loadingLayout = (BankLoadingLayout) findViewById(ViewIds.animation_load);
        uploadManager=UploadManager.getInstance(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.backIcon) {
            onBackClick();
        } else if (v.getId() == ViewIds.cb_noupload) {
            if (isChildShown()) {
                // The select-all state is kept only in the label text. If the label still shows
                // the select-all string, everything is selected and the label switches to cancel;
                // otherwise the selection is cleared.
                if (selectAllText.getText().toString().equals(getString(PhotoResourceIds.check_all_ok_nouploaded))) {
                    selectAllText.setText(getString(PhotoResourceIds.cancel));
                    noUploadCheckBox.setChecked(true);
                    photoGroupAdapter.setSelectAll(true);
                } else {
                    selectAllText.setText(getString(PhotoResourceIds.check_all_ok_nouploaded));
                    noUploadCheckBox.setChecked(false);
                    photoGroupAdapter.setSelectAll(false);
                }
            } else if (isGroupShown()) {

                // At group level the checkbox's new checked state is passed straight to
                // PhotoGroupManager for the whole adapter.
                if (noUploadCheckBox.isChecked()) {
                    PhotoGroupManager.getInstance().applyGroupIds(photoGroupAdapter, true);
                } else {
                    PhotoGroupManager.getInstance().applyGroupIds(photoGroupAdapter, false);
                }
            }
        } else if (v.getId() == ViewIds.btn_upload_photo) {

            //大于可用空间提示
            if (CloudUtils.getRemainingCount(context) <= 0) {
                Toast.makeText(context, getString(PhotoResourceIds.cloud_reach_max), Toast.LENGTH_SHORT).show();
            } else if (NetworkUtils.isMobileConnected(context)) {
                // On mobile data the upload waits for the user to choose in this dialog; the
                // continue and cancel listeners each get this activity.
                networkDialog = DialogManager.showSimpleDialog(context,
                        getString(PhotoResourceIds.cloud_upload_network_tip),
                        getString(PhotoResourceIds.cloud_continue_upload),
                        new UploadResumeListener(this),
                        getString(PhotoResourceIds.cancel),
                        new UploadDismissListener(this));
                if (null != networkDialog) {
                    networkDialog.show();
                }
            } else if (NetworkUtils.isWifiConnected(context)) {
                upload(false);
            } else {
                ToastUtils.showToast(context, getResources().getString(PhotoResourceIds.network_connect_error));
            }
        }
    }

    /**
     * In the grid, back returns to the group list. At group level it sets RESULT_OK and closes the
     * page.
     */
    private void onBackClick() {
        if (isChildShown()) {
            showGroupList();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Resets the header to its select-all state and refreshes the adapter so the group rows show
     * selections made in the grid. The button count is taken from the adapter's totals at index 0.
     */
    private void showGroupList() {
        groupListView.setVisibility(View.VISIBLE);
        childGridView.setVisibility(View.GONE);
        selectAllText.setVisibility(View.GONE);
        noUploadCheckBox.setVisibility(View.GONE);
        selectAllText.setText(getString(PhotoResourceIds.check_all_ok_nouploaded));
        photoGroupAdapter.notifyDataSetChanged();
        updateUploadButton(photoGroupAdapter.getSelectionTotals()[0]);
    }

    /**
     * isShown is true only if the view and all its ancestors are visible, so this tells which
     * level is on screen.
     */
    private boolean isChildShown() {
        return childGridView.isShown();
    }

    private boolean isGroupShown() {
        return groupListView.isShown();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.cloud_upload_fragment_layout);
        initViews();
        // Registered before the load starts, so its result cannot be posted before this page listens.
        EventBus.getDefault().register(this);
        showLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // shutdown stops new uploads from being accepted but does not interrupt ones already
        // submitted.
        executor.shutdown();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == groupListView) {

            ModelGroup model = photoGroupAdapter.getGroup(position);
            // A group with no images does not open. The not-uploaded checkbox appears only if at
            // least one image in the group is not uploaded yet.
            if (model.models.size() != 0) {
                groupListView.setVisibility(View.GONE);

                List<ImagesModel> models = model.models;
                for (ImagesModel imageModel : models) {
                    if (!imageModel.isUploaded()) {
                        noUploadCheckBox.setVisibility(View.VISIBLE);
                        break;
                    }
                }

                childGridView.setVisibility(View.VISIBLE);
                // A new grid adapter is built for the tapped group each time it is opened.
                childGridView.setAdapter(photoGroupAdapter.createImageAdapter(position));
            }

        } else if (parent == childGridView) {
            //预览
            if (photoGroupAdapter.getSelectedImages() != null) {
                // Builds the paths of the selected images by matching each selected image's id
                // against the selected-id list. The clicked position and the number of those paths
                // go to the preview.
                List<Long> selectImageIds = photoGroupAdapter.getSelectedIds();
                ArrayList<ImagesModel> ims = photoGroupAdapter.getSelectedImages();
                ArrayList<String> selectPaths = new ArrayList<String>();
                if (selectImageIds != null) {

                    int imageCount = ims.size();
                    for (int i = 0; i < imageCount; i++) {
                        ImagesModel model = ims.get(i);
                        if (selectImageIds.contains(model._id)) {
                            selectPaths.add(model.getPath());
                        }
                    }
                }

                startActivityForResult(PhotoPreviewActivity.createSelectionIntent(context,
                        ims, position, selectPaths, selectPaths.size(), null), requestCode);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoResult(ModuleEvent<PhotoGrouping> event) {
        // Only REQUEST_LOCAL_PHOTO events are handled. A null bean or zero groups shows the empty
        // layout, and the loading layout is hidden in both cases.
        if (event != null) {
            if (event.type == ModuleEvent.Type.REQUEST_LOCAL_PHOTO) {
                PhotoGrouping bean = event.data;
                LogHelper.logInfo(tag, "onPhotoResult==>" + bean);
                if (bean != null && bean.getGroups() != null && bean.getGroups().size() > 0) {
                    setEmptyVisible(false);
                    photoGroupAdapter.bindBean(bean);
                } else {
                    setEmptyVisible(true);
                }
                loadingLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSelectionChanged(long selectedAllCount, boolean isAllClick, long selectedSize) {

        // An all-selected change puts the header in its cancel state and ticks the checkbox. The
        // button count comes from the adapter's totals, not from the selectedAllCount argument.
        if (isAllClick) {
            selectAllText.setText(getString(PhotoResourceIds.cancel));
            noUploadCheckBox.setChecked(true);

        } else {
            selectAllText.setText(getString(PhotoResourceIds.check_all_ok_nouploaded));
            noUploadCheckBox.setChecked(false);

        }
        updateUploadButton(photoGroupAdapter.getSelectionTotals()[0]);

        LogHelper.logInfo(tag, "selectChanged==>" + isAllClick + "," + selectedSize);
    }

    /**
     * Matched against the incoming code in onActivityResult to recognise results from the preview
     * page.
     */
    public int requestCode = 100;
    /**
     * Built on the main looper, so anything posted to it runs on the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Steps run in this order: close the dialog, clear the selection, reset to the group list,
     * toast, then close the page.
     */
    void onUploadFinished() {
        dismissEncryptDialog();
        photoGroupAdapter.setAllSelected(false);
        showGroupList();
        Toast.makeText(context, context.getResources().getString(PhotoResourceIds.cloud_encrypt_upload), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onCountChanged(int selectedCount) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. Each image from the preview list whose path is in the
        // preview's selected paths adds its id, and the new id list replaces the adapter's
        // selection; with null paths the selection is left unchanged. The timeout timer starts
        // either way.
        if (requestCode == this.requestCode) {

            ArrayList<String> s = PhotoPreviewActivity.initialSelectedPaths;
            ArrayList<Long> selectIds = new ArrayList<>();

            ArrayList<ImagesModel> datas = PhotoPreviewActivity.imageList;
            if (s != null) {
                int datasSize = datas.size();
                for (int i = 0; i < datasSize; i++) {
                    ImagesModel model = datas.get(i);
                    if (s.contains(model.getPath())) {
                        selectIds.add(model._id);
                    }

                }
                photoGroupAdapter.setSelectedIds(selectIds);

            }
            PhotoPreviewActivity.startTimeoutTimer();
        }
    }


    @Override
    public void onBackPressed() {
        // Sends the hardware back key through the back icon's click so it follows the same
        // two-level rule.
        backIcon.performClick();
    }
}
