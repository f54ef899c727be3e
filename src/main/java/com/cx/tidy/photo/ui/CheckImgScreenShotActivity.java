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

/**
 * Screenshot review screen. createIntent fills the static lists, and after a RESULT_OK finish the
 * caller reads them back.
 */
public class CheckImgScreenShotActivity extends CXActivity implements android.view.View.OnClickListener {

    public static ArrayList<ImagesModel> photoList = null;
    public static ArrayList<ImageGroup> groupList = null;
    public static ArrayList<String> pathList = null;
    private ArrayList<ImageGroup> groups;
    private ArrayList<String> paths;
    int mode;
    Handler handler;
    int columnCount;
    MenuTitleBar titleBar;
    TipViewHolder tipBar;
    ListView listView;
    Button deleteButton;
    SimilarGroupAdapter adapter;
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
        backListener = new ScreenShotShareListener(this);
        deleteListener = new DeleteClickListener(this);
        selectClickListener = new ScreenShotDeleteListener(this);
        titleListener = new SelectAllClickListener(this);
        selectionListener = new PhotoPreviewOpener(this);
        actionListener = new SelectionChangeListener(this);
    }

    /**
     * Adds i * f to the stored "jingyanall" total and returns the new value. For example, a stored
     * 10.0 with i = 3 and f = 2.0 becomes 16.0.
     */
    public static float addExperience(int i, float f, Context context)
    {
        float f1 = SpUtil.getFloat2(context, "jingyanall", 0.0F) + i * f;
        SpUtil.putFloat(context, "jingyanall", f1);
        return f1;
    }

    /**
     * photoList is reset to null, so onClick skips refilling it unless a caller sets it after this
     * call.
     */
    public static Intent createIntent(Context context, ArrayList<ImageGroup> arraylist, ArrayList<String> arraylist1)
    {
        Intent intent = new Intent(context, CheckImgScreenShotActivity.class);
        photoList = null;
        groupList = arraylist;
        pathList = arraylist1;
        return intent;
    }

    public static void clearStaticData()
    {
        photoList = null;
        groupList = null;
        pathList = null;
    }

    /**
     * Awards 2 points per unit. For example, i = 5 adds 10 to "integral", adds 10.0 to
     * "jingyanall" and sends score "10".
     */
    void awardIntegral(int i)
    {
        int j = SpUtil.getInt3(this, "integral", 0);
        int k = i * 2;
        addExperience(i, 2.0F, this);
        SpUtil.putInt(this, "integral", j + k);
        HashMap hashmap = HttpRequestHelper.getDeviceParams(this);
        hashmap.put("score", (new StringBuilder()).append("").append(k).toString());
        // Local totals are already saved at this point. If onDestroy cleared the reference, no
        // request is sent.
        if(callbackRef != null)
        {
            LogResponseListener logresponselistener = callbackRef.get();
            if(logresponselistener != null)
            {
                HttpRequestHelper.requestAsync(this, hashmap, ApiUrls.pointCardUpdateUrl, logresponselistener);
                return;
            }
        }
    }

    // 按开始时间拆分成每组最多6张的分组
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
                // A new group starts when none is open, the open one holds 6, or the start time
                // changes. A source group of 14 images gives 6, 6 and 2. Consecutive sources with
                // the same start time fill one group, which keeps the first source's end time.
                if(imagegroup == null || imagegroup.getImages().size() >= 6 || imagegroup.getStartTime() != imagegroup1.getStartTime())
                {
                    imagegroup = new ImageGroup(imagegroup1.getStartTime(), imagegroup1.getEndTime(), new ArrayList<ImagesModel>());
                    groups.add(imagegroup);
                }
                imagegroup.getImages().add(imagesmodel);
            }
        }

    }

    static void awardPoints(CheckImgScreenShotActivity activity, int count)
    {
        activity.awardIntegral(count);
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
        findViewById(ViewIds.content).setVisibility(View.GONE);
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
            if(adapter == null)
            {
                adapter = new SimilarGroupAdapter(context, groups, paths, mode, mode, columnCount, new MainThreadCallback(actionListener), selectionListener, selectClickListener);
            } else
            {
                adapter.setGroups(groups);
            }
            listView.setAdapter(adapter);
        }
    }

    /**
     * Repeats the split over the current groups. Partly filled groups with equal start times merge
     * again, for example 4 and 3 become 6 and 1.
     */
    final void regroupGroups()
    {
        ArrayList arraylist = new ArrayList();
        ImageGroup imagegroup = null;
        for(Iterator iterator = groups.iterator(); iterator.hasNext();)
        {
            ImageGroup imagegroup1 = (ImageGroup)iterator.next();
            Iterator iterator1 = imagegroup1.getImages().iterator();
            while(iterator1.hasNext()) 
            {
                ImagesModel imagesmodel = (ImagesModel)iterator1.next();
                if(imagegroup == null || imagegroup.getImages().size() >= 6 || imagegroup.getStartTime() != imagegroup1.getStartTime())
                {
                    imagegroup = new ImageGroup(imagegroup1.getStartTime(), imagegroup1.getEndTime(), new ArrayList<ImagesModel>());
                    arraylist.add(imagegroup);
                }
                imagegroup.getImages().add(imagesmodel);
            }
        }

        // The result is copied back into the same list object, so the adapter, which was built
        // with groups, sees it.
        groups.clear();
        groups.addAll(arraylist);
    }

    @Override
    protected void onActivityResult(int i, int j, Intent intent)
    {
        // The selection comes from PhotoPreviewActivity's static fields rather
        // than from the returned intent.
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

    @Override
    public void onBackPressed()
    {
        // Routing through the title bar's back view makes hardware back run the same result logic
        // in onClick.
        titleBar.getBackView().performClick();
    }

    @Override
    public void onClick(View view)
    {
        // Back reports success only if the adapter has deleted something. Any other path returns
        // RESULT_CANCELED and clears the statics.
        boolean flag;
        if(view.getId() == ViewIds.back)
        {
            if(adapter != null)
                flag = adapter.deleted;
            else
                flag = false;
        } else
        if(view.getId() == ViewIds.ll_delete && adapter != null)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        if(flag)
        {
            // The double cast only changes the static type of the adapter's groups.
            groupList = (ArrayList<ImageGroup>) (ArrayList) adapter.getGroups();
            pathList = adapter.getSelectedPaths();
            if(photoList != null)
            {
                photoList.clear();
                photoList.addAll(TidyPhotoTempManager.flattenGroups(groupList));
            }
            // The launching intent is returned unchanged, because the data travels in the static
            // fields.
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
        if(groupList != null)
        {
            // groups must be created first, since rebuildGroups appends to it.
            rebuildGroups();
        }
        paths = new ArrayList<>();
        if(pathList != null)
        {
            paths.addAll(pathList);
        }
        Resources resources = getResources();
        columnCount = resources.getInteger(PhotoIntegers.tidy_columns);
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ScreenShotLayoutListener(this, resources));
        // Reads the saved space total stored under "savspace", defaulting to 0.
        savedSpace = SpUtil.getLong2(context, "savspace", 0L);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        LogHelper.logInfo(tag, "onDestroy");
        // After this, awardIntegral no longer sends requests.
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
