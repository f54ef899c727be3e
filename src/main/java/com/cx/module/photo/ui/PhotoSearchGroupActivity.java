/*
 * Shows photo search results as a list of groups, with an intent "strategy" code (default 7)
 * choosing the title, the scan listener and any location or network work. When the scan finishes,
 * GroupSearchStarter runs once on the UI thread. startLoading then runs per-item FaceDetectTask or
 * per-key ReverseGeocodeTask jobs on a single-thread executor that report to SearchResultHandler,
 * with pendingCount set to the number of jobs. Groups are built by addItemToGroup and mergeGroups.
 * The static selectedGroup and groupChanged carry state to and from the detail page and are
 * checked in onResume.
 */
package com.cx.module.photo.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cx.base.util.ActivityUtils;
import com.cx.base.util.ToastUtils;
import com.cx.base.widgets.LoadingDataLayout;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ArrayRes;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.data.group.FaceDetectTask;
import com.cx.module.photo.data.group.ImgSearchGroup;
import com.cx.module.photo.data.group.ReverseGeocodeTask;
import com.cx.module.services.CXLocationService;
import com.cx.module.services.SearchCommonService;
import com.cx.tools.utils.LocationUtils;
import com.cx.tools.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 搜索结果页面，执行搜索任务之后在这里显示分组的搜索结果
 */
public class PhotoSearchGroupActivity extends BaseSearchGroupActivity {

    int strategy;

    double latitude;

    double longitude;

    BroadcastReceiver locationReceiver;

    private boolean locationServiceStarted;
    ImgSearchGroup searchGroup;
    private BroadcastReceiver connectivityReceiver;
    public static ImgSearchGroup selectedGroup;
    public static boolean groupChanged;
    private boolean notified;//防止回调接口被重复调用
    /**
     * 注册和网络状态变化的广播事件
     */
    private void registerConnectivityReceiver() {
        // Only strategy 7 watches connectivity; onDestroy unregisters the receiver when it was
        // created.
        if (strategy==7) {
            connectivityReceiver =new RefreshReceiver(this);
            IntentFilter filter=new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(connectivityReceiver, filter);
        }
    }

    /**
     * The model goes into the first group whose title equals key, or into a new group of that
     * title when none matches.
     */
    protected void addItemToGroup(ImagesModel model, String key, int strategy) {
        // Linear search by title, where null marks the model as placed. For strategy 0, empty
        // groups are then removed walking backwards, so each removal shifts only indexes already
        // visited.
        for (int i = 0; i < adapter.getCount(); i++) {
            ImgSearchGroup group = adapter.getGroup(i);
            if (group.title.equals(key)) {
                group.addItem(model);
                model = null;
                break;
            }
        }
        if (model != null) {
            ImgSearchGroup group = new ImgSearchGroup(key);
            group.addItem(model);
            adapter.getGroups().add(group);
        }
        if(strategy==0){
            for (int i = adapter.getCount() - 1; i >= 0; i--) {
                ImgSearchGroup group = adapter.getGroup(i);
                if (group.size()==0) {
                    adapter.removeGroup(group);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void showTitleBar(String title) {
        // A missing title falls back to the quick_search entry at the strategy index; an
        // out-of-range strategy leaves it empty.
        if (TextUtils.isEmpty(title)) {
            String[] names = getResources().getStringArray(
                    ArrayRes.quick_search);
            if (strategy >= 0 && strategy < names.length) {
                title = names[strategy];
            }
        }
        super.showTitleBar(title);
    }

    protected void refreshEmpty() {
        showEmpty();
    }

    @Override
    protected void updateScanListener() {
        // Strategies 7, 8 and 10 also start the location scan and register as location listener.
        if (strategy==7||strategy==8||strategy==10) {
            // These strategies register as the location listener instead of the common listener,
            // and both paths start the common scan.
            SearchCommonService.getInstance().setLocationListener(this);
            SearchCommonService.getInstance().startLocationScan();
            SearchCommonService.getInstance().startCommonScan();
        } else {
            SearchCommonService.getInstance().setCommonListener(this);
            SearchCommonService.getInstance().startCommonScan();
        }
    }

    @Override
    public void onScanFinished() {
        // May be called more than once or off the main thread; notified lets only the first call
        // start the grouping, and runOnUiThread moves it to the UI thread.
        if (!notified) {
            notified=true;
            runOnUiThread(new GroupSearchStarter(this));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.act_photo_search_group);
        final Intent intent = getIntent();
        // Cleared on every creation so a flag left by an earlier visit does not remove a group in
        // onResume.
        groupChanged=false;
        if (intent == null) {
            finish();
        } else {
            // A missing extra falls back to strategy 7.
            strategy = intent.getIntExtra("strategy", 7);
            final String title = intent.getStringExtra("title");
            showTitleBar(title);
            listView = (ListView) findViewById(ViewIds.listview);
            loadingLayout = (LoadingDataLayout) findViewById(ViewIds.animationIV);
            emptyView= findViewById(ViewIds.viewstub_show_empty);
            notified=false;
            registerConnectivityReceiver();
        }
    }

    /**
     * Location tasks, the location service, search jobs, pending handler messages and the
     * connectivity receiver are all released before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        // 清除地点搜索相关监听和任务
        if (locationTask != null) {
            locationTask.cancel(true);
            locationTask = null;
        }
        // 关闭地点搜索相关的service
        if (locationReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(
                    locationReceiver);
        }
        if (locationServiceStarted) {
            stopService(new Intent(this, CXLocationService.class));
        }
        if (searchExecutor != null) {
            searchExecutor.shutdownNow();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }

        super.onDestroy();

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (adapter != null) {
            ImgSearchGroup group = adapter.getGroup(position);
            Intent intent = new Intent(view.getContext(),
                    PhotoSearchGroupDetailActivity.class);
            intent.putExtra("TITLE", group.title);
            // While still searching under strategy 7, a group with the placeholder title and a
            // "lat:lng" subtitle gets a coordinate title instead; "31.2:121.5" becomes "31.2° N,
            // 121.5° E".
            if (adapter.isSearching() && this.strategy == 7
                    && "正在查找经纬度".equals(group.title) && !TextUtils.isEmpty(group.subTitle)
                    && group.subTitle.contains(":")) {
                //还没有获取到地理名称，显示经纬度
                String[] ls = group.subTitle.split(":");
                intent.putExtra("TITLE", String.format("%1$s° N, %2$s° E", ls[0],
                        ls[1]));
            }
            intent.putExtra("strategy", strategy);
            // Handed to the detail page through the static field; onResume removes it if it comes
            // back empty.
            selectedGroup = adapter.getGroup(position);
            startActivity(intent);
        }
    }

    GroupSearchTask locationTask;
    /**
     * Set to the number of submitted jobs in startLoading.
     */
    int pendingCount;

    private ExecutorService searchExecutor;
    private Handler handler;



    /**
     * 请求位置
     */
    void requestLocation() {
        // Only strategy 8 uses this. Cached coordinates start the search at once. Otherwise, with
        // neither network nor GPS, an empty page is shown; else a local receiver waits for the
        // location broadcast, the service is started (and flagged so onDestroy stops it), and a
        // cache-check thread runs.
        if (strategy == 8) {
            final SharedPreferences sp = getSharedPreferences("pref_location",
                    Context.MODE_PRIVATE);
            final String latitudeStr = sp.getString("latitude", null);
            final String longitudeStr = sp.getString("longitude", null);
            if (!TextUtils.isEmpty(latitudeStr)
                    && !TextUtils.isEmpty(longitudeStr)) {
                // Double.valueOf throws NumberFormatException if the stored text is not a number.
                latitude = Double.valueOf(latitudeStr);
                longitude = Double.valueOf(longitudeStr);
                locationTask = new GroupSearchTask(this);
                locationTask.execute();
            } else {
                if (!NetworkUtils.isNetworkAvailable(getApplicationContext())
                        && !LocationUtils.isGpsEnabled(this)) {
                    ToastUtils.showTextToast(this, "无法获取位置信息");
                    showEmpty();
                } else {
                    locationReceiver = new LocationReceiver(this);
                    IntentFilter filter = new IntentFilter(
                            "com.cx.base.services.CXLocationService.location_notify");
                    LocalBroadcastManager.getInstance(this).registerReceiver(
                            locationReceiver, filter);
                    startService(new Intent(this, CXLocationService.class));
                    locationServiceStarted = true;
                    new LocationCacheCheckThread(this).start();
                }
            }
        }
    }

    /**
     * 检测当前网络是否可用
     *
     */
    final boolean isNetworkUnavailable() {
        // Only strategy 7 ever reports unavailable; for any other strategy this returns false.
        boolean unavailable = false;
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())&&strategy == 7) {
            unavailable = true;
            ToastUtils.showTextToast(this, "当前网络不可用，无法加载城市信息");
        }
        return unavailable;
    }

    /**
     * 开始进行搜索loading
     */
    final void startLoading() {
        // A running executor is shut down with shutdownNow, interrupting its jobs, before a fresh
        // one and a new handler are made. Items take priority over lmMap keys, and when both are
        // empty no job is submitted and pendingCount keeps its old value.
        if (searchGroup != null) {
            if (searchExecutor != null) {
                searchExecutor.shutdownNow();
            }
            searchExecutor = Executors.newFixedThreadPool(1);
            handler = new SearchResultHandler(this);
            if (searchGroup.size() > 0) {
                pendingCount = searchGroup.size();
                for (ImagesModel item : searchGroup.items) {
                    searchExecutor.execute(new FaceDetectTask(item, handler));
                }
            } else if (!searchGroup.lmMap.isEmpty()) {
                pendingCount = searchGroup.lmMap.size();
                for (String key : searchGroup.lmMap) {
                    searchExecutor.execute(new ReverseGeocodeTask(key, handler));
                }
            }
        }
    }
    /**
     * Online, searching is set to false and the jobs restart; offline, the jobs stop and the
     * adapter is set back to searching.
     */
    final void refreshData() {
        if (adapter != null&&searchGroup!=null) {
            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                adapter.setSearching(false);
                startLoading();
                adapter.notifyDataSetChanged();
            } else {
                if (searchExecutor != null) {
                    searchExecutor.shutdownNow();
                }
                adapter.setSearching(true);
                adapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * 合并同名的组
     */
    @SuppressWarnings("boxing")
    void mergeGroups(String association, String title,
                             boolean mergeDefaultGroup) {
        if (adapter != null && adapter.getCount() != 0) {
            List<Integer> list = new ArrayList<Integer>();
            for (int i = 0; i < adapter.getCount(); i++) {
                ImgSearchGroup group = adapter.getGroup(i);
                if (group.title.equals(title)) {
                    list.add(i);
                } else if (association.equals(group.subTitle)) {
                    list.add(i);
                    group.title = title;
                }
            }
            if (list.size() > 1) {
                Collections.sort(list);
                int index = list.get(0);
                for (int i = 1; i < list.size(); i++) {
                    int position = list.get(i) - i + 1;
                    ImgSearchGroup currentGroup = adapter.getGroups().remove(position);
                    ImgSearchGroup destGroup = adapter.getGroups().get(index);
                    destGroup.addItems(currentGroup.items);
                }
                adapter.notifyDataSetChanged();
            } else if (mergeDefaultGroup) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Jobs are stopped while paused; onResume calls refreshData, which starts them again if the
     * network is up.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(searchExecutor!=null){
            searchExecutor.shutdownNow();
        }
    }

    /**
     * Runs only when groups exist. A selectedGroup emptied on the detail page is removed, an empty
     * page is shown if no groups remain, and loading is then restarted through refreshData.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ActivityUtils.hideKeyboard(listView, this);
        if(adapter!=null&&adapter.getCount()!=0){
            boolean hasSearchResult=keywordList!=null && !keywordList.isEmpty();
            if (hasSearchResult||groupChanged) {
                if (groupChanged&&adapter!=null) {
                    if(selectedGroup!=null&&selectedGroup.size()==0){
                        adapter.getGroups().remove(selectedGroup);
                    }
                }
                adapter.notifyDataSetChanged();
                if (adapter.getCount()==0) {
                    showEmpty();
                }
            }
            refreshData();
        }
    }


}
