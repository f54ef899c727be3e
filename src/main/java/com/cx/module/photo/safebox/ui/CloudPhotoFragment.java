/*
 * Shows the signed-in user's cloud photo groups in a pull-to-refresh list and lets the user select
 * groups to download or delete. It also shows account status, upload and download progress, and a
 * red point on the transport icon. onAttach sets appContext and the scale animation before
 * onCreateView runs initViews and then initData. initData asks CloudPhotoManager for the groups;
 * the result arrives through an EventBus subscriber on the main thread, which fills groupList and
 * calls refreshGroupList to feed the adapter and redraw the account header. The shared
 * UploadManager and CloudDownloadManager singletons supply the task counts that drive the two seek
 * bars. The edit button's label and the isVerified flag decide which bottom buttons show in
 * selection mode. EventBus is registered in onCreateView and unregistered in onDestroyView.
 */
package com.cx.module.photo.safebox.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.base.config.ServerUrls;
import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.ui.BaseWebActivity;
import com.cx.base.util.LogReporter;
import com.cx.base.util.StringUtils;
import com.cx.base.util.ToastUtils;
import com.cx.base.widgets.DialogManager;
import com.cx.base.widgets.StyledDialog;
import com.cx.base.widgets.TipsDismissListener;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.launcher.parse.ToastUtil;
import com.cx.module.photo.R;
import com.cx.module.photo.safebox.AutoBackupManager;
import com.cx.module.photo.safebox.CloudPhotoManager;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.PhotoDeleteListener;
import com.cx.module.photo.safebox.bean.BaseGroup;
import com.cx.module.photo.safebox.bean.PhotoGrouping;
import com.cx.module.photo.safebox.bean.RedPointBean;
import com.cx.module.photo.safebox.dao.GroupDao;
import com.cx.module.photo.safebox.dao.PhotoDao;
import com.cx.module.photo.safebox.download.CloudDownloadManager;
import com.cx.module.photo.safebox.login.AccountModel;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.module.photo.safebox.login.PrefsUtil;
import com.cx.module.photo.safebox.ui.adapter.OnSelectionChangeListener;
import com.cx.module.photo.safebox.ui.adapter.PhotoGroupAdapter;
import com.cx.module.photo.safebox.ui.view.BankLoadingLayout;
import com.cx.module.photo.safebox.ui.view.BubbleSeekBar;
import com.cx.module.photo.safebox.upload.ChunkProgressListener;
import com.cx.module.photo.safebox.upload.UploadManager;
import com.cx.module.photo.view.BasePullToRefreshLayout;
import com.cx.module.photo.view.PullListener;
import com.cx.photo.f2f.ui.view.CircleImageView;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.NetworkUtils;
import com.cx.tools.utils.PhoneInfoHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloudPhotoFragment extends BaseBankFragment implements
		View.OnClickListener, ChunkProgressListener, PhotoDeleteListener,
		OnSelectionChangeListener, PullListener {

	Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Text of the last account notice shown; starting empty means the first non-empty notice
	 * always counts as new, and the same notice is not set again.
	 */
	private String lastActNotify = "";
	/**
	 * Looked up lazily the first time the tip bar is shown, so it stays null until then; onClick
	 * reads its tag to pick a destination.
	 */
	private TextView tagView = null;
	private TextView setTipsText = null;

	private ListView listView;
	private LinearLayout emptyLayout;
	PhotoGroupAdapter groupAdapter;
	private ImageView backIcon;
	private Button downloadButton;
	private Button deleteButton;

	CloudPhotoManager cloudSyncManager;
	/**
	 * Synchronized list created in initData; each successful cloud-list event replaces its
	 * contents, and refreshGroupList hands it to the adapter.
	 */
	private List<BaseGroup> groupList;

	private CircleImageView userPhoto;
	private TextView userNickName;
	private TextView vipPhotoCountView1, vipPhotoCountView2;
	private TextView vipDaysText;
	private TextView continuePayText;
	private TextView tipsText;
	View rootView;
	private TextView uploadText;
	private TextView emptyText;
	private TextView learnMoreText;

	private BubbleSeekBar uploadSeekBar;
	private BubbleSeekBar downloadSeekBar;
	private View progressLayout;
	private Button uploadButton;
	/**
	 * Set from outside before the view is created; onCreateView reads it once and clears it, so
	 * one setting shows the guide at most once.
	 */
	public boolean needsGuide;
	private Animation scaleAnimation;
	/**
	 * Prevents toggleBackupAnimation from restarting the scale animation; reset to false when the
	 * backup count drops to zero.
	 */
	boolean isAnimating;
	boolean isGuideShown;
	PopupWindow guidePopup;

	private ImageView serviceIcon;
	private ImageView transportListIcon;
	private ImageView transportPointIcon;
	boolean isDownloadButtonShown = false;

	StyledDialog deleteDialog;
	private BankLoadingLayout loadingLayout;

	private UploadManager uploadManager;
	private ExecutorService downloadExecutor;
	CloudDownloadManager downloadTaskManager;

	/**
	 * Created on first use in toggleBackupAnimation; stopping the animation removes its pending
	 * message 0.
	 */
	WeakActivityHandler animHandler;
	private View tipBar;
	/**
	 * Becomes true the first time the tip bar is made visible; after that, showTipBar only updates
	 * the tip text and the tag.
	 */
	private boolean isTipShown;
	private TextView editButton;
	StyledDialog downloadDialog;
	/**
	 * Mirrors the state set by setSelectMode; refreshUserInfo reads it so that it leaves the
	 * selection state alone while the user is selecting.
	 */
	private boolean isSelectMode;
	private BasePullToRefreshLayout refreshLayout;
	private TextView titleText;
	/**
	 * Result of the verification screen (request code 100). While true and the stored user info is
	 * not verified, refreshUserInfo calls setVisible(false) on the adapter, and selection mode
	 * also offers delete.
	 */
	boolean isVerified;

	/**
	 * Builds the guide popup and wires its button and dismiss listener, both tied to the mask
	 * view. The popup is not shown here: a global-layout listener on rootView is registered with
	 * the mask, so the work waits until the view tree has been laid out.
	 */
	private void showGuideDialog() {
		final View mask = rootView.findViewById(R.id.nf_bg);
		guidePopup = DialogManager.createPopupWindow(getActivity(),
				R.layout.dialog_guide_view, R.style.dialog_animation_pw);
		guidePopup.getContentView().findViewById(R.id.use_now_btn)
				.setOnClickListener(new DismissClickListener(this));

		guidePopup.setOnDismissListener(
			new PopupDismissListener(this, mask));
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
			new PopupLayoutListener(this, mask));
	}

	/**
	 * Ignored once the fragment is detached. A positive count starts the upload-button animation
	 * and shows the formatted count, e.g. 5 fills the count string with 5. The upload link is
	 * hidden when the VIP period has expired. Zero shows the plain empty text and hides the link.
	 */
	private void showLocalPhotoCount(int count) {
		if (isAdded()) {
			toggleBackupAnimation(count);
			if (count > 0) {
				emptyText.setText(String.format(getString(R.string.cloud_local_photo_count), count));
				if (CloudUtils.isVipExpired(appContext)) {
					uploadText.setVisibility(View.GONE);
				} else {
					uploadText.setVisibility(View.VISIBLE);
				}
			} else {
				emptyText.setText(getString(R.string.cloud_empty_content));
				uploadText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Does nothing if the activity is finishing, if onDestroyView has already nulled the popup, or
	 * if the popup is already showing. The mask is shown before the popup so it sits behind it.
	 */
	final void showGuideView(View mask) {
		if (getActivity().isFinishing()
				|| null == guidePopup
				|| guidePopup.isShowing()) {
			return;
		}
		mask.setVisibility(View.VISIBLE);
		guidePopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
	}

	/**
	 * The tag value (1 = phone not bound, 2 = often-used settings missing in refreshUserInfo) is
	 * stored on the "go to set" view and read back in onClick. The upload button stops taking
	 * clicks while the bar is shown.
	 */
	private void showTipBar(String message, int value) {
		if (isAdded()) {
			if (!isTipShown) {
				if (tipBar == null) {
					tipBar = rootView.findViewById(R.id.rl_main_tip);
					FrameLayout closeView = (FrameLayout) rootView.findViewById(R.id.fl_close);
					closeView.setOnClickListener(this);
					tagView = (TextView) rootView.findViewById(R.id.tv_goto_set);
					setTipsText = (TextView) rootView.findViewById(R.id.set_tips);
					tagView.setOnClickListener(this);
				}
				tipBar.setVisibility(View.VISIBLE);
				setUploadClickable(false);
				isTipShown = true;
			}
			if (setTipsText != null) {
				setTipsText.setText(message);
			}
			if (tagView != null) {
				tagView.setTag(value);
			}
		}
	}

	/**
	 * Does nothing if the bar was never created; otherwise hides it and makes the upload button
	 * clickable again.
	 */
	private void hideTipBar() {
		if (tipBar != null) {
			tipBar.setVisibility(View.GONE);
			setUploadClickable(true);
		}
	}

	/**
	 * The shared progress layout is hidden only when the upload bar is also hidden, because both
	 * bars live in it.
	 */
	private void setDownloadProgressVisible(boolean visible, boolean needsNotice) {
		if (visible) {
			progressLayout.setVisibility(View.VISIBLE);
			downloadSeekBar.setVisibility(View.VISIBLE);
			downloadSeekBar.showIndicatorIn((ViewGroup) rootView);
		} else {
			if (uploadSeekBar.getVisibility() != View.VISIBLE) {
				progressLayout.setVisibility(View.GONE);
			}
			// The queued count has to be read here, before clearQueued below resets it. The toast
			// wording depends on the allowSyncPhoto preference.
			if (needsNotice && downloadTaskManager.getQueuedCount() > 0) {
				if (PrefsUtil.getBoolean(appContext, "allowSyncPhoto", false)) {
					ToastUtil.showToast(appContext,
							String.format(getString(R.string.cloud_task_all_down_sucess_and_sync),
									downloadTaskManager.getQueuedCount()));
				} else {
					ToastUtil.showToast(appContext,
							String.format(getString(R.string.cloud_task_all_down_sucess),
									downloadTaskManager.getQueuedCount()));
				}
			}
			downloadSeekBar.hideIndicator();
			downloadSeekBar.setVisibility(View.GONE);
			downloadTaskManager.clearQueued();
		}
	}

	/**
	 * scaleAnimation must already exist, which onAttach ensures. A positive count starts the
	 * animation only when it is not already running. Zero stops it: it drops the pending handler
	 * message, detaches the listener and clears the button's animation.
	 */
	private void toggleBackupAnimation(int count) {
		if (null == animHandler) {
			animHandler = new WeakActivityHandler(this);
		}
		if (count > 0) {
			if (!isAnimating) {
				startUploadAnimation();
				scaleAnimation
						.setAnimationListener(new ShowAnimationListener(this));
			}
		} else {
			animHandler.removeMessages(0);
			scaleAnimation.setAnimationListener(null);
			uploadButton.clearAnimation();
			isAnimating = false;
		}
	}

	/**
	 * Zero or a negative count disables both buttons and shows their plain labels; e.g. 3 shows
	 * the download label followed by "(3)", and the delete label the same way.
	 */
	private void updateDownloadButtons(int count) {
		if (count <= 0) {
			downloadButton.setEnabled(false);
			downloadButton.setText(getResources().getString(R.string.dwon_down));
			deleteButton.setEnabled(false);
			deleteButton.setText(getResources().getString(R.string.delete));
		} else {
			downloadButton.setEnabled(true);
			downloadButton.setText(getResources()
					.getString(R.string.dwon_down)
					+ "(" + count + ")");
			deleteButton.setEnabled(true);
			deleteButton.setText(getResources().getString(R.string.delete)
					+ "(" + count + ")");
		}
	}

	/**
	 * Hiding keeps the shared layout visible while the download bar still shows, and clears the
	 * upload manager's task list.
	 */
	private void setUploadProgressVisible(boolean visible) {
		if (visible) {
			progressLayout.setVisibility(View.VISIBLE);
			uploadSeekBar.setVisibility(View.VISIBLE);
			uploadSeekBar.showIndicatorIn((ViewGroup) rootView);
		} else {
			if (downloadSeekBar.getVisibility() != View.VISIBLE) {
				progressLayout.setVisibility(View.GONE);
			}
			uploadSeekBar.hideIndicator();
			uploadSeekBar.setVisibility(View.GONE);
			uploadManager.clearTasks();
		}
	}

	/**
	 * finished is capped at total so the bar never passes its maximum, e.g. 6 finished of 5 queued
	 * shows 5/5. The bar stays visible while tasks are unfinished. showResult is passed on to
	 * decide whether the completion toast appears when the bar hides.
	 */
	private void updateDownloadProgress(boolean showResult) {
		int total = downloadTaskManager.getQueuedCount();
		int finished = downloadTaskManager.getFinishedCount();
		if (finished > total) {
			finished = total;
		}
		downloadSeekBar.setMax(total);
		downloadSeekBar.setProgress(finished);
		if (downloadTaskManager.hasUnfinished()) {
			LogHelper.logInfo(tag, "showDownloadProgress==>" + finished + "," + total);
			setDownloadProgressVisible(true, showResult);
		} else {
			LogHelper.logInfo(tag, "hideDownloadProgress==>" + finished + "," + total);
			setDownloadProgressVisible(false, showResult);
		}
	}

	/**
	 * True is the empty-list state: it shows the empty layout, greys out and disables the edit
	 * button, and hides both action buttons. False hides the empty layout and re-enables editing.
	 */
	private void setEditToolsVisible(boolean visible) {
		if (visible) {
			editButton.setTextColor(getResources().getColor(R.color.vice_color));
			editButton.setEnabled(false);
			editButton.setText(getString(R.string.tv_select));
			emptyLayout.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.GONE);
			downloadButton.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			editButton.setEnabled(true);
			editButton.setTextColor(getResources().getColor(R.color.title_txt_color));
		}
	}

	/**
	 * Same capping and show/hide rule as the download bar, using the upload manager's counts.
	 */
	private void updateUploadProgress() {
		int total = uploadManager.getTaskCount();
		int finished = uploadManager.countFinishedTasks();
		if (finished > total) {
			finished = total;
		}
		uploadSeekBar.setMax(total);
		uploadSeekBar.setProgress(finished);
		if (uploadManager.hasUnfinishedTasks()) {
			setUploadProgressVisible(true);
			LogHelper.logInfo(tag, "showUploadProgress==>");
		} else {
			LogHelper.logInfo(tag, "hideUploadProgress==>");
			setUploadProgressVisible(false);
		}
	}

	/**
	 * Must run before initData, which uses loadingLayout, the seek bars and the adapter set up
	 * here. The back icon appears only when the host intent carries is_start_activity set to true.
	 */
	private void initViews() {
		loadingLayout = (BankLoadingLayout) rootView.findViewById(R.id.bank_load_view);
		Intent intent = getActivity().getIntent();
		boolean isStart = intent.getBooleanExtra("is_start_activity", false);
		backIcon = (ImageView) rootView.findViewById(R.id.backIcon);
		if (isStart) {
			backIcon.setVisibility(View.VISIBLE);
			backIcon.setOnClickListener(this);
		} else {
			backIcon.setVisibility(View.GONE);
		}

		editButton = (TextView) rootView.findViewById(R.id.tv_photo_edit);
		editButton.setOnClickListener(this);

		titleText = (TextView) rootView.findViewById(R.id.title);
		titleText.setText(getString(R.string.cloud_time_safebox));

		emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_empty_layout);

		listView = (ListView) rootView.findViewById(R.id.photo_content_view);

		// view listview初始化
		groupAdapter = new PhotoGroupAdapter(appContext);
		groupAdapter.setSelectionListener(this);
		refreshLayout = (BasePullToRefreshLayout) rootView.findViewById(R.id.base_pull_layout);
		refreshLayout.setOnRefreshListener(this);
		listView.setAdapter(groupAdapter);

		listView.setOnItemClickListener(itemClickListener);
		downloadButton = (Button) rootView.findViewById(R.id.bt_down);
		deleteButton = (Button) rootView.findViewById(R.id.bt_delete);
		downloadButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		transportListIcon = (ImageView) rootView.findViewById(R.id.iv_transport_list);
		transportListIcon.setOnClickListener(this);
		transportPointIcon = (ImageView) rootView.findViewById(R.id.iv_transport_point);

		uploadButton = (Button) rootView.findViewById(R.id.btn_upload_photo);
		uploadButton.setOnClickListener(this);

		userPhoto = (CircleImageView) rootView.findViewById(R.id.iv_user_photo);
		userNickName = (TextView) rootView.findViewById(R.id.tv_user_nick_name);
		vipPhotoCountView1 = (TextView) rootView.findViewById(R.id.tv_vip_photo_count1);
		vipPhotoCountView2 = (TextView) rootView.findViewById(R.id.tv_vip_photo_count2);
		vipDaysText = (TextView) rootView.findViewById(R.id.tv_vip_days);
		continuePayText = (TextView) rootView.findViewById(R.id.tv_continue_pay);
		tipsText = (TextView) rootView.findViewById(R.id.tv_tips);
		tipsText.setOnClickListener(this);
		uploadText = (TextView) rootView.findViewById(R.id.tv_upload);
		uploadText.setOnClickListener(this);
		emptyText = (TextView) rootView.findViewById(R.id.tv_empty);
		uploadSeekBar = (BubbleSeekBar) rootView.findViewById(R.id.upload_seekbar);
		uploadSeekBar.setIndeterminate(false);
		downloadSeekBar = (BubbleSeekBar) rootView.findViewById(R.id.download_seekbar);
		downloadSeekBar.setIndeterminate(false);
		downloadSeekBar.setDrawable(R.drawable.cloud_download_progress_pop);
		progressLayout = rootView.findViewById(R.id.rl_progress_layout);
		serviceIcon = (ImageView) rootView.findViewById(R.id.iv_service);
		serviceIcon.setOnClickListener(this);
		learnMoreText = (TextView) rootView.findViewById(R.id.tv_photo_bank_learn_more);
		learnMoreText.setOnClickListener(this);
	}

	/**
	 * Shows a preparing dialog, then hands the currently selected groups to a background
	 * SaveGroupsTask.
	 */
	final void startDownloadAll() {
		showProgress(appContext, getString(R.string.cloud_download_data_preparing), null);
		List<BaseGroup> groups = groupAdapter.getSelectedGroups();
		getDownloadExecutor().submit(new SaveGroupsTask(this, groups));
	}

	/**
	 * Created lazily with two threads. onDestroyView shuts it down and nulls it, so a later call
	 * builds a fresh pool.
	 */
	private ExecutorService getDownloadExecutor() {
		if (downloadExecutor == null) {
			downloadExecutor = Executors.newFixedThreadPool(2);
		}
		return downloadExecutor;
	}

	AdapterView.OnItemClickListener itemClickListener = new GroupItemClickListener(this);

	/**
	 * Returns early when no user info is cached or the fragment is detached. Refreshes adapter
	 * visibility, the notice and photo counts, the renewal link, the avatar and nickname, the
	 * upload button and finally the tip bar.
	 */
	private void refreshUserInfo() {
		final BankUserInfo userInfo = CloudUtils.getUserInfo(appContext);
		if (null == userInfo || !isAdded()) {
			return;
		}
		if (groupAdapter != null) {
			// Encrypted groups stay hidden only while a verification in this session is pending
			if (userInfo.isVerify || !userInfo.isVerify && !isVerified) {
				// Reaching this branch clears the session flag, so later refreshes keep calling
				// setVisible(true) until a new verification result sets it again.
				isVerified = false;
				groupAdapter.setVisible(true);
			} else {
				groupAdapter.setVisible(false);
			}

			// A verified account outside selection mode is put back in normal, non-selecting mode.
			if (userInfo.isVerify && !isSelectMode) {
				setSelectable(false);
			}
		}

		// A non-empty notice uses the first count view and the second count view otherwise. The
		// notice text is set only when it differs from the one already shown.
		if (!PhoneInfoHelper.isEmptyText(userInfo.act_notify)) {
			if (!lastActNotify.equals(userInfo.act_notify)) {
				tipsText.setVisibility(View.VISIBLE);
				tipsText.setText(userInfo.act_notify);
				lastActNotify = userInfo.act_notify;
			}
			vipPhotoCountView2.setVisibility(View.GONE);
			vipPhotoCountView1.setVisibility(View.VISIBLE);
			vipPhotoCountView1.setText(Html.fromHtml(getString(R.string.cloud_vip_photo_count,
					userInfo.photoNum, userInfo.max_count)));
		} else {
			vipPhotoCountView2.setVisibility(View.VISIBLE);
			vipPhotoCountView1.setVisibility(View.GONE);
			tipsText.setVisibility(View.GONE);
			vipPhotoCountView2.setText(Html.fromHtml(getString(R.string.cloud_vip_photo_count,
					userInfo.photoNum, userInfo.max_count)));
		}

		// The renewal link shows when 7 or fewer VIP days remain or the user is not VIP, e.g. 30
		// total minus 25 used leaves 5, so it shows.
		if ((userInfo.allVipDay - userInfo.usedVipDay <= 7)
				|| !userInfo.isVip) {
			continuePayText.setVisibility(View.VISIBLE);
			continuePayText.setOnClickListener(this);
		} else {
			continuePayText.setVisibility(View.GONE);
		}

		AccountModel account = LoginManager
				.getInstance(appContext).getCurrentAccount();
		if (account != null) {
			CloudUtils.displayCloudUserPhoto(getActivity(), userPhoto, account.getPhoto_url1());
			String nickName = account.getNickName();
			if (!PhoneInfoHelper.isEmptyText(nickName)) {
				try {
					// Names longer than 12 UTF-8 bytes are cut to 12 bytes and given "..". For
					// example, six three-byte characters make 18 bytes, so the name is cut.
					if (nickName.getBytes("UTF-8").length > 12) {
						nickName = StringUtils.truncateToByteLength(nickName, 12);
						nickName = nickName + "..";
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				userNickName.setText(nickName);
			}
		}
		vipDaysText.setText(String.format(
				getString(R.string.cloud_vip_day_progress), userInfo.allVipDay - userInfo.usedVipDay));

		// The upload button is hidden when VIP has expired or groups are being selected.
		if (CloudUtils.isVipExpired(appContext)) {
			setUploadButtonVisible(false);
		} else {
			if (groupAdapter != null && groupAdapter.isSelectionMode()) {
				setUploadButtonVisible(false);
			} else {
				setUploadButtonVisible(true);
			}
		}
		// The unbound-phone tip takes priority: returning here skips the device/area check below.
		if (!userInfo.isBindPhone) {
			showTipBar(getString(R.string.cloud_main_phone_bound_tip), 1);
			return;
		}

		if (!CloudUtils.hasDevice(appContext)
				|| !CloudUtils.hasArea(appContext)) {
			showTipBar(getString(R.string.cloud_main_often_set_tip), 2);
		} else {
			hideTipBar();
		}
	}

	/**
	 * The list exists before the request, so the result event has somewhere to write. The loading
	 * view stays up until a success or error event hides it.
	 */
	private void initData() {
		groupList = Collections.synchronizedList(new ArrayList<BaseGroup>());
		uploadManager = UploadManager.getInstance(appContext);
		uploadManager.setListener(this);
		cloudSyncManager = CloudPhotoManager.getInstance(appContext);
		loadingLayout.setVisibility(View.VISIBLE);
		cloudSyncManager.requestPhotoGroups();
		downloadTaskManager = CloudDownloadManager.getInstance(appContext);
		// The bank is logged in once this page shows: task reload and automatic backup start.
		AutoBackupManager.getInstance(appContext).start();
		// Syncs both bars with tasks already held by the singletons. Passing false keeps the
		// completion toast from appearing on page open.
		updateUploadProgress();
		updateDownloadProgress(false);
		// Leftover upload or download work lights the transport red point.
		if (downloadTaskManager.hasUnfinished() || uploadManager.hasUnfinishedTasks()) {
			setRedPointVisible(true);
		}
	}

	TipsDismissListener dialogListener = new CancelSyncListener(this);

	/**
	 * Hiding uses INVISIBLE so the icon keeps its layout space; hiding also resets
	 * isDownloadButtonShown.
	 */
	public void setRedPointVisible(boolean visible) {
		if (visible) {
			if (transportPointIcon.getVisibility() == View.INVISIBLE
					|| transportPointIcon.getVisibility() == View.GONE) {
				transportPointIcon.setVisibility(View.VISIBLE);
			}
		} else {
			isDownloadButtonShown = false;
			if (transportPointIcon.getVisibility() == View.VISIBLE) {
				transportPointIcon.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Needs selectedGroup to be set. Opens the detail screen with request code 257, whose
	 * isDelSuccess result triggers a reload in onActivityResult. It then clears the group's new
	 * markers and redraws the list.
	 */
	final void openGroupDetail() {
		Intent intent = new Intent(appContext,
				CloudPhotoDetailActivity.class);
		intent.putExtra("photoGroupName", selectedGroup.getGroupName());
		intent.putExtra("solarDate", selectedGroup.getSolarDate());
		intent.putExtra("lunarDate", selectedGroup.getLunarDate());
		intent.putExtra("dateType", selectedGroup.getDateType());
		intent.putExtra("group_name", selectedGroup.getGroupName());
		startActivityForResult(intent, 257);
		selectedGroup.isNew = false;
		selectedGroup.setNewUploadCount(0);
		if (groupAdapter != null) {
			groupAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Showing has no effect once VIP has expired. When shown, the animation runs only if the
	 * upload manager reports photos to back up; hiding stops it by passing zero.
	 */
	public void setUploadButtonVisible(boolean visible) {
		if (visible) {
			if (!CloudUtils.isVipExpired(appContext)) {
				uploadButton.setVisibility(View.VISIBLE);
				toggleBackupAnimation(getUploadedCount());
			}
		} else {
			toggleBackupAnimation(0);
			uploadButton.setVisibility(View.GONE);
		}
	}

	public void setUploadClickable(boolean visible) {
		if (visible) {
			uploadButton.setClickable(true);
		} else {
			uploadButton.setClickable(false);
		}
	}

	/**
	 * Returns 0 when the upload manager or its photo callback is absent.
	 */
	private int getUploadedCount() {
		int count = 0;
		if (uploadManager != null) {
			PhotoGrouping pg = uploadManager.getPhotoCallback();
			if (pg != null) {
				count = pg.getPhotoCount();
			}
		}
		return count;
	}

	/**
	 * Leaves selection mode if it is active and returns true; returns false when nothing changed.
	 */
	@Override
	protected boolean isTaskRunning() {
		boolean done = false;
		if (groupAdapter.isSelectionMode()) {
			groupAdapter.setSelectionMode(false);
			setSelectMode(false);
			done = true;
		}
		return done;
	}

	/**
	 * Keeps the adapter's selection flag and the fragment's buttons in step; nothing happens
	 * before the adapter exists.
	 */
	public void setSelectable(boolean visible) {
		if (groupAdapter != null) {
			groupAdapter.setSelectionMode(visible);
			setSelectMode(visible);
		}
	}

	/**
	 * An empty or missing list starts a backup and shows the empty state. It is called after both
	 * success and error results, so the header refreshes either way.
	 */
	public void refreshGroupList() {
		if (isAdded()) {
			if (groupList == null || groupList.size() == 0) {
				uploadManager.startBackup();
				setEditToolsVisible(true);
			} else {
				setEditToolsVisible(false);
			}
			refreshUserInfo();
			groupAdapter.setGroups(groupList);
		}
	}

	/**
	 * Selection mode suppresses the animation even when there are photos to back up.
	 */
	public void startUploadAnimation() {
		if (null != groupAdapter && !groupAdapter.isSelectionMode()) {
			uploadButton.startAnimation(scaleAnimation);
		}
	}

	public boolean isSelectionMode() {
		return groupAdapter != null ? groupAdapter.isSelectionMode() : false;
	}

	/**
	 * Selection mode always offers download. Delete also shows only when isVerified is true, user
	 * info is cached and that info is not verified. Pull-to-refresh is off while selecting and
	 * back on when selection ends.
	 */
	private void setSelectMode(boolean visible) {
		if (visible) {
			editButton.setText(getString(R.string.cancel));
			isSelectMode = true;
			BankUserInfo userInfo = CloudUtils.getUserInfo(appContext);
			if (!isVerified || userInfo == null || userInfo.isVerify) {
				downloadButton.setVisibility(View.VISIBLE);
				deleteButton.setVisibility(View.GONE);
			} else {
				downloadButton.setVisibility(View.VISIBLE);
				deleteButton.setVisibility(View.VISIBLE);
			}
			setUploadButtonVisible(false);
			refreshLayout.setEnable(false);
		} else {
			isSelectMode = false;
			setUploadButtonVisible(true);
			editButton.setText(getString(R.string.tv_select));
			downloadButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			refreshLayout.setEnable(true);
		}
	}

	@Override
	protected void registerBackHandler() {
		super.registerBackHandler();
	}

	/**
	 * Only RESULT_OK is handled. Code 257 reloads the groups after a deletion in the detail
	 * screen. Code 100 stores the verification result; on success with a selected group it calls
	 * setVisible(false) and opens that group.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 257) {
				boolean isDeleteSucess = data.getBooleanExtra("isDelSuccess", false);
				if (isDeleteSucess) {
					cloudSyncManager.requestPhotoGroups();
				}
			} else if (requestCode == 100) {
				isVerified = data.getBooleanExtra("mIsVerifySuccess", false);
				if (selectedGroup != null && isVerified) {
					groupAdapter.setVisible(false);
					openGroupDetail();
				}
			}
		}
	}

	BaseGroup selectedGroup;
	Context appContext;

	/**
	 * appContext is the host activity and the scale animation is loaded here, both before
	 * onCreateView uses them.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		appContext = getHostActivity();
		scaleAnimation = AnimationUtils.loadAnimation(appContext, R.anim.backup_scale_anim);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.backIcon) {
			getActivity().finish();
		} else if (id == R.id.tv_photo_edit) {
			LogReporter.uploadEvent("chooseAndCancel", "CloudPhotoFragment");
			String editStr = editButton.getText().toString();
			// The edit button's own label holds the state: setSelectMode writes the select or
			// cancel label, and a click compares against the select label to pick the next state.
			if (getString(R.string.tv_select).equals(editStr)) {
				setSelectable(true);
			} else {
				setSelectable(false);
			}
		} else if (id == R.id.bt_delete) {
			// Delete asks for confirmation only when CloudUtils.checkNetwork allows it.
			boolean allowConnected = CloudUtils.checkNetwork(appContext);
			if (allowConnected) {
				String deleteConfirmText = getString(R.string.cloud_photo_del_confirm);
				deleteDialog = DialogManager.showTipsDialog(appContext,
						getString(R.string.cloud_tips),
						deleteConfirmText,
						appContext.getString(R.string.cancel),
						new DismissDialogClickListener(this),
						appContext.getString(R.string.confirm),
						new DeleteDataClickListener(this));
				if (deleteDialog != null) {
					deleteDialog.show();
				}
			}
		} else if (id == R.id.bt_down) {
			// Mobile data asks for confirmation before downloading, Wi-Fi downloads at once, and
			// no connection shows an error toast.
			if (NetworkUtils.isMobileConnected(appContext)) {
				downloadDialog = DialogManager.showSimpleDialog(appContext,
						getString(R.string.cloud_download_network_tip),
						getString(R.string.cloud_continue_download),
						new DismissAndResetClickListener(this),
						getString(R.string.cancel),
						new DownloadDialogCancelListener(this));
				if (downloadDialog != null) {
					downloadDialog.show();
				}
			} else if (NetworkUtils.isWifiConnected(appContext)) {
				startDownloadAll();
			} else {
				ToastUtils.showToast(appContext, getResources().getString(R.string.network_connect_error));
			}
		} else if (id == R.id.tv_tips || id == R.id.tv_continue_pay) {
			LogReporter.uploadEvent("renew", "CloudPhotoFragment");
			startActivity(new Intent(appContext, CloudRenewalActivity.class));
		} else if (id == R.id.iv_transport_list) {
			LogReporter.uploadEvent("transferTable", "CloudPhotoFragment");
			startActivity(new Intent(appContext, TransportListActivity.class));
			setRedPointVisible(false);
		} else if (id == R.id.btn_upload_photo || id == R.id.tv_upload) {
			LogReporter.uploadEvent("upload", "CloudPhotoFragment");
			// The upload screen opens with request code 258, which onActivityResult does not
			// handle.
			startActivityForResult(new Intent(appContext, CloudUploadActivity.class), 258);
		} else if (id == R.id.fl_close) {
			hideTipBar();
		} else if (id == R.id.tv_goto_set) {
			// Tag 1: phone not bound; otherwise: often-used settings missing
			Integer value = (Integer) v.getTag();
			if (value != null) {
				if (value == 1) {
					Intent intent = new Intent(appContext, ModifyPhoneActivity.class);
					appContext.startActivity(intent);
				} else {
					startActivity(new Intent(appContext, OftenSettingActivity.class));
				}
			}
		} else if (id == R.id.iv_service) {
			startActivity(new Intent(appContext, CustomerServiceActivity.class));
		} else if (id == R.id.tv_photo_bank_learn_more) {
			Intent intent = new Intent(getActivity(), BaseWebActivity.class);
			intent.setClass(appContext, BaseWebActivity.class);
			intent.putExtra("title", getString(R.string.main_bottom_nav_photo_bank));
			intent.putExtra("url", ServerUrls.photoBankUrl);
			LogHelper.logInfo("tf", "PhotoUrlConf.URL_PHOTO_BANK_LEARN_MORE = " + ServerUrls.photoBankUrl);
			startActivity(intent);
		}
	}

	/**
	 * The view is built and data requested before the EventBus registration, so events are
	 * delivered only after the views they touch exist.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.cloud_photo_fragment_layout, container, false);
		initViews();
		initData();
		EventBus.getDefault().register(this);
		if (needsGuide) {
			showGuideDialog();
			needsGuide = false;
		}
		LogHelper.logInfo(tag, "onCreateView");
		return rootView;
	}

	/**
	 * Nulling the popup makes showGuideView's null check skip any late show. shutdownNow
	 * interrupts running save tasks. The upload listener and EventBus registration are removed to
	 * match onCreateView.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogHelper.logInfo(tag, "Test-Data BankLogin CloudPhotoFragment.onDestroyView");
		if (null != guidePopup) {
			guidePopup.dismiss();
			guidePopup = null;
		}

		if (downloadExecutor != null) {
			downloadExecutor.shutdownNow();
			downloadExecutor = null;
		}
		if (uploadManager != null) {
			uploadManager.setListener((ChunkProgressListener) null);
		}
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Only type 111 is handled and result 800 counts as success. The selected groups are read
	 * before setSelectable(false) ends selection. Their photos are gathered, e.g. groups of 3 and
	 * 4 photos pass 7 to updatePhotoNum. The removed groups and photos then go to the two DAOs.
	 */
	@Override
	public void onDeleteResult(int type, int resultCode) {
		if (isAdded()) {
			dismissProgress();
			if (type == 111) {// 删除
				if (800 == resultCode) {
					Toast.makeText(appContext,
							getString(R.string.cloud_delete_success),
							Toast.LENGTH_SHORT).show();

					List<BaseGroup> delItems = groupAdapter
							.getSelectedGroups();
					int size = delItems.size();
					List<ImagesModel> deleteItems = new ArrayList<>();
					for (int i = 0; i < size; i++) {
						deleteItems.addAll(delItems.get(i).getPhotoList());
						groupList.remove(delItems.get(i));
					}
					CloudUtils.updatePhotoNum(appContext, deleteItems.size(), true);

					GroupDao.getInstance(appContext).saveGroupsAsync(CloudUtils.getUserId(appContext), delItems);
					PhotoDao.getInstance(appContext).deleteUploadRecords(deleteItems, CloudUtils.getUserId(appContext));
					setSelectable(false);
					refreshGroupList();
				} else {
					Toast.makeText(appContext,
							getString(R.string.cloud_delete_failed),
							Toast.LENGTH_SHORT).show();

				}
			}
		}
	}

	/**
	 * The adapter reports the number of checked groups, which sets the button labels.
	 */
	@Override
	public void onSelectionChanged(int checkedCount, boolean isActive) {
		updateDownloadButtons(checkedCount);
	}

	/**
	 * Only REQUEST_LOCAL_PHOTO events count; a null payload is ignored.
	 */
	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPhotoResult(ModuleEvent<PhotoGrouping> event) {
		if (!isAdded() || event == null || event.type != ModuleEvent.Type.REQUEST_LOCAL_PHOTO) {
			return;
		}
		PhotoGrouping data = event.data;
		LogHelper.logInfo(tag, "Request local photo result:" + data);
		if (data != null) {
			showLocalPhotoCount(data.getPhotoCount());
		}
	}

	/**
	 * Hides the loading view and ends the pull-to-refresh. A null list keeps the current groups
	 * shown.
	 */
	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRequestSuccess(ModuleEvent<BaseGroup> dataResult) {
		if (!isAdded()) {
			return;
		}
		if (dataResult != null && dataResult.type == ModuleEvent.Type.REQUEST_CLOUD_PHOTO_LIST) {
			loadingLayout.setVisibility(View.GONE);
			refreshLayout.finishRefresh(0);
			List<BaseGroup> list = dataResult.dataList;
			if (list != null) {
				groupList.clear();
				groupList.addAll(list);
				refreshGroupList();
			}
		}
		LogHelper.logInfo(tag, "onRequestSuccess==>16843169,dataResult:" + dataResult);
	}

	/**
	 * Only list errors with a non-zero code are handled; the current groups stay and the header
	 * refreshes. Codes 97, 98 and 99 also show the network error toast.
	 */
	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRequestError(ModuleEvent<?> event) {
		if (!isAdded()) return;
		if (event != null && event.type == ModuleEvent.Type.REQUEST_CLOUD_PHOTO_LIST && event.code != 0) {
			refreshLayout.finishRefresh(0);
			loadingLayout.setVisibility(View.GONE);
			refreshGroupList();
			if (event.code == 97 || event.code == 98 || event.code == 99) {
				ToastUtils.showToast(appContext, getResources().getString(R.string.network_connect_error));
			}
		}
		LogHelper.logInfo(tag, "onRequestError==>" + event);
	}

	/**
	 * Download updates pass true so that the completion toast can appear when the last task
	 * finishes.
	 */
	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUpdateProgressBar(ModuleEvent<?> event) {
		if (event == null || !isAdded()) {
			return;
		}
		if (event.type == ModuleEvent.Type.UPDATE_UPLOAD_PROGRESS) {
			updateUploadProgress();
		} else if (event.type == ModuleEvent.Type.UPDATE_DOWNLOAD_PROGRESS) {
			updateDownloadProgress(true);
		}
	}

	/**
	 * When the adapter is not visible, marks the cached user info as verified and calls
	 * setVisible(true).
	 */
	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLockPhotos(ModuleEvent<?> event) {
		if (event != null && event.type == ModuleEvent.Type.LOCK_ENCRYPT_PHOTO && groupAdapter != null && !groupAdapter.isVisible()) {
			CloudUtils.getUserInfo(getActivity()).isVerify = true;
			groupAdapter.setVisible(true);
		}
	}

	/**
	 * Only RED_POINT events with code 0 change the icon; the payload's flag picks show or hide.
	 */
	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onShowRedPoint(ModuleEvent<RedPointBean> event) {
		if (isAdded() && event.type == ModuleEvent.Type.RED_POINT
				&& event.code == 0) {
			setRedPointVisible(event.data.isShowFlag());
		}
	}

	/**
	 * Re-reads the cached user info on every resume, so the header and tip bar reflect the
	 * currently stored values.
	 */
	@Override
	public void onResume() {
		super.onResume();
		refreshUserInfo();
		LogHelper.logInfo(tag, "onResume");
	}

	/**
	 * The refresh ends when onRequestSuccess or onRequestError receives the result.
	 */
	@Override
	public void onRefresh(BasePullToRefreshLayout pullToRefreshLayout) {
		cloudSyncManager.requestPhotoGroups();
	}

	/**
	 * Pull-up loading does nothing here.
	 */
	@Override
	public void onLoadMore(BasePullToRefreshLayout pullToRefreshLayout) {
	}

	/**
	 * Each chunk progress callback while attached requests the group list again; the path and
	 * counts are not used.
	 */
	@Override
	public void onProgress(String path, int taskCount, int count) {
		if (isAdded()) {
			cloudSyncManager.requestPhotoGroups();
		}
	}

}
