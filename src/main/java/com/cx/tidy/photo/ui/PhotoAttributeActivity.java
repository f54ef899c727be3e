/*
 * Scans photos through a face cache, runs a detection pass that shows each image on a swipe card
 * with progress and a time estimate, and then shows a result panel from which the selection can be
 * reviewed and compressed. Input images arrive through the static selectedImages list that
 * createIntent sets. When the screen is left, paths the PhotoCheckManager reports as processed are
 * published in deletedPaths and removed from selectedImages. Control moves through callbacks:
 * onCreate builds views and starts a background LoadImagesTask, and the manager then calls the
 * detection and compression callbacks. The process button's current label doubles as state, and
 * back, click and stop handlers compare it with string resources to decide what to do.
 */
package com.cx.tidy.photo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.base.CXActivity;
import com.cx.base.utils.DisplayOptionsFactory;
import com.cx.base.utils.ImageDisplayHelper;
import com.cx.base.util.ToastUtils;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.R;
import com.cx.module.photo.ui.TitleBar;
import com.cx.module.photo.ui.TitleBarFactory;
import com.cx.module.photo.utils.ConfirmDialogs;
import com.cx.tidy.photo.PhotoCheckListener;
import com.cx.tidy.photo.PhotoCheckManager;
import com.cx.tidy.photo.PhotoDetectListener;
import com.cx.tidy.photo.SpareSpaceInfo;
import com.cx.tools.check.cache.FaceCache;
import com.cx.tools.check.cache.FaceCacheInfo;
import com.cx.tools.check.cache.ImageCheckResult;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Acts as the check listener, the detect listener and the swipe view's touch listener at once, so
 * the manager and the card view both call back into this instance; several of these callbacks have
 * empty bodies.
 */
public class PhotoAttributeActivity extends CXActivity implements View.OnClickListener,
		PhotoCheckListener, PhotoDetectListener, TouchEventListener {
	private final String TAG = PhotoAttributeActivity.class.getSimpleName();

	/**
	 * Set by createIntent instead of being carried as an Intent extra; being static, it is shared
	 * by every instance, and finishWithResult removes processed entries from it in place.
	 */
	public static List<ImagesModel> selectedImages = null; // 要详找的图片
	/**
	 * Filled by finishWithResult from the manager's processed paths so the caller can read them
	 * after this screen finishes; clearStaticData sets it back to null.
	 */
	public static List<String> deletedPaths = null; // 需要删除的图片
	private ViewGroup spareLayout;
	private TextView spareSizeText;
	private TextView spareUnitText;

	private ViewGroup compressingLayout;
	private TextSwitcher spareSizeSwitcher;
	ImageView aniImage;
	private TextView compressProgressText;

	private ImageView compressAniImage;
	Animation compressAnim;
	Animation compressFlexAnim;

	private TextView handleHintText;

	private TextView longTimeHintText;
	private ViewGroup progressLayout;

	private TextView progressText;
	private ImageView loadingImage;
	DisplayImageOptions displayOptions;

	private ViewGroup cardLayout;

	private FaceCache imageScanner;
	private ViewGroup completeLayout;
	private ViewGroup resultLayout;
	private TextView completeTopText;

	private TextView completeBottomText;

	/**
	 * Card size in pixels, derived in initViews from 190 by 140 density-independent units; at
	 * density 2.0 this gives 380 by 280.
	 */
	int cardWidthPx;
	int cardHeightPx;

	private PhotoAttributeAdapter swipeView;
	PhotoAttributeGridAdapter cardAdapter;
	ImageView breatheImage;
	boolean isPaused = false;
	/**
	 * These three fields work together: onItemDetected shows completedCount plus the current index
	 * out of totalCount, and onDetectFinished resets all three only when pendingImages is
	 * non-null.
	 */
	List<ImagesModel> pendingImages = null;
	int totalCount = 0;
	int completedCount = 0;
	PhotoCheckManager compressManager; // 压缩管理器（清理管理器）
	Button processButton;
	Dialog dialog;
	private ViewGroup resultLayoutHolder;
	private ImageView finishIcon;
	private TextView checkSelectText;
	private TextView resultText;
	private final int mode = 1;
	/**
	 * Incremented once per detected item in onItemDetected.
	 */
	private int processedCount = 0;
	/**
	 * Counts compression results reported as "0" or "-2"; onCompressFinished subtracts it from the
	 * compressed total, and onDestroy resets it.
	 */
	private int failedCount = 0;

	/**
	 * The returned Intent carries no extras; the list travels only through the static field, so a
	 * second createIntent call before this screen starts replaces the first list.
	 */
	public static Intent createIntent(Context context, List<ImagesModel> cleanedImages) {
		Intent intent = new Intent(context, PhotoAttributeActivity.class);
		selectedImages = cleanedImages;
		return intent;
	}

	@SuppressLint("StringFormatInvalid")
	private void updateSpareView(boolean edited, int selectedCount, String spareSpaceSize,
			String unit) {
		processButton.setVisibility(View.VISIBLE);
		if (selectedCount == 0) {
			processButton.setEnabled(false);
		}
		else {
			processButton.setEnabled(true);
		}

		// Stays 0 when there is no manager, so any non-zero selection then falls into the "more"
		// branch.
		int pendingCount = 0;
		if (compressManager != null) {
			pendingCount = compressManager.getFaceImages().size()
					+ compressManager.getOtherImages().size();
		}

		{
			// 默认结果的显示形式

			spareSizeText.setText(spareSpaceSize);
			spareUnitText.setText(unit);
			completeLayout.setVisibility(View.VISIBLE);
			resultText.setVisibility(View.GONE);
			completeTopText.setVisibility(View.VISIBLE);
			completeBottomText.setVisibility(View.VISIBLE);
		}

		if (selectedCount == 0) {
			{
				if (!edited) {
					completeTopText.setText(getString(R.string.w_tidy_photo_compress_unselect_photo_hin_scenery));
					completeBottomText.setText(getString(R.string.w_tidy_photo_selected_count_format_manually));
				}
				else {
					completeTopText.setText(getString(R.string.w_tidy_photo_compress_unselect_photo_hin_top));
					completeBottomText.setText(getString(R.string.w_tidy_photo_compress_unselect_photo_hin_bottom));
				}
			}
		}
		else {
			// When every detected image is selected, only the top line is shown.
			if (selectedCount == pendingCount) {
				{
					if (!edited) {
						completeTopText.setText(Html.fromHtml(getString(
								R.string.w_tidy_photo_selected_count_format_scenery, selectedCount)));
					}
					else {
						completeTopText.setText(Html.fromHtml(getString(
								R.string.w_tidy_photo_selected_count_total, selectedCount)));
					}
					completeBottomText.setVisibility(View.GONE);
				}
			}
			else {
				{
					if (!edited) {
						completeTopText.setText(Html.fromHtml(getString(
								R.string.w_tidy_photo_selected_count_format_scenery, selectedCount)));
						completeBottomText.setText(getString(R.string.w_tidy_photo_compress_unselect_photo_hin_more));
					}
					else {
						completeTopText.setText(Html.fromHtml(getString(
								R.string.w_tidy_photo_selected_count_total, selectedCount)));
						completeBottomText.setText(getString(R.string.w_tidy_photo_compress_unselect_photo_hin_more));
					}
				}

			}
		}
	}

	/**
	 * Treats a file as unchanged only if both its length and its modification time equal the
	 * cached values; the contents are never compared. A missing file reports 0 for both, so it
	 * matches only a cache entry that also holds zeros.
	 */
	boolean isSameFile(File file, FaceCacheInfo face) {
		long fileSize = file.length();
		if (fileSize != face.fileLength) {
			return false;
		}

		if (file.lastModified() != face.lastModified) {
			return false;
		}

		return true;
	}

	public static void clearStaticData() {
		selectedImages = null;
		deletedPaths = null;
	}

	/**
	 * Registers both listeners before adding images and starting, so callbacks raised as soon as
	 * compression begins reach this activity. The manager must already exist, which startScanning
	 * ensures.
	 */
	void startCompression(List<ImagesModel> images) {
		compressManager.addDetectListener(this);
		compressManager.addCompressListener(this);
		compressManager.addCompressedImages(images);
		compressManager.startCompress();
	}

	private void initViews() {
		// Converts the card size to pixels by multiplying by the screen density and truncating the
		// result.
		float density = getResources().getDisplayMetrics().density;
		cardWidthPx = (int) (190 * density);
		cardHeightPx = (int) (140 * density);
		ViewGroup titleView = (ViewGroup) findViewById(R.id.title_content);
		TitleBar titleBar = TitleBarFactory.create(context, titleView);
		titleBar.setTitleRes(R.string.w_tidy_photo_slimming);
		titleBar.setBackClickListener(this);

		processButton = (Button) findViewById(R.id.btn_process);
		processButton.setOnClickListener(this);
		compressAnim = AnimationUtils.loadAnimation(this, R.anim.w_photo_tidy_compress_ani);
		compressFlexAnim = AnimationUtils.loadAnimation(this, R.anim.w_photo_tidy_compress_flex_ani);

		progressLayout = (ViewGroup) findViewById(R.id.progressLayout);
		progressText = (TextView) progressLayout.findViewById(R.id.progress);
		handleHintText = (TextView) progressLayout.findViewById(R.id.handleHint);
		longTimeHintText = (TextView) progressLayout.findViewById(R.id.handleHintLongTimeTitle);

		loadingImage = (ImageView) progressLayout.findViewById(R.id.loading);
		// The loading frames are started only when the drawable is an AnimationDrawable; any other
		// drawable stays static.
		Drawable drawable = loadingImage.getDrawable();
		if (drawable instanceof AnimationDrawable) {
			AnimationDrawable animDrawable = (AnimationDrawable) drawable;
			animDrawable.start();
		}

		resultLayoutHolder = (ViewGroup) findViewById(R.id.content);
		cardLayout = (ViewGroup) findViewById(R.id.card_item);
		// The swipe container reports flings to this activity, and the grid adapter supplies its
		// cards.
		swipeView = (PhotoAttributeAdapter) cardLayout.findViewById(R.id.swipe_view);
		swipeView.setFlingListener(this);
		cardAdapter = new PhotoAttributeGridAdapter(this);

		swipeView.setAdapter(cardAdapter);

		breatheImage = (ImageView) cardLayout.findViewById(R.id.breatheDelectImg);
	}

	/**
	 * Creates the manager with the application context and gets the shared FaceCache only once. It
	 * passes a snapshot of every cached entry to LoadImagesTask, which runs on the thread-pool
	 * executor rather than the serial default, so it can overlap other AsyncTasks.
	 */
	private void startScanning() {

		if (compressManager == null) {
			compressManager = new PhotoCheckManager(getApplicationContext());
		}
		if (imageScanner == null) {
			imageScanner = FaceCache.getInstance(context);
		}
		Map<String, FaceCacheInfo> fileMap = imageScanner.getAll();

		new LoadImagesTask(this, fileMap).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	/**
	 * Returns the total freed size under "spare_size" and publishes the manager's processed paths
	 * before closing the screen.
	 */
	private void finishWithResult() {
		Intent intent = new Intent();
		setResult(Activity.RESULT_OK, intent);
		intent.putExtra("spare_size", compressManager.getTotalSpareSize());
		deletedPaths = compressManager.getProcessedPaths();
		if (deletedPaths != null && !deletedPaths.isEmpty()) {

			// For each processed path, removes the first entry in selectedImages with the same
			// path; the break stops the index loop right after the removal. For example, selected
			// [a, b, c] with processed [b] leaves [a, c].
			for (String deletedPath : deletedPaths) {
				if (selectedImages != null && !selectedImages.isEmpty()
						&& !PhoneInfoHelper.isEmptyText(deletedPath)) {
					for (int i = 0; i < selectedImages.size(); i++) {
						String path = selectedImages.get(i).getImgPath();
						if (!PhoneInfoHelper.isEmptyText(path) && path.equals(deletedPath)) {
							selectedImages.remove(i);
							break;
						}
					}
				}
			}
		}

		finish();
	}

	/**
	 * Inflates the result panel once and caches it, along with its child views; later calls reuse
	 * them. It is inflated without a parent and attached later by the callers. With a delay of
	 * 0.2, each child's entry animation starts a fifth of the animation's duration after the
	 * previous child's.
	 */
	private void ensureResultView() {
		if (resultLayout == null) {
			resultLayout = (ViewGroup) LayoutInflater.from(this).inflate(
					R.layout.w_photo_tidy_compress_result_layout, null);
			LayoutAnimationController animationController = new LayoutAnimationController(
					AnimationUtils.loadAnimation(context, R.anim.w_photo_tidy_right_in));
			animationController.setDelay(0.2f);
			resultLayout.setLayoutAnimation(animationController);

			finishIcon = (ImageView) resultLayout.findViewById(R.id.finishIcon);
			resultText = (TextView) resultLayout.findViewById(R.id.resultTv);
			checkSelectText = (TextView) resultLayout.findViewById(R.id.checkSelect);
			checkSelectText.setOnClickListener(this);

			spareLayout = (ViewGroup) resultLayout.findViewById(R.id.spareLayout);
			spareSizeText = (TextView) resultLayout.findViewById(R.id.spareSize);
			spareUnitText = (TextView) resultLayout.findViewById(R.id.spareUnit);

			completeLayout = (ViewGroup) resultLayout.findViewById(R.id.compress_complete);
			completeTopText = (TextView) resultLayout.findViewById(R.id.compress_complete_top);
			completeBottomText = (TextView) resultLayout.findViewById(R.id.compress_complete_bottom);

		}
	}

	/**
	 * Drops the front card when the swipe view resets.
	 */
	@Override
	public void onReset() {
		cardAdapter.removeItem(0);
	}

	@Override
	public void onMove(float x, float y) {
	}

	/**
	 * Replaces the holder's content with the compressing panel and starts the progress at 0 of
	 * existedNum. aniImage is measured with unspecified specs, and its layout params are pinned to
	 * that natural size.
	 */
	@Override
	public void onCheckCountChanged(int existedNum) {
		resultLayoutHolder.removeAllViews();
		compressingLayout = (ViewGroup) LayoutInflater.from(this).inflate(
				R.layout.w_photo_tidy_compressing_layout, null);
		compressProgressText = (TextView) compressingLayout.findViewById(R.id.compressProgress);
		compressAniImage = (ImageView) compressingLayout.findViewById(R.id.compressAniImg);
		aniImage = (ImageView) compressingLayout.findViewById(R.id.aniImg);

		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		aniImage.measure(w, h);
		ViewGroup.LayoutParams para = aniImage.getLayoutParams();
		para.height = aniImage.getMeasuredHeight();
		para.width = aniImage.getMeasuredWidth();

		spareSizeSwitcher = (TextSwitcher) compressingLayout.findViewById(R.id.compressSpareSize);

		compressProgressText.setText(getString(R.string.w_tidy_photo_detecting_progress_format, 0,
				existedNum));
		LayoutAnimationController animationController = new LayoutAnimationController(
				AnimationUtils.loadAnimation(context, R.anim.w_photo_tidy_right_in));
		animationController.setDelay(0.2f);
		compressingLayout.setLayoutAnimation(animationController);
		resultLayoutHolder.addView(compressingLayout);
		compressingLayout.scheduleLayoutAnimation();
		processButton.setEnabled(true);
	}

	/**
	 * Does nothing until onCheckCountChanged has built the compressing views. It plays the frame
	 * animation and posts two hide tasks, at 150 ms and at 500 ms; the later task receives the
	 * animation, which is null when the drawable is not an AnimationDrawable.
	 */
	@Override
	public void onItemCompressed(int compressed, int currIdx, ImageCheckResult image,
			String spareSpaceSize) {
		if (compressProgressText != null) {
			compressProgressText.setText(getString(R.string.w_tidy_photo_detecting_progress_format,
					currIdx, compressed));
			Drawable drawable = compressAniImage.getDrawable();

			LogHelper.logInfo(TAG, ",spareStr=" + spareSpaceSize);
			AnimationDrawable animDrawable = null;
			if (drawable instanceof AnimationDrawable) {
				animDrawable = (AnimationDrawable) drawable;
				animDrawable.start();
			}
			aniImage.postDelayed(new HideAnimationRunnable(this), 150);
			// Any non-null value other than "0" and "-2" is shown as freed size. Both of those
			// values count as failures, and "-2" also shows a toast. A null value leaves the
			// switcher unchanged and is not counted.
			if (spareSpaceSize != null && !spareSpaceSize.equals("0")
					&& !spareSpaceSize.equals("-2")) {

				spareSizeSwitcher.setText(getString(R.string.w_tidy_photo_decre_size_format,
						spareSpaceSize));

			}
			else if (spareSpaceSize != null && spareSpaceSize.equals("0")) {
				failedCount++;
				spareSizeSwitcher.setText(getString(R.string.w_tidy_photo_decre_size_fail));
			}

			else if (spareSpaceSize != null && spareSpaceSize.equals("-2")) {
				failedCount++;
				spareSizeSwitcher.setText(getString(R.string.w_tidy_photo_decre_size_fail));
				Toast.makeText(context,
						context.getString(R.string.w_tidy_photo_decre_size_full), Toast.LENGTH_SHORT).show();
			}

			aniImage.postDelayed(new HideViewAnimationRunnable(this, animDrawable), 500);
		}
	}

	/**
	 * Moves the detection progress and shows an estimate that treats compressed minus currIdx as
	 * seconds. For example, 125 gives 2 minutes 5 seconds; exactly 60 stays in the seconds form
	 * because the test is strictly greater; zero or less shows 0 seconds. It then advances the
	 * card, with needSkip and 500 passed to the swipe view.
	 */
	@Override
	public void onItemDetected(int compressed, int currIdx, ImageCheckResult image,
			String spareSpaceSize, boolean needSkip, long manNum) {
		progressText.setText(getString(R.string.w_tidy_photo_detecting_progress_format,
				completedCount + currIdx, totalCount));
		if (handleHintText.getVisibility() != View.VISIBLE) {
			handleHintText.setVisibility(View.VISIBLE);
		}
		int leftValue = compressed - currIdx;
		String leftText = "";
		if (leftValue > 60) {
			leftText = "大约" + leftValue / 60 + "分" + leftValue % 60 + "秒";

		}
		else if (leftValue > 0) {
			leftText = "大约" + leftValue + "秒";

		}
		else {
			leftText = "0秒";
		}
		handleHintText.setText(getString(R.string.w_tidy_photo_detecting_need_time_head) + leftText
				+ "...");
		swipeView.notifySwipe(needSkip, 500);
		processedCount++;
	}

	/**
	 * Shows the final panel. The compressed count is compressedNum minus failedCount, unless
	 * failures exceed it, in which case the raw number is shown; for example, 10 compressed with 2
	 * failures shows 8 out of checkedNum. It also closes any open cancel dialog and relabels the
	 * button, so a later click falls through to onBackPressed.
	 */
	@Override
	public void onCompressFinished(int compressedNum, int checkedNum, String size, String unit) {
		resultLayoutHolder.removeAllViews();
		ensureResultView();
		finishIcon.setImageResource(R.drawable.w_photo_tidy_compress_finish_icon);
		checkSelectText.setVisibility(View.GONE);
		resultText.setVisibility(View.GONE);
		spareLayout.setVisibility(View.GONE);
		completeLayout.setVisibility(View.VISIBLE);
		completeTopText.setVisibility(View.VISIBLE);
		completeBottomText.setVisibility(View.VISIBLE);
		completeTopText.setText(Html.fromHtml(getString(R.string.w_tidy_photo_compressed_complete,
				size + unit)));
		completeBottomText
				.setText(Html.fromHtml(getString(
						R.string.w_tidy_photo_compressed_count_needcompress_count_format,
						compressedNum >= failedCount ? compressedNum - failedCount : compressedNum,
						checkedNum)));
		resultLayoutHolder.addView(resultLayout);
		resultLayout.scheduleLayoutAnimation();
		processButton.setEnabled(true);
		processButton.setText(R.string.w_tidy_photo_compress_finish);
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
			dialog = null;
		}
	}

	/**
	 * Hides the card and progress areas and shows the result panel with the detection icon and an
	 * underlined link to the selection screen. When there is no pending list, it first pauses the
	 * calling thread for 300 ms.
	 */
	@Override
	public void onDetectFinished(int checkedNum, String size, String unit) {
		isPaused = true;

		ToastUtils.showToast(PhotoAttributeActivity.this, "分析完成");

		if (pendingImages != null) {
			pendingImages.clear();
			pendingImages = null;
			totalCount = 0;
			completedCount = 0;
		}
		else {

			sleepQuietly(300);

		}
		cardLayout.setVisibility(View.GONE);
		swipeView.setVisibility(View.GONE);
		progressLayout.removeAllViews();
		progressLayout.setVisibility(View.GONE);
		resultLayoutHolder.setVisibility(View.VISIBLE);
		resultLayoutHolder.removeAllViews();
		ensureResultView();
		finishIcon.setImageResource(R.drawable.w_photo_tidy_detect_finish_icon);
		checkSelectText.setVisibility(View.VISIBLE);
		checkSelectText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		checkSelectText.setOnClickListener(this);

		// resultLayout is always set here, since ensureResultView has just run.
		if (resultLayout != null) {
			updateSpareView(false, checkedNum, size, unit);
		}
		resultLayoutHolder.addView(resultLayout);
		resultLayout.scheduleLayoutAnimation();
	}

	/**
	 * An interruption ends the sleep early and is only printed.
	 */
	public void sleepQuietly(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Loads each scanned image into aniImage, which onCheckCountChanged must have created; the
	 * display options are built on first use and then reused.
	 */
	@Override
	public void onItemScanned(ImageCheckResult image) {
		aniImage.setVisibility(View.VISIBLE);
		if (displayOptions == null) {
			displayOptions = DisplayOptionsFactory.tidyAnimationOptions();
		}
		ImageDisplayHelper.getInstance(context).displayImage(aniImage, image.getImgPath(), displayOptions);
	}

	@Override
	public void onSelect(Object object) {
	}

	/**
	 * Resets the progress text to 0 out of totalCount.
	 */
	@Override
	public void onCheckCountUpdated(int newCheckedNum) {

		progressText.setText(getString(R.string.w_tidy_photo_detecting_progress_format, 0,
				totalCount));
	}

	@Override
	public void onItemChecked(ImageCheckResult image) {
	}

	@Override
	public void onDeselect(Object object) {
	}

	@Override
	public void onPosition(int position) {
	}

	/**
	 * The selection screen returns its choices through its static fields; they are copied into the
	 * manager before clearStaticData clears them. If "compressed" is true, detection starts and
	 * the button is locked under the cancel label. Otherwise only the freed-size figures are
	 * recalculated and shown in the edited form.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			boolean finishSelect = data.getBooleanExtra("compressed", false);
			// 清理界面的选择
			compressManager.setCheckedImages(CheckImgCompressActivity.pathList);
			compressManager.setFaceImages(CheckImgCompressActivity.photoList);
			compressManager.setOtherImages(CheckImgCompressActivity.groupList);
			CheckImgCompressActivity.clearStaticData();

			if (finishSelect) {
				processButton.setText(R.string.w_tidy_photo_cancel_compress);
				processButton.setEnabled(false);
				compressManager.startDetect();
			}
			else { // 只更新数据

				if (resultLayout != null) {
					SpareSpaceInfo spareSpace = compressManager.calculateSpareSize();
					updateSpareView(true, compressManager.getCheckedImages().size(),
							spareSpace.size, spareSpace.unit);
				}
			}
		}
	}

	/**
	 * Chooses by the button label: during the cancel-compressing state it only shows a hint,
	 * during the cancel-compress state it asks for confirmation, and otherwise it finishes with
	 * the result.
	 */
	@Override
	public void onBackPressed() {
		isPaused = true;
		if (getString(R.string.w_tidy_photo_cancel_compressing).equals(processButton.getText())) {// 压缩过程不执行返回
			ToastUtils.showToast(PhotoAttributeActivity.this,
					R.string.w_tidy_photo_breaking_compress_hint);

		}
		else if (getString(R.string.w_tidy_photo_cancel_compress).equals(processButton.getText())) {
			compressManager.resumeCompress();
			String hintText = getString(R.string.w_tidy_photo_cancel_compress_affirm_dialog_hint);
			dialog = ConfirmDialogs.showConfirmDialog(PhotoAttributeActivity.this, hintText,
					getString(R.string.w_tidy_photo_cancel_compress_affirm_ok),
					new CancelCompressDialogOkListener(this),
					getString(R.string.w_tidy_photo_cancel_compress_affirm_cancel),
					new CancelCompressDialogContinueListener(this));
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);
			dialog.show();
		}
		else {
			finishWithResult();
		}
	}

	/**
	 * The process button either asks to cancel, asks to confirm compression, or behaves like back.
	 * The selection link opens the selection screen with request code 1, and its answer arrives in
	 * onActivityResult.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.back) {
			onBackPressed();
		}
		else if (view.getId() == R.id.btn_process) {
			if (getString(R.string.w_tidy_photo_cancel_compress).equals(processButton.getText())) {
				compressManager.resumeCompress();

				String hintText = getString(R.string.w_tidy_photo_cancel_compress_affirm_dialog_hint);
				dialog = ConfirmDialogs.showConfirmDialog(PhotoAttributeActivity.this, hintText,
						getString(R.string.w_tidy_photo_cancel_compress_affirm_ok),
						new CompressDialogOkListener(this),
						getString(R.string.w_tidy_photo_cancel_compress_affirm_cancel),
						new CompressDialogContinueListener(this));
				dialog.setCanceledOnTouchOutside(true);
				dialog.setCancelable(true);
				dialog.show();
			}
			else if (getString(R.string.w_tidy_photo_promptly_compress).equals(
					processButton.getText())) {
				ConfirmDialogs.showConfirmDialog(PhotoAttributeActivity.this,
						getString(R.string.w_tidy_photo_compress_affirm_dialog_hint),
						getString(R.string.w_tidy_photo_compress_affirm_ok),
						new ResetCompressButtonListener(this),
						getString(R.string.w_tidy_photo_compress_affirm_cancel), null)
						.show();
			}
			else {
				onBackPressed();
			}
		}
		else if (view.getId() == R.id.checkSelect) {
			Intent intent = CheckImgCompressActivity.createIntent(this,
					compressManager.getFaceImages(), compressManager.getOtherImages(),
					compressManager.getCheckedImages());
			startActivityForResult(intent, 1);
		}
	}

	/**
	 * initViews must run before startScanning, because scan and detect callbacks write to the
	 * views it looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.w_facebook_activity);
		initViews();
		startScanning();
	}

	/**
	 * Unregisters both listeners so the manager stops calling into this destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		isPaused = true;
		compressManager.stopAll();
		if (compressManager != null) {
			compressManager.removeDetectListener(this);
			compressManager.removeCompressListener(this);
		}

		failedCount = 0;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
		isPaused = false;
	}

	/**
	 * If the screen stops while the label says compression can be cancelled, a task is posted to
	 * the main thread to show the cancel dialog.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (compressManager != null
				&& getString(R.string.w_tidy_photo_cancel_compress).equals(
						processButton.getText())) { // 压缩过程点击弹出的提示框
			runOnUiThread(new ShowCancelCompressDialog(this));
		}
	}

}
