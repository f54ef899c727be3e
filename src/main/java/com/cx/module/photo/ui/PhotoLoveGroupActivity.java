/*
 * Main love-group list, with an optional photo-bank header from a config card, a create button, a
 * cloud-sync switch and the groups loaded after the first finished scan. Other screens pass
 * changes back through the static fields selectedGroup, selectedIndex, syncPending, needsRefresh
 * and pendingMove. On every resume, applyPendingState reads them, posts message 2 to
 * SyncStateHandler when something changed, and resets them. filterGroups merges each loaded batch
 * into the adapter and rebuilds the shared keywordSet that the create screens check for duplicate
 * names. Results from the collection and sync screens come back through onActivityResult as
 * handler messages.
 */
package com.cx.module.photo.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cx.base.download.AppInstallHelper;
import com.cx.base.util.CardInfo;
import com.cx.base.util.ConfigSwitches;
import com.cx.base.util.LogReporter;
import com.cx.base.widgets.LoadingDataLayout;
import com.cx.base.widgets.LoadingDialog;
import com.cx.base.widgets.StyledDialog;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.data.group.ImgSearchGroup;
import com.cx.module.photo.data.group.ImgSearchGroupLoader;
import com.cx.module.photo.ui.adapter.SearchGroupAdapter;
import com.cx.module.photo.utils.ConfirmDialogs;
import com.cx.module.photo.view.CheckableImageView;
import com.cx.module.services.SearchCommonService;
import com.cx.tools.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;

public class PhotoLoveGroupActivity extends BaseLoveGroupActivity {
    public static boolean syncPending = false;
    /**
     * Counts as a pending selection in applyPendingState only when above zero; it is set to -1
     * after use and to 0 on a fresh launch.
     */
    public static int selectedIndex;
    /**
     * Group handed to the detail or create screen; for the detail screen it is the adapter's own
     * object, not a copy.
     */
    public static ImgSearchGroup selectedGroup;

    public static boolean needsRefresh;
    public static boolean pendingMove = false;

    View rootView;
    CheckableImageView syncSwitch;
    StyledDialog syncEnableDialog;
    StyledDialog syncDisableDialog;
    SharedPreferences preferences;

	boolean syncLoading = false;
    private LoadingDialog progressDialog;
	/**
	 * Request code for the collection screen; an OK result triggers a reload through message 2.
	 */
	public final int collectionRequestCode = 201;
	/**
	 * Request code whose OK result sends message 0 with isSync set and shows the loading dialog.
	 */
	public final int syncRequestCode = 200;

	/**
	 * Created with the field, so messages can be posted before onCreate finishes; onDestroy
	 * removes any left in the queue.
	 */
	Handler handler = new SyncStateHandler(this);

    private void openPhotoBank() {
        LogReporter.uploadEvent("LoveGoBank", "TimesPhoto");
        String pkgName = AppUtils.getPackageName(this);
        // Inside the com.cx.photo app the in-app bank opens directly; elsewhere that app is opened
        // if it is installed, with a loading dialog kept up until onStop, and otherwise the in-app
        // bank is used.
        if ("com.cx.photo".equals(pkgName)) {
            startPhotoBankActivity();
        } else {
            AppInstallHelper installHelper = AppInstallHelper
                    .getInstance(context);
            if (AppUtils.isPackageInstalled(context,
                    "com.cx.photo")) {
                if (progressDialog == null) {
                    progressDialog = new LoadingDialog(this);
                }
                progressDialog.show();
                installHelper.openApp("com.cx.photo");
            } else {
                startPhotoBankActivity();
            }
        }
    }

    private void startPhotoBankActivity() {
        Intent intent = new Intent();
        intent.setClass(context, PhotoBankActivity.class);
        intent.putExtra("is_start_activity", true);
        startActivity(intent);
    }

	private void startOftenUseActivity() {
		Intent intent = new Intent();
		intent.setClass(context, PhotoOftenUseFragmentActivity.class);
		startActivity(intent);
	}

	private void startCollectionActivity() {
		Intent intent = new Intent();
		intent.setClass(context, PhotoCollectionActivity.class);
		startActivityForResult(intent, collectionRequestCode);
	}

	private void applyPendingState() {
        if (adapter != null) {
            boolean hasSelectedGroup = selectedGroup != null && selectedIndex > 0;
            boolean hasKeywords = keywordList != null && !keywordList.isEmpty();
            // One message 2 covers every pending change, however many are set. Before the first
            // load (it waits for the first scan) nothing is reloaded: that load reads the changes.
            if (!firstLaunch && (hasSelectedGroup || hasKeywords || syncPending || needsRefresh)) {
                handler.sendEmptyMessage(2);
            }
            // The flags are cleared whether or not a message was sent, so each change is applied
            // once; selectedGroup itself is kept, and with a null adapter nothing is cleared.
            syncPending = false;
            selectedIndex = -1;
            keywordList = null;
            pendingMove = false;
            needsRefresh = false;
        }
    }

    @Override
    protected ArrayList<ImgSearchGroup> filterGroups(AsyncTask task, ArrayList<ImgSearchGroup> data) {
        // The set is rebuilt on every call from the current batch only; titles of groups already
        // in the adapter are not added again.
        if(keywordSet == null)
        {
            keywordSet = new HashSet<String>();
        }
        else
        {
            keywordSet.clear();
        }
        ArrayList<ImgSearchGroup> tmp = null;
        if (data != null && !data.isEmpty()) {
            if (adapter.getCount() == 0) {
                for (ImgSearchGroup group : data) {
                    // A title counts as taken for labelType 2, or for labelType 1 with at least
                    // one item; other titles stay free for new groups.
                    if (group.labelType == 2
                            || (group.labelType == 1 && group.size() > 0)) {
                        keywordSet.add(group.title);
                    }
                }
                // The first batch becomes the list as it is.
                tmp = data;
            } else {
                tmp = new ArrayList<ImgSearchGroup>();
                tmp.addAll(adapter.getGroups());
                for (ImgSearchGroup g : data) {
                    if (g.labelType == 2
                            || (g.labelType == 1 && g.size() > 0)) {
                        keywordSet.add(g.title);
                    }
                    for (int i = 0; i < tmp.size(); i++) {
                        ImgSearchGroup group = tmp.get(i);
                        // A title already listed keeps its old entry, which takes the new sticky
                        // flag, and the new copy is hidden: existing A, B with new B, C gives A,
                        // B, B(hidden), C before moveStickyToTop.
                        if (group.title.equals(g.title)) {
                            group.sticky = g.sticky;
                            g.isHide = true;
                            break;
                        }
                    }
                }
                tmp.addAll(data);
                moveStickyToTop(tmp);
            }
        } else {
            tmp = adapter.getGroups();//if no new data return the data in adpater
        }
        return tmp;
    }

	@Override
	protected void updateScanListener() {
		// With skipLoad set, no scan is started and no listener is registered.
		if (!skipLoad) {
            SearchCommonService.getInstance().setCommonListener(this);
            SearchCommonService.getInstance().startCommonScan();
        }
	}

	@Override
	public void onScanFinished() {
        // Group loading waits for the first scan to finish, and runs only once. The scan reports
        // on its own thread, so the load starts on the UI thread, where onResume reads firstLaunch.
        runOnUiThread(new FirstGroupLoadRunnable(this));
	}

	protected void setupListView() {
		listView = (ListView) findViewById(ViewIds.listview);
		LayoutInflater inflater = LayoutInflater.from(this);

		CardInfo info = ConfigSwitches.getCardInfo(this,
				"tab_photo_bank");
        // The header appears only when the tab_photo_bank card is enabled, and its text comes from
        // that card.
        if (info != null && info.enabled) {
            View header = inflater.inflate(
                    LayoutIds.item_search_love_group_1, listView, false);
            ImageView ivIcon = (ImageView) header.findViewById(ViewIds.iv_center);
            ivIcon.setBackgroundColor(0);
            ivIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            ivIcon.setImageResource(PhotoDrawables.header_bank);
            ((TextView) header.findViewById(ViewIds.tv_title)).setText(info.title);
            ((TextView) header.findViewById(ViewIds.tv_subTitle)).setText(info.subTitle);
            ((TextView) header.findViewById(ViewIds.tv_count)).setText("");
            View parent = header.findViewById(ViewIds.rl_parent);
            parent.setTag(0);// 0: photo bank 1: collection 2: often used
            parent.setOnClickListener(this);
            // Added before setAdapter below, which ListView requires for header views on older
            // Android versions.
            listView.addHeaderView(header);
        }

        // The adapter is made only once, so a later call does not replace a loaded list.
        if (adapter == null) {
            adapter = new SearchGroupAdapter(this, 11);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        }
    }

	public void showSyncTipDialog() {
        // An unchecked switch offers the enable dialog and a checked one the disable dialog.
        boolean i = !syncSwitch.isChecked() ? true : false;
        if (i) {
            if (syncEnableDialog == null) {
                // Each dialog is built once and reused; the isShowing checks keep a visible dialog
                // from being shown a second time.
                syncEnableDialog = ConfirmDialogs.showConfirmDialog(this,
                        getString(PhotoResourceIds.love_sync_tip), getString(PhotoResourceIds.open),
                        new SyncEnableListener(this),
                        getString(PhotoResourceIds.no_thank),
                        new CancelDialogListener(this));
            }
            if (!syncEnableDialog.isShowing())
                syncEnableDialog.show();
        } else {
            if (syncDisableDialog == null) {
                syncDisableDialog = ConfirmDialogs
                        .showConfirmDialog(this,
                                getString(PhotoResourceIds.love_notsync_tip),
                                getString(PhotoResourceIds.cloud_close),
                                new SyncCancelListener(this),
                                getString(PhotoResourceIds.no_thank),
                                new SyncDisableDismissListener(this));
            }
            if (!syncDisableDialog.isShowing()) {
                syncDisableDialog.show();
            }
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK; other results and other request codes only reach super.
		if (-1 == resultCode) {
			Message message;
			switch (requestCode) {
			case collectionRequestCode:
				handler.sendEmptyMessage(2);
				break;
			case syncRequestCode:
				message = handler.obtainMessage(0);
				message.getData().putBoolean("isSync", true);
				handler.sendMessage(message);
				showLoadingDialog();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

    @Override
	public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.btn_create) {
            // A fresh empty selectedGroup and an index of -1 mean applyPendingState does not count
            // the return from the create screen as a pending selection.
            selectedGroup = new ImgSearchGroup();
            selectedIndex = -1;
            pendingMove = false;
            startActivity(new Intent(this, PhotoLoveGroupCreateActivity.class));
        } else if (id == ViewIds.ll_switch_love) {
            showSyncTipDialog();
        } else if (id == ViewIds.rl_parent) {
            Object tag = v.getTag();
            if (tag != null && tag instanceof Integer) {
                // Tags come from setupListView, where the photo-bank header is tagged 0.
                int t = (Integer) tag;
                switch (t) {
                case 0:
                    openPhotoBank();
                    break;
                case 1:
                    startCollectionActivity();
                    break;
                case 2:
                    startOftenUseActivity();
                    break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh launch resets the static selection state; a recreated activity keeps it.
        if(savedInstanceState == null)
        {
            selectedIndex = 0;
            pendingMove = false;
        }
        setContentView(LayoutIds.act_photo_love_group);
        showTitleBar(getString(PhotoResourceIds.mylove));
        // With skipLoad set, only the layout and title are shown: no list, adapter, create button
        // or sync switch.
        if (!skipLoad) {
            groupStore = new ImgSearchGroupLoader();
            setupListView();
            loadingLayout = (LoadingDataLayout)findViewById(ViewIds.animationIV);
            showList();

            findViewById(ViewIds.btn_create).setOnClickListener(this);
            // The cloud-sync switch shows the flag the create screen reads for new groups.
            preferences = getSharedPreferences("pref_location", Context.MODE_PRIVATE);
            rootView = findViewById(ViewIds.ll_switch_love);
            syncSwitch = (CheckableImageView) rootView;
            syncSwitch.setChecked(preferences.getBoolean("globalSync", false));
            rootView.setOnClickListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        // This is the shared static set, so the create screen's duplicate check finds no match
        // until a list rebuilds it.
        keywordSet = null;
        if(handler != null)
        {
            // Drops queued handler messages so none run after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each click clears any earlier selection marker and move flag.
        selectedIndex = -1;
        pendingMove = false;
        int headerCount = listView.getHeaderViewsCount();
        // Header rows are ignored here; the photo-bank header handles its own clicks through
        // onClick.
        if (position >= headerCount && adapter != null) {
            ImgSearchGroup group = adapter.getGroup(position - headerCount);
            // Net groups of labelType 2 open the create screen instead of details, with INDEX 2,
            // and their title and subtitle are copied into a new selectedGroup and into the create
            // screen's static fields.
            if(group.isNet && group.labelType == 2) {
                Intent createActivity = new Intent(view.getContext(), PhotoLoveGroupCreateActivity.class);
                createActivity.putExtra("INDEX", 2);
                selectedGroup = new ImgSearchGroup();
                selectedGroup.title = group.title;
                selectedGroup.subTitle = group.subTitle;
                PhotoLoveGroupCreateActivity.groupName = selectedGroup.title;
                PhotoLoveGroupCreateActivity.groupSubtitle = selectedGroup.subTitle;
                startActivity(createActivity);
            } else {
                Intent i = new Intent(view.getContext(),
                        PhotoLoveGroupDetailActivity.class);
                selectedGroup = group;
                startActivity(i);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyPendingState();
    }

	@Override
	protected void onStop() {
        super.onStop();
        // Dismissed here, so a dialog shown while opening the photo app is gone when the user
        // returns.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
	}
}
