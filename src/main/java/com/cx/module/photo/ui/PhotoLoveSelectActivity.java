/*
 * Shows the device's images in a selectable grid so the user can create or fill a love group
 * (showType 1), add images to it (2) or remove them (3). The group is read from the static
 * PhotoLoveGroupActivity.selectedGroup. onCreate picks the texts for the mode and starts a common
 * scan with this screen as listener. The first scan completion posts ShowGridRunnable to the UI
 * thread, and cursors from the MediaStore loader become grid items through a CursorLoadTask.
 * Confirming hands the adapter's selection to a create, add or remove task on one background
 * thread, or shows an empty-selection dialog.
 */
package com.cx.module.photo.ui;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cx.base.CXActivity;
import com.cx.base.util.LogReporter;
import com.cx.base.widgets.LoadingDataLayout;
import com.cx.base.widgets.LoadingDialog;
import com.cx.base.widgets.StyledDialog;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoDimens;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.db.entry.LoveGroup;
import com.cx.module.photo.ui.adapter.ImageGridAdapter;
import com.cx.module.photo.ui.adapter.ImageGridCallback;
import com.cx.module.photo.utils.ConfirmDialogs;
import com.cx.module.services.ScanListener;
import com.cx.module.services.SearchCommonService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoLoveSelectActivity extends CXActivity implements LoaderManager.LoaderCallbacks,
        View.OnClickListener, ImageGridCallback, ScanListener {

    GridView gridView;
    ImageGridAdapter imageAdapter;
    HashSet<String> selectedIds;
    StyledDialog emptyDialog;
    /**
     * Set to false in onCreate and true in onDestroy, marking whether the screen is still alive.
     */
    boolean destroyed;
    Handler uiHandler;

    private ExecutorService executor;
    private CursorLoadTask loadTask;
    private MenuTitleBar titleBar;
    private LoadingDataLayout loadingLayout;
    private View emptyView;
    private TextView createButton;
    private String[] projection;
    private LoadingDialog progressDialog;
    TextView selectAllView;
    int imageCount;
    int showType;
    private int emptyTextRes;
    private int numTextRes;
    private int sureTextRes;

    /**
     * Ensures only the first onScanFinished shows the grid; later scan completions are ignored.
     */
    private boolean firstLoad = true;

    {
        // Built in the instance initializer, so the handler and the column list exist before
        // onCreate runs. The projection asks the MediaStore for each image's id, file path and
        // date added.
        uiHandler = new UiHandler(this);
        projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED};
    }

    /**
     * Logs a summary of the group with the number of images added. The time field is sent only for
     * dated groups (dateType below 3), using the lunar value for dateType 1 and dateAdd otherwise.
     * A JSONException only prints its stack trace, so the report is dropped without failing the
     * caller.
     */
    void reportGroup(LoveGroup group, int addCount) {
        try {
            JSONObject js = new JSONObject();
            js.put("title", group.title);
            js.put("subTitle", group.subTitle);
            js.put("sCount", addCount);
            js.put("type", group.dateType);
            if (group.dateType < 3) {
                long time;
                if (group.dateType == 1) {
                    time = group.getDateAddNong();
                } else {
                    time = group.dateAdd;
                }
                js.put("time", time);
            }
            LogReporter.recordLog(getApplicationContext(), js);
        } catch (JSONException ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * The executor is created on first use with a single thread, so create, add, remove and
     * select-all tasks run one at a time in submission order. onDestroy shuts it down.
     */
    private void runInBackground(Runnable r) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(1);
        }
        executor.submit(r);
    }

    private void removeImages(ArrayList<ImagesModel> selectedValues) {
        runInBackground(new RemoveImagesTask(this, selectedValues));
    }

    private void addImages(ArrayList<ImagesModel> selectedValues) {
        runInBackground(new AddImagesTask(this, selectedValues));
    }

    private void createGroup(ArrayList<ImagesModel> list) {
        runInBackground(new CreateGroupTask(this, list));
    }

    private void initTextRes() {
        // showType 1: create or fill a group, 2: add to the group, 3: remove from the group
        switch (showType) {
            // For showType 1, a group that already has a positive loveGid gets the add wording;
            // otherwise it gets the create wording.
            case 1:
                if (PhotoLoveGroupActivity.selectedGroup.loveGid > 0L) {
                    sureTextRes = PhotoResourceIds.love_add_sure;
                    numTextRes = PhotoResourceIds.love_add_num;
                    emptyTextRes = PhotoResourceIds.love_add_empty;
                } else {
                    sureTextRes = PhotoResourceIds.love_create_sure;
                    numTextRes = PhotoResourceIds.love_create_num;
                    emptyTextRes = PhotoResourceIds.love_create_empty;
                }
                break;
            case 2:
                // Starts from zero the add counter that the edit screen shows on resume.
                PhotoLoveGroupEditActivity.addCount = 0;
                sureTextRes = PhotoResourceIds.love_add_sure;
                numTextRes = PhotoResourceIds.love_add_num;
                emptyTextRes = PhotoResourceIds.love_add_empty;
                break;
            case 3:
                sureTextRes = PhotoResourceIds.love_remove_sure;
                numTextRes = PhotoResourceIds.love_remove_num;
                emptyTextRes = PhotoResourceIds.love_remove_empty;
                break;
            // Any other positive showType leaves all three text ids at 0.
            default:
                break;
        }
    }

    private void initTitleBar() {
        titleBar = TitleBarFactory.create(context, findViewById(ViewIds.title_content));
        titleBar.setBackClickListener(this);
        titleBar.setTitle(getString(PhotoResourceIds.love_select));
        titleBar.hideSelectRestoreBack();

        selectAllView = (TextView) findViewById(ViewIds.tv_select_all);
        selectAllView.setVisibility(View.GONE);
        selectAllView.setOnClickListener(this);
    }

    private void initGridLayout() {
        Resources res = getResources();
        // Both side paddings come from the same dimension doubled, and the spacing between items
        // is the image spacing doubled. GlobalLayoutListener receives all three to size the grid
        // when layout happens.
        float itemLeftPadding = res.getDimension(PhotoDimens.tidy_list_item_tb_space) * 2;
        float itemRightPadding = res.getDimension(PhotoDimens.tidy_list_item_tb_space) * 2;
        float itemPadding = res.getDimension(PhotoDimens.img_listview_item_iv_space) * 2;

        gridView = (GridView) findViewById(ViewIds.gridview);
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(
                new GlobalLayoutListener(
                        this, itemLeftPadding, itemRightPadding, itemPadding));
    }

    /**
     * Only modes 2 and 3 replace the empty message text and strip its drawables; mode 1 keeps the
     * layout's own message.
     */
    final void showEmptyMessage() {
        showEmptyState();
        if (showType == 2) {
            TextView msg = ((TextView) this.findViewById(ViewIds.empty_msg));
            msg.setCompoundDrawables(null, null, null, null);
            msg.setText("已经全部添加了哦！");
        } else if (showType == 3) {
            TextView msg = ((TextView) this.findViewById(ViewIds.empty_msg));
            msg.setCompoundDrawables(null, null, null, null);
            msg.setText("已经移除全部了哦!");
        }
    }

    /**
     * Does nothing until the adapter exists. A non-empty selection shows the loading dialog and
     * dispatches on showType. An empty one shows a confirm dialog that is built only once, so its
     * text is fixed from emptyTextRes at first use. That dialog can be dismissed with back but not
     * by touching outside it.
     */
    private void confirmSelection() {
        if (imageAdapter != null) {
            ArrayList<ImagesModel> list = imageAdapter.getSelectedImages();
            if (list != null && !list.isEmpty()) {
                showLoading();
                switch (showType) {
                    case 1:
                        createGroup(list);
                        break;
                    case 2:
                        addImages(list);
                        break;
                    case 3:
                        removeImages(list);
                        break;
                    default:
                        break;
                }
            } else {
                if (emptyDialog == null) {
                    final LayoutInflater inflater = LayoutInflater.from(context);
                    View v = inflater.inflate(LayoutIds.p_title_content_delete, null);
                    TextView tv = (TextView) v.findViewById(ViewIds.info);
                    tv.setText(emptyTextRes);
                    emptyDialog = ConfirmDialogs.showConfirmDialog(this, v, "确定",
                            new EmptyDialogListener(this));
                    emptyDialog.setCancelable(true);
                    emptyDialog.setCanceledOnTouchOutside(false);
                }

                if (!emptyDialog.isShowing()) {
                    emptyDialog.show();
                }
            }
        }
    }

    protected void showEmptyState() {
        loadingLayout.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);

        createButton.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        selectAllView.setVisibility(View.GONE);
        titleBar.hideSelectRestoreBack();
    }

    /**
     * Each finished load starts a new CursorLoadTask on the cursor. The field keeps only the
     * latest task, which is the one onDestroy cancels.
     */
    public void loadImagesFromCursor(Loader<Cursor> cursorLoader, Cursor data) {
        loadTask = new CursorLoadTask(this);
        loadTask.execute(data);
    }

    /**
     * Counterpart of showEmptyState: reveals the grid, the action button and the select-all
     * control, and turns on the title bar's select control with this screen as its listener.
     */
    protected void showGridState() {
        loadingLayout.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        createButton.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        selectAllView.setVisibility(View.VISIBLE);
        titleBar.showSelectWithListener(this, false);
        titleBar.setSelectText((CharSequence) getString(PhotoResourceIds.back_space));
    }

    protected void onCancelled() {
        showEmptyState();
    }

    /**
     * Sets this screen as the scan listener and starts the scan; the grid shows when it finishes.
     */
    protected void unregisterListeners() {
        SearchCommonService.getInstance().setCommonListener(this);
        SearchCommonService.getInstance().startCommonScan();
    }

    @Override
    public void onSelectionChanged() {
        // Example: with 3 of 10 selected, the button shows numTextRes formatted with 3 and 10;
        // with none selected, it returns to the plain confirm text. The select-all label flips to
        // unselect-all only when the selected count equals the adapter count.
        int count = imageAdapter.getSelectedImages().size();
        int totalCount = imageAdapter.getCount();
        if (count == 0) {
            createButton.setText(sureTextRes);
        } else {
            createButton.setText(getString(numTextRes, count, totalCount));
        }
        selectAllView.setText(count == totalCount ? PhotoResourceIds.tv_unselect_all : PhotoResourceIds.tv_select_all);
    }

    @Override
    public void onScanFinished() {
        // runOnUiThread is used because showing the grid changes views. The flag stops a repeated
        // scan from showing it again.
        if (firstLoad) {
            runOnUiThread(new ShowGridRunnable(this));
            firstLoad = false;
        }
    }

    @Override
    public void onAllSelected() {
        onSelectionChanged();
    }

    @Override
    public void onCleared() {
        onSelectionChanged();
    }

    public void showLoading() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }

        // The dialog is created once and reused, and show is skipped while it is already visible.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideLoading() {
        // Skipped while the activity is finishing or when the dialog was never created or is not
        // showing.
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.cancel || id == ViewIds.back) {
            super.onBackPressed();
        } else if (id == ViewIds.tv_create) {
            confirmSelection();
        } else if (id == ViewIds.tv_select_all) {
            if (imageAdapter != null) {
                // Select-all runs as a background task behind the loading dialog.
                showLoading();
                runInBackground(new SelectAllTask(this));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.act_photo_love_select);
        initTitleBar();

        Intent intent = getIntent();
        // A missing extra gives -1. That value, like 0 or any other negative value, closes the
        // screen, as does a missing selected group.
        showType = intent.getIntExtra("showType", -1);

        if (showType <= 0 || PhotoLoveGroupActivity.selectedGroup == null) {
            finish();
        } else {
            loadingLayout = (LoadingDataLayout) findViewById(ViewIds.animationIV);
            emptyView = findViewById(ViewIds.viewstub_show_empty);
            createButton = (TextView) findViewById(ViewIds.tv_create);
            initTextRes();
            createButton.setText(sureTextRes);
            createButton.setOnClickListener(this);

            initGridLayout();

            destroyed = false;
            unregisterListeners();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        // Queries all external images with the columns from the initializer, newest first by
        // DATE_ADDED.
        return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " desc");
    }

    @Override
    protected void onDestroy() {
        // Teardown clears the scan listener so no further onScanFinished arrives. shutdownNow
        // discards queued tasks and interrupts the running one. Pending handler messages are then
        // dropped, the cursor task is cancelled with interruption, and loader 0 is destroyed.
        super.onDestroy();
        destroyed = true;
        SearchCommonService.getInstance().setCommonListener(null);

        if (executor != null) {
            executor.shutdownNow();
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        getLoaderManager().destroyLoader(0);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The untyped loader callback casts the result to the Cursor that the CursorLoader from
        // onCreateLoader produces.
        loadImagesFromCursor(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }
}
