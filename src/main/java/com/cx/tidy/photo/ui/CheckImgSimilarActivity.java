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

/**
 * Similar photo review screen. Lists travel through the static fields as on the screenshot screen,
 * and the selected flags are kept per group.
 */
public class CheckImgSimilarActivity extends CXActivity implements android.view.View.OnClickListener {

    public static ArrayList<ImagesModel> photoList = null;
    public static ArrayList<ImageGroup> groupList = null;
    public static ArrayList<String> pathList = null;

    MenuTitleBar titleBar;
    private LinearLayout deleteBar;
    long savedSpace;
    ExpandableListView listView;
    int columnCount;
    ImgSimilarGroupAdapter2<ImageGroup> adapter;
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
     * Joins images from every group whose start time equals timeMills, so groups split at 6 are
     * merged back. Returns an empty list if none match.
     */
    private ArrayList<ImagesModel> imagesOfGroup(long timeMills)
    {
        ArrayList<ImagesModel> arraylist = new ArrayList<>();
        Iterator iterator = groups.iterator();
        while(iterator.hasNext()) 
        {
            ImageGroup imagegroup = (ImageGroup)iterator.next();
            Iterator iterator1 = imagegroup.getImages().iterator();
            while(iterator1.hasNext())
            {
                ImagesModel imagesmodel = (ImagesModel)iterator1.next();
                if(imagegroup.getStartTime() == timeMills)
                {
                    arraylist.add(imagesmodel);
                }
            }
        }
        return arraylist;
    }

    public static void clearStaticData()
    {
        photoList = null;
        groupList = null;
        pathList = null;
    }

    static ArrayList<ImagesModel> imagesStartingAt(CheckImgSimilarActivity activity, long timeMills)
    {
        return activity.imagesOfGroup(timeMills);
    }

    // 按开始时间拆分成每组最多6张的分组，保留原分组的选中状态
    private void rebuildGroups()
    {
        ImageGroup imagegroup = null;
        for(Iterator iterator = groupList.iterator(); iterator.hasNext();)
        {
            ImageGroup imagegroup1 = (ImageGroup)iterator.next();
            Iterator iterator1 = imagegroup1.getImages().iterator();
            while(iterator1.hasNext()) 
            {
                ImagesModel imagesmodel = (ImagesModel)iterator1.next();
                if(imagegroup == null || imagegroup.getImages().size() >= 6 || imagegroup.getStartTime() != imagegroup1.getStartTime())
                {
                    imagegroup = new ImageGroup(imagegroup1.getStartTime(), imagegroup1.getEndTime(), new ArrayList<ImagesModel>());
                    // Each split group copies its source's selected flag. When sources with the
                    // same start time share a group, the first source's flag is kept.
                    imagegroup.setSelected(imagegroup1.isSelected());
                    groups.add(imagegroup);
                }
                imagegroup.getImages().add(imagesmodel);
            }
        }

    }

    /**
     * Same merge and split as rebuildGroups, but over the current groups. The result is copied
     * into the same list object so the adapter sees it.
     */
    final void regroupGroups()
    {
        ArrayList arraylist = new ArrayList();
        ImageGroup imagegroup1 = null;
        for(Iterator iterator = groups.iterator(); iterator.hasNext();)
        {
            ImageGroup imagegroup = (ImageGroup)iterator.next();
            Iterator iterator1 = imagegroup.getImages().iterator();
            while(iterator1.hasNext()) 
            {
                ImagesModel imagesmodel = (ImagesModel)iterator1.next();
                if(imagegroup1 == null || imagegroup1.getImages().size() >= 6 || imagegroup1.getStartTime() != imagegroup.getStartTime())
                {
                    imagegroup1 = new ImageGroup(imagegroup.getStartTime(), imagegroup.getEndTime(), new ArrayList<ImagesModel>());
                    imagegroup1.setSelected(imagegroup.isSelected());
                    arraylist.add(imagegroup1);
                }
                imagegroup1.getImages().add(imagesmodel);
            }
        }

        groups.clear();
        groups.addAll(arraylist);
    }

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
        titleBar.hideSelectRestoreBack();
        findViewById(ViewIds.content).setVisibility(View.GONE);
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
                // The adapter is created only once; later refreshes just swap its items.
                adapter = new ImgSimilarGroupAdapter2<>(context, groups, paths, mode, mode, columnCount, new MainThreadCallback(actionListener), selectionListener, itemClickListener);
            } else
            {
                adapter.setItems(groups);
            }
            listView.setAdapter(adapter);
            // As on the compress screen, with several groups the first one stays collapsed.
            int i = listView.getCount();
            int j;
            if(i <= 1)
            {
                j = 0;
            } else
            {
                j = 1;
            }
            for(; j < i; j++)
                listView.expandGroup(j);

        }
    }

    /**
     * Awards 3 points per unit. For example, i = 4 adds 12 to "integral" and 12.0 to the
     * experience total. Only the local update happens once onDestroy has cleared the reference.
     */
    public void awardIntegral(int i)
    {
        int j = SpUtil.getInt3(this, "integral", 0);
        int k = i * 3;
        CheckImgScreenShotActivity.addExperience(i, 3.0F, this);
        SpUtil.putInt(this, "integral", j + k);
        HashMap hashmap = HttpRequestHelper.getDeviceParams(this);
        hashmap.put("score", (new StringBuilder()).append("").append(k).toString());
        if(callbackRef != null)
        {
            SimilarRequestListener similarrequestlistener = callbackRef.get();
            if(similarrequestlistener != null)
            {
                HttpRequestHelper.requestAsync(this, hashmap, ApiUrls.pointCardUpdateUrl, similarrequestlistener);
                return;
            }
        }
    }

    @Override
    protected void onActivityResult(int i, int j, Intent intent)
    {
        if(RESULT_OK == j && adapter != null)
        {
            ArrayList<String> arraylist = PhotoPreviewActivity.initialSelectedPaths;
            long l = PhotoPreviewActivity.initialSelectedSize;
            PhotoPreviewActivity.startTimeoutTimer();
            if(arraylist != null)
            {
                adapter.restoreSelection(arraylist, l);
            }
        }
    }

    UiCallback actionListener = new SimilarSelectionListener(this);

    @Override
    public void onBackPressed()
    {
        titleBar.getBackView().performClick();
    }

    @Override
    public void onClick(View view)
    {
        boolean flag;
        if(view.getId() == ViewIds.back)
        {
            if(adapter != null)
                flag = adapter.deleted;
            else
                flag = false;
        } else
        if(view.getId() == ViewIds.btn || view.getId() == ViewIds.ll_delete)
        {
            // Both the button and the delete bar end with RESULT_OK whenever an adapter exists.
            flag = adapter != null;
        } else
        {
            flag = false;
        }
        if(flag)
        {
            ArrayList<ImageGroup> arraylist = adapter.getItems();
            Iterator<ImageGroup> iterator = arraylist.iterator();
            // 去掉不足两张的分组
            while(iterator.hasNext())
            {
                // For example, groups of sizes 3, 1 and 2 leave only the groups of 3 and 2.
                if(iterator.next().getImages().size() < 2)
                {
                    iterator.remove();
                }
            }
            groupList = arraylist;
            pathList = adapter.getSelectedPaths();
            if(photoList != null)
            {
                photoList.clear();
                photoList.addAll(TidyPhotoTempManager.flattenGroups(groupList));
            }
            setResult(RESULT_OK, getIntent());
        } else
        {
            setResult(RESULT_CANCELED);
            clearStaticData();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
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
        // groups must exist before rebuildGroups appends to it.
        if(groupList != null)
            rebuildGroups();
        paths = new ArrayList<>();
        if(pathList != null)
            paths.addAll(pathList);
        Resources resources = getResources();
        columnCount = resources.getInteger(PhotoIntegers.tidy_columns);
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ItemWidthLayoutListener(this, resources));
        savedSpace = SpUtil.getLong2(context, "savspace", 0L);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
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
