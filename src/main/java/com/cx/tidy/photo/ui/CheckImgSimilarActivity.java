/*
 * Shows groups of similar photos in an expandable list, split into chunks of at most six, and lets
 * the user select and delete them. Input comes through statics set by createIntent. onCreate
 * copies it into groups and paths, and each source group's selected flag carries over to its
 * chunks. refreshList creates or updates a CheckImgSimilarAdapter and expands groups, and
 * selection events arrive through the listeners built at construction. onClick either drops groups
 * with fewer than two images, writes the result to the statics and sets RESULT_OK, or cancels and
 * clears them; awardIntegral adds points locally and sends the score.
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
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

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
import com.cx.module.photo.ui.MenuTitleBar;
import com.cx.module.photo.ui.TitleBar;
import com.cx.module.photo.ui.TitleBarFactory;
import com.cx.tidy.photo.TidyPhotoTempManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CheckImgSimilarActivity extends CXActivity implements android.view.View.OnClickListener {

    /**
     * These statics are how data moves between this screen and its caller: onCreate reads them,
     * onClick overwrites them on success, and they are set to null on cancel or by
     * clearStaticData.
     */
    public static ArrayList<ImagesModel> photoList = null;
    public static ArrayList<ImageGroup> groupList = null;
    public static ArrayList<String> pathList = null;

    MenuTitleBar titleBar;
    private LinearLayout deleteBar;
    long savedSpace;
    ExpandableListView listView;
    int columnCount;
    CheckImgSimilarAdapter<ImageGroup> adapter;
    private View.OnClickListener backListener;
    View.OnClickListener selectClickListener;
    @SuppressLint("InflateParams")
    private View.OnClickListener deleteListener;
    @SuppressLint("InflateParams")
    public View.OnClickListener itemClickListener;
    private OnItemPreviewListener selectionListener;
    private WeakReference<SimilarRequestListener> callbackRef;
    private SimilarRequestListener requestListener;
    private View emptyView;
    private ArrayList<String> paths;
    ArrayList<ImageGroup> groups;
    Handler handler;
    /**
     * Stays -1 and fills both mode arguments of the adapter.
     */
    int mode;

    public CheckImgSimilarActivity()
    {
        groups = null;
        paths = null;
        mode = -1;
        handler = new Handler();
        requestListener = new SimilarRequestListener(this);
        callbackRef = new WeakReference<>(requestListener);
        emptyView = null;
        // Each listener receives this activity. deleteListener is attached to the delete bar, and
        // selectionListener and itemClickListener are handed to the adapter in refreshList.
        deleteListener = new ScreenShotDeleteController(this);
        backListener = new ShareClickListener(this);
        itemClickListener = new GroupDeleteController(this);
        selectClickListener = new ClearSelectionClickListener(this);
        selectionListener = new SimilarPreviewListener(this);
    }

    public static Intent createIntent(Context context, ArrayList<ImageGroup> groups, ArrayList<String> paths)
    {
        Intent intent = new Intent(context, CheckImgSimilarActivity.class);
        photoList = null;
        groupList = groups;
        pathList = paths;
        return intent;
    }

    /**
     * Gathers the images of every group whose start time equals timeMills, so all chunks cut from
     * one source group are joined again. For example, a source of 14 images split into 6, 6 and 2
     * returns all 14, in list order. When no group matches, the result is an empty list.
     */
    private ArrayList<ImagesModel> imagesOfGroup(long timeMills)
    {
        ArrayList<ImagesModel> matches = new ArrayList<>();
        Iterator iterator = groups.iterator();
        while(iterator.hasNext()) 
        {
            ImageGroup group = (ImageGroup)iterator.next();
            Iterator images = group.getImages().iterator();
            while(images.hasNext())
            {
                ImagesModel image = (ImagesModel)images.next();
                if(group.getStartTime() == timeMills)
                {
                    matches.add(image);
                }
            }
        }
        return matches;
    }

    public static void clearStaticData()
    {
        photoList = null;
        groupList = null;
        pathList = null;
    }

    /**
     * Static forwarder to imagesOfGroup for other classes in the package.
     */
    static ArrayList<ImagesModel> imagesStartingAt(CheckImgSimilarActivity activity, long timeMills)
    {
        return activity.imagesOfGroup(timeMills);
    }

    // 按开始时间拆分成每组最多6张的分组，保留原分组的选中状态
    private void rebuildGroups()
    {
        ImageGroup current = null;
        for(Iterator iterator = groupList.iterator(); iterator.hasNext();)
        {
            ImageGroup source = (ImageGroup)iterator.next();
            Iterator images = source.getImages().iterator();
            while(images.hasNext()) 
            {
                ImagesModel image = (ImagesModel)images.next();
                // A new chunk opens on the first image, when the current chunk holds 6, or when
                // the start time changes. For example, 8 images from one source become chunks of 6
                // and 2, and both chunks take that source's selected flag.
                if(current == null || current.getImages().size() >= 6 || current.getStartTime() != source.getStartTime())
                {
                    current = new ImageGroup(source.getStartTime(), source.getEndTime(), new ArrayList<ImagesModel>());
                    // The flag comes only from the source that opens a chunk; images added from a
                    // following source with the same start time do not change it.
                    current.setSelected(source.isSelected());
                    groups.add(current);
                }
                current.getImages().add(image);
            }
        }

    }

    /**
     * Re-runs the chunking over the current groups and replaces their contents in place, which
     * keeps the list object the adapter was built with. Chunks of 4 and 1 sharing a start time
     * merge into one chunk of 5, taking the first chunk's selected flag.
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
                    current.setSelected(source.isSelected());
                    regrouped.add(current);
                }
                current.getImages().add(image);
            }
        }

        groups.clear();
        groups.addAll(regrouped);
    }

    /**
     * Hides the six action entries of the shared layout; only the delete bar stays in use on this
     * screen.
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
        // The title bar's selection controls are hidden as well, because an empty list has nothing
        // to select.
        titleBar.hideSelectRestoreBack();
        findViewById(ViewIds.content).setVisibility(View.GONE);
        // Inflated once and cached, since the stub leaves the hierarchy after inflation and can no
        // longer be found by its id.
        if(emptyView == null)
        {
            emptyView =  ((ViewStub) findViewById(ViewIds.viewstub_show_empty)).inflate();
        }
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
            if(adapter == null)
            {
                // Created once with paths, modes and column count, and later calls only pass new
                // groups, so those settings stay as first given. actionListener reaches the
                // adapter wrapped in MainThreadCallback.
                adapter = new CheckImgSimilarAdapter<>(context, groups, paths, mode, mode, columnCount, new MainThreadCallback(actionListener), selectionListener, itemClickListener);
            } else
            {
                adapter.setItems(groups);
            }
            listView.setAdapter(adapter);
            // Right after setAdapter no group is expanded, so the count equals the group count.
            // With two or more groups the first stays collapsed: 4 groups expand 1 to 3, while a
            // single group expands 0.
            int groupCount = listView.getCount();
            int j;
            if(groupCount <= 1)
            {
                j = 0;
            } else
            {
                j = 1;
            }
            for(; j < groupCount; j++)
                listView.expandGroup(j);

        }
    }

    /**
     * Awards 3 points per unit. For example, units = 4 adds 12 to "integral" and 12.0 to the
     * experience total. Only the local update happens once onDestroy has cleared the reference.
     */
    public void awardIntegral(int units)
    {
        int integral = SpUtil.getInt(this, "integral", 0);
        int points = units * 3;
        CheckImgScreenShotActivity.addExperience(units, 3.0F, this);
        SpUtil.putInt(this, "integral", integral + points);
        HashMap params = HttpRequestHelper.getDeviceParams(this);
        // The local totals are saved before any request is attempted, so they change even when no
        // request is sent.
        params.put("score", "" + points);
        if(callbackRef != null)
        {
            SimilarRequestListener listener = callbackRef.get();
            if(listener != null)
            {
                HttpRequestHelper.requestAsync(this, params, ApiUrls.pointCardUpdateUrl, listener);
                return;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The selection is read from PhotoPreviewActivity's statics, not from the returned data,
        // and is restored only when the path list is non-null.
        if(RESULT_OK == resultCode && adapter != null)
        {
            ArrayList<String> selectedPaths = PhotoPreviewActivity.initialSelectedPaths;
            long selectedSize = PhotoPreviewActivity.initialSelectedSize;
            PhotoPreviewActivity.startTimeoutTimer();
            if(selectedPaths != null)
            {
                adapter.restoreSelection(selectedPaths, selectedSize);
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor builds the other listeners, whatever its position in the class.
     */
    UiCallback actionListener = new SimilarSelectionListener(this);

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
        // Back counts as success only when the adapter reports a deletion, and the delete button
        // or bar counts whenever an adapter exists.
        if(view.getId() == ViewIds.back)
        {
            if(adapter != null)
                success = adapter.deleted;
            else
                success = false;
        } else
        if(view.getId() == ViewIds.btn || view.getId() == ViewIds.ll_delete)
        {
            success = adapter != null;
        } else
        {
            success = false;
        }
        if(success)
        {
            ArrayList<ImageGroup> items = adapter.getItems();
            Iterator<ImageGroup> iterator = items.iterator();
            // 去掉不足两张的分组
            while(iterator.hasNext())
            {
                // Removal goes through the iterator, which is the way to delete during iteration
                // without a ConcurrentModificationException.
                if(iterator.next().getImages().size() < 2)
                {
                    iterator.remove();
                }
            }
            groupList = items;
            pathList = adapter.getSelectedPaths();
            if(photoList != null)
            {
                photoList.clear();
                // photoList, when the caller has set one, is refilled in place with the flattened
                // groups, and the launch intent is returned as the result.
                photoList.addAll(TidyPhotoTempManager.flattenGroups(groupList));
            }
            setResult(RESULT_OK, getIntent());
        } else
        {
            // Cancelling clears all three statics.
            setResult(RESULT_CANCELED);
            clearStaticData();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.act_ch_img_similar);
        titleBar = TitleBarFactory.create(context, findViewById(ViewIds.title_content));
        titleBar.setTitleRes(PhotoResourceIds.photo_similar);
        titleBar.setBackClickListener(this);
        listView = (ExpandableListView)findViewById(ViewIds.exlistview);
        listView.setGroupIndicator(null);
        hideToolbarButtons();
        deleteBar = (LinearLayout)findViewById(ViewIds.ll_delete);
        deleteBar.setOnClickListener(deleteListener);
        groups = new ArrayList<>();
        // groups must be created first, because rebuildGroups appends to it.
        if(groupList != null)
            rebuildGroups();
        paths = new ArrayList<>();
        // The paths are copied, so the activity keeps its own list, independent of the static one.
        if(pathList != null)
            paths.addAll(pathList);
        Resources resources = getResources();
        columnCount = resources.getInteger(PhotoIntegers.tidy_columns);
        // The layout listener receives the activity and its resources, so work can wait until the
        // list is laid out.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ItemWidthLayoutListener(this, resources));
        // Reads the saved space total from the "savspace" preference.
        savedSpace = SpUtil.getLong(context, "savspace", 0L);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Once the reference is cleared, awardIntegral only updates local totals; requestListener
        // itself stays held by its field.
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
