/*
 * Shows two photo lists, recently used and often used, as tabs in a pager that does not swipe, and
 * switches the title bar and a lazily inflated action bar between normal and edit (selection)
 * mode. `currentFragment` is set by `showRecentTab`/`showOftenTab`, and every select, share,
 * delete, move and secret-box action works on that fragment's adapter. Deletion runs on a
 * single-thread executor behind a progress dialog, which shares the volatile
 * `deleteAborted`/`deletedCount` with the worker. EventBus events and a `RefreshReceiver` make the
 * fragments reload. Listeners are registered in `onCreate`/`onStart` and released in
 * `onDestroy`/`onStop`.
 */
package com.cx.module.photo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cx.base.CXFragmentActivity;
import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.util.SpUtil;
import com.cx.base.util.ToastUtils;
import com.cx.base.widgets.LoadingDialog;
import com.cx.base.widgets.StyledDialog;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoColors;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.receiver.RefreshListener;
import com.cx.module.photo.receiver.RefreshReceiver;
import com.cx.module.photo.safebox.ui.PhotoSecretAssistantActivity;
import com.cx.module.photo.ui.search.BaseSearchFragment;
import com.cx.module.photo.ui.search.SelectionListener;
import com.cx.module.photo.utils.ConfirmDialogs;
import com.cx.module.photo.utils.PhotoActionHelper;
import com.cx.tidy.view.NoSlideViewPager;
import com.cx.tools.log.LogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PhotoOftenUseFragmentActivity extends CXFragmentActivity implements
        View.OnClickListener, RefreshListener, TabSwitchListener, SelectionListener {

    /**
     * Static, so other screens can set it. The next tab switch reloads only the fragment being
     * shown and then clears the flag, so the other tab is not reloaded for the same request.
     */
    public static boolean needRefresh = false;
    private NoSlideViewPager viewPager;
    private RadioGroup tabGroup;
    private RadioButton oftenButton,recentButton;
    private PhotoTabAdapter pagerAdapter;
    /**
     * List order sets the pager positions: recent at 0 and often at 1, which match the indexes
     * used in showRecentTab and showOftenTab.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private RecentlyUsedFragment recentFragment;
    private PhotoOftenFragment oftenFragment;
    /**
     * Stays null until initViews calls showRecentTab, so callers that may run earlier check it for
     * null.
     */
    BaseSearchFragment currentFragment;
    private View titleLine;
    private TextView titleText;
    private TextView cancelText;
    private TextView titleLeft;
    private TextView selectAllText;
    private ViewStub optBarStub;
    private View optBar;
    private ExecutorService executor;
    /**
     * Built while the activity is being constructed, so it posts to the main thread's looper;
     * onActivityResult uses it to run the empty check after the current message.
     */
    Handler handler=new Handler();
    /**
     * onActivityResult acts only on results that carry this code.
     */
    public int requestCode=100;

    private void shareImages(ArrayList<String> selectedPaths) {
        PhotoActionHelper.share(this, selectedPaths, null, new ShareStateCallback(this));
    }

    /**
     * The title bar must be set up before showRecentTab, because showRecentTab resets the title
     * through cancelText, optBarStub and the other title views that initTitleBar looks up.
     */
    private void initViews() {
        tabGroup = (RadioGroup) findViewById(ViewIds.gr_main);
        titleLine = findViewById(ViewIds.title_line);
        titleLine.setVisibility(View.GONE);
        recentButton = (RadioButton) findViewById(ViewIds.rd_btn_recently_look);
        oftenButton = (RadioButton) findViewById(ViewIds.rd_btn_often_look);
        viewPager = (NoSlideViewPager) findViewById(ViewIds.view_pager);
        findViewById(ViewIds.back).setOnClickListener(this);
        // 初始化标题
        initTitleBar();
        // The null checks keep a second call from adding duplicate fragments to the pager list.
        if (recentFragment== null) {
            recentFragment= new RecentlyUsedFragment();
            recentFragment.setSelectionListener(this);
            fragments.add(recentFragment);
        }
        if (oftenFragment== null) {
            oftenFragment=new PhotoOftenFragment();
            oftenFragment.setSelectionListener((SelectionListener) this);
            oftenFragment.setTabSwitchListener((TabSwitchListener) this);
            fragments.add(oftenFragment);
        }

        pagerAdapter = new PhotoTabAdapter(this, fragments);
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 1 keeps the other tab's fragment alive, so switching
        // tabs does not rebuild it.
        viewPager.setOffscreenPageLimit(1);// 预加载
        showRecentTab();
    }

    /**
     * cancelText starts hidden, and onLoaded makes it visible once a fragment has content to
     * select.
     */
    private void initTitleBar() {
        ((ViewStub) findViewById(ViewIds.viewsutb_cancel)).inflate();
        selectAllText = (TextView) findViewById(ViewIds.tv_select_all);
        selectAllText.setOnClickListener(this);
        titleLeft= (TextView) findViewById(ViewIds.title_left);
        titleText = (TextView) findViewById(ViewIds.title);
        cancelText = (TextView) findViewById(ViewIds.cancel);
        cancelText.setText(PhotoResourceIds.tv_select);
        cancelText.setVisibility(View.GONE);
        // cancelClickListener is a field initializer, so it is already set when onCreate reaches
        // this line.
        cancelText.setOnClickListener(cancelClickListener);
        optBarStub = (ViewStub) findViewById(ViewIds.viewstub_photo_opt_bar);
        titleText.setText(PhotoResourceIds.myOften);
    }

    private void registerListeners() {
        EventBus.getDefault().register(this);
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
    }

    /**
     * currentFragment is switched first, so resetTitleMode and the edit-mode checks act on the
     * newly shown fragment. The background and text colours are swapped between the two buttons to
     * mark the selected one.
     */
    void showRecentTab() {
        currentFragment = recentFragment;
        resetTitleMode();
        viewPager.setCurrentItem(0, false);
        recentButton.setChecked(true);
        oftenButton.setChecked(false);
        recentButton.setBackgroundColor(getResources()
                .getColor(PhotoColors.often_use_radio_btn_bg));
        recentButton.setTextColor(getResources().getColor(PhotoColors.photo_ofen_use_text));
        oftenButton.setBackgroundColor(getResources().getColor(PhotoColors.photo_ofen_use_text));
        oftenButton.setTextColor(getResources().getColor(PhotoColors.often_use_radio_btn_bg));
        refreshRecentFragment();
    }

    private void resetTitleMode() {
        exitEditMode();
        showNormalTitle();
    }

    /**
     * Mirrors showRecentTab for page 1, with the colour pair reversed.
     */
    void showOftenTab() {
        currentFragment = oftenFragment;
        resetTitleMode();
        viewPager.setCurrentItem(1, false);
        recentButton.setChecked(false);
        oftenButton.setChecked(true);
        recentButton.setBackgroundColor(getResources().getColor(PhotoColors.photo_ofen_use_text));
        recentButton.setTextColor(getResources().getColor(PhotoColors.often_use_radio_btn_bg));
        oftenButton.setBackgroundColor(getResources().getColor(PhotoColors.often_use_radio_btn_bg));
        oftenButton.setTextColor(getResources().getColor(PhotoColors.photo_ofen_use_text));
        refreshOftenFragment();
    }

    private void refreshOftenFragment() {
        if (needRefresh) {
            oftenFragment.loadGroups();
            needRefresh = false;
        }
    }

    private void refreshRecentFragment() {
        if (needRefresh) {
            recentFragment.loadRecent();
            needRefresh = false;
        }
    }

    /**
     * Toggles edit mode according to the adapter's current isEdit state: not editing means show
     * the edit title and enter edit mode, otherwise go back. initOptBar runs first so the bar
     * exists before showEditTitle makes it visible.
     */
    void updateEditMode() {
        if (currentFragment != null && currentFragment.getAdapter() != null) {
            boolean toEdit = currentFragment.getAdapter().isEdit();
            LogHelper.logInfo(tag, "toEdit = " + toEdit);
            initOptBar();
            if (!toEdit) {
                showEditTitle();
                enterEditMode();
            } else {
                showNormalTitle();
                exitEditMode();
            }

        }

    }

    /**
     * Once inflated, a ViewStub forwards setVisibility to the inflated view, so toggling
     * optBarStub shows or hides the action bar. The select-all label is reset for the new session.
     */
    private void showEditTitle() {
        cancelText.setText(PhotoResourceIds.switch_text_cancel);
        optBarStub.setVisibility(View.VISIBLE);
        selectAllText.setVisibility(View.VISIBLE);
        titleLeft.setVisibility(View.VISIBLE);
        titleLeft.setText(PhotoResourceIds.search_from_day);
        titleText.setVisibility(View.GONE);
        selectAllText.setText(PhotoResourceIds.tv_select_all);
    }

    private void showNormalTitle() {
        cancelText.setText(PhotoResourceIds.tv_select);
        optBarStub.setVisibility(View.GONE);
        selectAllText.setVisibility(View.GONE);
        titleLeft.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
    }

    /**
     * Has no null checks of its own; its only caller, updateEditMode, checks the fragment and
     * adapter first.
     */
    private void enterEditMode() {
        currentFragment.getAdapter().setEditMode(true);
    }

    /**
     * Selection is cleared along with edit mode, so the next edit session starts with nothing
     * selected.
     */
    private void exitEditMode() {
        if (currentFragment != null
                && currentFragment.getAdapter() != null && currentFragment.getAdapter().isEdit()) {
            currentFragment.getAdapter().setEditMode(false);
            currentFragment.getAdapter().clearSelection();
        }
    }

    /**
     * Copies the selected models into a new list before handing them off. If still in edit mode,
     * updateEditMode takes its exit branch and returns the title to normal.
     */
    void addToSecretBox() {
        ArrayList<ImagesModel> selectedList=new ArrayList<ImagesModel>();
        selectedList.addAll(currentFragment.getAdapter().getSelectedMap().values());
		Bundle bundle = new Bundle();
		bundle.putBoolean("need_exif_date", true);
		PhotoSecretAssistantActivity.start(context, bundle, selectedList,"value_start_assistant_from_me");
		if (currentFragment.getAdapter().isEdit()) {
			updateEditMode();
		}
    }

    private void deselectAll() {
        currentFragment.getAdapter().selectAll(false);
    }

    private void selectAll() {
        currentFragment.getAdapter().selectAll(true);
    }

    /**
     * A ViewStub can be inflated only once (a second inflate throws), so the optBar null check
     * makes this run once. Later calls only reuse the bar.
     */
    private void initOptBar() {
        if (optBar == null) {
            optBar = optBarStub.inflate();
            optBar.findViewById(ViewIds.ll_add_to).setOnClickListener(this);
            optBar.findViewById(ViewIds.ll_share).setOnClickListener(this);
            optBar.findViewById(ViewIds.ll_delete).setOnClickListener(this);
            optBar.findViewById(ViewIds.ll_secret).setOnClickListener(this);
            optBar.findViewById(ViewIds.ll_remove_out).setVisibility(View.GONE);
            optBar.findViewById(ViewIds.ll_collection).setVisibility(View.GONE);
        }
    }

    @SuppressLint("InflateParams")
    private void showDeleteConfirm() {
        // The dialog is built once and reused. The message is reformatted on every call with the
        // current selection size; with 3 selected, for example, the HTML string is formatted with
        // 3.
        if (deleteDialog == null) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.p_title_content_delete, null);
            infoText = (TextView) view.findViewById(ViewIds.info);
            deleteDialog = ConfirmDialogs.showConfirmDialog(context, view,
                    getString(PhotoResourceIds.confirm), new DeleteConfirmListener(this),
                    getString(PhotoResourceIds.cancel), new DismissDialogListener(this));
        }
        infoText.setText(Html.fromHtml(context.getString(PhotoResourceIds.tidy_delete_photo_info,
                currentFragment.getAdapter().getSelectedPaths().size())));
        if (!deleteDialog.isShowing()) {
            deleteDialog.show();
        }
    }

    /**
     * deleteAborted and deletedCount are reset before the task is submitted, so a new run does not
     * inherit an earlier run's abort flag or count. The dialog cannot be dismissed by back or
     * outside touch; only its cancel button, through AbortDeleteListener, ends it.
     */
    void showDeleteProgress() {
        if (progressDialog == null) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.p_title_content_delete_progress, null);
            progressDialog = ConfirmDialogs.showConfirmDialog(context, view,
                    context.getString(PhotoResourceIds.cancel), new AbortDeleteListener(this));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressInfo = (TextView) progressDialog.findViewById(ViewIds.info);
        }
        deleteAborted = false;
        progressInfo.setText(PhotoResourceIds.tidy_delete_photo_dialg_title);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        deletedCount = 0;
        // 在后台线程中执行删除
        submitTask(new DeleteOftenRunnable(this));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ViewIds.back) {
            onBackPressed();
        } else if (viewId == ViewIds.tv_select_all) {
            // The label itself decides the direction: if it currently reads "unselect all",
            // everything is deselected; otherwise everything is selected and the label flips.
            if (selectAllText.getText().toString().trim()
                    .contains(getString(PhotoResourceIds.tv_unselect_all))) {
                // 取消全选
                selectAllText.setText(PhotoResourceIds.tv_select_all);
                deselectAll();
            } else {
                selectAll();
                currentFragment.getAdapter().getSelectedPaths();
                selectAllText.setText(PhotoResourceIds.tv_unselect_all);
            }

        } else if (viewId == ViewIds.cancel) {
            finish();
        } else if (viewId == ViewIds.ll_share) {
            shareImages(currentFragment.getAdapter().getSelectedPaths());
        } else if (viewId == ViewIds.ll_delete) {
            showDeleteConfirm();
        } else if (v.getId() == ViewIds.ll_add_to) {
			// The selection is passed through PhotoLoveGroup4MoveActivity's static list, which is
			// reset first so images from an earlier move are not carried over.
			if (currentFragment != null
					&& currentFragment.getAdapter() != null
					&& !currentFragment.getAdapter().getSelectedMap().isEmpty()) {
                PhotoLoveGroup4MoveActivity.resetSelectedImages();
                PhotoLoveGroup4MoveActivity.selectedImages.addAll(currentFragment.getAdapter().getSelectedMap().values());
                final Intent intent = new Intent(this, PhotoLoveGroup4MoveActivity.class);
                startActivity(intent);
				overridePendingTransition(com.cx.module.photo.AnimRes.slide_up_in, 0);
			} else {
				ToastUtils.showToast(this,PhotoResourceIds.main_unselected_photo);
			}

        } else if (v.getId() == ViewIds.ll_secret) {
			// Without a selection only a toast appears. With one, a stored preference set to true
			// skips the confirmation and adds to the secret box at once; otherwise the confirm
			// dialog gets a hint checkbox listener.
			if (currentFragment != null) {
				final int deleteCount = currentFragment.getAdapter().getSelectedMap()
						.values().size();
				if (deleteCount == 0) {
					ToastUtils.showTextToast(context,
							context.getString(PhotoResourceIds.main_unselected_photo));
				} else {
					if (SpUtil.getBoolean(context,
							"add_secret_next_time_hint", false)) {
						addToSecretBox();
					} else {
						final StyledDialog dialglog = ConfirmDialogs
								.showConfirmDialog(context,
										context.getString(PhotoResourceIds.dialog_title_add_secret),
										deleteCount,
										context.getString(PhotoResourceIds.confirm),
										new SecretConfirmListener(
												PhotoOftenUseFragmentActivity.this),
										context.getString(PhotoResourceIds.cancel),
										new CancelDialogListener(
												PhotoOftenUseFragmentActivity.this),
										true,
										new SecretHintCheckListener(
												PhotoOftenUseFragmentActivity.this));
						dialglog.setCancelable(true);
						dialglog.setCanceledOnTouchOutside(false);
						dialglog.show();

					}
				}
			}
        }
    }

    private View.OnClickListener cancelClickListener = new EditModeClickListener(this);

    /**
     * initViews runs before registerListeners, so tabGroup exists when its listener is attached.
     * It also means showRecentTab's setChecked calls happen before TabCheckedListener is
     * installed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.act_photo_often_use);
        initViews();
        registerListeners();
    }

    /**
     * Setting destroyed stops later showLoading calls. Pending delayed dismissals are dropped, and
     * shutdown lets a running delete finish but accepts no new tasks.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        destroyed = true;
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        if (executor != null) {
            executor.shutdown();
        }
    }

    /**
     * Both fragments are refreshed whichever tab is visible, and PhotoLoveGroupActivity is flagged
     * through its static syncPending.
     */
    @Subscribe
    public void onEvent(ModuleEvent event) {
        if (event != null && (event.type == ModuleEvent.Type.SET_PHOTO_SECRET_REFRESH
                || event.type == ModuleEvent.Type.NEED_PHOTO_REFRESH)) {
            LogHelper.logInfo(tag, "Test-Data event.type --->" + event.type);
            if (oftenFragment != null && recentFragment != null) {
                oftenFragment.onRefresh();
                recentFragment.onRefresh();
            }
            PhotoLoveGroupActivity.syncPending = true;
        }
    }

    /**
     * Clears the static pendingMove flag and closes any loading dialog left open before the user
     * came back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PhotoLoveGroupActivity.pendingMove=false;
        dismissLoading();
    }

    /**
     * The count is shown only in edit mode: num 5 formats the count string with 5, while 0 or less
     * shows the plain label.
     */
    @Override
    public void onItemSelected(int num, boolean isAll) {
        LogHelper.logInfo(tag, "num = " + num);
        if (currentFragment != null && currentFragment.getAdapter() != null ) {
            if(isAll){
                selectAllText.setText(PhotoResourceIds.tv_unselect_all);
            }else{
                selectAllText.setText(PhotoResourceIds.tv_select_all);
            }
            if(currentFragment.getAdapter().isEdit()) {
                if (num <= 0) {
                    titleLeft.setText(getString(PhotoResourceIds.search_from_day));
                } else {
                    titleLeft.setText(getString(PhotoResourceIds.seach_count_from_day, num));
                }
            }
        }
    }

    /**
     * Volatile because the delete worker reads it while the UI thread may write it.
     */
    protected volatile boolean deleteAborted = false;

    /**
     * Volatile because it is reset on the UI thread and used by the worker thread.
     */
    protected volatile int deletedCount = 0;

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is created once and registered on every onStart, paired with the unregister
        // in onStop.
        if (mediaReceiver == null) {
            mediaReceiver = new RefreshReceiver(this);
        }
        RefreshReceiver.register(context, mediaReceiver);
    }

    @Override
    public void onStop() {
        super.onStop();
        RefreshReceiver.unregister(context, mediaReceiver);
    }
    /**
     * The pool is created on first use with one thread, so tasks run one at a time in submission
     * order. After onDestroy shuts it down, the executor rejects further submissions.
     */
    protected void submitTask(Runnable task) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(1);
        }
        executor.execute(task);
    }
    private RefreshReceiver mediaReceiver;
    private StyledDialog deleteDialog;
    private TextView infoText;
    StyledDialog progressDialog;
    TextView progressInfo;

    /**
     * Hides the select button when the current list has nothing to select.
     */
    @Override
    public void onEmpty() {
        cancelText.setVisibility(View.GONE);
    }

    @Override
    public void onLoaded() {
        cancelText.setVisibility(View.VISIBLE);
    }

    /**
     * Clears every selection in the current fragment's adapter.
     */
    @Override
    public void onRefresh() {
        if (currentFragment != null && currentFragment.getAdapter() != null) {
            currentFragment.getAdapter().selectAll(false);
        }
    }

    /**
     * Results come back through PhotoPreviewActivity's static fields rather than the Intent.
     * Preview paths are appended to the shared BaseSearchGroupActivity.keywordList (created if
     * null) and selected, and the empty check is posted to run afterwards. With no preview list,
     * the selection is restored to the initial paths.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK==resultCode && requestCode==this.requestCode&&currentFragment.getAdapter()!=null) {
            ArrayList<String> selected = PhotoPreviewActivity.initialSelectedPaths;
            ArrayList<ImagesModel> previewDataList=PhotoPreviewActivity.previewDataList;
            if(previewDataList!=null&&previewDataList.size()>0){
                if (BaseSearchGroupActivity.keywordList == null) {
                    BaseSearchGroupActivity.keywordList = new ArrayList<String>();
                }
                for(ImagesModel model:previewDataList){
                    BaseSearchGroupActivity.keywordList.add(model.getPath());
                }
                currentFragment.getAdapter().selectByPaths(BaseSearchGroupActivity.keywordList);
                handler.post(new ExitIfEmptyRunnable(this));
            }else {
                currentFragment.getAdapter().restoreSelection(selected);
            }
            PhotoPreviewActivity.startTimeoutTimer();
        }

    }

    /**
     * While editing, back leaves edit mode instead of closing the activity.
     */
    @Override
    public void onBackPressed() {
        if (currentFragment != null && currentFragment.getAdapter() != null && currentFragment.getAdapter().isEdit()) {
            showNormalTitle();
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    private Handler delayHandler;

    /**
     * Runs only when the adapter holds zero items: the fragment rebuilds its views, edit mode
     * ends, and the select button is hidden because nothing is left to select.
     */
    void exitIfEmpty() {
        // 如果全部删除完， 退出去
        if (currentFragment.getAdapter() != null
                && currentFragment.getAdapter().getCount() == 0) {
            currentFragment.initViews();
            showNormalTitle();
            exitEditMode();
            cancelText.setVisibility(View.GONE);
        }
    }

    private boolean destroyed = false;

    private LoadingDialog loadingDialog;

    /**
     * The 12-second fallback callbacks are removed only when a showing dialog is dismissed here.
     */
    void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
            if (delayHandler != null) {
                delayHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Returns early on a finishing or destroyed activity, so no dialog is shown on a dead window.
     * Each call posts another 12000 ms DismissLoadingRunnable, so the dialog is closed even if
     * nothing else dismisses it.
     */
    void showLoading() {
        if (isFinishing() || destroyed) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        // 防止loading页卡死
        if (delayHandler == null) {
            delayHandler = new Handler();
        }
        delayHandler.postDelayed(new DismissLoadingRunnable(this), 12000);
    }
}
