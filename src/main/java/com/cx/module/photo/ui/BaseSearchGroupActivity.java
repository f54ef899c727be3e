/*
 * Base for grouped list screens: it holds the adapter, list, empty view and loading layout,
 * switches between the list and empty states, and manages a reusable loading dialog that cannot be
 * cancelled. checkStorageSpace picks a storage warning from the application's storage mode and the
 * device's free memory and storage, and shows it in a dialog that is built once. Background work
 * goes through a one-thread executor created on first use. onPostCreate calls the
 * updateScanListener hook, which is empty here. onDestroy shuts the executor down, dismisses the
 * dialog and detaches the adapter.
 */
package com.cx.module.photo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cx.base.CXActivity;
import com.cx.base.CXApplication;
import com.cx.base.widgets.LoadingDataLayout;
import com.cx.base.widgets.LoadingDialog;
import com.cx.base.widgets.DialogManager;
import com.cx.base.widgets.StyledDialog;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.data.group.ImgSearchGroup;
import com.cx.module.photo.ui.adapter.SearchGroupAdapter;
import com.cx.module.services.ScanListener;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 最爱相关的父类
 */
public class BaseSearchGroupActivity extends CXActivity implements 
	View.OnClickListener, AdapterView.OnItemClickListener, ScanListener {
    protected SearchGroupAdapter adapter;

    protected ListView listView;

    protected View emptyView;

    protected LoadingDataLayout loadingLayout;
    
    protected boolean spaceLow = false;
	protected StyledDialog spaceLowDialog;
    protected LoadingDialog loadingDialog;
    private ExecutorService executor;
    
    public static ArrayList<String> keywordList;
    
    protected void submitTask(Runnable task) {
    	// Created on first use with a single thread, so submitted tasks run one at a time in the
    	// order they were submitted.
    	if (executor == null) {
    		executor = Executors.newFixedThreadPool(1);
    	}
    	executor.submit(task);
    }
    
    /**
     * 设置标题栏
     * @param title
     */
    protected void showTitleBar(String title) {
		///标题
		TitleBar titleBar = TitleBarFactory.create(this, findViewById(ViewIds.title_content));
        titleBar.setTitle(title);
        titleBar.setBackClickListener(this);
	}
    
    /**检查存储空间是否够用*/
    public void checkStorageSpace() { 
		int reTitleId = 0;
		int reMsgId = 0;
		// Mode 1 or too little memory picks the ROM message; otherwise mode 2 or too little
		// storage picks the SD message. For example, mode 0 with enough memory and storage shows
		// nothing.
		if (CXApplication.storageMode != 1
				&& PhoneInfoHelper.hasEnoughMemory(context)) {
			if (CXApplication.storageMode == 2
					|| !PhoneInfoHelper.hasEnoughStorage()) {
				spaceLow = true;
				reTitleId = PhotoResourceIds.space_low_title_sd;
				reMsgId = PhotoResourceIds.space_low_msg_sd;
			}
		} else {
			spaceLow = true;
			reTitleId = PhotoResourceIds.space_low_title_rom;
			reMsgId = PhotoResourceIds.space_low_msg_rom;
		}
		
		if (spaceLow) {
			// Built once and reused; with cancel and outside touch turned off, only its close
			// button acts on it.
			if (spaceLowDialog == null) {
				spaceLowDialog = DialogManager.showCenterDialog(
						this, getText(reTitleId), getText(reMsgId).toString(),
						null, null, getString(PhotoResourceIds.space_low_close),
						new RestartAppClickListener(this),
						null);
				spaceLowDialog.setCancelable(false);
				spaceLowDialog.setCanceledOnTouchOutside(false);
			}
			spaceLowDialog.show();
		}
	}

	@Override
	public void onScanFinished() {
	}
    
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	
    }
    
    /** 无数据的UI效果 */
    protected void showEmpty() {
    	if (loadingLayout != null) loadingLayout.setVisibility(View.GONE);
        if (emptyView != null) emptyView.setVisibility(View.VISIBLE);
    	// listView is not null-checked, so it must be set before showEmpty or showList runs.
    	listView.setVisibility(View.GONE);
    }
    /** 显示列表UI效果 */
    protected void showList() {
    	if (loadingLayout != null) loadingLayout.setVisibility(View.GONE);
        if (emptyView != null) emptyView.setVisibility(View.GONE);
    	listView.setVisibility(View.VISIBLE);
    }
    
    protected void showLoadingDialog() {
    	// Created once, reused, and shown only if not already visible, so repeated calls never
    	// stack dialogs.
    	if (loadingDialog == null) {
    		loadingDialog = new LoadingDialog(this);
    		loadingDialog.setCancelable(false);
    		loadingDialog.setCanceledOnTouchOutside(false);
    	}
    	if (!loadingDialog.isShowing()) {
    		loadingDialog.show();
    	}
    }
    
    protected void hideLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
    
    @Override
    public void onClick(View v) {
        int vid = v.getId();
        
        if (vid == ViewIds.back) {
            onBackPressed();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs once onCreate and onStart have completed, so the hook sees a fully created
        // activity.
        updateScanListener();
    }

    /**
     * Sets this screen as the scan listener and starts the scan; the groups load when it finishes.
     */
    protected void updateScanListener() {
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Swaps the content view after super.onDestroy so the old view tree is no longer attached
    	// to the window.
    	setContentView(LayoutIds.view_null);
    	if (executor != null) {
    		// shutdownNow interrupts a running task and drops any queued ones.
    		executor.shutdownNow();
    	}
    	if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
    	if (listView != null) {
    		listView.setAdapter(null);
    	}
    	if (adapter != null) {
    		adapter.setGroups((ArrayList<ImgSearchGroup>)null);
    	}
    }
}
