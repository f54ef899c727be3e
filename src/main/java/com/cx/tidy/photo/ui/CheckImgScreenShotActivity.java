/*
 * Shows screenshots in groups of at most six so the user can select and delete them, then hands
 * the result back through static fields. createIntent stores the groups and selected paths in
 * statics. onCreate copies them into groups, re-chunked by rebuildGroups, and into paths, and
 * registers a layout listener that receives the activity and its resources. refreshList creates or
 * updates a SimilarGroupAdapter, which reports back through the listeners built in the
 * constructor. On back or delete, onClick either writes the adapter's groups and selection to the
 * statics with RESULT_OK or cancels and clears them; awardIntegral records points locally and
 * posts them to the point-card endpoint.
 */
package com.cx.tidy.photo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cx.base.CXActivity;
import com.cx.base.ui.MainThreadCallback;
import com.cx.base.ui.UiCallback;
import com.cx.base.util.HttpRequestHelper;
import com.cx.base.util.SpUtil;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ApiUrls;
import com.cx.module.photo.ImageGroup;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoIntegers;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.ui.PhotoPreviewActivity;
import com.cx.module.photo.ui.TipViewFactory;
import com.cx.module.photo.ui.TipViewHolder;
import com.cx.module.photo.ui.MenuTitleBar;
import com.cx.module.photo.ui.TitleBar;
import com.cx.module.photo.ui.TitleBarFactory;
import com.cx.module.photo.utils.OnSizeChangedListener;
import com.cx.tidy.photo.TidyPhotoTempManager;
import com.cx.tools.log.LogHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CheckImgScreenShotActivity extends CXActivity implements android.view.View.OnClickListener {

    /**
     * These statics are how data moves between this screen and its caller: onCreate reads them,
     * onClick rewrites them on success, and they are set to null on cancel or through
     * clearStaticData.
     */
    public static ArrayList<ImagesModel> photoList = null;
    public static ArrayList<ImageGroup> groupList = null;
    public static ArrayList<String> pathList = null;
    /**
     * Working copies owned by this activity and created in onCreate; groups is the list the
     * adapter is built with.
     */
    private ArrayList<ImageGroup> groups;
    private ArrayList<String> paths;
    /**
     * Remains -1 here and fills both mode arguments of the adapter.
     */
    int mode;
    Handler handler;
    int columnCount;
    MenuTitleBar titleBar;
    TipViewHolder tipBar;
    ListView listView;
    Button deleteButton;
    SimilarGroupAdapter adapter;
    /**
     * Loaded from the "savspace" preference in onCreate.
     */
    long savedSpace;
    private LinearLayout deleteBar;
    private WeakReference<LogResponseListener> callbackRef;
    private LogResponseListener logResponseListener;
    private View emptyView;
    private android.view.View.OnClickListener backListener;
    @SuppressLint("InflateParams")
    private android.view.View.OnClickListener deleteListener;
    @SuppressLint("InflateParams")
    private android.view.View.OnClickListener selectClickListener;
    private android.view.View.OnClickListener titleListener;
    private OnSizeChangedListener selectionListener;
    UiCallback actionListener;

    public CheckImgScreenShotActivity()
    {
        groups = null;
        paths = null;
        mode = -1;
        handler = new Handler();
        // The request listener is held strongly by the activity and handed out through a weak reference.
        logResponseListener = new LogResponseListener(this);
        callbackRef = new WeakReference<>(logResponseListener);
        emptyView = null;
        // Each listener keeps a reference to this activity. deleteListener goes on both the delete
        // button and the delete bar, and titleListener goes on the title bar's select control.
        // selectClickListener, selectionListener and actionListener are handed to the adapter in
        // refreshList.
        backListener = new ScreenShotShareListener(this);
        deleteListener = new DeleteClickListener(this);
        selectClickListener = new ScreenShotDeleteListener(this);
        titleListener = new SelectAllClickListener(this);
        selectionListener = new PhotoPreviewOpener(this);
        actionListener = new SelectionChangeListener(this);
    }

    /**
     * Adds units * perUnit to the stored "jingyanall" total and returns the new value. For example,
     * a stored 10.0 with units = 3 and perUnit = 2.0 becomes 16.0.
     */
    public static float addExperience(int units, float perUnit, Context context)
    {
        float total = SpUtil.getFloat(context, "jingyanall", 0.0F) + units * perUnit;
        SpUtil.putFloat(context, "jingyanall", total);
        return total;
    }

    public static Intent createIntent(Context context, ArrayList<ImageGroup> groups, ArrayList<String> paths)
    {
        Intent intent = new Intent(context, CheckImgScreenShotActivity.class);
        // photoList is reset here, so the in-place refill of it in onClick runs only if another
        // class assigns photoList after this call.
        photoList = null;
        groupList = groups;
        pathList = paths;
        return intent;
    }

    public static void clearStaticData()
    {
        photoList = null;
        groupList = null;
        pathList = null;
    }

    /**
     * Awards 2 points per unit. For example, units = 5 adds 10 to "integral", adds 10.0 to
     * "jingyanall" and sends score "10".
     */
    void awardIntegral(int units)
    {
        int integral = SpUtil.getInt(this, "integral", 0);
        int points = units * 2;
        addExperience(units, 2.0F, this);
        SpUtil.putInt(this, "integral", integral + points);
        HashMap params = HttpRequestHelper.getDeviceParams(this);
        params.put("score", "" + points);
        // Local totals are already saved at this point. If onDestroy cleared the reference, no
        // request is sent.
        if(callbackRef != null)
        {
            LogResponseListener listener = callbackRef.get();
            if(listener != null)
            {
                HttpRequestHelper.requestAsync(this, params, ApiUrls.pointCardUpdateUrl, listener);
                return;
            }
        }
    }

    // 按开始时间拆分成每组最多6张的分组
    private void rebuildGroups()
    {
        // This method appends to groups, so onCreate must create that list first, and groupList
        // must be non-null.
        ImageGroup current = null;
        for(Iterator iterator = groupList.iterator(); iterator.hasNext();)
        {
            ImageGroup source = (ImageGroup)iterator.next();
            Iterator images = source.getImages().iterator();
            while(images.hasNext()) 
            {
                ImagesModel image = (ImagesModel)images.next();
                // A new chunk opens on the first image, when the current chunk holds 6, or when
                // the source's start time differs. A source of 14 images gives chunks of 6, 6 and
                // 2. Consecutive sources with equal start times keep filling one chunk, which
                // keeps the end time of the source that opened it.
                if(current == null || current.getImages().size() >= 6 || current.getStartTime() != source.getStartTime())
                {
                    current = new ImageGroup(source.getStartTime(), source.getEndTime(), new ArrayList<ImagesModel>());
                    groups.add(current);
                }
                current.getImages().add(image);
            }
        }

    }

    static void awardPoints(CheckImgScreenShotActivity activity, int units)
    {
        activity.awardIntegral(units);
    }

    /**
     * Hides the six action entries of the shared layout; only the delete controls stay in use on
     * this screen.
     */
    private void hideToolbarButtons()
    {
        findViewById(ViewIds.ll_wallpager).setVisibility(View.GONE);
        findViewById(ViewIds.ll_remove_out).setVisibility(View.GONE);
        findViewById(ViewIds.ll_collection).setVisibility(View.GONE);
        findViewById(ViewIds.ll_share).setVisibility(View.GONE);
        findViewById(ViewIds.ll_add_to).setVisibility(View.GONE);
        findViewById(ViewIds.ll_secret).setVisibility(View.GONE);
    }

    final void showEmptyView()
    {
        findViewById(ViewIds.content).setVisibility(View.GONE);
        // Inflated once and cached, since the stub leaves the view hierarchy after inflation and
        // can no longer be found by its id.
        if(emptyView == null)
            emptyView =  ((ViewStub) findViewById(ViewIds.viewstub_show_empty)).inflate();
        emptyView.setVisibility(View.VISIBLE);
    }

    final void refreshList()
    {
        if(groups == null || groups.isEmpty())
        {
            showEmptyView();
        } else
        {
            if(emptyView != null)
            {
                emptyView.setVisibility(View.GONE);
            }
            findViewById(ViewIds.content).setVisibility(View.VISIBLE);
            // The adapter is created once with paths, mode and column count, and later calls only
            // swap in groups, so those settings stay as first given. actionListener reaches the
            // adapter wrapped in MainThreadCallback.
            if(adapter == null)
            {
                adapter = new SimilarGroupAdapter(context, groups, paths, mode, mode, columnCount, new MainThreadCallback(actionListener), selectionListener, selectClickListener);
            } else
            {
                adapter.setGroups(groups);
            }
            // setAdapter is called again on every refresh, including when the existing adapter is
            // reused.
            listView.setAdapter(adapter);
        }
    }

    /**
     * Runs the same chunking as rebuildGroups over the current groups, so small chunks with the
     * same start time merge again: chunks of 3 and 2 sharing a start time become one chunk of 5.
     * The new chunks replace the contents of groups in place, which keeps the same list object the
     * adapter was built with.
     */
    final void regroupGroups()
    {
        ArrayList regrouped = new ArrayList();
        ImageGroup current = null;
        for(Iterator iterator = groups.iterator(); iterator.hasNext();)
        {
            ImageGroup source = (ImageGroup)iterator.next();
            Iterator images = source.getImages().iterator();
            while(images.hasNext()) 
            {
                ImagesModel image = (ImagesModel)images.next();
                if(current == null || current.getImages().size() >= 6 || current.getStartTime() != source.getStartTime())
                {
                    current = new ImageGroup(source.getStartTime(), source.getEndTime(), new ArrayList<ImagesModel>());
                    regrouped.add(current);
                }
                current.getImages().add(image);
            }
        }

        groups.clear();
        groups.addAll(regrouped);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The selection comes from PhotoPreviewActivity's static fields rather
        // than from the returned intent.
        if(RESULT_OK == resultCode && adapter != null)
        {
            ArrayList<String> selectedPaths = PhotoPreviewActivity.initialSelectedPaths;
            long selectedSize = PhotoPreviewActivity.initialSelectedSize;
            PhotoPreviewActivity.startTimeoutTimer();
            if(selectedPaths != null)
            {
                // The adapter's selection is restored only when the preview left a non-null path
                // list.
                adapter.restoreSelection(selectedPaths, selectedSize);
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // The back key clicks the title bar's back view, so it takes the same route as the title
        // bar's back button.
        titleBar.getBackView().performClick();
    }

    @Override
    public void onClick(View view)
    {
        boolean success;
        // Back counts as success only when the adapter reports a deletion, and the delete bar
        // counts when an adapter exists; any other view cancels.
        if(view.getId() == ViewIds.back)
        {
            if(adapter != null)
                success = adapter.deleted;
            else
                success = false;
        } else
        if(view.getId() == ViewIds.ll_delete && adapter != null)
        {
            success = true;
        } else
        {
            success = false;
        }
        if(success)
        {
            // On success, the statics take the adapter's groups and selected paths. photoList, if
            // the caller set one, is refilled in place with the flattened groups, and the launch
            // intent is returned as the result.
            groupList = (ArrayList<ImageGroup>) (ArrayList) adapter.getGroups();
            pathList = adapter.getSelectedPaths();
            if(photoList != null)
            {
                photoList.clear();
                photoList.addAll(TidyPhotoTempManager.flattenGroups(groupList));
            }
            setResult(RESULT_OK, getIntent());
        } else
        {
            // Cancelling also clears all three statics, so no data from this screen is left for
            // the caller to read.
            setResult(RESULT_CANCELED);
            clearStaticData();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.act_ch_img);
        titleBar = TitleBarFactory.create(context, findViewById(ViewIds.title_content));
        titleBar.setTitleRes(PhotoResourceIds.photo_screenshot);
        titleBar.setBackClickListener(this);
        titleBar.showSelectWithListener(titleListener, false);
        View view = findViewById(ViewIds.title_tip_content);
        tipBar = TipViewFactory.createTipHolder(context, view);
        listView = (ListView)findViewById(ViewIds.listview);
        deleteButton = (Button)findViewById(ViewIds.btn);
        deleteButton.setOnClickListener(deleteListener);
        deleteBar = (LinearLayout)findViewById(ViewIds.ll_delete);
        deleteBar.setOnClickListener(deleteListener);
        deleteButton.setText(PhotoResourceIds.check_delete);
        hideToolbarButtons();
        groups = new ArrayList<>();
        // groups must exist before rebuildGroups appends to it; without input, the list stays
        // empty and refreshList shows the empty view.
        if(groupList != null)
        {
            rebuildGroups();
        }
        paths = new ArrayList<>();
        if(pathList != null)
        {
            // The paths are copied, so later changes to the static list do not reach this
            // activity's copy.
            paths.addAll(pathList);
        }
        Resources resources = getResources();
        columnCount = resources.getInteger(PhotoIntegers.tidy_columns);
        // The listener receives the activity and its resources, so work can wait until the list
        // has been laid out.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ScreenShotLayoutListener(this, resources));
        savedSpace = SpUtil.getLong(context, "savspace", 0L);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        LogHelper.logInfo(tag, "onDestroy");
        // Clearing the weak reference stops awardIntegral from sending requests after destruction;
        // the listener object itself stays held by logResponseListener.
        if(callbackRef != null)
            callbackRef = null;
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

    @Override
    protected void onStop()
    {
        super.onStop();
    }

}
