/*
 * Shows a pull-to-refresh list of recommended apps fetched from a server URL chosen by the page
 * type passed in the launching intent. onCreate reads that type and builds the dialog and views,
 * and onResume and onRefresh call loadData. loadData submits the request through
 * LauncherDeviceManager and registers this activity as its ResultListener. onResponse and
 * onNetError refill the shared appList that backs the adapter and post numbered messages to the
 * handler. onDestroy unregisters and stops the loader, empties the list and drops pending handler
 * messages.
 */
package com.cx.module.launcher.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.base.CXApplication;
import com.cx.base.download.DownloadManager;
import com.cx.base.ui.ShortCutBaseActivity;
import com.cx.base.widgets.TipsDialog;
import com.cx.module.launcher.ColorRes;
import com.cx.module.launcher.DrawableRes;
import com.cx.module.launcher.IdRes;
import com.cx.module.launcher.LauncherDeviceManager;
import com.cx.module.launcher.LayoutRes;
import com.cx.module.launcher.ResultListener;
import com.cx.module.launcher.StringIds;
import com.cx.module.launcher.model.LaunApkModel;
import com.cx.module.launcher.model.LaunAppListCacheInfo;
import com.cx.module.launcher.parse.ServerUrls;
import com.cx.module.launcher.ui.adapter.AppListAdapter;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.HuanjiStorage;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.ArrayList;
import java.util.List;

public class NearbyHotOldActivity extends ShortCutBaseActivity implements SwipeRefreshLayout.OnRefreshListener, ResultListener {
	final static private String TAG = NearbyHotOldActivity.class.getSimpleName();
	/**
	 * Intent extra key read in onCreate into pageType; when the extra is absent, pageType is 0.
	 */
	public static String EXTRA_TYPE = "type";

	private LauncherDeviceManager dataLoader;

	/**
	 * Filled in place by onResponse (cleared, then refilled) rather than reassigned; the same
	 * reference is handed to the adapter in initViews.
	 */
	ArrayList<LaunApkModel> appList = new ArrayList<LaunApkModel>();
	
	private ImageView backButton;
	private RelativeLayout titleLayout;
	AppListAdapter adapter;
	private ListView listView;
	SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Compared with pageType in loadData; a pageType that matches none of typeOne, typeTwo or
	 * typeThree keeps the default plus_recoms/ path.
	 */
	private final byte typeOne = 1;
	private final byte typeTwo = 2;
	private final byte typeThree = 3;
	private final byte typeFour = 4;
	private final byte typeFive = 5;
	/**
	 * Set from EXTRA_TYPE in onCreate before initViews runs; 0 hides the back button and names the
	 * page plus_recoms.
	 */
	private int pageType = 0;
	private String pageTypeName;

	TipsDialog loadingDialog;
	LinearLayout netErrorLayout;
	TextView checkNetText;
	ImageView tryAgainButton;

	/**
	 * Receives empty messages whose what codes (1 to 5) are posted by loadData, onNetError and
	 * onResponse.
	 */
	Handler handler = new NearbyHotOldHandler(this);
	private final View.OnClickListener backClickListener = new NearbyHotOldCloseListener(this);
	private final View.OnClickListener retryClickListener = new NearbyHotOldRetryListener(this);
	final View.OnClickListener settingClickListener = new NearbyHotOldSettingsListener(this);

	/**
	 * Reuses an existing dialog, so repeated calls only reset the progress flag and the cancel
	 * listener.
	 */
	private void initLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new TipsDialog(this);
		}
		
		loadingDialog.setShowProgress(true);
		loadingDialog.setOnCancelListener(new NearbyHotOldCancelListener(this));
	}

	/**
	 * Hides the error layout first, so a retry or refresh clears the previous error view before
	 * the new request runs.
	 */
	final void loadData() {
		netErrorLayout.setVisibility(View.GONE);
		if (dataLoader == null) {
			dataLoader = LauncherDeviceManager.getInstance(context);
		}

		int networkType = PhoneInfoHelper.getNetworkType(context);
		// A network type of 0 sends message 4 with no request, the same message that error codes
		// 97 and 98 send.
		if (networkType != 0) {
			String url = ServerUrls.recomListUrl + "plus_recoms/";
			// For example, pageType 2 requests recomListUrl + "plus_recoms_tidy_card/", and
			// pageType 0 or 4 keeps "plus_recoms/".
			if (pageType == typeTwo) {
				url = ServerUrls.recomListUrl + "plus_recoms_tidy_card/";
			} else if (pageType == typeOne) {
				url = ServerUrls.recomListUrl + "plus_recoms_pho_card/";
			} else if (pageType == typeThree) {
				url = ServerUrls.recomListUrl + "plus_recoms_card/";
			}
			dataLoader.submitAddPlan(url);
			// This activity is added as a listener on every call, so onResponse and onNetError
			// arrive through this registration.
			dataLoader.addListener(this);
			LogHelper.logInfo(TAG, "Request more page data type:" + pageType + ",url:" + url);
		} else {
			handler.sendEmptyMessage(4);
		}
	}

	/**
	 * Must run after setContentView and after pageType is read, because the back button's
	 * visibility and pageTypeName depend on it.
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(IdRes.back_btn_goback);
		titleLayout = (RelativeLayout) findViewById(IdRes.rl_title_layout);
		backButton.setOnClickListener(backClickListener);
		if (pageType == 0) {
			backButton.setVisibility(View.INVISIBLE);
			pageTypeName = "plus_recoms";
		} else {
			backButton.setVisibility(View.VISIBLE);
			pageTypeName = "plus_recoms_card";
		}
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(IdRes.swipe_container);
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		listView = (ListView) findViewById(IdRes.list);
		adapter = new AppListAdapter(NearbyHotOldActivity.this, appList, listView);
		listView.setAdapter(adapter);

		netErrorLayout = (LinearLayout) findViewById(IdRes.ll_mo_w_net_erro_layout);
		tryAgainButton = (ImageView) findViewById(IdRes.tryAgain);
		tryAgainButton.setOnClickListener(retryClickListener);
		checkNetText = (TextView) findViewById(IdRes.checkNet);
		// The string resource is passed through Html.fromHtml, so any markup in it is rendered as
		// styled text.
		checkNetText.setText(Html.fromHtml(getString(StringIds.launcher_module_check_net_setting)));
		checkNetText.setOnClickListener(settingClickListener);
		
		String appPackageName = getPackageName();
		// Gives the title bar its own back drawable and main_color background only under this
		// package name.
		if (appPackageName.equals("com.cx.tidy")) {
			backButton.setBackgroundResource(DrawableRes.back_click_selected);
		    backButton.layout(0, 0, 0, 0);
		    titleLayout.setBackgroundColor(context.getResources().getColor(ColorRes.main_color));
		}
	}

	@Override
	public void onNetError(int requestType, int errorCode) {
		// Only request type 23 is handled. Error codes 97 and 98 send message 4, 204 empties the
		// list and then sends 3, 99 sends 5, and any other code sends 2.
		if (requestType == 23) {
			switch (errorCode) {
			case 98:
			case 97:
				handler.sendEmptyMessage(4);
				break;
			case 204:
				// Empties the list before message 3 is sent, so whatever handles that message sees
				// no stale entries.
				if (appList != null && !appList.isEmpty()) {
					appList.clear();
				}
				handler.sendEmptyMessage(3);
				break;
			case 99:
				handler.sendEmptyMessage(5);
				break;
			default:
				handler.sendEmptyMessage(2);
				break;
			}
		}
	}

	@Override
	public void onResponse(int requestType, Object data) {
		if (requestType == 23) {
			try {
				// Clearing happens before the cast, so if data is not a LaunAppListCacheInfo the
				// ClassCastException leaves the list empty rather than stale.
				appList.clear();
				appList.addAll(((LaunAppListCacheInfo) data).getApplist());

				// Message 1 is posted as soon as the list is refilled, before the preload list is
				// built.
				handler.sendEmptyMessage(1);

				// Collects the entries flagged beforehand; under the one host package checked
				// below, they are handed to DownloadManager for preloading into the storage
				// directory plus "download/".
				List<LaunApkModel> needPreList = new ArrayList<LaunApkModel>();
				if (appList != null && !appList.isEmpty()) {
					for (LaunApkModel actor : appList) {
						if (actor.beforehand) {
							needPreList.add(actor);
						}
					}
				}
				if (context.getPackageName().equals("com.cx.huanji")) {
					DownloadManager.getInstance(context).preloadTasks(needPreList, HuanjiStorage.getHuanjiDirPath(context) + "download/");
				}
			} catch (ClassCastException e) {
				LogHelper.logInfo(TAG, TAG + ":类型转换出现异常================>>>>>>??" + e);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Setup runs only when the base class's resultIntent is null. A null application instance
		// kills the process before any view is built.
		if (resultIntent == null) {
			if (CXApplication.instance == null) {
				LogHelper.logError(TAG, "onCreate check application is null.");
				Process.killProcess(Process.myPid());
			}
			setContentView(LayoutRes.lau_mo_nearby_hot_activity);

			pageType = getIntent().getIntExtra(EXTRA_TYPE, 0);
			initLoadingDialog();
			initViews();
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters from and stops the data loader, so no onResponse or onNetError touches the
		// list after it is set to null.
		super.onDestroy();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
		if (dataLoader != null) {
			dataLoader.removeListener(this);
			dataLoader.stop();
		}

		if (appList != null) {
			appList.clear();
			appList = null;
		}

		if (handler != null) {
			// Passing null removes every pending message and callback, so no posted message is
			// handled after destruction.
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onRefresh() {
		// A swipe re-runs loadData with the same pageType, so it requests the same URL as the
		// first load.
		loadData();
	}

	@Override
	protected void onResume() {
		// The loading dialog is shown and the data is requested again on every resume, not only on
		// the first one.
		super.onResume();

		loadingDialog.show();
		loadData();
	}
}
