/*
 * Base screen for photo search activities. It sets up the list, loading and empty views, runs work
 * on a single background thread, and keeps the bottom collection button in step with which
 * selected images are private. onCreate calls the subclass's initData, and onPostCreate starts
 * loading, which by default registers this activity as scan listener and starts the common scan. A
 * collection change either updates the private and public path sets for one image or, for a full
 * recount, opens a loading dialog and queues CollectionStateUpdater, which reports back with
 * handler message 3.
 */
package com.cx.module.photo.ui.search;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cx.base.CXActivity;
import com.cx.base.widgets.LoadingDataLayout;
import com.cx.base.widgets.LoadingDialog;
import com.cx.module.data.center.BusinessCenter;
import com.cx.module.data.center.BusinessCenter.DataArea;
import com.cx.module.data.center.ImageDataCenter;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.ui.adapter.CollectionChangeListener;
import com.cx.module.photo.ui.adapter.PhotoGroupAdapter;
import com.cx.module.photo.utils.PhotoActionHelper;
import com.cx.module.services.ScanListener;
import com.cx.module.services.SearchCommonService;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseSearchActivity extends CXActivity implements View.OnClickListener, CollectionChangeListener,
        ScanListener {

    protected LoadingDataLayout loadingLayout;
    protected ListView listView;

    protected LoadingDialog progressDialog;

    protected View emptyView;

    protected boolean initialized = true;
    /**
     * Paths of selected images, split by whether is_private equals "private"; the button shows
     * pressed only when the private set has entries and the public set is empty.
     */
    public HashSet<String> privateImagePaths = new HashSet<String>();
    public HashSet<String> publicImagePaths = new HashSet<String>();
    protected boolean resumed;

    /**
     * Created lazily by runInBackground as a one-thread pool, so background jobs run one at a time
     * in submission order; onDestroy shuts it down and clears it.
     */
    private ExecutorService executor;
    private LoadingDialog loadingDialog;
    private ImageDataCenter dataCenter;

    /**
     * CollectionStateUpdater reads the selected map from this adapter, and onDestroy empties it
     * with a new empty map.
     */
    public PhotoGroupAdapter adapter;
    public AtomicBoolean running;
    /**
     * CollectionStateUpdater sends message 3 here when a recount ends; onDestroy removes every
     * pending callback and message.
     */
    public Handler handler;
    /**
     * When null, collection changes are ignored entirely; its tag holds the Boolean pressed state.
     */
    public View collectionButton;
    protected abstract void initData();

    protected void onItemIdChanged(long id) {
    }

    @Override
    public void onCollectionChanged(long groupId, boolean groupFlag, long id, boolean isCollection, ImagesModel model,
            boolean isCurrent, boolean showLoad) {
        // groupId, groupFlag and showLoad are not used; the id goes to onItemIdChanged before the
        // button is updated.
        onItemIdChanged(id);
        updateCollection(isCollection, model, isCurrent);
    }

    private void updateCollection(boolean isCollection, ImagesModel model, boolean isCurrent) {
        if (collectionButton != null) {
            // A true isCollection updates the sets for this one model; false triggers a full
            // recount from the adapter's selection.
            if (isCollection) {
                boolean isPrivateIn = false;
                if (!PhoneInfoHelper.isEmptyText(model.is_private) && model.is_private.equals("private")) {
                    isPrivateIn = true;
                }
                // isCurrent adds the path to its set, otherwise removes it; adding a duplicate or
                // removing an absent path leaves the set unchanged.
                if (isCurrent) {
                    if(isPrivateIn) {
                        privateImagePaths.add(model.getImgPath());
                    }else{
                        publicImagePaths.add(model.getImgPath());
                    }
                } else {
                    if(isPrivateIn) {
                        privateImagePaths.remove(model.getImgPath());
                    }else{
                        publicImagePaths.remove(model.getImgPath());
                    }
                }
                // pressed only when every selected image is already private
                boolean b = true;
                if(!publicImagePaths.isEmpty()){
                    b=false;
                }
                if(privateImagePaths.isEmpty()){
                    b = false;
                }
                // Example: private {a} with public empty gives pressed; private {a} with public
                // {b}, or both sets empty, gives unpressed.
                collectionButton.setBackgroundResource(b ? PhotoDrawables.img_bottom_opt_collection_press
                        : PhotoDrawables.img_bottom_opt_collection);
                // CollectionStateUpdater writes this same tag after a full recount.
                collectionButton.setTag(Boolean.valueOf(b));
            } else {
                // The non-cancelable dialog opens before CollectionStateUpdater is queued on the
                // background thread, and that updater ends by sending message 3 to handler.
                showLoading();
                runInBackground(new CollectionStateUpdater(this));
            }
        }

    }

    public void setCursorPosition(EditText editText, int position) {
        if (editText != null) {
            // Clamps the cursor to the text length, so position 10 on a 4-character field puts it
            // at 4; a null EditText is ignored.
            editText.setSelection(Math.min(editText.length(), position));
        }
    }

    public void runInBackground(Runnable runnable) {
        // The pool is created on first use, so activities that never run background work never
        // create a thread.
        if (executor == null) {
            executor = Executors.newFixedThreadPool(1);
        }
        executor.execute(runnable);
    }

    /**
     * showEmpty, showList and showLoadingLayout each make exactly one of the three views visible,
     * and all three need initViews to have run first.
     */
    protected void showEmpty() {
        loadingLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }


    /**
     * Sets this screen as the scan listener and starts the scan; onScanFinished loads the data.
     */
    protected void initService() {
        SearchCommonService.getInstance().setCommonListener(this);
        SearchCommonService.getInstance().startCommonScan();
    }


    protected void showList() {
        loadingLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Needs the layout to be set first, because every view here is looked up with findViewById;
     * back button clicks go to this activity's onClick.
     */
    protected void initViews() {
        initialized = true;
        listView = ((ListView) findViewById(ViewIds.listview));
        loadingLayout = ((LoadingDataLayout) findViewById(ViewIds.animationIV));
        emptyView = findViewById(ViewIds.viewstub_show_empty);
        findViewById(ViewIds.back).setOnClickListener(this);
    }

    public ImageDataCenter getDataCenter() {
        // Looked up from BusinessCenter on first call and cached for later calls.
        if (dataCenter == null) {
            dataCenter = BusinessCenter
                    .findLoader(context, DataArea.SDCARD, ImageDataCenter.class);
        }
        return dataCenter;
    }

    public void showProgress() {
        // Any progress dialog already open is dismissed first, so at most one is held; the new one
        // cannot be cancelled by back or outside taps.
        dismissProgress();
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }



    public void showLoading() {
        // Works like showProgress but on its own field, so a loading dialog and a progress dialog
        // can be open at the same time.
        dismissLoading();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs right after super.onCreate and before onPostCreate starts loading.
        initData();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Loading starts in onPostCreate, which Android calls after onStart, so views set up
        // during onCreate already exist.
        loadPendingData();
    }

    /**
     * Loads what the screen shows once it is set up; by default through onLoadRequested.
     */
    protected void loadPendingData() {
        onLoadRequested();
    }

    protected void onLoadRequested() {
        // The default load starts the common scan through initService; subclasses override this to
        // load another way.
        initService();
    }

    protected void handleSearchCancel() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown detaches and empties the adapter, stops the executor, drops queued handler
        // messages such as message 3, and dismisses every dialog, including PhotoActionHelper's.
        if (listView != null) {
            listView.setAdapter(null);
        }
        if (adapter != null) {
            adapter.setDataList(new LinkedHashMap<String, List<ImagesModel>>());
        }
        if (executor != null) {
            // shutdownNow discards queued jobs and interrupts one that is running.
            executor.shutdownNow();
            executor = null;
        }
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        dismissProgress();
        dismissLoading();
        PhotoActionHelper.dismissProgress();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * Shows the loading layout while hiding both the list and the empty view.
     */
    protected void showLoadingLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }
}
