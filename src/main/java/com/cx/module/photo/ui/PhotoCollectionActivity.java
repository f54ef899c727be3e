/*
 * Shows collected photos in a grid with a multi-select edit mode, a bottom option bar inflated
 * from a ViewStub on the first entry to edit mode, and a loading dialog with a 12 s timeout.
 * onCreate must run initViews before initData, because initData uses gridView. Reloads run an
 * ImageLoadTask on a new thread and are triggered by two EventBus event types and by activity
 * results that are not handled in place. RefreshReceiver, registered in onStart and removed in
 * onStop, refreshes the adapter. checkedPositions, photoAdapter and the static lists of
 * PhotoPreviewActivity carry the selection between these paths.
 */
package com.cx.module.photo.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.base.CXActivity;
import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.ui.UiCallback;
import com.cx.base.widgets.LoadingDataLayout;
import com.cx.base.widgets.LoadingDialog;
import com.cx.module.data.center.BusinessCenter;
import com.cx.module.data.center.ImageDataCenter;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoColors;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoIntegers;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.receiver.RefreshListener;
import com.cx.module.photo.receiver.RefreshReceiver;
import com.cx.module.photo.safebox.ui.PhotoSecretAssistantActivity;
import com.cx.module.photo.ui.adapter.ImagesAdapter;
import com.cx.module.photo.utils.OnSizeChangedListener;
import com.cx.module.photo.utils.PhotoActionHelper;
import com.cx.tidy.photo.ui.OnImageCheckedListener;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 相册收藏列表
 */
public class PhotoCollectionActivity extends CXActivity implements View.OnClickListener,RefreshListener {
	public static final String TAG = PhotoCollectionActivity.class.getSimpleName();

	/**
	 * Used only by loadImagesWithDialog, kept apart from loadingDialog, which is the one with the
	 * timeout.
	 */
	LoadingDialog progressDialog;
	LoadingDataLayout loadingLayout;
	/** 所有图片列表 */
	ArrayList<ImagesModel> images;
	
	/** 标题栏 */
	public MenuTitleBar titleBar;
	
	GridView gridView;
	
	TextView selectAllText;
	
	/**
	 * May be null; leaving edit mode clears it when it is present.
	 */
	public HashMap<Integer,Boolean> checkedPositions;
	
	private LoadingDialog loadingDialog;
	
	/** 列数 */
	int columnCount;
	
	Handler handler = new Handler();
	/**
	 * Set in onDestroy; showLoadingDialog checks it so no dialog opens after destruction.
	 */
	private boolean destroyed = false;
	
	private Handler timeoutHandler;
	
	private View titleContent;
	
	View optionBar;
	
	ImagesAdapter photoAdapter;
	
	ImageDataCenter dataCenter;

	private PhotoCollectionDataListener dataListener;
	
	private View.OnClickListener rightTitleListener = new ResetClickListener(this);
	
	private View.OnClickListener selectAllListener = new ActionClickListener(this);
	
	int currentPosition = -1;
	
	OnSizeChangedListener selectionListener = new PhotoPreviewOpener(this);
	
	private View.OnClickListener removeListener = new PhotoCollectionRemoveClickListener(this);
	
	private ViewStub optionBarStub;
	
	private RefreshReceiver photoReceiver;
	
	OnImageCheckedListener itemListener = new PhotoCheckListener(this);
	
	UiCallback clickListener = new BatchSelectListener(this);
	
	private Button bottomButton;
	
	private View.OnClickListener secretListener = new PhotoCollectionAddSecretClickListener(this);
	
	private View.OnClickListener shareListener = new CollectionShareClickListener(this);
	private View.OnClickListener collectionListener = new PhotoCollectionCollectClickListener(this);
	
	private View.OnClickListener addToListener = new CollectionMoveToGroupClickListener(this);
	
	private RelativeLayout emptyLayout = null;
	
	/**
	 * When true, the next onActivityResult skips its result handling, reloads and clears the flag.
	 */
	private boolean resultIgnored = false;
	
	/**
	 * Blocks the calling thread; an interrupt ends the sleep early and is only printed.
	 */
	void pause(long time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	private void hideOptionItems(View v){
		v.findViewById(ViewIds.ll_delete).setVisibility(View.GONE);
		v.findViewById(ViewIds.ll_collection).setVisibility(View.GONE);
		v.findViewById(ViewIds.ll_wallpager).setVisibility(View.GONE);
	}

	/**
	 * The dialog is created once and reused; each call starts a new UpdatePrivacyTask with the
	 * given mode.
	 */
	void loadImagesWithDialog(String mode){
		if(progressDialog == null )
		    progressDialog = new LoadingDialog(this);
		progressDialog.show();
		UpdatePrivacyTask task = new UpdatePrivacyTask(this, mode);
		task.execute();
	}
	
	/**初始化UI变量*/
	private void initViews(){
		titleContent = findViewById(ViewIds.title_content);
		titleBar = TitleBarFactory.createMenu(context, titleContent);
		titleBar.setTitleRes(PhotoResourceIds.myCol);
		titleBar.showSelectWithListener(rightTitleListener, false);
		titleBar.setBackClickListener(this);
		titleBar.hideSelect();
		
		titleBar.setSelectTextColor(getResources().getColor(PhotoColors.title_txt_color));
		
		gridView = (GridView) findViewById(ViewIds.my_photo_gridview);
		loadingLayout = (LoadingDataLayout) findViewById(ViewIds.animationIV);
		
		optionBarStub = (ViewStub) findViewById(ViewIds.viewstub_photo_opt_bar);
		
		selectAllText = (TextView) findViewById(ViewIds.tv_select_all);
		selectAllText.setOnClickListener(selectAllListener);
		// The select-all label stays hidden until toggleSelectMode enters edit mode.
		selectAllText.setVisibility(View.GONE);
	}
	
	/**初始化数据*/
	private void initData(){
		EventBus.getDefault().register(this);
		dataCenter = BusinessCenter.findLoader(context,
				BusinessCenter.DataArea.SDCARD, ImageDataCenter.class);
		dataListener = new PhotoCollectionDataListener(this);
		// Paired with the removal in onDestroy.
		dataCenter.addChangeListener(dataListener);
		
		Resources res = getResources();
		columnCount = res.getInteger(PhotoIntegers.tidy_columns_photo);
		gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ColumnCountLayoutListener(this, res));
	}

	final void setupBottomBar() {
		findViewById(ViewIds.ll_share).setOnClickListener(shareListener);
        TextView view = (TextView) findViewById(ViewIds.text_remove_opt);
        ((ImageView) findViewById(ViewIds.iv_up))
				.setBackgroundResource(PhotoDrawables.img_bottom_opt_collection_press);
		view.setText(context.getResources().getString(PhotoResourceIds.un_collection_text));
        findViewById(ViewIds.ll_remove_out).setOnClickListener(removeListener);
	}
	
	final void reloadPhotos() {
		ImageLoadTask task = new ImageLoadTask(this, context);
		// Each call starts a fresh thread rather than using an executor or the activity's handler.
		new Thread(task).start();
	}
	
	final void toggleSelectMode() {
		// The selection is cleared whichever way the mode flips.
		photoAdapter.clearSelection();
		if (!photoAdapter.isEditMode()) {
			// The stub is inflated only once, since a ViewStub cannot be inflated a second time.
			if (optionBar==null) {
                inflateOptionBar();
			}
			photoAdapter.setEditMode(true);
			selectAllText.setVisibility(View.VISIBLE);
			selectAllText.setText(getString(PhotoResourceIds.tv_select_all));
			titleBar.setSelectTextRes(PhotoResourceIds.cancel_check_all_ok_tianyi);
			// After inflation the ViewStub forwards setVisibility to the inflated bar, so this
			// shows or hides the bar itself.
			optionBarStub.setVisibility(View.VISIBLE);
		}else{
			photoAdapter.setEditMode(false);
			titleBar.setSelectTextRes(PhotoResourceIds.tv_select);
			selectAllText.setVisibility(View.GONE);
			optionBarStub.setVisibility(View.GONE);
			// Leaving edit mode also clears any checked positions and resets the collection icon
			// on the bar.
			if (null != checkedPositions) {
					checkedPositions.clear();
				}
			if(optionBar != null){
					optionBar.findViewById(ViewIds.img_opt_collection).setBackgroundResource(PhotoDrawables.img_bottom_opt_collection);
			}
		}
	}
	
	/**
	 * Only sets RESULT_OK; the activity keeps running until something calls finish.
	 */
	final void finishWithResult() {
		setResult(RESULT_OK);
	}
	
	private void inflateOptionBar() {
		optionBar = optionBarStub.inflate();
        // The delete, collection and wallpaper items are hidden before the listeners are attached.
        hideOptionItems(optionBar);
		optionBar.findViewById(ViewIds.ll_collection).setOnClickListener(collectionListener);
		optionBar.findViewById(ViewIds.ll_share).setOnClickListener(shareListener);
		optionBar.findViewById(ViewIds.ll_add_to).setOnClickListener(addToListener);
		optionBar.findViewById(ViewIds.ll_secret).setOnClickListener(secretListener);

		// The bottom button exists only when the inflated root's id is ch_bottom.
		if (optionBar.getId() == ViewIds.ch_bottom) {
			bottomButton = (Button) optionBar.findViewById(ViewIds.btn);
			bottomButton.setVisibility(View.GONE);
		}
	}
	
	final void sendToSecretBox() {
		ArrayList<ImagesModel> tmp = photoAdapter.getSelectedImages();
		// The selection is copied into its own list before toggleSelectMode clears the adapter's
		// selection.
		ArrayList<ImagesModel> selectImages = new ArrayList<ImagesModel>();
		selectImages.addAll(tmp);
		Bundle bundle = new Bundle();
		bundle.putBoolean("need_exif_date", true);
		PhotoSecretAssistantActivity.start(context, bundle, selectImages,
				"value_start_assistant_from_me");
		if (photoAdapter.isEditMode()) {
			toggleSelectMode();
		}
	}
	
	final void addToCollection() {
		if (photoAdapter!=null) {
			// Hands the selected paths to PhotoActionHelper.share with a CollectionChangeListener;
			// with no adapter nothing happens.
			PhotoActionHelper.share(this, photoAdapter.getSelectedPaths(), null, new CollectionChangeListener(this));
		}
	}
	
	final void hideLoadingDialog() {
		if (loadingDialog!=null) {
			// Only a showing dialog is dismissed and dropped, so the next showLoadingDialog builds
			// a new one and the pending timeout is cancelled. A dialog that is not showing keeps
			// its pending timeout.
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
				if (timeoutHandler!=null) {
					timeoutHandler.removeCallbacksAndMessages(null);
				}
			}
		}
	}
	
	/**显示loading*/
	final void showLoadingDialog() {
		// Showing a dialog on a finishing or destroyed activity can fail because its window is
		// gone, so this returns early.
		if(isFinishing() || destroyed){//已结束或已销毁时不显示
			return;
		}
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.show();
		
		// timeoutHandler is created once and reused; each show replaces any pending timeout with a
		// new 12000 ms (12 s) one.
		if (timeoutHandler==null) {
			timeoutHandler = new Handler();
		}
		timeoutHandler.removeCallbacksAndMessages(null);
		timeoutHandler.postDelayed(new PhotoCollectionRefreshRunnable(this), 12000);
	}
	
	final void logCheckedPositions() {
		for (Map.Entry<Integer, Boolean> entry : checkedPositions.entrySet()) {
			int position = entry.getKey();
			boolean isChecked = entry.getValue();
			// Putting a value for an existing key is not a structural change, so iteration
			// continues without a ConcurrentModificationException. For example, {3=false} becomes
			// {3=true}, though the log still prints false. checkedPositions must not be null here.
			checkedPositions.put(position, true);
			LogHelper.logInfo(TAG, "iteratorOut position =" +position);
			LogHelper.logInfo(TAG, "iteratorOut Value =" +isChecked);
		}
		
	}
	
	final void showEmptyState() {
		gridView.setVisibility(View.GONE);
		
		if (emptyLayout==null) {
			// Found once and cached in emptyLayout for later calls.
			emptyLayout = (RelativeLayout) findViewById(ViewIds.viewstub_show_empty);
		}
		emptyLayout.setVisibility(View.VISIBLE);
		
		TextView emptyMsg = (TextView) emptyLayout.findViewById(ViewIds.empty_msg);
		emptyMsg.setVisibility(View.VISIBLE);
		emptyMsg.setText(getString(PhotoResourceIds.empty_msg));
		
		// The menu, select controls, select-all label and option bar are hidden so the empty
		// screen offers no selection actions.
		titleBar.hideMenu();
		titleBar.hideSelectRestoreBack();
		
		selectAllText.setVisibility(View.GONE);
		optionBarStub.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		if (photoAdapter!=null) {
			photoAdapter.refresh();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This flag takes precedence over the result code: it reloads and returns at once.
		if (resultIgnored) {
			reloadPhotos();
			resultIgnored = false;
			return;
		}
		
		if (RESULT_OK == resultCode) {
			if (photoAdapter!=null) {
				
				// In edit mode, the selection is replaced by
				// PhotoPreviewActivity.initialSelectedPaths when that list is set.
				if (photoAdapter.isEditMode()) {
					ArrayList<String> initialSelectedPaths = PhotoPreviewActivity.initialSelectedPaths;
					PhotoPreviewActivity.startTimeoutTimer();
					if (initialSelectedPaths!=null) {
						photoAdapter.getSelectedPaths().clear();
						photoAdapter.getSelectedPaths().addAll(initialSelectedPaths);
						photoAdapter.notifyDataSetChanged();
					}
				} else {
					ArrayList<ImagesModel> deletedList = PhotoPreviewActivity.previewDataList;
					// Outside edit mode, items listed in previewDataList are removed by equals;
					// for example, 5 items with 2 listed leave 3, and 0 left shows the empty
					// state. RESULT_OK is set only when something was listed.
					if (deletedList!=null&&deletedList.size()>0) {
						photoAdapter.getItems().removeAll(deletedList);
						photoAdapter.notifyDataSetChanged();
						
						if (photoAdapter.getCount()==0) {
							showEmptyState();
						}
						
						setResult(RESULT_OK);
					}
				}
			} else {
				// Without an adapter the grid is reloaded; a result other than RESULT_OK below
				// reloads as well.
				reloadPhotos();
			}
		} else {
			reloadPhotos();
		}
		
	}
	
	@Override
	public void onBackPressed() {
		// In edit mode, back first leaves edit mode; only a second back finishes the screen.
		if (photoAdapter!=null&&photoAdapter.isEditMode()) {
			toggleSelectMode();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		// The title bar's back button finishes at once, even in edit mode, unlike onBackPressed.
		if (vid == ViewIds.back) {
			finish();
		}else if (vid == ViewIds.cancel) {
			toggleSelectMode();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.photo_collection_layout);
		// initViews must run first, because initData attaches a layout listener to gridView.
		initViews();
		initData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Set after super.onDestroy, so showLoadingDialog refuses to show from here on.
		destroyed = true;
		if (dataListener!=null) {
			dataCenter.removeChangeListener(dataListener);
		}
		if (timeoutHandler!=null) {
			timeoutHandler.removeCallbacksAndMessages(null);
		}
	}

	@Subscribe
	public void onEvent(ModuleEvent event) {
		// Either refresh event type reloads the grid and sets PhotoLoveGroupActivity.syncPending.
		if ((event != null && event.type == ModuleEvent.Type.SET_PHOTO_SECRET_REFRESH)
				|| (event != null && event.type == ModuleEvent.Type.NEED_PHOTO_REFRESH)) {
			LogHelper.logInfo(TAG, "event.type --->"+event.type);
			reloadPhotos();
			PhotoLoveGroupActivity.syncPending = true;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		LogHelper.logInfo(TAG, "onResume()");
		// Any loading dialog still showing when the screen returns is dismissed.
		hideLoadingDialog();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Created once and registered on every onStart; onStop unregisters it, keeping
		// registrations paired.
		if (photoReceiver==null) {
			photoReceiver=new RefreshReceiver(this);
		}
		RefreshReceiver.register(context,photoReceiver);
	}

	@Override
	public void onStop() {
		super.onStop();
		RefreshReceiver.unregister(context,photoReceiver);
	}
}
