/*
 * Photo-tidy screen: it scans photos through TidyPhotoTempManager and lists the resulting
 * TidyItems under a BreathView that shows progress and score. loadData calls startTidy, which sets
 * scanning and posts StartTidyRunnable. startScan then resets state and runs ScanRunnable on a new
 * thread. Its TidyProgressListener writes back into this fragment's package fields: adapter,
 * itemsCount, totalSize, scannedItems and scanning. Tapping an item starts the item's intent for a
 * result keyed by its type, and onActivityResult applies that result. A loading dialog shown
 * through onApkExist is hidden after twelve seconds or on resume.
 */
package com.cx.tidy.photo.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.widgets.LoadingDialog;
import com.cx.module.data.center.BusinessCenter;
import com.cx.module.data.center.ImageDataCenter;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.ui.BaseFragment;
import com.cx.module.photo.ui.TitleBar;
import com.cx.module.photo.ui.TitleBarFactory;
import com.cx.tidy.photo.TidyItem;
import com.cx.tidy.photo.TidyPhotoTempManager;
import com.cx.tidy.photo.ui.ItemClickCallback;
import com.cx.tidy.photo.ui.PhotoTidyAdapter;
import com.cx.tidy.photo.ui.TidyPhotoActivity;
import com.cx.tidy.view.BreathView;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TidyPhotoFragment extends BaseFragment implements View.OnClickListener, com.cx.tidy.photo.TidyProgressListener, ItemClickCallback {
    public static ArrayList<TidyItem> tidyItems = null;
    public BreathView breathView;
    public PhotoTidyAdapter adapter;
    /**
     * Types of items the user emptied, appended in onActivityResult; the list is created in
     * initViews only when the data center is found.
     */
    public ArrayList<Integer> deletedIds;
    public TidyPhotoTempManager tempManager;
    TidyPhotoActivity activity;
    private TitleBar titleBar;
    private View rootView;
    ListView listView;
    TextSwitcher statusSwitcher;
    /**
     * Holds ImageDataCenter.finishDeal() as read at view setup and after each load; here it is
     * used only in log output.
     */
    private int previousDeleteCount;
    private ImageDataCenter dataManager;
    ViewStub emptyStub;
    View emptyLayout;
    TextView emptyText;
    private LoadingDialog loadingDialog;
    private Handler handler;
    /**
     * Sum of sizeBytes over scanned items that have images; onFinish formats it into the
     * saved-space message.
     */
    long totalSize = 0;
    private boolean needRefresh = false;
    /**
     * Count of finished items in the current scan, not counting promo-style items; it is also the
     * index into tempManager.weights for the item being scanned now.
     */
    int itemsCount = 0;
    ArrayList<TidyItem> scannedItems = new ArrayList<>();
    /**
     * Set to true by startTidy and toggled back by TidyProgressListener.onFinish, so a startTidy
     * call during a scan is ignored.
     */
    boolean scanning = false;
    /**
     * firstLoad and needRefresh decide whether loadData rescans: the first load always does, and
     * later loads rescan only after a MAIN_REFRESH_DATA event.
     */
    private boolean firstLoad = true;
    private View.OnClickListener ruleClickListener = new PointClickListener(this);
    private ImageView ruleIcon;

    /**
     * resetScan must run before the thread starts, because it creates tempManager on the first
     * scan and ScanRunnable uses it.
     */
    final void startScan() {
        resetScan();
        TidyProgressListener progressListener = new TidyProgressListener(this);
        new Thread(new ScanRunnable(this, progressListener)).start();
    }

    final void showEmpty() {
        this.listView.setVisibility(View.GONE);
        if (this.emptyStub == null) {
            this.emptyStub = (ViewStub) this.rootView.findViewById(ViewIds.viewstub_show_empty);
            this.emptyLayout = this.emptyStub.inflate();
            this.emptyText = (TextView) this.emptyLayout.findViewById(ViewIds.empty_msg);
        }
        this.emptyText.setText(PhotoResourceIds.no_photo_need_tidy);
        this.emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the previous scan's rows, counters, progress and found items, and shows the list
     * again in place of the empty view. The temp manager is created once, with this fragment as
     * its callback, and later scans release it instead of creating a new one.
     */
    private void resetScan() {
        if (this.adapter != null) {
            this.adapter.clear();
            this.adapter.releaseProgressBars();
        }
        this.totalSize = 0;
        this.itemsCount = 0;
        this.breathView.reset();
        this.breathView.setProgress(0);
        if (this.tempManager == null) {
            this.tempManager = new TidyPhotoTempManager(this.activity);
            this.tempManager.setCallback(this);
        } else {
            this.tempManager.release();
        }
        if (this.scannedItems != null && this.scannedItems.size() > 0) {
            this.scannedItems.clear();
        }
        this.listView.setVisibility(View.VISIBLE);
        if (this.emptyLayout != null) {
            this.emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Disables the temp manager first, then leaves through the activity's back handling.
     */
    private void exitTidy() {
        if (this.tempManager != null) {
            this.tempManager.setEnabled(false);
        }
        if (this.activity != null) {
            this.activity.onBackPressed();
        }
    }

    /**
     * The dialog and the handler are created lazily. Each call posts a dismissal after 12000 ms,
     * so the dialog goes away then if nothing hides it sooner.
     */
    private void showLoading() {
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(getActivity());
        }
        this.loadingDialog.show();
        if (this.handler == null) {
            this.handler = new Handler();
        }
        this.handler.postDelayed(new DismissLoadingRunnable(this), 12000);
    }

    /**
     * Acts only while the dialog is showing. It drops the dialog, so the next showLoading builds a
     * new one, and removes every pending handler callback, including the timeout.
     */
    final void hideLoading() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
            }
        }
    }

    @Override
    public void onItemClick(int position, TidyItem tidyItem) {
        Intent intent = tidyItem.getIntent();
        if (intent != null) {
            // The item type is the request code; onActivityResult uses it to find the item again
            // through adapter.findById.
            startActivityForResult(intent, tidyItem.getType());
            LogHelper.logInfo(this.tag, "item.getItemId() = " + tidyItem.getType());
        }
    }

    @Override
    protected void loadData() {
        // Needs both the view and the data center. It rescans only on the first load or after a
        // refresh event, and clears both flags so repeated calls do nothing.
        if (this.rootView != null && this.dataManager != null && (this.firstLoad || this.needRefresh)) {
            LogHelper.logInfo(this.tag, "mImgDeleteCountOld = " + this.previousDeleteCount + " mImagesDataManager.getDeleteDataCount() =" + ImageDataCenter.finishDeal());
            startTidy();
            this.firstLoad = false;
            this.needRefresh = false;
            this.previousDeleteCount = ImageDataCenter.finishDeal();
            LogHelper.logInfo(this.tag, "mImgDeleteCountOld = " + this.previousDeleteCount);
        }
    }

    public void startTidy() {
        if (!this.scanning) {
            // Toggling sets scanning to true here; onFinish toggles it back.
            this.scanning = !this.scanning;
            this.breathView.startScanning();
            if (this.tempManager != null) {
                // Stops grouping from an earlier scan before the new scan is posted.
                this.tempManager.stopGrouping();
            }
            this.listView.post(new StartTidyRunnable(this));
        }
    }

    public void initViews() {
        this.titleBar = TitleBarFactory.create(this.activity, this.rootView.findViewById(ViewIds.title_content));
        this.titleBar.setTitleRes(PhotoResourceIds.tidy_title);
        this.titleBar.setBackClickListener(this);
        this.breathView = (BreathView) this.rootView.findViewById(ViewIds.breathView);
        this.statusSwitcher = (TextSwitcher) this.rootView.findViewById(ViewIds.tv_process_content);
        this.listView = (ListView) this.rootView.findViewById(ViewIds.lv_show_tidy);
        // If the data center is not found, the rule icon, the delete-count baseline and deletedIds
        // are skipped, and loadData and onResume then never act.
        this.dataManager = (ImageDataCenter) BusinessCenter.findLoader(this.activity, BusinessCenter.DataArea.SDCARD, ImageDataCenter.class);
        if (this.dataManager != null) {
            this.previousDeleteCount = ImageDataCenter.finishDeal();
            // The rule-icon stub is inflated here, and tapping the icon opens PointForActivity
            // through PointClickListener.
            this.ruleIcon = (ImageView) ((ViewStub) this.rootView.findViewById(ViewIds.integral_rule)).inflate().findViewById(ViewIds.img_integral_rule);
            this.ruleIcon.setVisibility(View.VISIBLE);
            this.ruleIcon.setOnClickListener(this.ruleClickListener);
            if (this.deletedIds == null) {
                this.deletedIds = new ArrayList<>();
            }
        }
    }

    @Override
    public void onApkExist() {
        showLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result leaves the item unchanged.
        if (this.adapter != null && Activity.RESULT_OK == resultCode) {
            TidyItem item = this.adapter.findById(requestCode);
            if (item != null) {
                item.handleIntent(data);
                this.adapter.notifyDataSetChanged();
                // An item with no images left counts as tidied. Its priority, which onItemAdded
                // subtracted, is added back to the score, and its type is recorded.
                if (!item.hasImages()) {
                    this.breathView.addScore(item.getPriority());
                    this.deletedIds.add(item.getType());
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a TidyPhotoActivity; any other activity makes this cast throw a
        // ClassCastException.
        this.activity = (TidyPhotoActivity) activity;
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back view is handled; any other view routed here does nothing.
        if (v.getId() == ViewIds.back) {
            exitTidy();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogHelper.logInfo(this.tag, "onCreateView");
        this.rootView = inflater.inflate(LayoutIds.photo_layout_manager_fragment, container, false);
        initViews();
        // Registered for each new view and unregistered in onDestroyView, so events arrive only
        // while a view exists.
        EventBus.getDefault().register(this);
        // Unlike FindFragment, lazy loading is requested here whatever the visibility flag is.
        lazyLoad();
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.adapter != null) {
            // Releases the adapter and drops pending handler callbacks, such as the loading
            // timeout, so none of them runs against a destroyed fragment.
            this.adapter.release();
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        LogHelper.logInfo(this.tag, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogHelper.logInfo(this.tag, "onDestroyView");
        if (this.dataManager != null) {
            // Clearing dataManager makes loadData and onResume do nothing until initViews runs
            // again on a new view.
            this.dataManager = null;
        }
        if (this.breathView != null) {
            // Stops the breath view's counting and the manager's grouping, because the view they
            // drive is gone.
            this.breathView.stopCounting();
        }
        if (this.tempManager != null) {
            this.tempManager.stopGrouping();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRefreshData(ModuleEvent moduleEvent) {
        LogHelper.logInfo(this.tag, "Test-Data onRefreshData moduleEvent.type=" + moduleEvent.type);
        // Only a MAIN_REFRESH_DATA event with code 0 marks the data as stale; the rescan waits for
        // the next loadData.
        if (moduleEvent.type == ModuleEvent.Type.MAIN_REFRESH_DATA && moduleEvent.code == 0) {
            this.needRefresh = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When returning from an item's screen, the list is redrawn to show the results and any
        // loading dialog is hidden.
        if (this.dataManager != null) {
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
            hideLoading();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogHelper.logInfo(this.tag, "onStop");
    }
}
