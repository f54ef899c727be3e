/*
 * Shows the photos kept in a private safebox folder, grouped by day, and lets the user release
 * (decrypt) or delete selected photos. It also adds photos passed in through a static pending
 * list. On activity creation it reads the folder through SecretPhotoManager, buckets the images
 * with groupByDate and posts a refresh to uiHandler. It then registers on EventBus, creates a
 * three-thread executor and starts AddPhotosTask. A release hands the selected models to
 * startDecrypt with this fragment as DecryptListener. onProgress gathers the matching adapter
 * images into deletedMap, and onAllDone or onStopped runs onSyncFinished, which removes them from
 * the adapter, leaves edit mode and broadcasts refresh events.
 */
package com.cx.module.photo.safebox.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cx.base.BaseFragment;
import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.util.ImageLoaderHelper;
import com.cx.base.util.ModuleEventFactory;
import com.cx.base.util.PrivateAlbumKeys;
import com.cx.base.util.ThreadPoolManager;
import com.cx.base.util.ToastUtils;
import com.cx.base.widgets.LoadingDialog;
import com.cx.base.widgets.StyledDialog;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoColors;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.data.group.DateGroup;
import com.cx.module.photo.data.group.DecryptListener;
import com.cx.module.photo.data.group.SecretPhotoManager;
import com.cx.module.photo.safebox.bean.SafeboxSettings;
import com.cx.module.photo.safebox.ui.view.BankLoadingLayout;
import com.cx.module.photo.ui.adapter.CollectionChangeListener;
import com.cx.module.photo.ui.adapter.GroupItemClickCallback;
import com.cx.module.photo.ui.adapter.PhotoGroupAdapter;
import com.cx.module.photo.utils.ConfirmDialogs;
import com.cx.tools.log.LogHelper;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class PhotoSecretAssistantFragment extends BaseFragment implements View.OnClickListener, DecryptListener, CollectionChangeListener {

    /**
     * Host activity, cast in onActivityCreated; it supplies the safebox bundle and the account,
     * and switches to the settings fragment. It stays null until then, so loadData and
     * loadSecretData skip their host-dependent work before that point.
     */
    SafeboxHost secretHost;
    SecretPhotoManager groupManager;
    /**
     * Same list object as PhotoSecretAssistantActivity.pendingPhotos, so clearPendingImages also
     * empties it.
     */
    ArrayList<ImagesModel> pendingImages = null;
    boolean needExifDate = false;
    protected ListView listView;
    public ArrayList<DateGroup> secretGroups = null;
    private View rootView;
    public SafeboxSettings gestureConfig;
    public AtomicBoolean syncing = new AtomicBoolean(false);
    private BankLoadingLayout loadingLayout;
    View emptyView;
    private TextView titleView;
    PhotoGroupAdapter photoAdapter;
    private Button releaseButton;
    private Button deleteButton;
    private ImageView emptyImageView;
    private TextView emptyTextView;
    private ViewStub optBarStub;
    private TextView cancelView;
    TextView selectAllView;
    private LinearLayout addSecretLayout;
    private Button addSecretButton;
    public StyledDialog releaseDialog;
    protected TextView releaseInfoView;
    private LoadingDialog pendingDialog;
    StyledDialog addProgressDialog;
    TextView addProgressText;
    boolean addCancelled;
    /**
     * Images removed by the current release, keyed by the adapter's group key; filled per progress
     * callback, then applied and cleared in onSyncFinished.
     */
    private HashMap<String, ArrayList<ImagesModel>> deletedMap = new HashMap<>();
    /**
     * No-argument Handler, bound to the looper of the thread that constructs the fragment; release
     * progress is posted through it.
     */
    Handler handler = new Handler();
    final AtomicBoolean deleting = new AtomicBoolean(false);
    private LoadingDialog startingDialog;
    LoadingDialog loadingDialog;
    private View bottomOptView;
    /**
     * Created in initEventBus and shut down and nulled in onDestroyView; toggleSelectAll relies on
     * it for large lists.
     */
    private ExecutorService executor;

    private View.OnClickListener listClickListener = new FragmentClickListener(this);
    /**
     * 编辑界面“删除”事件监听
     */
    @SuppressLint("InflateParams")
    private View.OnClickListener optionsClickListener = new DeletePhotosClickListener(this);
    /**
     * 编辑界面“取消保密”事件监听
     */
    @SuppressLint("InflateParams")
    private View.OnClickListener secretClickListener = new ReleasePhotosClickListener(this);

    /**
     * Sorts the caller's list in place, newest first, then starts a new group whenever the
     * calendar day changes from the previous image. Example: images from day A 10:00, day A 08:00
     * and day B give two groups holding two images and one. Null input returns null; an empty list
     * returns an empty list.
     */
    private ArrayList<DateGroup> groupByDate(ArrayList<ImagesModel> images) {
        ArrayList<DateGroup> groups = null;
        if (null != images) {
            Collections.sort(images, new ImageComparatorByTimeDesc());

            DateGroup dateGroup = null;
            Calendar calendar = Calendar.getInstance();
            long time;
            groups = new ArrayList<>();

            for (ImagesModel m : images) {
                // Every image gets the same fixed album label, whatever group it had before.
                m.setGroup("相册");
                // data_added is scaled by 1000 to the milliseconds Calendar expects; the long
                // literal keeps the product in long arithmetic.
                time = 1000L * m.data_added;

                calendar.setTimeInMillis(time);
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so one is added to get 1 to 12.
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                // Comparing only with the last group works because the sort puts same-day images
                // next to each other; an unsorted list would split one day into several groups.
                if (null == dateGroup || dateGroup.getYear() != year || dateGroup.getMonth() != month || dateGroup.getDay() != day) {
                    dateGroup = new DateGroup(time, calendar.getTimeInMillis(), new ArrayList<>(), year, month, day, 0);
                    groups.add(dateGroup);
                }
                dateGroup.getImages().add(m);
            }
        }
        return groups;
    }

    /**
     * FragmentHandler used for group refreshes and the start-dialog timeout; hideStartDialog wipes
     * every pending callback on it.
     */
    Handler uiHandler = new FragmentHandler(this);
    protected volatile boolean running = false;

    protected int selectedCount = 0;
    protected int pageCount = 0;

    /**
     * Arguments are attached only when a bundle is given, so a null bundle leaves getArguments()
     * null.
     */
    public static PhotoSecretAssistantFragment newInstance(Bundle bundle) {
        PhotoSecretAssistantFragment fragment = new PhotoSecretAssistantFragment();
        if (null != bundle) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Hides five actions of the shared option bar, so only delete and release, wired in
     * initBottomOptions, remain.
     */
    private void hideOptionViews(View bottomOptView) {
        bottomOptView.findViewById(ViewIds.ll_add_to).setVisibility(View.GONE);
        bottomOptView.findViewById(ViewIds.ll_collection).setVisibility(View.GONE);
        bottomOptView.findViewById(ViewIds.ll_remove_out).setVisibility(View.GONE);
        bottomOptView.findViewById(ViewIds.ll_wallpager).setVisibility(View.GONE);
        bottomOptView.findViewById(ViewIds.ll_share).setVisibility(View.GONE);
    }

    /**
     * Switches labels and adapter mode between browsing and selecting. The option bar is inflated
     * lazily the first time edit mode is entered. The views from initViews must already exist.
     */
    final void setEditMode(boolean isEdit) {
        if (isEdit) {
            LogHelper.logInfo(tag, " setEditMode isEdit = " + isEdit);
            selectAllView.setText(PhotoResourceIds.tv_select_all);
            cancelView.setText(PhotoResourceIds.cancel);
            photoAdapter.setEditMode(true);
            // A ViewStub can be inflated only once, so the inflated view is kept and inflation
            // only happens while it is null.
            if (null == bottomOptView) {
                initBottomOptions();
            }
            setBottomBarVisible(true);
        } else {
            LogHelper.logInfo(tag, " setEditMode isEdit = " + isEdit);
            cancelView.setText(PhotoResourceIds.tv_select);
            // Outside edit mode the select-all view acts as the settings entry; onClick tells the
            // two roles apart by comparing this text.
            selectAllView.setText(getString(PhotoResourceIds.photo_secret_setting_text));
            photoAdapter.setEditMode(false);
            setBottomBarVisible(false);
        }
    }

    /**
     * Does nothing unless the fragment is attached, because getResources and getString need a
     * context. A ret of 99 picks the network-error art; any other value, such as the -1 from
     * onSyncFinished, picks the empty-album message.
     */
    final void updateEmptyState(boolean empty, int ret) {
        if (isAdded()) {
            if (empty) {
                cancelView.setVisibility(View.VISIBLE);
                cancelView.setTextColor(getResources().getColor(PhotoColors.gray));
                // Greyed out and disabled so edit mode cannot be entered with nothing to select.
                cancelView.setEnabled(false);
                selectAllView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.VISIBLE);

                if (ret == 99) {
                    emptyTextView.setText(getString(PhotoResourceIds.network_connect_error));
                    emptyImageView.setBackgroundResource(PhotoDrawables.cloud_network_time_out);
                } else {
                    emptyTextView.setText(getString(PhotoResourceIds.photo_secret_empty_msg));
                    emptyImageView.setBackgroundResource(PhotoDrawables.cloud_main_empty_bg);
                }
            } else {
                cancelView.setTextColor(getResources().getColor(PhotoColors.title_txt_color));
                cancelView.setEnabled(true);
                cancelView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Searches every adapter group for images whose path equals the decrypted file's full name,
     * and files each match in deletedMap under the same group key. A path found in two groups is
     * recorded twice. The progress UI is updated by posting to handler, not by touching views
     * here.
     */
    private void collectDeletedPhotos(int processIndex, int count, String fullName, String encryptName) {
        Map<String, List<ImagesModel>> images = photoAdapter.getGroupedImages();
        for (Map.Entry<String, List<ImagesModel>> entry : images.entrySet()) {
            String key = entry.getKey();
            for (ImagesModel image : entry.getValue()) {
                if (fullName.equals(image.getPath())) {
                    ArrayList<ImagesModel> imagesInGroup = deletedMap.get(key);
                    if (imagesInGroup == null) {
                        imagesInGroup = new ArrayList<>();
                        deletedMap.put(key, imagesInGroup);
                    }
                    imagesInGroup.add(image);
                }
            }
        }
        handler.post(new ReleaseProgressRunnable(this, processIndex, count));
    }

    /**
     * @param visible true显示取消保密等编辑按钮界面，false显示“添加至保密相册”按钮界面
     */
    final void setBottomBarVisible(boolean visible) {
        // The add-to-safebox bar and the edit option bar are mutually exclusive.
        if (visible) {
            addSecretLayout.setVisibility(View.GONE);
            addSecretButton.setVisibility(View.GONE);
            optBarStub.setVisibility(View.VISIBLE);
        } else {
            addSecretLayout.setVisibility(View.VISIBLE);
            optBarStub.setVisibility(View.GONE);
            addSecretButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from onCreateView; every later method that touches these views depends on it having
     * run.
     */
    private void initViews() {
        loadingLayout = (BankLoadingLayout) rootView.findViewById(ViewIds.bank_load_view);
        emptyView = rootView.findViewById(ViewIds.viewstub_show_empty);
        titleView = (TextView) rootView.findViewById(ViewIds.title);
        titleView.setText(getString(PhotoResourceIds.photo_secret_title_text));
        listView = (ListView) rootView.findViewById(ViewIds.listview);
        //滚动时设定图片不加载
        PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoaderHelper.getInstance(getActivity()).getImageLoader(), true, true);
        listView.setOnScrollListener(listener);
        photoAdapter = new PhotoGroupAdapter(getActivity(), false, this, adapterListener);
        photoAdapter.setSearchState(true, PrivateAlbumKeys.getPrivateKey());
        listView.setAdapter(photoAdapter);
        listView.setVisibility(View.VISIBLE);

        releaseButton = (Button) rootView.findViewById(ViewIds.bt_secret_release);
        deleteButton = (Button) rootView.findViewById(ViewIds.bt_secret_delete);
        optBarStub = (ViewStub) rootView.findViewById(ViewIds.viewstub_photo_opt_bar);
        emptyImageView = (ImageView) rootView.findViewById(ViewIds.iv_empty);
        emptyTextView = (TextView) rootView.findViewById(ViewIds.tv_empty);

        ViewStub viewStub = (ViewStub) rootView.findViewById(ViewIds.viewsutb_cancel);
        // tv_select_all and cancel only exist once this stub is inflated, so it must be inflated
        // before they are looked up.
        viewStub.inflate();
        selectAllView = (TextView) rootView.findViewById(ViewIds.tv_select_all);
        selectAllView.setOnClickListener(this);
        selectAllView.setVisibility(View.GONE);

        selectAllView.setText(getString(PhotoResourceIds.photo_secret_setting_text));

        cancelView = (TextView) rootView.findViewById(ViewIds.cancel);
        cancelView.setText(PhotoResourceIds.tv_select);
        cancelView.setVisibility(View.GONE);
        cancelView.setTag(false);
        cancelView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        releaseButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        addSecretButton = (Button) rootView.findViewById(ViewIds.btn_add_secret);
        addSecretButton.setOnClickListener(this);
        rootView.findViewById(ViewIds.back).setOnClickListener(this);
        addSecretLayout = (LinearLayout) rootView.findViewById(ViewIds.ll_add_secret);
    }

    private GroupItemClickCallback adapterListener = new PreviewItemClickListener(this);

    /**
     * Needs at least one selection, otherwise it shows a toast and returns. The confirm dialog is
     * built once and reused until onSyncFinished drops it. Its text is formatted with zero done
     * out of the selected count, for example 0 and 5. Decryption then reports back through
     * onProgress, onItemDone, onAllDone or onStopped.
     */
    final void releaseSelectedPhotos() {
        if (null != photoAdapter) {
            int selectedCount = photoAdapter.getSelectedPaths().size();
            if (selectedCount < 1) {
                ToastUtils.showToast(getActivity(), getString(PhotoResourceIds.main_unselected_photo));
                return;
            }
            if (null == releaseDialog) {
                LayoutInflater layoutinflater = LayoutInflater.from(getActivity());
                View releaseDialogLayout = layoutinflater.inflate(LayoutIds.p_title_content_delete_progress, null);
                releaseInfoView = (TextView) releaseDialogLayout.findViewById(ViewIds.info);
                releaseDialog = ConfirmDialogs.showConfirmDialog(getActivity(), releaseDialogLayout, getActivity().getString(PhotoResourceIds.cancel), new AssistantConfirmListener(this));
                // Neither back nor an outside touch closes it; only its cancel button, handled by
                // AssistantConfirmListener, can.
                releaseDialog.setCanceledOnTouchOutside(false);
                releaseDialog.setCancelable(false);
            }
            releaseInfoView.setText(Html.fromHtml(getActivity().getString(PhotoResourceIds.photo_secret_release_text_ing, 0, selectedCount)));
            if (!releaseDialog.isShowing()) {
                releaseDialog.show();
            }

            HashMap<String, ImagesModel> selectedModleMap = photoAdapter.getSelectedMap();
            ArrayList<ImagesModel> selectedModelList = new ArrayList<>();

            // Copies the map's values into a new list, so later changes to the adapter's selection
            // map do not change the list handed to the manager.
            selectedModelList.addAll(selectedModleMap.values());
            LogHelper.logInfo(tag, "photoReleaseSecretOpt selectedModelList.size() = " + selectedModelList.size());
            groupManager.startDecrypt(selectedModelList, this);
        }
    }


    /**
     * 初始化编辑界面菜单
     */
    private void initBottomOptions() {
        bottomOptView = optBarStub.inflate();
        hideOptionViews(bottomOptView);
        bottomOptView.findViewById(ViewIds.ll_delete).setOnClickListener(optionsClickListener);
        bottomOptView.findViewById(ViewIds.ll_secret).setOnClickListener(secretClickListener);
        TextView textSecret = (TextView) bottomOptView.findViewById(ViewIds.text_bottom_opt_secret);
        textSecret.setText(getString(PhotoResourceIds.photo_secret_release_secrets));
    }

    /**
     * Collects every selected model and its path, then runs SharePhotosTask on a new thread.
     * shareZipPaths is handed over empty. A null selection map yields empty lists.
     */
    final void startSecretSync() {
        if (null != photoAdapter) {
            ArrayList<String> sharePaths = new ArrayList<>();
            ArrayList<String> shareZipPaths = new ArrayList<>();

            HashMap<String, ImagesModel> selectedModleMap = photoAdapter.getSelectedMap();
            List<ImagesModel> selectedModelList = new ArrayList();
            if (null != selectedModleMap) {
                Iterator iterator = selectedModleMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, ImagesModel> mapEntry = (Map.Entry) iterator.next();
                    selectedModelList.add(mapEntry.getValue());
                    sharePaths.add(mapEntry.getValue().getPath());
                }
            }
            new Thread(new SharePhotosTask(this, selectedModelList, shareZipPaths, sharePaths)).start();
        }
    }

    /**
     * Shows the reusable starting dialog and schedules FragmentRefreshRunnable 12000 ms (12 s)
     * later as a timeout. hideStartDialog cancels it when the dialog closes in time.
     */
    final void showStartDialog() {
        if (isAdded()) {
            if (null == startingDialog) {
                startingDialog = new LoadingDialog(getActivity());
            }
            startingDialog.show();
            if (null == uiHandler) {
                uiHandler = new Handler();
            }
            uiHandler.postDelayed(new FragmentRefreshRunnable(this), 12000);
        }
    }

    /**
     * Toggles between select-all and select-none. With 50 or more adapter entries the work goes to
     * the executor behind a loading dialog, with the button disabled to block repeat taps. With 49
     * or fewer it runs inline.
     */
    private void toggleSelectAll() {
        // 图片较多时在后台线程全选
        if (photoAdapter.getCount() >= 50) {
            selectAllView.setEnabled(false);
            showLoadingDialog();
            executor.submit(new ToggleSelectAllRunnable(this));
        } else {
            // If everything is already selected this deselects everything; otherwise it selects
            // everything.
            photoAdapter.selectAllSilently(!photoAdapter.isAllSelected());
            photoAdapter.refresh();
        }
    }

    /**
     * Registers for START_ACTIVITY events and creates the executor before loadData starts work.
     */
    private void initEventBus() {
        EventBus.getDefault().register(this);
        executor = Executors.newFixedThreadPool(3);
        loadData();
    }

    /**
     * Shows the add progress dialog when pending photos exist, otherwise the loading dialog.
     * AddPhotosTask is started on a new thread in both cases, and even when there is no host.
     */
    private void loadData() {
        if (null != secretHost) {
            Bundle extras = secretHost.getSafeboxBundle();
            pendingImages = PhotoSecretAssistantActivity.pendingPhotos;
            needExifDate = extras.getBoolean("need_exif_date", false);
            gestureConfig = secretHost.getAccount();
            if (null != pendingImages) {
                showAddProgressDialog();
            } else {
                showLoadingDialog();
            }
        }
        new Thread(new AddPhotosTask(this)).start();
    }

    /**
     * Creates the manager on first use, reads the host's secondary folder and regroups it, then
     * posts RefreshGroupsRunnable to uiHandler. Runs at startup and again on each START_ACTIVITY
     * event.
     */
    final void loadSecretData() {
        if (null == groupManager) {
            groupManager = new SecretPhotoManager();
        }
        if (null != secretHost) {
            gestureConfig = secretHost.getAccount();
            LogHelper.logInfo(tag, " getSecretData gestureConfig.getDir() = " + gestureConfig.getSecondaryPath());
            ArrayList<ImagesModel> secretImages = groupManager.getImagesInDir(gestureConfig.getSecondaryPath());
            secretGroups = groupByDate(secretImages);
            uiHandler.post(new RefreshGroupsRunnable(this));
        }
    }

    /**
     * An interrupted decrypt goes through the same wrap-up as a finished one, so files released
     * before the stop are still removed from the list.
     */
    @Override
    public void onStopped() {
        LogHelper.logInfo(tag, "onSyncInterrupt");
        onSyncFinished();
    }

    /**
     * Dismisses and drops the release dialog so the next release builds a fresh one. It then
     * removes the released images from the adapter and shows the empty state if nothing is left.
     * It leaves edit mode and drops the pending list. The album and analysis refresh events are
     * posted only when at least one image was removed.
     */
    private void onSyncFinished() {
        if (null != releaseDialog && releaseDialog.isShowing()) {
            releaseDialog.dismiss();
            releaseDialog = null;
        }
        LogHelper.logInfo(tag, "Test-Data onSyncFinished mDeletedMap.size() = " + deletedMap.size());
        photoAdapter.removeImages(deletedMap);
        // Must be read before the clear below, or the refresh events would never be sent.
        boolean refresh = !deletedMap.isEmpty();
        deletedMap.clear();
        if (null != photoAdapter && photoAdapter.getImages().size() == 0) {
            updateEmptyState(true, -1);
            setBottomBarVisible(false);
        }
        if (photoAdapter.isEdit()) {
            setEditMode(false);
        }
        clearPendingImages();
        if (refresh) {
            ModuleEvent<Bundle> event = new ModuleEvent<>();
            event.type = ModuleEvent.Type.SET_PHOTO_SECRET_REFRESH;
            //通知更新相册
            EventBus.getDefault().post(event);
            //通知更新首页分析数据
            ModuleEvent<Bundle> event2 = ModuleEventFactory.createTypeEvent(ModuleEvent.Type.REQUEST_ANAYLISE_DATA);
            EventBus.getDefault().post(event2);
        }
    }

    /**
     * Empties the shared list before dropping the static reference, so holders of the same list,
     * including pendingImages, also see it empty.
     */
    final void clearPendingImages() {
        if (null != PhotoSecretAssistantActivity.pendingPhotos) {
            PhotoSecretAssistantActivity.pendingPhotos.clear();
            PhotoSecretAssistantActivity.pendingPhotos = null;
        }
    }

    /**
     * Created once and reused; it cannot be cancelled by back or by an outside touch.
     * dismissLoadingDialog nulls it, so the next call builds a new one.
     */
    private void showLoadingDialog() {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Requires pendingImages to be non-null, since its size fills the progress text as zero done
     * out of the total. addCancelled is reset to false on every show.
     */
    private void showAddProgressDialog() {
        if (null == addProgressDialog) {
            LayoutInflater layoutinflater = LayoutInflater.from(getActivity());
            View releaseDialogLayout = layoutinflater.inflate(LayoutIds.p_title_content_delete_progress, null);
            addProgressText = (TextView) releaseDialogLayout.findViewById(ViewIds.info);
            addProgressDialog = ConfirmDialogs.showConfirmDialog(getActivity(), releaseDialogLayout, getActivity().getString(PhotoResourceIds.cancel), new ConfirmHintListener(this));
            addProgressDialog.setCanceledOnTouchOutside(false);
            addProgressDialog.setCancelable(false);
        }
        addCancelled = false;
        addProgressText.setText(Html.fromHtml(getString(PhotoResourceIds.photo_secret_add_progress_text, 0, pendingImages.size())));
        if (!addProgressDialog.isShowing()) {
            addProgressDialog.show();
        }
    }

    final void dismissReleaseDialog() {
        if (null != pendingDialog) {
            pendingDialog.dismiss();
            pendingDialog = null;
        }

    }

    final void dismissLoadingDialog() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * An empty full name means the file could not be released; it shows an error toast and records
     * nothing. Otherwise the match is recorded and progress is posted.
     */
    @Override
    public void onProgress(int processIndex, int count, String fullName, String encryptName) {
        if (TextUtils.isEmpty(fullName)) {
            ToastUtils.showToast(getActivity(), getString(PhotoResourceIds.photo_secret_release_secrets_exception));
        } else {
            collectDeletedPhotos(processIndex, count, fullName, encryptName);
        }
    }

    @Override
    public void onAllDone() {
        onSyncFinished();
    }

    /**
     * Only logs the index and path; nothing is added to deletedMap here.
     */
    @Override
    public void onItemDone(int index, String path) {
        LogHelper.logInfo(tag, "onSyncError errorCode = " + index + " errorMsg = " + path);
    }

    /**
     * Only isEdit and allSelected affect the UI: outside edit mode the label is the settings text;
     * in edit mode it reads unselect-all when everything is selected, otherwise select-all. The
     * other arguments are only logged.
     */
    @Override
    public void onCollectionChanged(long fileCount, boolean allSelected, long selectedSize, boolean dataChanged, ImagesModel image, boolean isChecked, boolean isEdit) {
        LogHelper.logInfo(tag, "  isSelectedAll = " + allSelected + " isChecked = " + isChecked + "  selectedNum = " + selectedSize);
        if (null != photoAdapter) {
            LogHelper.logInfo(tag, "mAdapter.isEdit() = " + photoAdapter.isEdit());
        }
        if (!isEdit) {
            selectAllView.setText(getString(PhotoResourceIds.photo_secret_setting_text));
        } else if (allSelected) {
            selectAllView.setText(getString(PhotoResourceIds.tv_unselect_all));
        } else {
            selectAllView.setText(getString(PhotoResourceIds.tv_select_all));
        }
    }

    /**
     * Acts only while the dialog is showing. removeCallbacksAndMessages(null) cancels the
     * 12-second timeout and also every other pending callback on uiHandler.
     */
    public void hideStartDialog() {
        LogHelper.logInfo(tag, "hideStartDialog() mStartingDialog=" + startingDialog);
        if (null != startingDialog && startingDialog.isShowing()) {
            startingDialog.dismiss();
            startingDialog = null;
            if (null != uiHandler) {
                uiHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    public void showEditControls() {
        selectAllView.setVisibility(View.VISIBLE);
        addSecretButton.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true when back was consumed by leaving edit mode. Otherwise it finishes the activity
     * and returns false.
     */
    public boolean handleBack() {
        if (null != photoAdapter && photoAdapter.isEdit()) {
            setEditMode(false);
            return true;
        } else {
            getActivity().finish();
            return false;
        }
    }

    /**
     * The host must be cast before loadSecretData and initEventBus, since both read it. An
     * activity that does not implement SafeboxHost throws ClassCastException here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        secretHost = (SafeboxHost) getActivity();
        loadSecretData();
        initEventBus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to request code 4113 with RESULT_OK while in edit mode, refreshing the
        // chosen photos on ThreadPoolManager behind the loading dialog.
        if (Activity.RESULT_OK == resultCode && 4113 == requestCode) {
            if (null != photoAdapter && photoAdapter.isEdit()) {
                showLoadingDialog();
                ThreadPoolManager.execute(new ChosenPhotosRefreshRunnable(this));
            }
        }
    }

    /**
     * The cancel view toggles edit mode. The select-all view opens settings or toggles selection
     * depending on its current text. The add button starts PhotoSecretAddActivity with the
     * secondary path, which may be null.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.back) {
            handleBack();
        } else if (id == ViewIds.cancel) {
            if (null != photoAdapter && photoAdapter.isEdit()) {
                setEditMode(false);
            } else {
                setEditMode(true);
            }
        } else if (id == ViewIds.tv_select_all) {
            if (selectAllView.getText().equals(getString(PhotoResourceIds.photo_secret_setting_text))) {
                // Clears the cached option bar reference before switching to settings.
                bottomOptView = null;
                secretHost.showFragment("settings", null);
            } else {
                toggleSelectAll();
            }
        } else if (id == ViewIds.btn_add_secret) {
            Intent intent = new Intent(getActivity(), PhotoSecretAddActivity.class);
            String gesturePath = null;
            if (null != gestureConfig) {
                gesturePath = gestureConfig.getSecondaryPath();
            }
            intent.putExtra("gesturePath", gesturePath);
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent passed, the root element's layout params are not applied.
        rootView = inflater.inflate(LayoutIds.photo_secret_assistant_layout, null);
        initViews();
        return rootView;
    }

    /**
     * Matches the registration done in initEventBus.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Besides this fragment's own executor, it shuts down the ThreadPoolManager used by
     * onActivityResult and clears the static pending list.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearPendingImages();
        ThreadPoolManager.shutdown();
        if (null != executor) {
            executor.shutdown();
            executor = null;
        }
    }

    /**
     * With EventBus's default posting mode this runs on the poster's thread; only START_ACTIVITY
     * is handled, reloading the groups and leaving edit mode.
     */
    @Subscribe
    public void onEvent(ModuleEvent<Bundle> event) {
        if (null != event && event.type == ModuleEvent.Type.START_ACTIVITY) {
            LogHelper.logInfo(tag, " ModuleEvent.Type.START_ACTIVITY --->" + ModuleEvent.Type.START_ACTIVITY);
            loadSecretData();
            setEditMode(false);
        }
    }

    /**
     * 按时间降序排列
     */
    static class ImageComparatorByTimeDesc implements Serializable, Comparator<ImagesModel> {

        static final long serialVersionUID = 1L;

        @Override
        public int compare(ImagesModel lhs, ImagesModel rhs) {
            final long delta = lhs.data_added - rhs.data_added;
            return 0L == delta ? 0 : delta > 0 ? -1 : 1;
        }

    }
}
