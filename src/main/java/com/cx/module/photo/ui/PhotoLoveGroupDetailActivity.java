/*
 * Shows the photos of the group held in PhotoLoveGroupActivity.selectedGroup and lets the user
 * pick photos and act on them: remove them from the group, delete, share, collect, move, make
 * secret or set as wallpaper. onCreate builds the views and binds the group, which starts a
 * LoadGroupTask unless the group is empty. onResume reloads the group when needsReload is set and
 * reopens the click gate. Clicks pass through onClick, gated by the running AtomicBoolean: a click
 * clears it, and the branch, or the dialog or background runnable it starts, must set it true
 * again. State is shared with other activities through static fields such as pendingRemovePaths,
 * needsReload, selectedGroup, selectedIndex and keywordList, so the order in which screens write
 * and read them matters.
 */
package com.cx.module.photo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.util.ToastUtils;
import com.cx.base.widgets.LoadingDialog;
import com.cx.base.widgets.StyledDialog;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.R;
import com.cx.module.photo.data.group.ImgSearchGroup;
import com.cx.module.photo.receiver.RefreshListener;
import com.cx.module.photo.receiver.RefreshReceiver;
import com.cx.module.photo.safebox.ui.PhotoSecretAssistantActivity;
import com.cx.module.photo.ui.adapter.PhotoGroupAdapter;
import com.cx.module.photo.ui.search.BaseSearchActivity;
import com.cx.module.photo.utils.ConfirmDialogs;
import com.cx.module.photo.utils.PhotoActionHelper;
import com.cx.module.photo.view.CheckableImageView;
import com.cx.tools.log.LogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PhotoLoveGroupDetailActivity extends BaseSearchActivity implements RefreshListener
{
    /**
     * Static list of image paths to drop from the selected group, matched against getImgPath. A
     * fresh onCreate resets it to null. restorePendingRemovals and the non-OK branch of
     * onActivityResult consume it and set it back to null.
     */
    public static ArrayList<String> pendingRemovePaths;
    /**
     * Static flag checked by reloadGroup on each onResume; when true and the group is not empty,
     * the group is loaded again and the flag is cleared. bindGroupData, a fresh onCreate and the
     * edit click also clear it.
     */
    public static boolean needsReload = false;

    /**
     * The handler built here is handed to PhotoGroupAdapter in initAdapter and receives the sync
     * message from onActivityResult, so it must exist before either of those runs.
     */
    @Override
    protected void initData()
    {
        handler = new DetailMessageHandler(this);
    }

    /**
     * onActivityResult handles only these two request codes when the result is OK: 100 applies the
     * preview result in the background, and 200 posts an "isSync" message to handler.
     */
    public final int refreshRequestCode = 100;
    public final int syncRequestCode = 200;
    // 修改图片展示
    private View editView;

    private TextView titleLeftText;

    private TextView titleText;

    private View optBarView;

    private ViewStub optBarStub;

    CheckableImageView checkImage;

    TextView selectAllText;

    TextView selectToggleText;

    private EditText subTitleEdit;

    /**
     * Replaced each time bindGroupData or reloadGroup starts a new load of selectedGroup.
     */
    private LoadGroupTask loadGroupTask;

    // 是否从"新建的群组中进入"
    private boolean isNewGroup;

    /**
     * Created lazily in showLoadingDialog. dismissLoadingDialog and onDestroy remove all of its
     * pending callbacks.
     */
    private Handler delayHandler;

    private StyledDialog removeDialog;

    private StyledDialog deleteDialog;

    private TextView removeInfoText;

    private TextView deleteInfoText;

    private LoadingDialog loadingDialog;

    SharedPreferences prefs;

    private RefreshReceiver photoChangeReceiver;

    /**
     * @description 刷新分组图片列表
     */
    final void refreshList()
    {
        // With nothing selected, the method only checks whether the list is empty and reopens the
        // click gate. Otherwise it shows progress and removes the selected items in the background
        // through RemoveItemsTask.
        ArrayList<String> selectedPaths = adapter.getSelectedPaths();
        if (selectedPaths == null || selectedPaths.size() <= 0)
        {
            exitIfEmpty();
            running.set(true);
        }
        else
        {
            showProgress();
            runInBackground(new RemoveItemsTask(this));
        }
    }

    final void exitIfEmpty()
    {
        // setSelectMode stores the current mode in the toggle's tag. Forcing the tag to true
        // before the synthetic click makes cancelClickListener treat the screen as in select mode.
        if (adapter != null && adapter.getCount() == 0)
        { // 退出编辑状态
            showEmpty();
            selectToggleText.setTag(true);
            selectToggleText.performClick();
        }
    }

    /**
     * @description 分享
     */
    private void shareSelected()
    {
        if (adapter != null)
        {
            // DetailRefreshListener is handed to the share helper so that this screen is called
            // back after sharing.
            PhotoActionHelper.share(this, adapter.getSelectedPaths(), null, new DetailRefreshListener(this));
        }
    }

    final void dismissLoadingDialog()
    {
        // The dialog is set to null so the next showLoadingDialog builds a new one. Pending delay
        // callbacks are cleared only when a dialog was actually showing.
        if (null != loadingDialog && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
            loadingDialog = null;
            if (delayHandler != null)
            {
                delayHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    final void showLoadingDialog()
    {
        // Once the activity is finishing or onDestroy has set destroyed, no dialog is shown on the
        // dying window.
        if (isFinishing() || destroyed)
        {
            return;
        }
        if (loadingDialog == null)
        {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();

        if (delayHandler == null)
        {
            delayHandler = new Handler();
        }

        // If nothing dismisses the dialog within 12000 ms (12 s), LoveDetailDismissLoadingRunnable runs.
        // dismissLoadingDialog and onDestroy clear this pending post.
        delayHandler.postDelayed(new LoveDetailDismissLoadingRunnable(this), 12000);
    }

    /**
     * Filled by startSecretAssistant from the selected photos and handed to
     * PhotoSecretAssistantActivity. addSecretPhotos consumes and clears it when a matching
     * ModuleEvent arrives.
     */
    private ArrayList<ImagesModel> secretCandidates = new ArrayList<ImagesModel>();

    /**
     * Set in onDestroy so that later calls to showLoadingDialog do nothing.
     */
    private boolean destroyed;

    private void setAsWallpaper()
    {
        // Works only when exactly one photo is selected. For example, two selected paths show the
        // "unselected photo" toast instead of setting a wallpaper.
        if (adapter.getSelectedPaths().size() == 1)
        {
            PhotoActionHelper.setWallpaper(adapter.getSelectedPaths().get(0), context);
        }
        else
        {
            ToastUtils.showToast(context, R.string.main_unselected_photo);
        }
    }

    /**
     * Handles the select/cancel toggle. It is attached in initDetailViews and triggered by
     * performClick in exitIfEmpty and onBackPressed.
     */
    private View.OnClickListener cancelClickListener = new EditModeClickListener(this);

    /**
     * Attached only to the secret button of the option bar, so that click does not go through the
     * onClick gate.
     */
    private View.OnClickListener secretClickListener = new LoveDetailAddSecretClickListener(this);

    /**
     * Runs on a ModuleEvent after the secret assistant finishes. Each candidate path is taken out
     * of selectedGroup.items, added to keywordList, counted in deletedCount and removed from a
     * copy of the adapter's grouped map. PhotoSearchGroupActivity.groupChanged is also set. The
     * copy then replaces the adapter data, select mode ends, and the selection and candidate list
     * are cleared. With no candidates, the loop does nothing but edit mode still ends.
     */
    private void addSecretPhotos()
    {
        if (adapter == null || secretCandidates == null)
        {
            return;
        }
        if (BaseSearchGroupActivity.keywordList == null)
        {
            BaseSearchGroupActivity.keywordList = new ArrayList<String>();
        }

        // Removals are made on this new map, and setDataList installs the result in one step
        // afterwards.
        LinkedHashMap<String, List<ImagesModel>> groupedImages = new LinkedHashMap<String, List<ImagesModel>>();
        groupedImages.putAll(adapter.getGroupedImages());
        LogHelper.logInfo(tag, "mAddSecretList.size() = " + secretCandidates.size());
        for (ImagesModel imagesModel : secretCandidates)
        {
            String path = imagesModel.getPath();
            removePathFromGroup(path);
            BaseSearchGroupActivity.keywordList.add(path);
            PhotoSearchGroupActivity.groupChanged = true;
            adapter.removeImageByPath(groupedImages, path, true);
            deletedCount++;
        }
        adapter.setDataList(groupedImages);

        adapter.setEditMode(false);
        adapter.clearSelection();
        secretCandidates.clear();

        // If no images remain, the empty view replaces the list.
        if (adapter.getImages().size() == 0)
        {
            showEmpty();
        }
    }

    /**
     * Builds a title-to-items map in list order, because LinkedHashMap keeps insertion order. If
     * two groups share a title, the later items replace the earlier ones while the key keeps its
     * first position. For example, [A:x, B:y, A:z] gives {A:z, B:y}.
     */
    void setGroupItems(ArrayList<ImgSearchGroup> list)
    {
        LinkedHashMap<String, List<ImagesModel>> groups = new LinkedHashMap<String, List<ImagesModel>>();
        for (ImgSearchGroup group : list)
        {
            groups.put(group.title, group.items);
        }

        adapter.setDataList(groups);
    }

    void startSecretAssistant(HashMap<String, ImagesModel> hashMap)
    {
        // Appends to any earlier candidates; the list is emptied only by addSecretPhotos.
        secretCandidates.addAll(hashMap.values());
        PhotoSecretAssistantActivity.start(context, null, secretCandidates, "value_start_assistant_from_me");
        setSelectMode(false);
    }

    /**
     * Switches the header, option bar and adapter between select mode and normal mode, and records
     * the mode in the toggle's tag for later clicks. Leaving select mode reads selectedGroup, so
     * it must not be null then.
     */
    void setSelectMode(boolean isSelectMode)
    {
        if (isSelectMode)
        {
            selectToggleText.setText(R.string.switch_text_cancel);
            adapter.setEditMode(true);
            optBarStub.setVisibility(View.VISIBLE);
            selectAllText.setVisibility(View.VISIBLE);
            selectAllText.setTag(false);
            titleLeftText.setVisibility(View.VISIBLE);
            // In select mode the left title shows selection text, which onItemIdChanged later
            // updates with the selected count.
            titleLeftText.setText(R.string.search_from_day);
            titleText.setVisibility(View.GONE);
            subTitleEdit.setVisibility(View.GONE);
            editView.setVisibility(View.GONE);

            if (collectionButton != null)
            {
                // Resets the collection button's tag on each entry to select mode.
                collectionButton.setTag(false);
            }
        }
        else
        {
            selectToggleText.setText(R.string.tv_select);
            adapter.setEditMode(false);
            optBarStub.setVisibility(View.GONE);
            selectAllText.setVisibility(View.GONE);
            selectAllText.setTag(true);
            titleLeftText.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            // Groups that are net groups with labelType 1 never show the edit button;
            // bindGroupData applies the same rule.
            if (PhotoLoveGroupActivity.selectedGroup.isNet && PhotoLoveGroupActivity.selectedGroup.labelType == 1)
            {
                editView.setVisibility(View.GONE);
            }
            else
            {
                editView.setVisibility(View.VISIBLE);
            }
            subTitleEdit.setVisibility(View.VISIBLE);
            adapter.clearSelection();
        }
        selectToggleText.setTag(isSelectMode);
    }

    /**
     * Runs only when the activity is re-created from saved state. Photos still in
     * PhotoPreviewActivity.previewDataList are recorded in keywordList and removed from the group
     * by equals. Then every item whose getImgPath matches a pending path is removed. selectedIndex
     * is raised to at least 1 on each removal, so 0 becomes 1 and 3 stays 3. pendingRemovePaths is
     * cleared even when selectedGroup is null.
     */
    private void restorePendingRemovals()
    {
        ArrayList<ImagesModel> list2 = PhotoPreviewActivity.previewDataList;
        if (list2 != null && list2.size() > 0)
        {
            if (BaseSearchGroupActivity.keywordList == null)
            {
                BaseSearchGroupActivity.keywordList = new ArrayList<String>();
            }
            for (ImagesModel temp : list2)
            {
                BaseSearchGroupActivity.keywordList.add(temp.getPath());
                if (null != PhotoLoveGroupActivity.selectedGroup)
                {
                    PhotoLoveGroupActivity.selectedGroup.items.remove(temp);
                    PhotoLoveGroupActivity.selectedIndex = Math.max(PhotoLoveGroupActivity.selectedIndex, 1);
                }
            }
        }

        PhotoPreviewActivity.startTimeoutTimer();

        if (!(pendingRemovePaths == null || pendingRemovePaths.isEmpty()))
        {
            if (PhotoLoveGroupActivity.selectedGroup != null)
            {
                for (String path : pendingRemovePaths)
                {
                    // Removing through the iterator avoids ConcurrentModificationException and
                    // lets every match be removed, not only the first.
                    java.util.Iterator<ImagesModel> it = PhotoLoveGroupActivity.selectedGroup.items.iterator();
                    while (it.hasNext())
                    {
                        ImagesModel sm = it.next();
                        if (sm.getImgPath().equals(path))
                        {
                            PhotoLoveGroupActivity.selectedIndex = Math.max(PhotoLoveGroupActivity.selectedIndex, 1);
                            it.remove();
                        }
                    }
                }
            }
            pendingRemovePaths = null;
        }
    }

    /** 初始化控件 */
    private void initDetailViews()
    {

        // onEvent is the subscriber method that receives ModuleEvent after this registration.
        EventBus.getDefault().register(this);

        editView = findViewById(R.id.iv_edit);
        editView.setOnClickListener(this);
        checkImage = (CheckableImageView) findViewById(R.id.tb_check);
        checkImage.setOnClickListener(this);

        selectAllText = (TextView) findViewById(R.id.tv_select_all);
        selectAllText.setTag(Boolean.valueOf(false));
        selectAllText.setOnClickListener(this);

        subTitleEdit = (EditText) findViewById(R.id.tv_sub_title);

        titleLeftText = (TextView) findViewById(R.id.title_left);
        titleText = (TextView) findViewById(R.id.title);

        selectToggleText = (TextView) findViewById(R.id.cancel);
        selectToggleText.setText(R.string.tv_select);
        selectToggleText.setTag(false);
        selectToggleText.setOnClickListener(cancelClickListener);
        // These two buttons, like most other controls here, are routed through the gated onClick.
        findViewById(R.id.tv_select).setOnClickListener(this);
        findViewById(R.id.tv_time).setOnClickListener(this);

        // The stub is not inflated here; initOptBar inflates it the first time it is needed.
        optBarStub = (ViewStub) findViewById(R.id.viewstub_photo_opt_bar);
    }

    /**
     * @description 绑定分组数据
     */
    private void bindGroupData()
    {
        titleText.setText(PhotoLoveGroupActivity.selectedGroup.title);
        subTitleEdit.setText(PhotoLoveGroupActivity.selectedGroup.subTitle);
        checkImage.setChecked(PhotoLoveGroupActivity.selectedGroup.isSync);

        if (PhotoLoveGroupActivity.selectedGroup.isNet && PhotoLoveGroupActivity.selectedGroup.labelType == 1)
        {
            editView.setVisibility(View.GONE);
            // Only for net groups with labelType 1, emptyView is looked up here.
            emptyView = findViewById(R.id.show_empty);
        }
        needsReload = false;
        if (PhotoLoveGroupActivity.selectedGroup.size() == 0)
        {
            showEmpty();
        }
        else
        {
            loadGroupTask = new LoadGroupTask(this);
            loadGroupTask.execute(PhotoLoveGroupActivity.selectedGroup);
        }
    }

    /**
     * Inflates the option bar once and wires its buttons. "Remove out" is offered only for groups
     * that are not net groups, because moving photos out of a group applies only there.
     */
    final void initOptBar()
    {
        if (optBarView == null)
        {
            optBarView = optBarStub.inflate();
            collectionButton = optBarView.findViewById(R.id.img_opt_collection);
            collectionButton.setTag(false);
            optBarView.findViewById(R.id.ll_collection).setOnClickListener(this);
            optBarView.findViewById(R.id.ll_share).setOnClickListener(this);
            optBarView.findViewById(R.id.ll_delete).setOnClickListener(this);
            optBarView.findViewById(R.id.ll_add_to).setOnClickListener(this);
            optBarView.findViewById(R.id.ll_secret).setOnClickListener(secretClickListener);

            if (!PhotoLoveGroupActivity.selectedGroup.isNet)
            {
                optBarView.findViewById(R.id.ll_remove_out).setVisibility(View.VISIBLE);
                optBarView.findViewById(R.id.ll_remove_out).setOnClickListener(this);
            }
            else
            {
                optBarView.findViewById(R.id.ll_remove_out).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates the adapter only once. The adapter gets this activity, a PreviewItemClickListener
     * for item taps and the shared handler.
     */
    final void initAdapter()
    {
        if (adapter == null)
        {
            adapter = new PhotoGroupAdapter(this, false, this, new PreviewItemClickListener(this), handler);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Runs SetPrivateRunnable in the background. The click gate stays cleared because onClick does
     * not reset it for this action.
     */
    private void addToCollection()
    {
        showLoading();
        runInBackground(new SetPrivateRunnable(this));
    }

    /**
     * Builds the remove dialog once and reuses it. Its text is refreshed on every call from the
     * current selection size; for example, 3 selected photos format love_remove_pic with 3. Back
     * can cancel the dialog, but a touch outside cannot.
     */
    private void showRemoveDialog()
    {
        if (removeDialog != null && removeDialog.isShowing())
        {
            return;
        }
        if (removeDialog == null)
        {
            LayoutInflater newInflater = LayoutInflater.from(context);
            View view = newInflater.inflate(R.layout.p_title_content_delete, null);
            removeInfoText = (TextView) view.findViewById(R.id.info);
            removeDialog = ConfirmDialogs.showConfirmDialog(context, getString(R.string.love_remove_sure), view,
                                                            getString(R.string.confirm), new ConfirmDialogListener(this),
                                                            getString(R.string.cancel), new LoveDetailRemoveCancelListener(this));
            removeDialog.setCancelable(true);
            removeDialog.setCanceledOnTouchOutside(false);
        }

        removeInfoText.setText(Html.fromHtml(context.getString(R.string.love_remove_pic, adapter.getSelectedPaths().size())));

        if (!removeDialog.isShowing())
        {
            removeDialog.show();
        }
    }

    StyledDialog deleteProgressDialog;

    /**
     * 显示删除图片对话框
     */
    @SuppressLint("InflateParams")
    private void showDeleteDialog()
    {
        if (deleteDialog != null && deleteDialog.isShowing())
        {
            return;
        }
        if (deleteDialog == null)
        {
            LayoutInflater newInflater = LayoutInflater.from(context);
            View view = newInflater.inflate(R.layout.p_title_content_delete, null);
            deleteInfoText = (TextView) view.findViewById(R.id.info);
            deleteDialog = ConfirmDialogs.showConfirmDialog(context, view, getString(R.string.confirm),
                                                            new LoveDetailDeleteConfirmListener(this), getString(R.string.cancel),
                                                            new DetailDismissListener(this));
        }

        deleteInfoText.setText(Html.fromHtml(context.getString(R.string.tidy_delete_photo_info, adapter.getSelectedPaths().size())));

        if (!deleteDialog.isShowing())
        {
            deleteDialog.show();
        }
    }

    /**
     * volatile so that a change made on one thread, for example by the abort listener on the UI
     * thread, is visible to the background delete task, and the reverse.
     */
    volatile boolean deleteInterrupted = false;

    volatile int deletedCount = 0;

    TextView progressInfoText;

    /**
     * 显示删除图片进度
     */
    final void deletePhotos()
    {
        ArrayList<String> finalDeleteList = new ArrayList<String>(adapter.getSelectedPaths());

        if (!finalDeleteList.isEmpty())
        {
            if (deleteProgressDialog == null)
            {
                LayoutInflater newInflater = LayoutInflater.from(context);
                View view = newInflater.inflate(R.layout.p_title_content_delete_progress, null);
                deleteProgressDialog = ConfirmDialogs.showConfirmDialog(context, view, context.getString(R.string.cancel),
                                                                   new LoveDetailAbortDeleteListener(this));
                deleteProgressDialog.setCanceledOnTouchOutside(false);
                deleteProgressDialog.setCancelable(false);
                progressInfoText = (TextView) deleteProgressDialog.findViewById(R.id.info);
            }

            deleteInterrupted = false;
            progressInfoText.setText(R.string.tidy_delete_photo_dialg_title);

            if (!deleteProgressDialog.isShowing())
            {
                deleteProgressDialog.show();
            }

            deletedCount = 0;
            int max = finalDeleteList.size();
            runInBackground(new DeleteProgressTask(this, max, finalDeleteList));
        }
    }

    /**
     * Called from every onResume to refresh the title and subtitle. A new load starts only when
     * needsReload was set, for example by another screen that changed the group, and the group is
     * not empty. An empty group always shows the empty view.
     */
    private void reloadGroup()
    {

        titleText.setText(PhotoLoveGroupActivity.selectedGroup.title);
        subTitleEdit.setText(PhotoLoveGroupActivity.selectedGroup.subTitle);

        if (PhotoLoveGroupActivity.selectedGroup.size() == 0)
        {
            showEmpty();

        }
        else
        { // 如果图片列表有更新
            if (needsReload)
            {
                needsReload = false;
                showLoadingLayout();
                loadGroupTask = new LoadGroupTask(this);
                loadGroupTask.execute(PhotoLoveGroupActivity.selectedGroup);
            }
        }
    }

    @Override
    protected void onItemIdChanged(long itemId)
    {
        if (adapter.isEdit())
        {
            int position = (int) itemId;
            if (position <= 0)
            {
                titleLeftText.setText(getString(R.string.search_from_day));
            }
            else
            {
                titleLeftText.setText(getString(R.string.seach_count_from_day, position));
            }
            if (adapter.isAllSelected())
            {
                selectAllText.setText(R.string.tv_unselect_all);
                selectAllText.setTag(true);
            }
            else
            {
                selectAllText.setTag(false);
                selectAllText.setText(R.string.tv_select_all);
            }
        }
    }

    /**
     * Removes every item whose getPath equals img, not only the first. A null or empty img does
     * nothing. Other loops in this class match on getImgPath instead.
     */
    protected void removePathFromGroup(String img)
    {
        if (!TextUtils.isEmpty(img))
        {
            java.util.Iterator<ImagesModel> it = PhotoLoveGroupActivity.selectedGroup.items.iterator();
            while (it.hasNext())
            {
                ImagesModel sm = it.next();
                if (img.equals(sm.getPath()))
                {
                    long id = sm._id;
                    it.remove();
                    PhotoLoveGroupActivity.selectedIndex = Math.max(PhotoLoveGroupActivity.selectedIndex, 1);
                }
            }
        }
    }

    @Override
    protected void showEmpty()
    {
        super.showEmpty();
        selectToggleText.setVisibility(View.GONE);
        selectAllText.setVisibility(View.GONE);
    }

    @Override
    protected void showList()
    {
        // The toggle's tag is reset to false so the next tap enters select mode.
        super.showList();
        selectToggleText.setVisibility(View.VISIBLE);
        selectToggleText.setTag(false);
    };

    @Override
    public void onRefresh()
    {
        if (adapter != null)
        {
            adapter.selectAll(false);
        }
    }

    @Override
    public void onScanFinished()
    {
        if (initialized)
        {
            initialized = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (Activity.RESULT_OK == resultCode)
        {
            if (requestCode == syncRequestCode)
            {
                Message msg = handler.obtainMessage(0);
                Bundle bundle = msg.getData();
                bundle.putBoolean("isSync", true);
                handler.sendMessage(msg);
                showProgress();
            }
            else if (requestCode == refreshRequestCode)
            {
                if (adapter != null)
                {
                    showProgress();
                    runInBackground(new ApplyPreviewResultRunnable(this));
                }
            }
        }
        else
        { // 从分组和列表中移除待删除的图片
            if (pendingRemovePaths == null || pendingRemovePaths.isEmpty())
            {
                return;
            }
            if (PhotoLoveGroupActivity.selectedGroup != null)
            {
                for (String path : pendingRemovePaths)
                {
                    java.util.Iterator<ImagesModel> it = PhotoLoveGroupActivity.selectedGroup.items.iterator();
                    while (it.hasNext())
                    {
                        ImagesModel sm = it.next();
                        if (sm.getImgPath().equals(path))
                        {
                            PhotoLoveGroupActivity.selectedIndex = Math.max(PhotoLoveGroupActivity.selectedIndex, 1);
                            it.remove();
                        }
                    }
                }
            }
            adapter.deleteImages(pendingRemovePaths, false);

            pendingRemovePaths = null;
        }
    }

    @Override
    public void onBackPressed()
    {
        // In edit mode, back leaves select mode through the toggle instead of finishing, and the
        // click gate is reopened.
        if ((adapter != null) && adapter.isEdit())
        {
            selectToggleText.performClick();
            running.set(true);
        }
        else
        {
            finish();
        }
    }

    @Override
    public void onClick(View v)
    {
        if (null != loadingLayout && loadingLayout.getVisibility() == View.VISIBLE)
        {
            return;
        }
        if (PhotoPreviewActivity.previewDataList != null && !PhotoPreviewActivity.previewDataList.isEmpty())
        {
            return;
        }
        if (running.get())
        {
            running.set(false);
        }
        else
        {
            return;
        }
        int id = v.getId();
        if (id == R.id.back)
        {
            // Back is honoured only after onResume has set resumed.
            if (resumed)
            {
                onBackPressed();
            }
        } // 编辑列表
        else if (id == R.id.iv_edit)
        { // 分组图片被修改状态
            // Resets the edit screen's add and remove counters before opening it.
            PhotoLoveGroupEditActivity.addCount = 0;
            PhotoLoveGroupEditActivity.removeCount = 0;
            needsReload = false;
            startActivity(new Intent(this, PhotoLoveGroupEditActivity.class));
            running.set(true);
        }
        else if (id == R.id.tb_check)
        {
            // 同步开关点击不做处理
            running.set(true);
        } // 全选
        else if (id == R.id.tv_select_all)
        {
            runInBackground(new ToggleSelectAllRunnable(this));
        } // 按时间整理
        else if (id == R.id.tv_time)
        {
            // Passes the group name and subtitle through static fields of the create screen,
            // together with INDEX 3 and isRetime.
            Intent intent = new Intent(this, PhotoLoveGroupCreateActivity.class);
            PhotoLoveGroupCreateActivity.groupName = PhotoLoveGroupActivity.selectedGroup.title;
            PhotoLoveGroupCreateActivity.groupSubtitle = PhotoLoveGroupActivity.selectedGroup.subTitle;
            intent.putExtra("INDEX", 3);
            intent.putExtra("isRetime", true);
            startActivity(intent);
            running.set(true);
        } // 进入编辑图片
        else if (id == R.id.tv_select)
        {
            Intent intent = new Intent(this, PhotoLoveSelectActivity.class);
            intent.putExtra("showType", 1);
            startActivity(intent);
            running.set(true);
        }
        else
        {
            // The actions below all need at least one selected photo. With none, a toast is shown
            // and the gate is reopened.
            if (adapter == null)
            {
                running.set(true);
                return;
            }
            final HashMap<String, ImagesModel> selectedMap = adapter.getSelectedMap();
            if (null == selectedMap || selectedMap.isEmpty())
            {
                ToastUtils.showToast(context, getString(R.string.main_unselected_photo));
                running.set(true);
                return;
            }

            if (id == R.id.ll_remove_out)
            {
                showRemoveDialog();
            }
            else if (id == R.id.ll_share)
            {
                shareSelected();
                running.set(true);
            }
            else if (id == R.id.ll_delete)
            {
                showDeleteDialog();
                running.set(true);
            }
            else if (id == R.id.ll_collection)
            {
                addToCollection();
            }
            else if (id == R.id.ll_wallpager)
            {
                setAsWallpaper();
                running.set(true);
            }
            else if (id == R.id.ll_add_to)
            {
                // The move screen reads the selected images and the current group id from its
                // static fields, so these are reset and filled before it starts.
                PhotoLoveGroup4MoveActivity.resetSelectedImages();
                PhotoLoveGroup4MoveActivity.selectedImages.addAll(selectedMap.values());
                PhotoLoveGroup4MoveActivity.currentGroupId = PhotoLoveGroupActivity.selectedGroup.loveGid;
                startActivity(new Intent(this, PhotoLoveGroup4MoveActivity.class));
                overridePendingTransition(R.anim.slide_up_in, 0);
                running.set(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_photo_love_group_detail);
        prefs = getSharedPreferences("pref_location", Context.MODE_PRIVATE);
        if (savedInstanceState == null)
        {
            pendingRemovePaths = null;
            needsReload = false;
            PhotoPreviewActivity.startTimeoutTimer();
        }
        initViews();
        initDetailViews();

        if (PhotoLoveGroupActivity.selectedGroup != null)
        {
            isNewGroup = getIntent().getBooleanExtra("isNew", false);
            if (savedInstanceState != null)
            {
                restorePendingRemovals();
            }
            initialized = false;
            bindGroupData();
        }
        resumed = false;
    }

    @Override
    protected void onDestroy()
    {
        // This unregister pairs with the register in initDetailViews.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // From here on, showLoadingDialog returns without showing anything.
        destroyed = true;
        if (delayHandler != null)
        {
            delayHandler.removeCallbacksAndMessages(null);
        }
    }

    @Subscribe
    public void onEvent(ModuleEvent event)
    {

        if (event != null && (event.type == ModuleEvent.Type.SET_PHOTO_SECRET_REFRESH || event.type == ModuleEvent.Type.NEED_PHOTO_REFRESH))
        {
            LogHelper.logInfo(tag, "event.type --->" + event.type);
            addSecretPhotos();

        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (PhotoLoveGroupActivity.selectedGroup == null)
        {
            dismissLoadingDialog();
            finish();
        }
        else
        {

            reloadGroup();

            dismissLoadingDialog();
            resumed = true;
            running = new AtomicBoolean(true);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        if (photoChangeReceiver == null)
        {
            photoChangeReceiver = new RefreshReceiver(this);
        }
        RefreshReceiver.register(context, photoChangeReceiver);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        RefreshReceiver.unregister(context, photoChangeReceiver);
    }
}
