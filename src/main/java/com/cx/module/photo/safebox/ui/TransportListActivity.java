/*
 * Shows the upload and download transport lists in a ViewPager with a tab header, a sliding cursor
 * and a more menu. Tab clicks, page swipes and the start intent all go through selectUpload or
 * selectDownload. These recolor the tabs, slide the cursor, close the batch panels and set
 * currentPage, the fragment that later menu, batch and delete actions work on. Batch editing
 * animates top and bottom panels, and the animating flag blocks closing them mid-animation.
 * Fragments report selection changes back through the ScanCallback methods.
 */
package com.cx.module.photo.safebox.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.base.CXFragmentActivity;
import com.cx.base.config.DisplayConfig;
import com.cx.base.widgets.DialogManager;
import com.cx.module.photo.AnimRes;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoColors;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.ScanCallback;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class TransportListActivity extends CXFragmentActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener, ScanCallback {

	static final String TAG = TransportListActivity.class.getSimpleName();

	private TextView uploadTab = null, downloadTab = null;

	private ImageView backIcon;

	/**
	 * showMoreMenu, updateMoreMenuVisibility and the delete branch of onClick read this directly,
	 * so selectUpload or selectDownload must set it before those run.
	 */
	TransportListFragment currentPage = null;

	private FragmentManager fragmentManager = null;

	PopupWindow moreMenuPopup;

	private TextView titleView = null;

	private ImageView moreMenuIcon = null;

	RelativeLayout topPanel = null, bottomPanel = null;

	private TextView selectCountView = null, batchCancelView = null;

	TextView batchSelectView = null;
	private TextView batchDeleteView = null;

	Dialog confirmDialog = null;

	private ViewPager viewPager = null;

	private View cursorView;

	private Animation cursorAnimation = null;

	private List<TransportListFragment> pages = null;

	/**
	 * Not changed in this file; the cancel click and the back key read it and ignore close
	 * requests while it is true.
	 */
	AtomicBoolean animating = new AtomicBoolean(false);

	@SuppressWarnings("deprecation")
	private void showMoreMenu(View anchor) {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View moreView = inflater
				.inflate(LayoutIds.cloud_transport_more_menu, null);
		TransportListClickListener listener = new TransportListClickListener(
				this);
		TextView batchOperate = (TextView) moreView.findViewById(ViewIds.tv_batch_operate);
		batchOperate.setOnClickListener(listener);
		TextView batchControl = (TextView) moreView
				.findViewById(ViewIds.tv_batch_control);
		batchControl.setOnClickListener(listener);
		if (currentPage.isAllSelected())
			batchControl.setText(PhotoResourceIds.cloud_stop_all);
		else
			batchControl.setText(PhotoResourceIds.cloud_start_all);

		if (currentPage.isEditing()) {
			batchControl.setEnabled(false);
		} else {
			batchControl.setEnabled(true);
		}
		
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// 32% of the display width, truncated to an int; a 720 px wide display gives 230 px.
		int width = (int) (windowManager.getDefaultDisplay().getWidth() * 0.32);

		Drawable triangle = getResources().getDrawable(
				PhotoDrawables.cloud_more_menu_triangle);
		int triangleHeight = triangle.getIntrinsicHeight();

		moreMenuPopup = new PopupWindow(moreView, width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		moreMenuPopup.setFocusable(true);
		moreMenuPopup.setBackgroundDrawable(null);

		View contentView = moreMenuPopup.getContentView();
		contentView
				.setOnKeyListener(new TransportListKeyListener(this));
		contentView.setOnTouchListener(new TransportListTouchListener(this,
				contentView));
		// The negative y offset pulls the popup up by the intrinsic height of the triangle
		// drawable, so it overlaps the anchor by that many pixels.
		moreMenuPopup.showAsDropDown(anchor,
				0, -triangleHeight);
	}

	// Gives the menu listener access to the private batch action
	static void dispatchBatchAction(TransportListActivity activity, String state) {
		activity.handleBatchAction(state);
	}

	/**
	 * Compares the label text with the start-all string: a match refreshes the current page's
	 * list, and any other label reloads its data. Nothing happens when no page is selected.
	 */
	final void handleBatchAction(String state) {
		if (state.equals(getString(PhotoResourceIds.cloud_start_all))) {
			if (currentPage != null) {
				currentPage.refreshList();
			}
		} else {
			if (currentPage != null) {
				currentPage.loadData();
			}
		}
	}

	/**
	 * The cursor is half the screen wide, as set in onCreate, so the left tab translates it by 0
	 * and the right tab by half the screen width. Each animation starts from x=0, so the offset is
	 * absolute rather than cumulative, and fill-after keeps the cursor at its end position after
	 * the 300 ms run.
	 */
	private void moveCursor(boolean isLeft) {
		if (isLeft) {
			cursorAnimation = new TranslateAnimation(0, 0, 0, 0);
		} else {
			cursorAnimation = new TranslateAnimation(0,
					DisplayConfig.screenWidthPixels / 2, 0, 0);
		}
		
		if (cursorAnimation != null) {
			cursorAnimation.setFillAfter(true);
			cursorAnimation.setDuration(300);
			cursorView.startAnimation(cursorAnimation);
		}
	}

	/**
	 * Sets the current page's loading state with the same flag, then animates both batch panels in
	 * or out together.
	 */
	final void switchPanels(boolean show) {
		if(currentPage != null) {
			currentPage.setLoadingState(show);
		}
		animateTopPanel(show);
		animateBottomPanel(show);
	}

	final void animateTopPanel(boolean show) {
		Animation animation = null;
		if (show) {
			animation = AnimationUtils.loadAnimation(this,
					AnimRes.window_top_in);
		} else {
			animation = AnimationUtils.loadAnimation(this,
					AnimRes.window_top_out);
		}
		animation.setAnimationListener(new TransportAnimationListener(this, 0, show));
		// Only the show path makes the panel visible and clickable before animating. On hide, this
		// method leaves visibility unchanged, so isTopPanelVisible still reports the panel as
		// shown when this call returns.
		if (show) {
			topPanel.setVisibility(View.VISIBLE);
			batchSelectView.setClickable(true);
		}
		topPanel.startAnimation(animation);
	}

	/**
	 * Puts the batch header back to its empty state: a count of 0 in the formatted label, the
	 * select-all text, and delete disabled.
	 */
	final void resetSelection() {
		selectCountView.setText(String.format(
				getString(PhotoResourceIds.cloud_transport_selecte_count),
				0));
		batchSelectView.setText(PhotoResourceIds.tv_select_all);
		batchDeleteView.setEnabled(false);
	}

	final void animateBottomPanel(boolean show) {
		Animation animation = null;
		if (show) {
			animation = AnimationUtils.loadAnimation(this,
					AnimRes.window_bottom_in);
		} else {
			animation = AnimationUtils.loadAnimation(this,
					AnimRes.window_bottom_out);
		}

		animation
				.setAnimationListener(new TransportAnimationListener(this, 1, show));

		if (show)
			bottomPanel.setVisibility(View.VISIBLE);
		bottomPanel.startAnimation(animation);
	}

	/**
	 * Closes any open batch panels before currentPage changes, so switchPanels clears the loading
	 * state on the page being left rather than on the new one.
	 */
	private void selectUpload() {
		uploadTab.setTextColor(getResources().getColor(
				PhotoColors.cloud_transport_list_line_color));
		downloadTab.setTextColor(getResources().getColor(
				PhotoColors.cloud_transport_list_top_txt_color));
		moveCursor(true);
		if (isTopPanelVisible()) {
			this.switchPanels(false);
		}
		// Index 0 is the CloudUploadListFragment added in onCreate.
		currentPage = pages.get(0);
		updateMoreMenuVisibility();
	}

	private void selectDownload() {
		downloadTab.setTextColor(getResources().getColor(
				PhotoColors.cloud_transport_list_line_color));
		uploadTab.setTextColor(getResources().getColor(
				PhotoColors.cloud_transport_list_top_txt_color));
		moveCursor(false);
		if (isTopPanelVisible()) {
			this.switchPanels(false);
		}
		// Index 1 is the CloudGroupListFragment added in onCreate.
		currentPage = pages.get(1);
		updateMoreMenuVisibility();
	}

	/**
	 * The more icon shows only when the current page has at least one item. It is rechecked after
	 * each tab change and whenever a page reports completion.
	 */
	private void updateMoreMenuVisibility() {
		if(currentPage.getItemCount() > 0) {
			moreMenuIcon.setVisibility(View.VISIBLE);
		} else {
			moreMenuIcon.setVisibility(View.GONE);
		}
	}
	
	private boolean isTopPanelVisible() {
		if(topPanel != null && topPanel.getVisibility() == View.VISIBLE) {
			return true;
		}
		return false;
	}
	
	private void exitActivity() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onCompleted() {
		updateMoreMenuVisibility();
	}

	@Override
	public void onItemUpdated(int selectCount, boolean isAllSelected) {
		LogHelper.logInfo(TAG, "onTaskSelectedState-->:" + selectCount + ","
				+ isAllSelected);
		selectCountView.setText(String.format(
				getString(PhotoResourceIds.cloud_transport_selecte_count),
				selectCount));
		if (selectCount > 0) {
			batchDeleteView.setEnabled(true);
		} else {
			batchDeleteView.setEnabled(false);
		}
		if (isAllSelected) {
			batchSelectView.setText(PhotoResourceIds.tv_unselect_all);
		} else {
			batchSelectView.setText(PhotoResourceIds.tv_select_all);
		}
	}

	@Override
	public void onClick(View v) {
		LogHelper.logInfo(TAG, "Text:" + v.getId());
		int id = v.getId();
		// Tab clicks run the select method before setCurrentItem; when the page actually changes,
		// the pager then calls onPageSelected, which runs the same select method again.
		if (id == ViewIds.tv_cloud_upload) {
			selectUpload();
			viewPager.setCurrentItem(0);
		} else if (id == ViewIds.tv_cloud_download) {
			selectDownload();
			viewPager.setCurrentItem(1);
		} else if (id == ViewIds.iv_more_menu) {
			// The menu opens only when the current page has items to act on and the batch panel is
			// closed.
			if (currentPage != null && currentPage.getItemCount() > 0 && !isTopPanelVisible()) {
				showMoreMenu(v);
			}
		} else if (id == ViewIds.tv_batch_panel_cancel) {
			if (isTopPanelVisible() && !animating.get()) {
				switchPanels(false);
			}
		} else if (id == ViewIds.tv_batch_select) {
			if (currentPage != null) {
				// The label itself holds the state: while it reads select-all, the page enters
				// edit mode; otherwise it leaves edit mode.
				if (batchSelectView.getText().toString()
						.equals(getString(PhotoResourceIds.tv_select_all))) {
					currentPage.setEditMode(true);
				} else {
					currentPage.setEditMode(false);
				}
			}
		} else if (id == ViewIds.iv_batch_delete) {
			String message = "";
			// List type 1 uses the download-task wording and type 2 the upload-task wording; any
			// other type leaves the message empty.
			if (currentPage.getListType() == 1) {
				message = getString(PhotoResourceIds.cloud_transport_delete_download_task);
			} else if (currentPage.getListType() == 2) {
				message = getString(PhotoResourceIds.cloud_transport_delete_upload_task);
			}
			// Cancel goes to TransportDismissListener and confirm to TransportResetListener, and
			// the dialog is stored in the package-visible confirmDialog field.
			confirmDialog = DialogManager
					.showTipsDialog(
							this,
							getString(PhotoResourceIds.cloud_tips),
							message,
							getString(PhotoResourceIds.cancel),
							new TransportDismissListener(this),
							getString(PhotoResourceIds.confirm),
							new TransportResetListener(this));
			if (confirmDialog != null)
				confirmDialog.show();
		}  else if (id == ViewIds.backIcon) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.cloud_transport_main_layout);
		uploadTab = (TextView) findViewById(ViewIds.tv_cloud_upload);
		downloadTab = (TextView) findViewById(ViewIds.tv_cloud_download);

		titleView = (TextView) findViewById(ViewIds.title);
		moreMenuIcon = (ImageView) findViewById(ViewIds.iv_more_menu);
		titleView.setText(PhotoResourceIds.cloud_setting_transport);
		backIcon = (ImageView) findViewById(ViewIds.backIcon);
		backIcon.setOnClickListener(this);
		moreMenuIcon.setVisibility(View.VISIBLE);
		moreMenuIcon.setOnClickListener(this);

		uploadTab.setOnClickListener(this);
		downloadTab.setOnClickListener(this);
		
		topPanel = (RelativeLayout) findViewById(ViewIds.rl_top_operate_layout);
		bottomPanel = (RelativeLayout) findViewById(ViewIds.rl_bottom_operate_layout);
		selectCountView = (TextView) findViewById(ViewIds.tv_select_count);
		batchDeleteView = (TextView) findViewById(ViewIds.iv_batch_delete);

		batchCancelView = (TextView) findViewById(ViewIds.tv_batch_panel_cancel);
		batchSelectView = (TextView) findViewById(ViewIds.tv_batch_select);

		fragmentManager = getSupportFragmentManager();
		// Page order matters: index 0 is upload and index 1 the group list, matching the tab
		// indexes used by selectUpload, selectDownload and onPageSelected.
		pages = new ArrayList<TransportListFragment>();
		pages.add(new CloudUploadListFragment());
		pages.add(new CloudGroupListFragment());
		viewPager = (ViewPager) findViewById(ViewIds.transport_pager);
		TabPagerAdapter adapter = new TabPagerAdapter(fragmentManager, pages);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);

		cursorView = findViewById(ViewIds.view_cursor);
		// The cursor covers exactly one of the two tabs; a 1080 px wide screen gives a 540 px
		// cursor, which moveCursor slides by the same 540 px.
		int cursorWidth = DisplayConfig.screenWidthPixels / 2;
		ViewGroup.LayoutParams cursor_param = cursorView.getLayoutParams();
		cursor_param.width = cursorWidth;
		cursorView.setLayoutParams(cursor_param);
		
		// The tabIndex extra picks the starting tab and defaults to 0 when it is absent or the
		// intent is null; only 0 and 1 select a tab directly here.
		Intent i = getIntent();
		int selectedIndex = 0;
		if (i != null) {
			selectedIndex = i.getIntExtra("tabIndex", 0);
		}
		viewPager.setCurrentItem(selectedIndex);
		if (selectedIndex == 0) {
			selectUpload();
		} else if (selectedIndex == 1) {
			selectDownload();
		}

		batchCancelView.setOnClickListener(this);
		batchSelectView.setOnClickListener(this);
		batchDeleteView.setOnClickListener(this);

		// Runs last, so the batch header starts at zero selected.
		resetSelection();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open batch panel and consumes the key. Otherwise it sets RESULT_OK
		// and finishes, then still passes the event to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isTopPanelVisible() && !animating.get()) {
				switchPanels(false);
				return true;
			} else {
				exitActivity();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		switch(position) {
		case 0:
			selectUpload();
			break;
		case 1:
			selectDownload();
			break;
		}
		
	}

	/**
	 * Ends with RESULT_OK, unlike the back icon in onClick, which calls finish without setting a
	 * result.
	 */
	public void onTitleBackClick(View v) {
		exitActivity();
	}

}
