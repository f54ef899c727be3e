/*
 * Fragment that lists entry rows as FindItems in a ListView and shows them through FindAdapter.
 * The items list lives here and FindAdapter reads it. buildItems fills it once, on the first
 * loadData after the view exists. Later, the event handler inserts the type 1 entry or changes a
 * badge. The context is set in onAttach, and the EventBus subscription runs from onAttach to
 * onDestroy, so events can arrive while no view exists; that is why the handler checks isAdded.
 */
package com.cx.tidy.photo.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.util.PrivateAlbumKeys;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.ui.BaseFragment;
import com.cx.module.photo.ui.PhotoMainActivity;
import com.cx.module.photo.ui.TitleBar;
import com.cx.module.photo.ui.TitleBarFactory;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindFragment extends BaseFragment {
    private View rootView;
    Context context;
    private ListView listView;
    private FindAdapter adapter;
    ArrayList<FindItem> items = new ArrayList<>();
    /**
     * needsLoad makes loadData build the items at most once per fragment instance; buildItems
     * appends, so a second call would duplicate every row.
     */
    private boolean needsLoad = true;
    /**
     * hasSecretItem keeps the type 1 entry from being added twice, once by buildItems and again by
     * a GESTURE_KEY event.
     */
    private boolean hasSecretItem;
    ViewStub emptyViewStub;
    View emptyView;
    TextView emptyMessage;

    /**
     * The stub is inflated only on the first call and the views are cached after that, because a
     * ViewStub can be inflated only once.
     */
    private void showEmptyView() {
        this.listView.setVisibility(View.GONE);
        if (this.emptyViewStub == null) {
            this.emptyViewStub = (ViewStub) this.rootView.findViewById(ViewIds.viewstub_show_empty);
            this.emptyView = this.emptyViewStub.inflate();
            this.emptyMessage = (TextView) this.emptyView.findViewById(ViewIds.empty_msg);
        }
        this.emptyMessage.setText(PhotoResourceIds.no_photo_need_tidy);
    }

    @Override
    protected void loadData() {
        // rootView is null until onCreateView runs, so an early call does nothing and leaves
        // needsLoad true for a later call.
        if (this.rootView != null && this.needsLoad) {
            buildItems();
            this.needsLoad = false;
        }
    }

    /**
     * Row order is type 3, then type 1 (only when a private key is set), then types 2, 4 and 5.
     */
    public void buildItems() {
        FindItem tidy = new FindItem(this, 3, this.context.getString(PhotoResourceIds.tidy_title), PhotoDrawables.tidy_bind);
        // When the activity was started from launch, the type 3 entry shows an empty badge (point
        // 0) instead of none.
        if (PhotoMainActivity.sIsFromLaunch) {
            tidy.point = 0;
        }
        this.items.add(tidy);
        if (!TextUtils.isEmpty(PrivateAlbumKeys.getPrivateKey())) {
            FindItem secret = new FindItem(this, 1, this.context.getString(PhotoResourceIds.photo_secret_title_text), PhotoDrawables.private_photo_bind);
            this.items.add(secret);
            this.hasSecretItem = true;
        }
        FindItem f2f = new FindItem(this, 2, this.context.getString(PhotoResourceIds.f2f_title), PhotoDrawables.f2f_bind);
        this.items.add(f2f);
        FindItem collection = new FindItem(this, 4, this.context.getString(PhotoResourceIds.myCol), PhotoDrawables.collect_bind);
        this.items.add(collection);
        FindItem commonUse = new FindItem(this, 5, this.context.getString(PhotoResourceIds.myOften), PhotoDrawables.common_bind);
        this.items.add(commonUse);
        if (this.items.size() == 0) {
            showEmptyView();
        } else if (this.adapter == null) {
            this.adapter = new FindAdapter(this);
            this.listView.setAdapter(this.adapter);
        } else {
            this.adapter.notifyDataSetChanged();
        }
    }

    public void initViews() {
        TitleBar titleBar = TitleBarFactory.create(this.context, this.rootView.findViewById(ViewIds.title_content));
        titleBar.setTitleRes(PhotoResourceIds.find_title);
        titleBar.getBackView().setVisibility(View.GONE);
        this.listView = (ListView) this.rootView.findViewById(ViewIds.lv_show_find);
        // If the view is recreated after the adapter exists, the new ListView gets the same
        // adapter.
        if (this.adapter != null) {
            this.listView.setAdapter(this.adapter);
        }
        ((ImageView) ((ViewStub) this.rootView.findViewById(ViewIds.integral_rule)).inflate().findViewById(ViewIds.img_integral_rule)).setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        // This registration pairs with the unregister in onDestroy, so the subscription outlives
        // any single view.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogHelper.logInfo(this.tag, "onCreateView");
        this.rootView = inflater.inflate(LayoutIds.find_fragment, container, false);
        initViews();
        // Loading starts here only when the fragment is already marked as visible to the user.
        if (this.userVisible) {
            lazyLoad();
        }
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ModuleEvent moduleEvent) {
        if (isAdded() && moduleEvent != null) {
            // The type 1 entry is inserted at index 1, right after the first entry. This happens
            // only when the items are already built (more than one row), which also means the
            // adapter exists, and only when the entry is not yet present.
            if (moduleEvent.type == ModuleEvent.Type.GESTURE_KEY && this.items.size() > 1 && !this.hasSecretItem) {
                FindItem secret = new FindItem(this, 1, this.context.getString(PhotoResourceIds.photo_secret_title_text), PhotoDrawables.private_photo_bind);
                this.items.add(1, secret);
                this.hasSecretItem = true;
                this.adapter.notifyDataSetChanged();
            } else if (moduleEvent.type == ModuleEvent.Type.SHOW_RED_POINT) {
                Intent intent = moduleEvent.intent;
                // Missing extras default to -1: an event without pointNum hides the badge, and one
                // without itemId matches no entry.
                int itemId = intent.getIntExtra("itemId", -1);
                int pointNum = intent.getIntExtra("pointNum", -1);
                if (this.adapter != null) {
                    this.adapter.updatePoint(itemId, pointNum);
                }
            }
        }
    }
}
