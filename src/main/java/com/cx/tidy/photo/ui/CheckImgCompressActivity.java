/*
 * Lets the user pick images to compress from a grouped, expandable list and reports the outcome.
 * Input arrives through static lists that createIntent fills before launch, and the result leaves
 * the same way: finishWithResult overwrites them with the adapter's type 1, type 2 and selected
 * images. initViews wires the title bar, list, bottom bar and confirm button. refreshList builds a
 * fresh ImgSimilarGroupAdapter over the statics, and the adapter reports selection changes through
 * this activity's UiCallback methods, which enable or disable the confirm button.
 */
package com.cx.tidy.photo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.cx.base.CXActivity;
import com.cx.base.ui.UiCallback;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoIntegers;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.ui.TitleBar;
import com.cx.module.photo.ui.TitleBarFactory;
import com.cx.module.photo.utils.ConfirmDialogs;

import java.util.List;

public class CheckImgCompressActivity extends CXActivity implements android.view.View.OnClickListener, UiCallback {

    /**
     * These statics replace intent extras for passing data, and they keep their values after the
     * activity finishes until clearStaticData sets all three to null.
     */
    public static List<ImagesModel> photoList;
    public static List<ImagesModel> groupList;
    public static List<ImagesModel> pathList;
    int columnCount;
    ExpandableListView listView;
    View confirmButton;
    private LinearLayout bottomBar;
    /**
     * Stays -1 in this class and is passed as both mode arguments of the adapter.
     */
    int layoutMode = -1;
    private ImgSimilarGroupAdapter adapter;
    private View emptyView;

    public static Intent createIntent(Context context, List<ImagesModel> photos, List<ImagesModel> groups,List<ImagesModel> paths)
    {
        Intent intent = new Intent(context, CheckImgCompressActivity.class);
        photoList = photos;
        groupList = groups;
        pathList = paths;
        return intent;
    }

    /**
     * Package-level entry that lets other classes finish this activity with a given compressed
     * flag.
     */
    static void deliverResult(CheckImgCompressActivity activity, boolean compressed)
    {
        activity.finishWithResult(compressed);
    }

    /**
     * The result code is always RESULT_OK, even when compressed is false, so the caller must read
     * the "compressed" extra. The statics are replaced with the adapter's type 1 images, type 2
     * images and current selection.
     */
    void finishWithResult(boolean compressed)
    {
        Intent intent = new Intent();
        intent.putExtra("compressed", compressed);
        setResult(RESULT_OK, intent);
        photoList = adapter.getImagesByType(1);
        groupList = adapter.getImagesByType(2);
        pathList = adapter.getSelectedImages();
        finish();
    }

    public static void clearStaticData()
    {
        photoList = null;
        groupList = null;
        pathList = null;
    }

    private void initViews()
    {
        TitleBar titlebar = TitleBarFactory.create(context, findViewById(ViewIds.title_content));
        titlebar.setTitleRes(PhotoResourceIds.w_tidy_photo_check_select_title);
        titlebar.setBackClickListener(this);
        columnCount = getResources().getInteger(PhotoIntegers.tidy_columns);
        listView = (ExpandableListView)findViewById(ViewIds.exlistview);
        listView.setGroupIndicator(null);
        bottomBar = (LinearLayout)findViewById(ViewIds.ly_btn_bottom);
        // The bottom bar is shown when any of the three lists has content; otherwise it keeps its
        // layout visibility.
        if((photoList != null && !photoList.isEmpty()) || (groupList != null && !groupList.isEmpty()) || (pathList != null && !pathList.isEmpty()))
        {
            bottomBar.setVisibility(View.VISIBLE);
        }
        confirmButton = findViewById(ViewIds.ll_btn);
        confirmButton.setOnClickListener(this);
        // The layout listener receives this activity, so work can run once the list has been
        // measured rather than during onCreate.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new CompressLayoutListener(this));
    }

    final void refreshList()
    {
        // A new adapter is built and attached on every call, before the empty check, so any
        // earlier adapter and its selection are dropped.
        adapter = new ImgSimilarGroupAdapter(this, layoutMode, layoutMode, columnCount, this);
        listView.setAdapter(adapter);
        // Only photos and groups decide emptiness: when both are null or empty, the empty view
        // appears even if pathList has entries.
        if((photoList == null || photoList.isEmpty()) && (groupList == null || groupList.isEmpty()))
        {
            showEmptyView();
            return;
        }
        if(emptyView != null)
        {
            emptyView.setVisibility(View.GONE);
        }
        bottomBar.setVisibility(View.VISIBLE);
        findViewById(ViewIds.content).setVisibility(View.VISIBLE);
        adapter.setData(photoList, groupList, pathList);
        // No group is expanded yet, so the count equals the number of groups. With two or more
        // groups, expansion starts at index 1 and the first group stays collapsed: 3 groups expand
        // 1 and 2, while a single group expands 0.
        int groupCount = listView.getCount();
        int j;
        if(groupCount <= 1)
            j = 0;
        else
            j = 1;
        for(; j < groupCount; j++)
            listView.expandGroup(j);

    }

    @Override
    public void onBackPressed()
    {
        // Leaving by back still reports RESULT_OK, with compressed set to false, and replaces the
        // statics with the adapter's state.
        finishWithResult(false);
    }

    @Override
    public void onClick(View view)
    {
        if(view.getId() == ViewIds.ll_btn)
        {
            // Only the dialog's OK button gets a listener; the cancel button is given null.
            ConfirmDialogs.showConfirmDialog(this, getString(PhotoResourceIds.w_tidy_photo_compress_affirm_dialog_hint), getString(PhotoResourceIds.w_tidy_photo_compress_affirm_ok), new CompressCancelConfirmListener(this), getString(PhotoResourceIds.w_tidy_photo_compress_affirm_cancel), null).show();
        } else
        if(view.getId() == ViewIds.back)
        {
            onBackPressed();
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.act_ch_img_similar_compress);
        initViews();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    private void showEmptyView()
    {
        findViewById(ViewIds.content).setVisibility(View.GONE);
        // The ViewStub is inflated once and the result cached, because after inflation the stub
        // leaves the hierarchy and a lookup by its id no longer finds it.
        if(emptyView == null)
            emptyView =  ((ViewStub) findViewById(ViewIds.viewstub_show_empty)).inflate();
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Activity.onStart and UiCallback.onStart at once: the adapter's call only repeats the start
     * notification.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onProgress(int progress) {

    }

    /**
     * Only selectedCount matters here: the confirm button is enabled exactly when it is positive,
     * and the total count and all-selected flag are ignored.
     */
    @Override
    public void onDownloadState(long totalCount, boolean allSelected, int selectedCount) {
        confirmButton.setEnabled(selectedCount > 0);
    }

    @Override
    public void onFinish() {

    }

}
