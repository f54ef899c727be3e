/*
 * Shows the images of the search group held in PhotoSearchGroupActivity.selectedGroup and lets the
 * user select them to share, delete, collect, set as wallpaper, add to a group or move to the
 * secret box. onCreate builds the views, reads the intent extras and prepares the preview timer.
 * loadPendingData then fills the adapter, either directly as one labelled bucket or through
 * DateGroupTask. Clicks pass through the `running` flag, so one action runs at a time until a
 * branch or a later callback sets it back to true. State is shared through static fields of
 * BaseSearchGroupActivity, PhotoSearchGroupActivity and PhotoPreviewActivity. EventBus and
 * RefreshReceiver registrations are paired with onDestroy and onStop.
 */
package com.cx.module.photo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.util.ToastUtils;
import com.cx.base.widgets.LoadingDialog;
import com.cx.base.widgets.StyledDialog;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.AnimRes;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.data.group.DateGroupProvider;
import com.cx.module.photo.data.group.ImgSearchGroup;
import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.photo.receiver.RefreshListener;
import com.cx.module.photo.receiver.RefreshReceiver;
import com.cx.module.photo.safebox.ui.PhotoSecretAssistantActivity;
import com.cx.module.photo.ui.adapter.PhotoGroupAdapter;
import com.cx.module.photo.ui.search.BaseSearchActivity;
import com.cx.module.photo.utils.ConfirmDialogs;
import com.cx.module.photo.utils.PhotoActionHelper;
import com.cx.tools.log.LogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements RefreshListener: onRefresh clears the selection, and onScanFinished reloads the group
 * once on the UI thread.
 */
public class PhotoSearchGroupDetailActivity extends BaseSearchActivity implements RefreshListener {
    /*默认的请求码*/
    public int requestCode = 100;
    /**
     * Cancelled and cleared in onDestroy.
     */
    protected GroupLoadTask loadTask;
    TextView progressInfoText;
    StyledDialog progressDialog;
    /**
     * Created in loadPendingData for groups that span several days, and cancelled in onDestroy.
     */
    DateGroupTask groupTask;
    /**
     * Images handed to the secret assistant by moveToSecret. refreshSecretList removes them from
     * this screen when a refresh event arrives, then empties the list.
     */
    private ArrayList<ImagesModel> secretList = new ArrayList<ImagesModel>();
    private boolean destroyed = false;
    /**
     * Read from the "loadParam" extra, default 0.
     */
    int loadParam;
    private RefreshReceiver photoReceiver;
    private TextView titleView;
    private TextView titleLeftText;
    TextView cancelText;
    TextView selectAllText;
    private TextView deleteInfoText;
    /**
     * Read from the "strategy" extra, default -1. Values 1 and 2 make loadGroup label its bucket
     * with the day of the first image.
     */
    private int strategy;
    private String title;
    private ViewStub optBarStub;
    private View optBarView;
    private StyledDialog deleteDialog;
    private LoadingDialog loadingDialog;
    /**
     * Created lazily by showShareLoading and emptied of pending posts by dismissShareLoading and
     * onDestroy.
     */
    private Handler refreshHandler;
    private View.OnClickListener selectClickListener = new ToggleSelectClickListener(this);
    private View.OnClickListener secretClickListener = new SearchDetailAddSecretClickListener(this);
    /**
     * Volatile because the delete flags are written here and read by runnables that
     * runInBackground runs off the UI thread.
     */
    protected volatile boolean deleting = false;
    /**
     * Zeroed before each batch delete and raised once per image that refreshSecretList removes.
     */
    protected volatile int deletedCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.act_photo_search_group_detail);
        initViews();
        initDetailViews();
        readIntentExtras();

        // A non-null bundle means the activity was recreated, so images already handled in preview
        // are taken out of the group again. Both branches start the preview timeout timer.
        if (savedInstanceState != null) {
            restorePreviewSelection();
        } else {
            PhotoPreviewActivity.startTimeoutTimer();
        }

        // Stays false until onResume, so a back-button click is ignored before the first resume.
        resumed = false;
    }

    final void showShareLoading() {
        if (!isFinishing() && !destroyed) {
            // The dialog is built once and reused until dismissShareLoading drops it.
            if (null == loadingDialog) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.show();

            if (refreshHandler == null) {
                refreshHandler = new Handler();
            }

            // Each call posts another refresh 12 seconds later. dismissShareLoading and onDestroy
            // remove all pending posts.
            refreshHandler.postDelayed(new DetailRefreshRunnable(this), 12 * 1000);
        }
    }

    private void setWallpaper() {
        // Exactly one image must be selected. With two selected, only the toast is shown.
        if (adapter.getSelectedMap().size() == 1) {
            PhotoActionHelper.setWallpaper(adapter.getSelectedMap().keySet().iterator().next(), this);
        } else {
            ToastUtils.showToast(context, PhotoResourceIds.photo_wall_one_tip);
        }
    }

    private void refreshSecretList() {
        // Nothing to do before the adapter exists.
        if (adapter == null || secretList == null) {
            return;
        }
        if (BaseSearchGroupActivity.keywordList == null) {
            BaseSearchGroupActivity.keywordList = new ArrayList<>();
        }

        // Removals run on a copy of the adapter's map, and the copy is then set back as the new
        // data.
        LinkedHashMap<String, List<ImagesModel>> groupedImages = new LinkedHashMap<String, List<ImagesModel>>();
        groupedImages.putAll(adapter.getGroupedImages());

        LogHelper.logInfo(tag, "mAddSecretList.size() = " + secretList.size());

        // For each image, removeFromGroup drops it from the shared group and the database. Its
        // path is added to keywordList and it is removed from the copied buckets.
        for (ImagesModel image : secretList) {
            String path = image.getPath();
            removeFromGroup(path);
            BaseSearchGroupActivity.keywordList.add(path);
            PhotoSearchGroupActivity.groupChanged = true;
            adapter.removeImageByPath(groupedImages, path, true);

            // Counts each removed image, for example 4 images moved to secret add 4.
            deletedCount++;
        }
        // Edit mode ends and the selection is cleared because the selected images may no longer be
        // in the list.
        adapter.setDataList(groupedImages);
        adapter.setEditMode(false);
        adapter.clearSelection();

        // Emptied so that a later refresh event does not process the same images again.
        secretList.clear();
        if (adapter.getImages().size() == 0) {
            showEmpty();
        }
    }

    private void loadGroup(ImgSearchGroup group) {
        // The adapter may not exist yet when the first group is loaded.
        initAdapter();

        // A copy, so the adapter bucket is separate from the shared group's item list.
        List<ImagesModel> items = new ArrayList<ImagesModel>();
        items.addAll(group.items);

        LinkedHashMap<String, List<ImagesModel>> groupedImages = new LinkedHashMap<String, List<ImagesModel>>();
        // For strategies 1 and 2 the key is a day label. data_added is in seconds and is
        // multiplied by 1000 for Calendar, so 1,700,000,000 becomes 1,700,000,000,000 ms.
        // group.items must not be empty, and loadPendingData calls this only when
        // selectedGroup.size() is above zero.
        if (this.strategy == 2 || this.strategy == 1) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(group.items.get(0).data_added * 1000L);

            groupedImages.put(DateGroupProvider.dayLabel(calendar), items);
        } else if (!TextUtils.isEmpty(group.subTitle)) {
            groupedImages.put(group.subTitle, items);
        } else {
            groupedImages.put(group.title, items);
        }

        adapter.setDataList(groupedImages);
        showList();
    }

    void moveToSecret(HashMap<String, ImagesModel> map) {
        // Appends rather than replaces, so images stay queued until refreshSecretList handles a
        // refresh event.
        secretList.addAll(map.values());

        PhotoSecretAssistantActivity.start(context,
                null, secretList, "value_start_assistant_from_me");
        setSelectMode(false);
    }

    void setSelectMode(boolean select) {
        // Entering edit mode shows the operation bar and select-all, and replaces the title with
        // the count label. A selectAllText tag of false means that not everything is selected,
        // matching onItemIdChanged.
        if (select) {
            cancelText.setText(PhotoResourceIds.switch_text_cancel);
            adapter.setEditMode(true);

            optBarStub.setVisibility(View.VISIBLE);
            selectAllText.setVisibility(View.VISIBLE);
            selectAllText.setTag(false);

            titleLeftText.setVisibility(View.VISIBLE);
            titleLeftText.setText(PhotoResourceIds.search_from_day);
            titleView.setVisibility(View.GONE);

            if (collectionButton != null) {
                collectionButton.setTag(false);
            }
        } else {
            // Leaving edit mode hides the bar and select-all and clears any selection.
            cancelText.setText(PhotoResourceIds.tv_select);
            adapter.setEditMode(false);

            optBarStub.setVisibility(View.GONE);
            selectAllText.setVisibility(View.GONE);
            selectAllText.setTag(true);

            titleLeftText.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            adapter.clearSelection();
        }
        // The tag mirrors the current mode. updateSelectButtons and onBackPressed leave edit mode
        // through cancelText.performClick.
        cancelText.setTag(select);
    }

    private void sharePhotos(ArrayList<String> paths) {
        PhotoActionHelper.share(this, paths, null, new DetailCallbackListener(this));
    }

    private void restorePreviewSelection() {
        ArrayList<ImagesModel> previewImages = PhotoPreviewActivity.previewDataList;
        // Paths from the preview list are added to keywordList, and the matching images are
        // removed from the shared group.
        if (previewImages != null && previewImages.size() > 0) {
            if (BaseSearchGroupActivity.keywordList == null) {
                BaseSearchGroupActivity.keywordList = new ArrayList<>();
            }
            for (ImagesModel image : previewImages) {
                BaseSearchGroupActivity.keywordList.add(image.getPath());
            }
            for (ImagesModel image : previewImages) {
                if (PhotoSearchGroupActivity.selectedGroup != null) {
                    PhotoSearchGroupActivity.selectedGroup.items.remove(image);
                }
            }
        }
        PhotoPreviewActivity.startTimeoutTimer();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        loadParam = intent.getIntExtra("loadParam", 0);
        title = intent.getStringExtra("TITLE");
        strategy = intent.getIntExtra("strategy", -1);
        // titleView is assigned in initDetailViews, so onCreate must call that method before this
        // one.
        titleView.setText(title);
    }

    private void initDetailViews() {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        ((ViewStub) findViewById(ViewIds.viewsutb_cancel)).inflate();

        selectAllText = (TextView) findViewById(ViewIds.tv_select_all);
        selectAllText.setOnClickListener(this);

        titleLeftText = (TextView) findViewById(ViewIds.title_left);
        titleView = (TextView) findViewById(ViewIds.title);

        cancelText = (TextView) findViewById(ViewIds.cancel);
        cancelText.setText(PhotoResourceIds.tv_select);
        // A tag of false marks the screen as not selecting.
        cancelText.setTag(false);
        cancelText.setOnClickListener(selectClickListener);

        optBarStub = (ViewStub) findViewById(ViewIds.viewstub_photo_opt_bar);
    }

    /**
     * 延迟加载下面工具栏
     */
    final void initOptBar() {
        // Inflates the stub only once, because optBarView stays set after the first call.
        if (optBarView == null) {
            optBarView = optBarStub.inflate();

            collectionButton = optBarView.findViewById(ViewIds.img_opt_collection);
            collectionButton.setTag(false);
            optBarView.findViewById(ViewIds.ll_collection).setOnClickListener(this);
            optBarView.findViewById(ViewIds.ll_share).setOnClickListener(this);
            optBarView.findViewById(ViewIds.ll_delete).setOnClickListener(this);

            // The remove-out action is hidden on this screen.
            optBarView.findViewById(ViewIds.ll_remove_out).setVisibility(View.GONE);

            optBarView.findViewById(ViewIds.ll_add_to).setOnClickListener(this);
            optBarView.findViewById(ViewIds.ll_secret).setOnClickListener(secretClickListener);
        }
    }

    final void initAdapter() {
        // Built once. handler is assigned in initData.
        if (adapter == null) {
            adapter = new PhotoGroupAdapter(this, false, this, new ImageItemClickListener(this), handler);
            listView.setAdapter(adapter);
        }
    }

    private void collectPhotos() {
        LogHelper.logInfoArgs("fan", "开始收藏");
        // Unlike most onClick branches, this path does not set running back to true here.
        showLoading();
        runInBackground(new PrivacyUpdateRunnable(this));
    }

    @SuppressLint("InflateParams")
    private void showDeleteDialog() {
        // Nothing happens while the dialog is already showing.
        if (deleteDialog == null || !deleteDialog.isShowing()) {
            if (deleteDialog == null) {
                // The view and dialog are built once. Later calls only update the text.
                View view = LayoutInflater.from(context).inflate(LayoutIds.p_title_content_delete, null);
                deleteInfoText = (TextView) view.findViewById(ViewIds.info);
                deleteDialog = ConfirmDialogs.showConfirmDialog(context, view, getString(PhotoResourceIds.confirm),
                        new SearchDetailDeleteConfirmListener(this),
                        getString(PhotoResourceIds.cancel),
                        new DismissOnlyListener(this));
            }

            // The message shows the current number of selected paths, for example 3.
            deleteInfoText.setText(Html.fromHtml(context.getString(PhotoResourceIds.tidy_delete_photo_info, adapter.getSelectedPaths().size())));
            if (!deleteDialog.isShowing()) {
                deleteDialog.show();
            }
        }
    }

    final void showDeleteProgress() {
        // Built once. It cannot be cancelled by a back press or an outside touch, so only its
        // cancel button, through StopFlagDialogListener, reacts.
        if (progressDialog == null) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.p_title_content_delete_progress, null);

            progressDialog = ConfirmDialogs.showConfirmDialog(context, view, context.getString(PhotoResourceIds.cancel),
                    new StopFlagDialogListener(this));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);

            progressInfoText = (TextView) progressDialog.findViewById(ViewIds.info);
        }

        // Flags are reset before each run so that the background delete starts from a clean state.
        deleting = false;
        progressInfoText.setText(PhotoResourceIds.tidy_delete_photo_dialg_title);

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        deletedCount = 0;
        runInBackground(new BatchDeleteRunnable(this));
    }

    final void updateSelectButtons() {
        // Once the adapter holds no items, the empty view is shown and edit mode is left through a
        // click on cancelText with a tag of true.
        if (adapter != null && adapter.getCount() == 0) {
            showEmpty();
            cancelText.setTag(true);
            cancelText.performClick();
        }
    }

    final void dismissShareLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // The dialog is dropped so the next showShareLoading builds a new one. Pending refreshes
            // are removed only if a dialog was actually showing.
            loadingDialog = null;
            if (refreshHandler != null) {
                refreshHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    @Override
    protected void initData() {
        handler = new SearchDetailMessageHandler(this);
    }

    @Override
    protected void onItemIdChanged(long count) {
        // The count only matters in edit mode. A count of 0 or less shows the plain label, and 3
        // shows the formatted count string for 3.
        if (adapter.isEdit()) {
            int itemPressed = (int) count;
            if (itemPressed <= 0) {
                titleLeftText.setText(getString(PhotoResourceIds.search_from_day));
            } else {
                titleLeftText.setText(getString(PhotoResourceIds.seach_count_from_day, itemPressed));
            }

            // The select-all button switches between select and unselect, and its tag records
            // which one applies.
            if (adapter.isAllSelected()) {
                selectAllText.setText(PhotoResourceIds.tv_unselect_all);
                selectAllText.setTag(true);
            } else {
                selectAllText.setTag(false);
                selectAllText.setText(PhotoResourceIds.tv_select_all);
            }
        }
    }

    protected void removeFromGroup(String path) {
        // Empty or null paths are ignored.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // Remains -1 when no item matches, and that value is still passed to deleteImageById.
        long dbId = -1;
        if (PhotoSearchGroupActivity.selectedGroup != null) {
            Iterator<ImagesModel> iterator = PhotoSearchGroupActivity.selectedGroup.items.iterator();
            ImagesModel image;
            // Every item with the same path is removed. dbId ends up as the id of the last match.
            while (iterator.hasNext()) {
                image = iterator.next();
                if (path.equals(image.getPath())) {
                    dbId = image._id;
                    PhotoSearchGroupActivity.groupChanged = true;
                    iterator.remove();
                }
            }
        }

        PhotoSearchDbHelper.getInstance().deleteImageById(dbId);
    }

    /**
     * 加载分组
     */
    public void showGroups(ArrayList<ImgSearchGroup> groups) {
        LinkedHashMap<String, List<ImagesModel>> groupedImages = new LinkedHashMap<String, List<ImagesModel>>();
        // Keys are group titles, so a later group with the same title replaces an earlier entry in
        // the LinkedHashMap.
        for (ImgSearchGroup group : groups) {
            groupedImages.put(group.title, group.items);
        }
        adapter.setDataList(groupedImages);
    }

    @Override
    protected void showEmpty() {
        super.showEmpty();
        // Views are null-checked because they are found in initDetailViews.
        if (cancelText != null) {
            cancelText.setVisibility(View.GONE);
        }

        if (selectAllText != null) {
            selectAllText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadPendingData() {
        // The initialized flag is consumed, so the shared group is loaded only once. A group whose
        // isOneDay is set goes into a single bucket directly, and any other group is split by
        // DateGroupTask.
        if (PhotoSearchGroupActivity.selectedGroup != null && initialized) {
            initialized = false;
            if (PhotoSearchGroupActivity.selectedGroup.size() > 0) {
                if (PhotoSearchGroupActivity.selectedGroup.isOneDay) {
                    loadGroup(PhotoSearchGroupActivity.selectedGroup);
                } else {
                    groupTask = new DateGroupTask(this);
                    groupTask.execute(PhotoSearchGroupActivity.selectedGroup);
                }
            } else {
                showEmpty();
            }
        } else {
            // Without a shared group, or after it has been loaded, the base class handles loading.
            super.loadPendingData();
        }
    }

    @Override
    protected void showList() {
        super.showList();
        if (cancelText != null) {
            cancelText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        if (adapter != null) {
            // selectAll(false) deselects every image.
            adapter.selectAll(false);
        }
    }

    @Override
    public void onScanFinished() {
        // The flag lets only the first scan-finished callback reload. The work is posted to the UI
        // thread because it touches views.
        if (initialized) {
            initialized = false;
            runOnUiThread(new LoadGroupRunnable(this));
        }
    }

    @Override
    protected void onActivityResult(int resuestCode, int resultCode, Intent data) {
        // The result runs in the background behind the progress view, and only when the adapter
        // exists.
        if (Activity.RESULT_OK == resultCode && this.requestCode == resuestCode) {
            if (adapter != null) {
                showProgress();
                runInBackground(new PreviewResultRunnable(this));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back leaves edit mode instead of closing the screen, and clicks are
        // enabled again.
        if (adapter != null && adapter.isEdit()) {
            cancelText.performClick();
            running.set(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(final View v) {
        // Clicks are ignored while the loading layout is visible or while preview images are still
        // pending.
        if ((loadingLayout == null || loadingLayout.getVisibility() != View.VISIBLE)
                && (PhotoPreviewActivity.previewDataList == null || PhotoPreviewActivity.previewDataList.isEmpty())) {
            // running is the single-action gate. It is cleared here, and each branch below sets it
            // back except collection and select-all.
            if (!running.get()) {
                return;
            }

            running.set(false);
            LogHelper.logInfoArgs("fan", "可点击");
            int id = v.getId();
            // Back is honoured only after onResume has set resumed.
            if (id == ViewIds.back) {
                if (resumed) {
                    onBackPressed();
                }
                return;
            }

            if (id == ViewIds.tv_select_all) {
                runInBackground(new SelectAllRunnable(this));
                return;
            }

            if (adapter == null) {
                running.set(true);
                return;
            }

            // Every remaining action needs at least one selected image, and an empty selection
            // only shows a toast.
            final HashMap<String, ImagesModel> map = adapter.getSelectedMap();
            if (null == map || map.isEmpty()) {
                ToastUtils.showToast(context, getString(PhotoResourceIds.main_unselected_photo));
                running.set(true);
                return;
            }

            if (id == ViewIds.ll_share) {
                sharePhotos(adapter.getSelectedPaths());
                running.set(true);
            } else if (id == ViewIds.ll_delete) {
                showDeleteDialog();
                running.set(true);
            } else if (id == ViewIds.ll_collection) {
                collectPhotos();
            } else if (id == ViewIds.ll_wallpager) {
                setWallpaper();
                running.set(true);
            } else if (id == ViewIds.ll_add_to) {
                // The move screen's static selection is reset before it is filled, and
                // currentGroupId is set to -1 before the screen starts.
                PhotoLoveGroup4MoveActivity.resetSelectedImages();

                PhotoLoveGroup4MoveActivity.selectedImages.addAll(map.values());
                PhotoLoveGroup4MoveActivity.currentGroupId = -1L;
                startActivity(new Intent(this, PhotoLoveGroup4MoveActivity.class));
                overridePendingTransition(AnimRes.slide_up_in, 0);
                running.set(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // This flag stops showShareLoading from opening a dialog on a destroyed activity.
        destroyed = true;
        // Running tasks are cancelled so that none of them finishes against a destroyed activity.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        if (groupTask != null) {
            groupTask.cancel(true);
            groupTask = null;
        }

        // 取消延时刷新
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(ModuleEvent event) {
        // Both refresh event types remove the queued secret images from this screen.
        if (event != null &&
                (event.type == ModuleEvent.Type.SET_PHOTO_SECRET_REFRESH
                        || event.type == ModuleEvent.Type.NEED_PHOTO_REFRESH)) {
            LogHelper.logInfo(tag, "event.type --->" + event.type);
            refreshSecretList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any share loading dialog left open by showShareLoading when the screen returns to
        // the foreground.
        dismissShareLoading();
        resumed = true;
        // A fresh flag set to true re-enables clicks, even if an earlier action left the gate
        // closed.
        running = new AtomicBoolean(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is created once and registered on every start.
        if (photoReceiver == null) {
            photoReceiver = new RefreshReceiver(PhotoSearchGroupDetailActivity.this);
        }
        RefreshReceiver.register(context, photoReceiver);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the registration in onStart.
        RefreshReceiver.unregister(context, photoReceiver);
    }

}
