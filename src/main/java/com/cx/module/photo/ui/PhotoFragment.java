/*
 * Shows the device's images in a grid and offers a multi-select mode, which inflates a bottom
 * action bar and hides the host activity's tab layout. Reloads run AllImagesLoadTask on a new
 * thread and are gated by taskRunning and the adapter's refreshEnabled flag. They start from
 * onResume, loadData, EventBus ModuleEvents and returns from launched activities, while
 * RefreshReceiver callbacks only re-render the adapter. Three filter popups (time, location, other
 * folders) are built in initViews and initData, and their options open search screens chosen from
 * the clicked view's numeric tag. EventBus registration spans initData to onDestroy, and the
 * broadcast receiver spans onStart to onStop.
 */
package com.cx.module.photo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.base.config.DisplayConfig;
import com.cx.base.config.FileExtensions;
import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.ui.UiCallback;
import com.cx.base.util.ActivityUtils;
import com.cx.base.util.ModuleEventFactory;
import com.cx.base.util.PrivateAlbumKeys;
import com.cx.base.util.ScreenUtil;
import com.cx.base.widgets.LoadingDataLayout;
import com.cx.base.widgets.LoadingDialog;
import com.cx.base.widgets.StyledDialog;
import com.cx.module.data.center.BusinessCenter;
import com.cx.module.data.center.ImageDataCenter;
import com.cx.module.data.center.PathInfo;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoIntegers;
import com.cx.module.photo.PhotoIntentFactory;
import com.cx.module.photo.R;
import com.cx.module.photo.data.group.SecretPhotoManager;
import com.cx.module.photo.db.entry.SearchMiddCommon;
import com.cx.module.photo.receiver.RefreshListener;
import com.cx.module.photo.receiver.RefreshReceiver;
import com.cx.module.photo.safebox.login.PrefsUtil;
import com.cx.module.photo.safebox.ui.PhotoSecretAssistantActivity;
import com.cx.module.photo.ui.adapter.PhotoGridAdapter;
import com.cx.module.photo.utils.ConfirmDialogs;
import com.cx.module.photo.utils.OnSizeChangedListener;
import com.cx.module.photo.utils.PhotoActionHelper;
import com.cx.module.photo.view.GridViewWithHeaderAndFooter;
import com.cx.module.services.SearchCommonService;
import com.cx.tidy.photo.ui.OnImageCheckedListener;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Photo grid tab of PhotoMainActivity. It handles multi-select mode, the bottom action bar, the
 * filter popups and background reloads. Reloads are guarded by taskRunning and the adapter's
 * refreshEnabled flag.
 */
public class PhotoFragment extends BaseFragment implements View.OnClickListener,RefreshListener{
	/**
	 * Host activity, set by the cast in onAttach. The fragment reads its tabLayout and uses it as
	 * the Context, so it is null before attachment, which refreshData checks.
	 */
	PhotoMainActivity activity;
	private View rootView;
	public  MenuTitleBar titleBar;
	private ViewStub optBarStub;
	View optBarView;
	public static final String TAG = PhotoFragment.class.getSimpleName();

	
	/**
	 * Created lazily by showStartDialog or onRefreshData. Every pending callback on it is removed
	 * when the start dialog is dismissed and in onDestroy.
	 */
	private Handler handler;
	
	private View countBottomView;
	private FrameLayout countBottomLayout;
	private TextView bottomCountView;
	ImageDataCenter imagesQuery;
	PopupWindow menuPopup;
	private View otherOptView;
	private  PopupWindow timeWindow;
	private  PopupWindow locationWindow;
	private  PopupWindow otherWindow;
	private View timeOptView;
	private   LinearLayout  timeShowMore;
	private   LinearLayout  timeMoreContent;
	/**
	 * Collapsed state shows only the "show more" row and expanded state shows the extra content
	 * instead. onClick passes false each time the time popup opens and true on an i_show_more tap.
	 */
	private   void  setListVisible(Boolean expanded){
		if (expanded) {
			timeMoreContent.setVisibility(View.VISIBLE);
			timeShowMore.setVisibility(View.GONE);
		}else{
			timeMoreContent.setVisibility(View.GONE);
			timeShowMore.setVisibility(View.VISIBLE);
		}
	}
	LoadingDialog loadingDialog;
	/**
	 * The loading dialog is built once and reused across calls. This method shows it and starts
	 * CollectionUpdateTask for curPath, but never dismisses the dialog itself.
	 */
	void loadImages(String curPath) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity());
		}
		loadingDialog.show();
		
		 new CollectionUpdateTask(this,curPath).execute();
	}

	/**
	 * 根据图片数量判断底部计数栏是否需要显示，数量为 0 或列表未初始化时返回 false
	 */
	private boolean updateFooterVisibility(int count) {
		boolean shown;
		if (count > 0 && gridView != null) {
			// Ceiling of count / 4: 9 images give 2 + 1 = 3 rows, and 8 images give exactly 2.
			int rows = count % 4 != 0 ? count / 4 + 1 : count / 4;
			// Each row counts as selectedIndex pixels plus 2 dp. When the rows leave spare height
			// in the grid, the footer is INVISIBLE, so it keeps its space but is not drawn.
			// Otherwise it is shown. Example: a 1000 px grid with 3 rows of 300 + 4 px leaves 88
			// px, so it stays invisible.
			if (gridView.getMeasuredHeight() - rows * (selectedIndex + ScreenUtil.dip2px(activity, 2.0F)) > 0) {
				countBottomLayout.setVisibility(View.INVISIBLE);
			} else {
				countBottomLayout.setVisibility(View.VISIBLE);
			}
			shown = true;
		} else {
			shown = false;
		}
		return shown;
	}

	/**
	 * Text is written only when updateFooterVisibility accepts the count, which needs a positive
	 * count and an existing grid. It comes from the bottom_count string formatted with count and
	 * parsed as HTML.
	 */
	void updateBottomCount(int count) {
		if (updateFooterVisibility(count)) {
			if (count <= 0) {
				bottomCountView.setVisibility(View.INVISIBLE);
			} else {
				bottomCountView.setVisibility(View.VISIBLE);
			}
			bottomCountView.setText(Html.fromHtml(activity.getString(R.string.bottom_count, Integer.valueOf(count))));
		}
	}

	private SecretPhotoManager groupHelper;
	int columnCount;
	/**
	 * Starts at -1. updateFooterVisibility reads it as the row height in pixels.
	 */
	int selectedIndex = -1;
	/**
	 * Atomic because the load task receives this fragment, while the UI thread reads the flag. In
	 * the shown methods, only refreshData sets it, and always to true.
	 */
	public AtomicBoolean taskRunning = new AtomicBoolean(false);
	
	
	GridViewWithHeaderAndFooter gridView;
	
	LoadingDataLayout loadingLayout;
	PhotoGridAdapter adapter;
	 private View titleContentView;
	 /**
	  * This and the listeners below are separate classes built with this fragment as the fields
	  * initialise, which happens before onAttach sets activity.
	  */
	 View.OnClickListener titleBackListener = new  MultiCheckClickListener(this); 
	
	private View.OnClickListener selectAllListener=new ShareClickListener(this);
	
	OnSizeChangedListener selectionListener=new ImagePreviewListener(this);
	

	private LinearLayout checkBottomOpt;
	/**
	 * 编辑状态下记录，全选状态及选中图片状态
	 */
	public HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
	OnImageCheckedListener tidyListener=new CollectionCheckListener(this);

	UiCallback dialogListener=new SelectionChangeListener(this);
	
	
	private View.OnClickListener shareListener=new OptionClickListener(this);
	
	private View.OnClickListener collectionListener=new PrivateMoveClickListener(this);

	private View.OnClickListener addToListener =new MoveToGroupClickListener(this);
	
	private View.OnClickListener secretListener = new AddSecretClickListener(this);
	
		
	@SuppressLint("InflateParams")
	private View.OnClickListener deleteListener=new DeleteClickListener(this);

	
	TextView selectAllView;
    private Button processButton;    
    private RelativeLayout  emptyView = null;
    /**
     * Marks that the tidy screen was launched by toTidy. onActivityResult then reloads whatever
     * the result code and clears the flag.
     */
    private boolean toTidyStarted = false;
    private LoadingDialog startingDialog;
    private ImageView  cloudUploadView;
    public RelativeLayout notUploadPrompt;
	
	
	int lastCount = 0;
	private float  pendingOffset=0f;
	
	int totalCount = 0;
	/**
	 * False while there is no adapter; otherwise mirrors the adapter's edit mode.
	 */
	public boolean isCheckMode() {
		if (adapter == null) {
			return false;
		}
		return adapter.isEditMode();
	}
	

	private View locationOptView;
	
	Handler  uiHandler = new  Handler();
	 /**
	  * Acts only when the start dialog is showing. It then drops the reference so the next
	  * showStartDialog builds a new dialog, and it clears every pending handler callback. That
	  * includes the 12 s DelayedInitRunnable and any 1 s RefreshRunnable retry from onRefreshData.
	  */
	 public void  dismissStartDialog() {
			LogHelper.logInfo(TAG,"hideStartDialog() mStartingDialog=" +  startingDialog);
			if (startingDialog != null && startingDialog.isShowing()) {
				startingDialog.dismiss();
				startingDialog = null;
				if (handler != null) {
					handler.removeCallbacksAndMessages(null);
				}
			}
		}

	@Override
	protected void stopLoad(){
			
	}
	
	public void onCheckModeToggle() {
		toggleCheckMode();
	}

	/**
	 * Uses request code 0. If building or starting the intent throws, the flag is reset and the
	 * exception is only logged.
	 */
	public void toTidy() {
		try {
			Intent intent = PhotoIntentFactory.createLaunchIntent(activity);
			startActivityForResult(intent, 0);
			toTidyStarted = true;
		} catch (Exception ex) {
			LogHelper.logThrowable(TAG, "toTidy,ex=", ex);
			toTidyStarted = false;
		}
	}
	
	
	/**
	 * Expects emptyView to have been looked up already by showEmptyView or hideEmptyView.
	 */
	public void showContentAndRefresh() {
			titleContentView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			refreshData();
	}
	
	/**
	 * Set by a MAIN_REFRESH_DATA event with code 0. The reload waits until loadData or onResume
	 * consumes and clears the flag.
	 */
	private boolean needRefresh = false;
	
	/**
	 * Re-renders through adapter.refresh without reloading data, and does nothing while there is
	 * no adapter.
	 */
	@Override
	public void onRefresh() {
		if(adapter != null) {
			adapter.refresh();
		}
	}
	
	@Override
	protected  void  loadData(){
		if (needRefresh) {
			needRefresh = false;
			refreshData();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult( requestCode, resultCode, data );
		// Covers results from any screen other than the tidy launch. The preview screen hands back
		// its outcome through PhotoPreviewActivity's static lists, not through the result Intent.
		if(!toTidyStarted) {
			// Other result codes leave the grid as it is.
			if(Activity.RESULT_OK == resultCode){
				if(adapter != null) {
					if(adapter.isEditMode()) {
						ArrayList<String> selectedPaths = PhotoPreviewActivity.initialSelectedPaths;
						PhotoPreviewActivity.startTimeoutTimer();
						// An empty or missing selection clears checkedStates and the adapter's
						// selection and resets the collection icon. The early return skips the
						// flag reset at the end, but toTidyStarted is already false on this path.
						if (selectedPaths == null || selectedPaths.size() <= 0) {
							checkedStates.clear();
							adapter.getSelectedPaths().clear();
							adapter.notifyDataSetChanged();
							if(optBarView!=null){
								optBarView.findViewById(R.id.img_opt_collection).setBackgroundResource(PhotoDrawables.img_bottom_opt_collection);
							}
							return;
						}
						// Replaces rather than merges, so the adapter's selection becomes exactly
						// the preview's selection.
						adapter.getSelectedPaths().clear();
						adapter.getSelectedPaths().addAll(selectedPaths);
						adapter.notifyDataSetChanged();
						updateCheckedStates();
						// The pressed icon appears only when updateCheckedStates filled the map,
						// which needs every image selected, and every entry is true, meaning all
						// images are private.
						if (!checkedStates.isEmpty() && !checkedStates.containsValue(false)) {
							if(optBarView!=null){
							optBarView.findViewById(R.id.img_opt_collection).setBackgroundResource(PhotoDrawables.img_bottom_opt_collection_press);
							}
						}else{
							if(optBarView!=null){
							optBarView.findViewById(R.id.img_opt_collection).setBackgroundResource(PhotoDrawables.img_bottom_opt_collection);
							}
						}
					}else {
						// Outside edit mode, the static list holds images removed in the preview.
						// They are dropped from the adapter's items by equals() and the footer
						// count is recomputed.
						ArrayList<ImagesModel> previewToDeleted = PhotoPreviewActivity.previewDataList;
						PhotoPreviewActivity.startTimeoutTimer();
						if (previewToDeleted == null || previewToDeleted.size() <= 0) {
							return;
						}
						adapter.getItems().removeAll(previewToDeleted);
						adapter.notifyDataSetChanged();
						updateBottomCount(adapter.getCount());
					}
				}else {
					// With no adapter there is nothing to patch, so a full reload starts.
					refreshData();
				}
			}
		}else {
			// Any return from the tidy screen triggers a full reload, whatever the result code.
			refreshData();
		}
		toTidyStarted = false;
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host is not a PhotoMainActivity.
		this.activity=(PhotoMainActivity)activity;
	}
	
	/**
	 * 切换列表多选模式
	 */
	final  void toggleCheckMode() {
		adapter.toggleEditMode();
		// Leaving edit mode restores the upload icon and the "select" title text, hides select-all
		// and the action bar, shows the tabs again, and clears the private-state map and the
		// collection icon.
		if (!adapter.isEditMode()) {
			cloudUploadView.setVisibility(View.VISIBLE);
			titleBar.setSelectTextRes(R.string.tv_select);
			selectAllView.setVisibility(View.GONE);
			optBarStub.setVisibility(View.GONE);
			activity.tabLayout.setVisibility(View.VISIBLE);
			clearChecked();
		
		} else {
			// ViewStub.inflate may run only once, so the bar is inflated on first entry. Later
			// optBarStub.setVisibility calls apply to the inflated view.
			if (optBarView == null) {
				initBottomOpt();
			}
			adapter.setEditMode(true);
			selectAllView.setVisibility(View.VISIBLE);
			cloudUploadView.setVisibility(View.INVISIBLE);
			selectAllView.setText(getString(R.string.tv_select_all)) ;
			titleBar.setSelectTextRes(R.string.cancel_check_all_ok_tianyi);
		    optBarStub.setVisibility(View.VISIBLE);
		    activity.tabLayout.setVisibility(View.GONE);
	
		}
	}
	
	
	/**
	 * 清除选中状态
	 */
	private void clearChecked(){
		if (checkedStates != null) {
			checkedStates.clear();
		}
		
		if(optBarView!=null){
		optBarView.findViewById(R.id.img_opt_collection).setBackgroundResource(PhotoDrawables.img_bottom_opt_collection);
		}
	}
	
	
	/**
	 * 底部功能栏
	 */
	private void initBottomOpt() {
		optBarView = optBarStub.inflate();
		setupOptViewVisibility(optBarView);
		
		(optBarView.findViewById(R.id.ll_collection))
				.setOnClickListener(collectionListener);
		(optBarView.findViewById(R.id.ll_share))
				.setOnClickListener(shareListener);
		(optBarView.findViewById(R.id.ll_delete))
				.setOnClickListener(deleteListener);
		(optBarView.findViewById(R.id.ll_add_to))
				.setOnClickListener(addToListener);
		(optBarView.findViewById(R.id.ll_secret))
				.setOnClickListener(secretListener);
		
		// Only a bar whose root id is ch_bottom has the process button. The button is hidden but
		// still wired to the delete listener.
		if (optBarView.getId() == R.id.ch_bottom) {
			processButton = (Button) optBarView.findViewById(R.id.btn);
			processButton.setVisibility(View.GONE);
			processButton.setOnClickListener(deleteListener);
		}
	}
	
	
	/**
	 * 分享照片
	 */
	final  void sharePhotos() {
		if(adapter != null) {
			// The adapter's own selection list is passed to the share helper, not a copy.
			ArrayList<String> mTidySharePaths = adapter.getSelectedPaths();
			PhotoActionHelper.share(getActivity(), mTidySharePaths, null, new ContentStateListener(this));
		}
	}
	
	

	/**
	 * Does nothing when the fragment is detached.
	 */
	final   void showStartDialog() {
		if (!isAdded()) {
			return;
		}
		if (startingDialog == null) {
			startingDialog = new LoadingDialog(getActivity());
		}
		startingDialog.show();
		if (handler == null) {
			handler = new Handler();
		}
		// DelayedInitRunnable runs 12 s later unless dismissStartDialog clears the handler first.
		handler.postDelayed(new  DelayedInitRunnable(this)  , 12000);
	}
	
	
	/**
	 * 加入到私密相册
	 */
	final  void sendToSecretBox() {
		List<ImagesModel> selectedImages = adapter.getSelectedImages();
		// The selection is copied into a new list before edit mode is left. The list handed to the
		// assistant therefore does not follow later changes to the adapter's selection.
		ArrayList<ImagesModel> copyList = new ArrayList<ImagesModel>();
		copyList.addAll(selectedImages);
		Bundle data = new Bundle();
		data.putBoolean("need_exif_date", true);
		PhotoSecretAssistantActivity.start(activity, data, copyList, "value_start_assistant_from_me");	
		
		if (adapter.isEditMode()) {
			toggleCheckMode();
		}
		
	}
    
    
	/**
	 * 判断该张照片是否为私密照片，如为私密照片 则设置为全选状态
	 */
	final   void updateCheckedStates() {
		// The sizes are read before the adapter null check below, so the adapter must already
		// exist.
		int selectedsize = adapter.getSelectedPaths().size();
		int imagesSize = adapter.getItems().size();
		if (checkedStates == null) {
			checkedStates = new HashMap<Integer, Boolean>();
		}
		
		// The map is filled only when every image is selected. Keys are positions in
		// adapter.getItems(), and the value is true when is_private equals "private". Otherwise
		// earlier entries are kept unchanged.
		if (adapter != null && selectedsize == imagesSize) {
			ArrayList<ImagesModel> mAllImages = adapter.getItems();
			// Example: 3 selected images whose is_private values are "private", null and "private"
			// give {0: true, 1: false, 2: true}.
			for (int i = 0; i < mAllImages.size(); i++) {
				if (!PhoneInfoHelper.isEmptyText(mAllImages.get(i).is_private)
						&& mAllImages.get(i).is_private.equals("private")) {
					checkedStates.put(i, true);
				}else{
					checkedStates.put(i, false);
				}		
			}
		}		
	}

	/**
	 * Does nothing when detached. Otherwise it replaces the grid with the cached empty layout and
	 * hides the title menu, the restore/back control and select-all, so no edit action is offered
	 * on an empty list.
	 */
	final   void showEmptyView() {
		if (!isAdded()) {
			return;
		}
		gridView.setVisibility(View.GONE);
		if (emptyView == null) {
			emptyView = (RelativeLayout) rootView.findViewById(R.id.viewstub_show_empty);
		}
		emptyView.setVisibility(View.VISIBLE);
		TextView emptyMessageView = (TextView) emptyView.findViewById(R.id.empty_msg);
		emptyMessageView.setVisibility(View.VISIBLE);
		emptyMessageView.setText(getString(R.string.empty_msg));
		
		titleBar.hideMenu();
		titleBar.hideSelectRestoreBack();
		selectAllView.setVisibility(View.GONE);
	
		}

	
	final  void hideEmptyView() {
		if (emptyView == null) {
			emptyView = (RelativeLayout) rootView.findViewById(R.id.viewstub_show_empty);
		}
		emptyView.setVisibility(View.GONE);
	}

	
	/**
	 * Closes at most one popup, checking time, then location, then other, and stops at the first
	 * one showing.
	 */
	private void dismissPopups() {
		if (timeWindow != null && timeWindow.isShowing()) {
			timeWindow.dismiss();
		}
		else if (locationWindow != null && locationWindow.isShowing()) {
			locationWindow.dismiss();
		}
		else if (otherWindow != null && otherWindow.isShowing()) {
			otherWindow.dismiss();
		}
	}
	
	/**
	 * Remove-out and wallpaper are always hidden. The secret-album entry shows only when a private
	 * key is set, and onEvent's GESTURE_KEY branch can reveal it later.
	 */
	private void setupOptViewVisibility(View view) {
		view.findViewById(R.id.ll_remove_out).setVisibility(View.GONE);
		view.findViewById(R.id.ll_wallpager).setVisibility(View.GONE);
		if (!TextUtils.isEmpty(PrivateAlbumKeys.getPrivateKey())) {
			view.findViewById(R.id.ll_secret).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.ll_secret).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Inflates with the application context and no parent, so the XML root's layout params are not
	 * applied. Used for the popup contents.
	 */
	private View inflateView(int resource) {
		return LayoutInflater.from(getActivity().getApplicationContext()).inflate(resource, null);
	}
	
	/**
	 * Returns null for a null view. Otherwise it wraps the view at content size, and the empty
	 * background plus the outside-touchable and focusable flags let an outside touch or the back
	 * key dismiss the popup.
	 */
	private PopupWindow createPopup(View view) {
		PopupWindow window;
		if (view == null) {
			window = null;
		} else {
			window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
			window.setBackgroundDrawable(new BitmapDrawable());
			window.setOutsideTouchable(true);
			window.setFocusable(true);
		}
		return window;
	}

    /**
     * Offers to turn on background upload, with BackgroundUploadConfirmListener on the open button
     * and DismissDialogListener on cancel. Back closes it, but a touch outside does not.
     */
    private void showAutoSyncDialog() {
        StyledDialog dialog = ConfirmDialogs.showNeutralConfirmDialog(activity
                , activity.getString(R.string.auto_sync_upload_title)
                , activity.getString(R.string.auto_sync_upload_content1)
                , getString(R.string.auto_sync_upload_content2)
                , activity.getString(R.string.auto_sync_upload_open), new BackgroundUploadConfirmListener(this)
                , activity.getString(R.string.cancel), new DismissDialogListener(this)
                , false);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void initViews() {
		titleContentView = rootView.findViewById(R.id.title_content);
		titleBar=TitleBarFactory.create(activity,titleContentView);
		titleBar.setTitleRes(R.string.photo_time);
		titleBar.showSelectWithListener(titleBackListener,false);
		titleBar.setSelectTextColor(getResources().getColor(R.color.title_txt_color));
		rootView.findViewById(R.id.back).setVisibility(View.GONE);
		// When FileExtensions.defaultType is 1, the back arrow is hidden. Otherwise its clicks go
		// to this fragment's onClick.
		if (FileExtensions.defaultType == 1) {
			titleBar.getBackView().setVisibility(View.GONE);
		} else {
			titleBar.setBackClickListener(this);
		}
		gridView = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.my_photo_gridview);
		loadingLayout = (LoadingDataLayout) rootView.findViewById(R.id.animationIV);
		optBarStub = (ViewStub) rootView.findViewById(R.id.viewstub_photo_opt_bar);
		checkBottomOpt=(LinearLayout) rootView.findViewById(R.id.photo_check_bottom_opt);
		
		notUploadPrompt = (RelativeLayout) rootView.findViewById(R.id.rl_not_upload_prompt);
		notUploadPrompt.setOnClickListener(this);
		
		rootView.findViewById(R.id.img_check_time).setOnClickListener(this);
		rootView.findViewById(R.id.img_check_location).setOnClickListener(this);
        rootView.findViewById(R.id.img_check_my_love).setOnClickListener(this);
        rootView.findViewById(R.id.img_check_my_love_press).setOnClickListener(this);
		rootView.findViewById(R.id.img_check_other).setOnClickListener(this);
		
		// The three popup contents are inflated here but wrapped in PopupWindows only in initData.
		// Every option view is routed to onClick, which dispatches on its tag.
		timeOptView = inflateView(LayoutIds.check_photo_time_opt);
		timeOptView.findViewById(R.id.tv_today).setOnClickListener(this);
		timeOptView.findViewById(R.id.tv_week).setOnClickListener(this);
		timeOptView.findViewById(R.id.tv_month).setOnClickListener(this);
		timeOptView.findViewById(R.id.tv_year).setOnClickListener(this);
		timeOptView.findViewById(R.id.tv_weekend).setOnClickListener(this);
		timeOptView.findViewById(R.id.tv_festival).setOnClickListener(this);
		timeOptView.findViewById(R.id.tv_solar_terms).setOnClickListener(this);
		timeOptView.findViewById(R.id.tv_solar_terms).setOnClickListener(this);
		
		
		timeShowMore=(LinearLayout) timeOptView.findViewById(R.id.i_show_more);
		timeShowMore.setOnClickListener(this);
		

		timeMoreContent=(LinearLayout) timeOptView.findViewById(R.id.i_show_more_content);

		locationOptView = inflateView(LayoutIds.check_photo_location_opt);
		locationOptView.findViewById(R.id.tv_city).setOnClickListener(this);
		locationOptView.findViewById(R.id.tv_distance).setOnClickListener(this);
		
		otherOptView = inflateView(LayoutIds.check_photo_other_opt);
		otherOptView.findViewById(R.id.tv_photo_folder).setOnClickListener(this);
		otherOptView.findViewById(R.id.tv_selfie_folder).setOnClickListener(this);
		otherOptView.findViewById(R.id.tv_screenshot_folder).setOnClickListener(this);
		otherOptView.findViewById(R.id.tv_bluetooth_folder).setOnClickListener(this);
		otherOptView.findViewById(R.id.tv_more_folder).setOnClickListener(this);
		

		countBottomView = LayoutInflater.from(activity).inflate(LayoutIds.count_bottom, null);
		// This separate inflation of the count layout is the one added as the grid footer in
		// initData. bottomCountView is the text inside it.
		countBottomLayout = (FrameLayout) LayoutInflater.from(activity).inflate(LayoutIds.count_bottom, null);
		bottomCountView = (TextView) countBottomLayout.findViewById(R.id.i_bottom_count);
		
		selectAllView = (TextView) rootView.findViewById(R.id.tv_select_all);
		selectAllView.setOnClickListener(selectAllListener);
		selectAllView.setVisibility(View.GONE);
		
		cloudUploadView = (ImageView) rootView.findViewById(R.id.iv_photo_cloud_upload);
		cloudUploadView.setVisibility(View.VISIBLE);
		cloudUploadView.setOnClickListener(this);

		
	}
	
	
	private void initData() {
		// Registration lasts until onDestroy, so events can arrive while the fragment is stopped
		// or detached, which is why the handlers check isAdded.
		EventBus.getDefault().register(this);		
		
		if (timeOptView != null && locationOptView != null && otherOptView != null) {
			timeWindow=createPopup(timeOptView);
			locationWindow=createPopup(locationOptView);
			otherWindow=createPopup(otherOptView);
			setListVisible(false);
		}
		
		imagesQuery = (ImageDataCenter) BusinessCenter.findLoader(activity, BusinessCenter.DataArea.SDCARD, ImageDataCenter.class);
		// The grid setup (column count, layout listener, footer and upload prompt) happens only
		// when the SD-card image loader is found.
		if (imagesQuery != null) {
			
			groupHelper = new SecretPhotoManager();
			final Resources resources = getResources();
			columnCount = resources.getInteger(PhotoIntegers.tidy_columns_photo);
			gridView.getViewTreeObserver().addOnGlobalLayoutListener(new GridLayoutListener(this,resources));
		
			gridView.addFooterView(countBottomLayout);
			// A stored switch of 0 means background upload is off, so the prompt to enable it is
			// shown. A missing value reads as 1.
			if (PrefsUtil.getInt(activity,"background_upload_switch",1) == 0) {
			    notUploadPrompt.setVisibility(View.VISIBLE);
			}
		}
	}
	
    final void  refreshData() {
		if(activity == null) {
			return;
		}

		LogHelper.logInfo(TAG, "Test-Data refreshData mTaskLoadIng.get()=" + taskRunning.get());
		// A running load wins. onRefreshData retries after a delay instead of calling straight
		// through.
		if (taskRunning.get()) {
			return ;
		}
		// Proceeds only when there is no adapter yet or the adapter's refreshEnabled is true (no
		// load or delete running); it stays false until the load's UI step sets it again.
		if (adapter != null && !adapter.refreshEnabled.get())  {
			return ;
		}
		// Both flags are raised before the thread starts, so a second call on the UI thread
		// returns early even if the thread has not run yet.
		if (adapter != null) {
			adapter.refreshEnabled.set(false);
		}
		taskRunning.set(true);
		LogHelper.logInfo(TAG, "Test-Data refreshData call QueryAllTask.");
		// The load runs on a new plain Thread and receives both this fragment and the activity.
		AllImagesLoadTask loadTask=new AllImagesLoadTask(this,activity);
		(new Thread(loadTask)).start();
	}
	
	
	/**
	 * Flattens the loader's per-folder map into one list and skips folders that are null or empty.
	 * A folder whose first image path has special index 0–2 is kept whole. Other folders lose
	 * every image with getSize() below 300 × 1024 = 307,200, so an image of 200,000 is dropped.
	 */
	final   ArrayList<ImagesModel> getAllImages() {
		ArrayList<ImagesModel> filtered = new ArrayList<ImagesModel>();
		
		for (Map.Entry<String, List<ImagesModel>> areas: imagesQuery.queryImages((PathInfo) null).entrySet()) {
			List<ImagesModel> images = areas.getValue();
			if (images == null || images.size() == 0) {
				continue;
			}
			int specialIndex = SearchCommonService.getSpecialPathIndex(areas.getValue().get(0).getImgPath(), true);// 如果是定制路径，这不管大小
			if (specialIndex >= 0 && specialIndex < 3) {
				filtered.addAll(areas.getValue());
			} else {
				List<ImagesModel> v = areas.getValue();
				// The iterator removes items from the lists returned by queryImages itself, not
				// from a copy.
				Iterator<ImagesModel> iter = v.iterator();
				while (iter.hasNext()) {
					ImagesModel img = iter.next();
					if (img.getSize() < 300 * 1024) {
						iter.remove();
					}
				}
				filtered.addAll(areas.getValue());
			}
		}
		
		return filtered;
	}
	
	
	@Override
	public   void   onClick(View v) {
		if (v.getId() == R.id.menu) {
			showMenu(rootView.findViewById(R.id.menuIcon));
		} else if (v.getId() == R.id.cancel) {
			toggleCheckMode();
		}else if (v.getId() == R.id.btn_process) {
			toTidy();
		}else if (v.getId() == R.id.menu_new) {
			toggleCheckMode();
		}else if(v.getId() == R.id.img_check_my_love){
			// Favourites and the filter buttons are ignored in edit mode. The popups also ignore
			// rapid repeat taps via ActivityUtils.isFastClick.
			if (adapter != null && adapter.isEditMode()) {
                return;
            }
            Intent intent=new Intent(getActivity(),PhotoLoveGroupActivity.class);
            startActivity(intent);
        }else if (v.getId() == R.id.img_check_time) {
			if (adapter != null && adapter.isEditMode()) {
				return;
			}
			if (ActivityUtils.isFastClick()) {
				return;
			}
			timeWindow.showAsDropDown(v);
			// The time popup always opens collapsed.
			setListVisible(false);

		}
		else if (v.getId() == R.id.img_check_location) {
			if (adapter != null && adapter.isEditMode()) {
				return;
			}
			if (ActivityUtils.isFastClick()) {
				return;
			}
	
			locationWindow.showAsDropDown(v);
			
		}else if (v.getId() == R.id.img_check_other) {
			if (adapter != null && adapter.isEditMode()) {
				return;
			}
			if (ActivityUtils.isFastClick()) {
				return;
			}
	
			otherWindow.showAsDropDown(v);
			
		}else if(v.getId()== R.id.i_show_more){
			setListVisible(true);
			
		}
        else if (v.getId() == R.id.rl_not_upload_prompt) {
            showAutoSyncDialog();
        }
        else if (v.getId() == R.id.iv_photo_cloud_upload) {
            ModuleEvent moduleEvent = ModuleEventFactory.createTypeEvent(ModuleEvent.Type.PHOTO_MAIN_CLOUD_UPLOAD);
            EventBus.getDefault().post(moduleEvent);
        }
		else {
			// Any other view is treated as a popup option with a numeric tag. A missing tag is
			// ignored, and a non-numeric tag is dropped by the empty NumberFormatException catch.
			Object object = v.getTag();
			if (object != null) {
				try {
					int position = Integer.parseInt(object.toString());

					// Open popups are closed before the new screen starts.
					dismissPopups();
					
					Intent intent;
					// Tag 0 opens the day search. Other values below 100 open the group search
					// with the tag as strategy. 100 and above open folder detail with tag % 100 as
					// both the load parameter and the index into specialPathNames, so tag 102 uses
					// index 2 and its name as the title.
					if (position == 0) {
						intent = new Intent(getActivity(), SearchDayFragmentActivity.class);
					} else if(position < 100) {//时间
						intent = new Intent(getActivity(), PhotoSearchGroupActivity.class);
						intent.putExtra("strategy", position);
					} else {//其他
						intent = new Intent(getActivity(), PhotoSearchGroupDetailActivity.class);
						intent.putExtra("loadParam", position%100);
						intent.putExtra("TITLE", SearchMiddCommon.specialPathNames[position%100]);
					}
					
					startActivity(intent);
				} catch (NumberFormatException e) {}
			}
		}
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutIds.photo_layout_fragment, container, false);
		// initViews must run first, because initData wraps the popup views and adds the footer
		// that initViews creates.
		initViews();
		initData();
		return rootView;
	}
	

	@Override
	public void onDestroy(){
		super.onDestroy();
	
		// Clears pending start-dialog and retry callbacks before unregistering from EventBus.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}

		EventBus.getDefault().unregister(this);
		

	}

	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ModuleEvent event){
        // Both this method and onRefreshData subscribe to ModuleEvent, so each posted ModuleEvent
        // reaches both on the main thread. GESTURE_KEY reveals the secret entry once the bar
        // exists, and AUTO_UPLOAD_SWITCH re-reads the stored switch to show or hide the prompt.
        if (!isAdded()) {
            return;
        }
		if (event != null && event.type == ModuleEvent.Type.GESTURE_KEY && optBarView != null) {
			optBarView.findViewById(R.id.ll_secret).setVisibility(View.VISIBLE);
		}else if (event.type == ModuleEvent.Type.AUTO_UPLOAD_SWITCH) {
		    if (PrefsUtil.getInt(activity,"background_upload_switch",1) == 0) {
		        notUploadPrompt.setVisibility(View.VISIBLE);
		    }else {
		        notUploadPrompt.setVisibility(View.GONE);
		    }
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	
	@SuppressLint("InflateParams")
    public  void showMenu(View anchor) {
		// The menu is built once and reused. Calling again while it is showing dismisses it, so
		// the menu icon acts as a toggle.
		if (menuPopup == null) {
			View menuView = LayoutInflater.from(activity).inflate(LayoutIds.photo_menu, null);
			View.OnClickListener menuListener = new MenuItemClickListener(this);
			View btnCheck = menuView.findViewById(R.id.multicheck);
			btnCheck.setOnClickListener(menuListener);
			View btnTidy = menuView.findViewById(R.id.zntidy);
			btnTidy.setOnClickListener(menuListener);
				
			// The width is a third of the screen width, and the menu drops 5 px below the anchor.
			menuPopup = new PopupWindow(menuView, DisplayConfig.screenWidthPixels / 3, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			menuPopup.setFocusable(true);
			menuPopup.setBackgroundDrawable(null);
			menuPopup.getContentView().setOnKeyListener(new PopupBackKeyListener(this));
			menuView.setOnTouchListener(new PopupTouchListener(this,menuView));
		}
		if (menuPopup.isShowing()) {
			menuPopup.dismiss();
		} else {
			menuPopup.showAsDropDown(anchor, 0, 5);	
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefreshData(final ModuleEvent event){
		if (event == null || !isAdded()) {
			return ;
		}
		
		LogHelper.logInfo(TAG, "Test-Data onRefreshData moduleEvent.type=" + event.type);
		// Code 0 only marks the reload; it runs at the next onResume or loadData.
		if(event.type == ModuleEvent.Type.MAIN_REFRESH_DATA && event.code == 0) {
			needRefresh = true;
		}else if (event.type == ModuleEvent.Type.SET_PHOTO_SECRET_REFRESH  || event.type == ModuleEvent.Type.NEED_PHOTO_REFRESH) {
		    // These events refresh the adapter right away and then reload. If a load is already
		    // running, the reload is retried through RefreshRunnable after 1 s on the shared
		    // handler, whose queue dismissStartDialog also clears.
		    if (adapter != null) {
                adapter.refresh();
            }
			if (!taskRunning.get()) {
				refreshData();
			}else {
			
				if (handler == null) {
					handler = new Handler();
				}
				handler.postDelayed( new RefreshRunnable(this),1000);
			}
			
		}
		
	}
	
	
	@Override
	public void onResume() {		
		super.onResume();
        LogHelper.logInfo(TAG, "Test-Data onResume() isNeedRefreshData=" + needRefresh);
        // Both the pending reload and the start-dialog dismissal happen only when initData found
        // the image loader.
        if (imagesQuery != null) {
            if (needRefresh) {
                needRefresh = false;
                refreshData();// onResume刷新列表
            }

            dismissStartDialog();
        }
		
	}
	
	private RefreshReceiver photoReceiver;
	
	
	@Override
	public void onStart() {//注册广播
		super.onStart();
		
		// The receiver is created once with this fragment as its RefreshListener and registered on
		// every start. Each registration pairs with the unregister in onStop.
		if (photoReceiver == null) {
			photoReceiver = new RefreshReceiver(this);
		}
		RefreshReceiver.register(getContext(), photoReceiver);
	}

	
	@Override
	public void onStop() {//注销广播
		super.onStop();
		RefreshReceiver.unregister(getContext(), photoReceiver);
	}
	
}
