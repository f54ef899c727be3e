/*
 * Runs a photo tidy screen around one PhotoCheckManager: onCreate starts compression on the static
 * image list, and the manager calls back here with progress from detection and from compression.
 * Each callback swaps or updates one of three layouts in contentContainer: the handle layout from
 * the XML, the compressing layout, and a result layout that is inflated once. During detection,
 * each detected item plays one step of a five-step thumbnail strip animation, which shifts
 * thumbnails between slots and fades in the next image. The bottom button's label doubles as the
 * screen's state, because onBackPressed and onClick choose their action by comparing it with
 * string resources. Image lists come in and go out through static fields, both on this class and
 * on CheckImgCompressActivity.
 */
package com.cx.tidy.photo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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

import com.cx.base.CXActivity;
import com.cx.base.util.ImageLoaderHelper;
import com.cx.base.util.ToastUtils;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.AnimRes;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.ui.TitleBar;
import com.cx.module.photo.ui.TitleBarFactory;
import com.cx.module.photo.utils.ConfirmDialogs;
import com.cx.tidy.photo.PhotoCheckListener;
import com.cx.tidy.photo.PhotoCheckManager;
import com.cx.tidy.photo.PhotoDetectListener;
import com.cx.tidy.photo.SpareSpaceInfo;
import com.cx.tidy.view.RoundedImageView;
import com.cx.tools.check.cache.ImageCheckResult;
import com.cx.tools.log.LogHelper;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.List;

/**
 * Registered with the manager as both the detect and the compress listener in onCreate, so every
 * progress callback below writes straight into this activity's views.
 */
public class PhotoDetectActivity extends CXActivity implements
        View.OnClickListener, PhotoCheckListener, PhotoDetectListener {

    /**
     * Hand-off list between screens. It must be filled before this activity starts, because
     * onCreate reads it for the thumbnails and passes it to the manager. finishWithResult
     * overwrites it with the manager's results and clearStaticData nulls it.
     */
    public static List<ImagesModel> sDetectedImages = null;
    public static List<String> sDetectedPaths = null;
    private final int mode = 1;
    HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
    /**
     * Index in sDetectedImages of the newest thumbnail on screen. loadThumbnails sets it to the
     * number of preloaded thumbnails minus one (0 to 3). onItemDetected uses currentIndex + 1 as
     * the next image to fade in, then advances it by one per item.
     */
    private int currentIndex = 0;
    /**
     * 动画执行的当前步骤
     */
    private int animStep = 0;
    /**
     * Milliseconds given to each whole AnimatorSet in playStepAnimation. It does not affect the
     * XML view animation on flyingImage.
     */
    private int animDuration = 100;//动画时长
    /**
     * Options for every displayImage call here. bitmapConfig, imageScaleType and cacheInMemory are
     * each set twice, and the later builder call replaces the earlier value. Loads therefore
     * decode as RGB_565 with IN_SAMPLE_INT scaling and are cached neither in memory nor on disk.
     * An empty URI and a failed load show the same placeholder.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .cacheInMemory(true)
            .cacheOnDisk(false)
            .showImageOnLoading(PhotoDrawables.lau_mo_w_loading_img_transparency_bg)
            .showImageForEmptyUri(PhotoDrawables.w_photo_tidy_ani_img)
            .showImageOnFail(PhotoDrawables.w_photo_tidy_ani_img)
            .cacheInMemory(false)
            .resetViewBeforeLoading(false).bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    ImageView compressAniImgView;
    /**
     * The thumbnail strip slots, plus flyingImage, which shows the item currently being checked.
     * The binding is reversed: thumbView1 sits on iv4 and thumbView5 on iv0, and loadThumbnails
     * fills the slots from thumbView1 upward.
     */
    RoundedImageView thumbView5, thumbView4, thumbView3, thumbView2, thumbView1,
            //缩放的缩略图
            flyingImage;
    /**
     * Created in onCreate. Every callback and click handler below dereferences it, so none of them
     * may run before onCreate.
     */
    PhotoCheckManager photoDetector;
    TextSwitcher compressSpareSizeSwitcher;
    Animation compressAnim, compressFlexAnim;
    AnimatorSet animatorSet;
    /**
     * Holds the cancel-compress confirmation opened from onBackPressed or onClick.
     * onCompressFinished cancels it and clears the field if it is still showing when compression
     * ends.
     */
    Dialog confirmDialog;
    private ViewGroup contentContainer,
            resultView, handleViewLayout, compressingView;
    Button actionButton;
    private AnimatorSet resultAnimatorSet;
    private TextView progressTv,
            checkSelectView, resultTv;
    private ImageView loadingImgView, finishIconView, compressLoadingImg;
    private TextView compressProgressTv;
    private ImageView handleAniImgView;
    private Animation deleteAnim, deleteAnim2;
    private TextView spareSizeTv, spareUnitTv;
    /**
     * Attached only to the flyingImage loads in onItemChecked.
     */
    private ImageLoadingListener thumbLoadListener = new ImageLoadListener(this);

    public PhotoDetectActivity() {
    }

    /**
     * Returns the offset and scale that relate startView to endView, or null when either view is
     * null; callers dereference the result, so both views must exist. The layout bounds it reads
     * ignore translation and scale, so transforms are always measured between resting slots. The
     * vertical term uses only the height difference, so it equals the centre offset when both
     * views share a bottom edge. Example: start 100x100 with right edge 400, end 80x80 with right
     * edge 300: tranY = 10, tranX = 10 + (300 - 400) = -90, and sx = sy = 1.25. A zero end width
     * gives an infinite or NaN scale, because this is float division.
     */
    AnimationTransform computeTransform(View startView, View endView) {
        AnimationTransform ret = null;
        if (startView != null && endView != null) {
            ret = new AnimationTransform(endView.getWidth() / 2,
                    endView.getHeight() / 2);
            // 计算y轴变化量
            float tranY = (startView.getHeight() - endView.getHeight())
                    * 1.0f / 2.0f;
            // 计算x轴变化量
            float tranX = ((startView.getWidth() - endView.getWidth()) * 1.0f
                    / 2.0f + (endView.getRight() - startView.getRight())) * 1.0f;
            float sx = 1.0f * startView.getWidth() / endView.getWidth();
            float sy = 1.0f * startView.getHeight() / endView.getHeight();
            ret.setScaleX(sx);
            ret.setScaleY(sy);
            ret.setTranslationX(tranX);
            ret.setTranslationY(tranY);
        }
        return ret;
    }

    /**
     * Drops both hand-off lists. onClick calls this only after the intent has been built from the
     * manager's own lists.
     */
    public static void clearStaticData() {
        sDetectedImages = null;
        sDetectedPaths = null;
    }

    /**
     * Must run after setContentView and before the manager starts, because the callbacks write
     * into the views bound here. loadThumbnails is called straight after the thumb views are
     * bound, since it needs them and an already-set sDetectedImages.
     */
    private void initViews() {
        thumbView5 = (RoundedImageView) findViewById(ViewIds.iv0);
        thumbView4 = (RoundedImageView) findViewById(ViewIds.iv1);
        thumbView3 = (RoundedImageView) findViewById(ViewIds.iv2);
        thumbView2 = (RoundedImageView) findViewById(ViewIds.iv3);
        thumbView1 = (RoundedImageView) findViewById(ViewIds.iv4);
        flyingImage = (RoundedImageView) findViewById(ViewIds.imagFly);
        loadThumbnails();

        // Routes the title bar's back control to onClick, which treats ViewIds.back like the
        // system back key.
        TitleBar titleBar = TitleBarFactory.createTitleBar(context, findViewById(ViewIds.title_content));
        titleBar.setTitleRes(PhotoResourceIds.w_tidy_photo_slimming);
        titleBar.setBackClickListener(this);
        contentContainer = (ViewGroup) findViewById(ViewIds.content);
        actionButton = (Button) findViewById(ViewIds.btn_process);
        actionButton.setOnClickListener(this);
        compressAnim = AnimationUtils.loadAnimation(this,
                AnimRes.w_photo_tidy_compress_ani);
        compressFlexAnim = AnimationUtils.loadAnimation(this,
                AnimRes.w_photo_tidy_compress_flex_ani);
        deleteAnim = AnimationUtils.loadAnimation(this,
                AnimRes.w_photo_tidy_delect_ani);
        deleteAnim2 = AnimationUtils.loadAnimation(this,
                AnimRes.w_photo_tidy_delect_ani2);
        // The handle layout lives inside contentContainer, so the first removeAllViews in a later
        // callback removes it along with progressTv and loadingImgView.
        handleViewLayout = (ViewGroup) contentContainer
                .findViewById(ViewIds.handleViewLayout);
        progressTv = (TextView) handleViewLayout.findViewById(ViewIds.progress);
        loadingImgView = (ImageView) handleViewLayout
                .findViewById(ViewIds.loading);
        handleAniImgView = (ImageView) handleViewLayout
                .findViewById(ViewIds.aniImg);
        ImageView breatheImg = (ImageView) handleViewLayout
                .findViewById(ViewIds.breatheDelectImg);
        // Starts the breathing frame animation once. Only an AnimationDrawable can be started; any
        // other drawable type is left static.
        Drawable bgDrawable = breatheImg.getDrawable();
        if (bgDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) bgDrawable).start();
        }

        // Measures the animation image with unspecified specs to get its natural size. It then
        // writes that size into the layout params, so the view keeps a fixed size from then on,
        // whatever drawable it later holds.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        handleAniImgView.measure(widthSpec, heightSpec);
        ViewGroup.LayoutParams layoutParams = handleAniImgView.getLayoutParams();
        layoutParams.height = handleAniImgView.getMeasuredHeight();
        layoutParams.width = handleAniImgView.getMeasuredWidth();
    }

    /**
     * ensureResultView must have run first, because spareSizeTv, spareUnitTv and resultTv are
     * bound there. A count of zero leaves the button visible but disabled, for example when
     * onActivityResult reports an empty checked list. The count goes into an HTML string resource,
     * which is rendered through Html.fromHtml.
     */
    private void updateResultView(int count, String spareSize, String spareUnit) {
        // 结果页布局
        actionButton.setVisibility(View.VISIBLE);
        if (count == 0) {
            actionButton.setEnabled(false);
        } else {
            actionButton.setEnabled(true);
        }
        spareSizeTv.setText(spareSize);
        spareUnitTv.setText(spareUnit);
        resultTv.setText(Html.fromHtml(this.getString(
                PhotoResourceIds.w_tidy_photo_selected_count_format, count)));
    }

    /**
     * Shows up to four images from the start of sDetectedImages. Unused slots are hidden, and
     * thumbView5 is always hidden, so that step 0 can fade it in later. Each slot uses
     * thumbnailPath, or getPath() when thumbnailPath is null or empty. Example: with 2 images,
     * thumbView1 and thumbView2 are filled, 3 to 5 are hidden, and currentIndex becomes 1. A null
     * or empty list changes nothing and leaves currentIndex at 0.
     */
    private void loadThumbnails() {
        if (sDetectedImages != null && sDetectedImages.size() > 0) {
            int size = sDetectedImages.size();
            switch (size) {
                case 1:
                    // 加载第1张图片
                    currentIndex = 0;
                    ImagesModel img0 = sDetectedImages.get(0);
                    ImageLoaderHelper.getInstance(context).displayImage(thumbView1,
                            TextUtils.isEmpty(img0.thumbnailPath) ? img0.getPath() : img0.thumbnailPath, displayOptions);
                    thumbView1.setVisibility(View.VISIBLE);
                    thumbView2.setVisibility(View.INVISIBLE);
                    thumbView3.setVisibility(View.INVISIBLE);
                    thumbView4.setVisibility(View.INVISIBLE);
                    thumbView5.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    // 加载前2张图片
                    ImagesModel img0_1 = sDetectedImages.get(0);
                    ImagesModel img1_1 = sDetectedImages.get(1);
                    ImageLoaderHelper.getInstance(context).displayImage(
                            thumbView1, TextUtils.isEmpty(img0_1.thumbnailPath) ? img0_1.getPath()
                                    : img0_1.thumbnailPath,
                            displayOptions);
                    ImageLoaderHelper.getInstance(context).displayImage(thumbView2, TextUtils.isEmpty(img1_1.thumbnailPath) ? img1_1.getPath() : img1_1.thumbnailPath,
                            displayOptions);
                    thumbView1.setVisibility(View.VISIBLE);
                    thumbView2.setVisibility(View.VISIBLE);
                    thumbView3.setVisibility(View.INVISIBLE);
                    thumbView4.setVisibility(View.INVISIBLE);
                    thumbView5.setVisibility(View.INVISIBLE);
                    //设置当前读取的图片索引值为1
                    currentIndex = 1;
                    break;
                case 3:
                    // 加载前3张图片
                    ImagesModel img0_2 = sDetectedImages.get(0);
                    ImagesModel img1_2 = sDetectedImages.get(1);
                    ImagesModel img2_2 = sDetectedImages.get(2);
                    ImageLoaderHelper.getInstance(context).displayImage(thumbView1, TextUtils.isEmpty(img0_2.thumbnailPath) ? img0_2.getPath() : img0_2.thumbnailPath,
                            displayOptions);
                    ImageLoaderHelper.getInstance(context).displayImage(thumbView2, TextUtils.isEmpty(img1_2.thumbnailPath) ? img1_2.getPath() : img1_2.thumbnailPath,
                            displayOptions);
                    ImageLoaderHelper.getInstance(context).displayImage(thumbView3, TextUtils.isEmpty(img2_2.thumbnailPath) ? img2_2.getPath() : img2_2.thumbnailPath,
                            displayOptions);
                    thumbView1.setVisibility(View.VISIBLE);
                    thumbView2.setVisibility(View.VISIBLE);
                    thumbView3.setVisibility(View.VISIBLE);
                    thumbView4.setVisibility(View.INVISIBLE);
                    thumbView5.setVisibility(View.INVISIBLE);
                    //设置当前读取的图片索引值为2
                    currentIndex = 2;
                    break;
                // Four or more images still load only four. The rest reach the strip one at a time
                // as nextThumbPath in onItemDetected.
                default:
                    ImagesModel img0_default = sDetectedImages.get(0);
                    ImagesModel img1_default = sDetectedImages.get(1);
                    ImagesModel img2_default = sDetectedImages.get(2);
                    ImagesModel img3_default = sDetectedImages.get(3);
                    ImageLoaderHelper.getInstance(context).displayImage(thumbView1, TextUtils.isEmpty(img0_default.thumbnailPath) ? img0_default.getPath() : img0_default.thumbnailPath,
                            displayOptions);
                    ImageLoaderHelper.getInstance(context).displayImage(thumbView2, TextUtils.isEmpty(img1_default.thumbnailPath) ? img1_default.getPath() : img1_default.thumbnailPath,
                            displayOptions);
                    ImageLoaderHelper.getInstance(context).displayImage(thumbView3, TextUtils.isEmpty(img2_default.thumbnailPath) ? img2_default.getPath() : img2_default.thumbnailPath,
                            displayOptions);
                    ImageLoaderHelper.getInstance(context).displayImage(thumbView4, TextUtils.isEmpty(img3_default.thumbnailPath) ? img3_default.getPath() : img3_default.thumbnailPath,
                            displayOptions);
                    thumbView1.setVisibility(View.VISIBLE);
                    thumbView2.setVisibility(View.VISIBLE);
                    thumbView3.setVisibility(View.VISIBLE);
                    thumbView4.setVisibility(View.VISIBLE);
                    thumbView5.setVisibility(View.INVISIBLE);
                    //设置当前读取的图片索引值为3
                    currentIndex = 3;
            }
        }
    }

    /**
     * Returns RESULT_OK with the manager's total spare size under "spare_size". It also replaces
     * the static lists with the compressed images and processed paths, so they stay readable
     * through these fields after this screen closes.
     */
    private void finishWithResult() {
        Intent data = new Intent();
        setResult(Activity.RESULT_OK, data);
        data.putExtra("spare_size", photoDetector.getTotalSpareSize());
        PhotoDetectActivity.sDetectedImages = photoDetector
                .getCompressedImages();
        PhotoDetectActivity.sDetectedPaths = photoDetector.getProcessedPaths();
        finish();
    }

    /**
     * Inflates the result layout once and reuses it afterwards. Both finish callbacks call this
     * before touching finishIconView, resultTv, checkSelectView or the size views. Its children
     * slide in from the right, each one starting 0.2 of the animation's duration after the
     * previous one.
     */
    private void ensureResultView() {
        if (resultView == null) {
            resultView = (ViewGroup) LayoutInflater.from(this).inflate(
                    LayoutIds.w_photo_tidy_compress_result_layout, null);
            LayoutAnimationController lac = new LayoutAnimationController(
                    AnimationUtils.loadAnimation(context, AnimRes.w_photo_tidy_right_in));
            lac.setDelay(0.2f);
            resultView.setLayoutAnimation(lac);
            finishIconView = (ImageView) resultView
                    .findViewById(ViewIds.finishIcon);
            resultTv = (TextView) resultView.findViewById(ViewIds.resultTv);
            checkSelectView = (TextView) resultView
                    .findViewById(ViewIds.checkSelect);
            checkSelectView.setOnClickListener(this);
            spareSizeTv = (TextView) resultView.findViewById(ViewIds.spareSize);
            spareUnitTv = (TextView) resultView.findViewById(ViewIds.spareUnit);
        }
    }

    /**
     * Replaces the content area with the compressing layout and resets its progress to 0 of count.
     * compressProgressTv, compressLoadingImg, compressAniImgView and compressSpareSizeSwitcher are
     * bound only here, so onItemCompressed and onItemScanned need this to have run first. The
     * animation image is pinned to its natural size the same way as in initViews, before the
     * layout is added and slides in.
     */
    @Override
    public void onCheckCountChanged(int count) {

        contentContainer.removeAllViews();
        compressingView = (ViewGroup) LayoutInflater.from(this).inflate(
                LayoutIds.w_photo_tidy_compressing_layout, null);
        compressProgressTv = (TextView) compressingView
                .findViewById(ViewIds.compressProgress);
        compressLoadingImg = (ImageView) compressingView
                .findViewById(ViewIds.compressAniImg);
        compressAniImgView = (ImageView) compressingView
                .findViewById(ViewIds.aniImg);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        compressAniImgView.measure(widthSpec, heightSpec);
        ViewGroup.LayoutParams layoutParams = compressAniImgView.getLayoutParams();
        layoutParams.height = compressAniImgView.getMeasuredHeight();
        layoutParams.width = compressAniImgView.getMeasuredWidth();

        compressSpareSizeSwitcher = (TextSwitcher) compressingView
                .findViewById(ViewIds.compressSpareSize);
        compressProgressTv.setText(this.getString(
                PhotoResourceIds.w_tidy_photo_detecting_progress_format, 0,
                count));
        LayoutAnimationController lac = new LayoutAnimationController(
                AnimationUtils.loadAnimation(context, AnimRes.w_photo_tidy_right_in));
        lac.setDelay(0.2f);
        compressingView.setLayoutAnimation(lac);
        contentContainer.addView(compressingView);
        compressingView.scheduleLayoutAnimation();
        actionButton.setEnabled(true);

    }

    /**
     * Runs once per compressed item. It shows "current of total" and starts the loading frame
     * animation if the drawable is one. It then posts two runnables on compressAniImgView, at 150
     * ms and at 500 ms. The second receives spareSize and the drawable, which is null when it is
     * not an AnimationDrawable. Both run later on the UI thread, after this method has returned.
     */
    @Override
    public void onItemCompressed(int total, int current,
                                       ImageCheckResult result, String spareSize) {
        compressProgressTv.setText(this.getString(
                PhotoResourceIds.w_tidy_photo_detecting_progress_format, current,
                total));
        Drawable bgDrawable = compressLoadingImg.getDrawable();
        AnimationDrawable compressAnimDraw = null;
        if (bgDrawable instanceof AnimationDrawable) {
            compressAnimDraw = (AnimationDrawable) bgDrawable;
            compressAnimDraw.start();
        }
        compressAniImgView.postDelayed(new RestartAnimationRunnable(this),
                150);
        compressAniImgView.postDelayed(new ShowSizeResultRunnable(this,
                compressAnimDraw, spareSize), 500);

    }

    /**
     * Runs once per detected item. It updates the progress text and chooses deleteAnim for an
     * invalid item or deleteAnim2 otherwise. It then looks up the next image to fade into the
     * strip. Example: with 10 items and currentIndex 3, the image at index 4 comes next. Once
     * currentIndex + 1 exceeds total - 1, nextThumbPath stays null and the step plays without a
     * fade-in. currentIndex rises only after the step, so the next call looks one image further.
     */
    @Override
    public void onItemDetected(int total, int current, ImageCheckResult result,
                               String removedPath, boolean isInvalid, long removeSize) {
        // 显示解析进度
        progressTv.setText(this.getString(
                PhotoResourceIds.w_tidy_photo_detecting_progress_format, current,
                total));
        Animation anim = null;
        if (isInvalid) {
            anim = deleteAnim;
        } else {
            anim = deleteAnim2;
        }
        // 获取下一个缩略图的路径，传给动画
        String nextThumbPath = null;
        // An image counts only when getPath() is non-empty, though thumbnailPath is still
        // preferred for display. Any exception while reading the list, such as sDetectedImages
        // being null, is swallowed and leaves nextThumbPath null.
        try {
            if (currentIndex + 1 <= total - 1) {
                ImagesModel img = sDetectedImages.get(currentIndex + 1);
                if (img != null) {
                    String imgPath = img.getPath();
                    if (null != imgPath && !"".equals(imgPath)) {
                        nextThumbPath = TextUtils.isEmpty(img.thumbnailPath) ? img
                                .getPath() : img.thumbnailPath;
                    }
                }
            }
        } catch (Exception e) {
        }

        playStepAnimation(anim, nextThumbPath);
        currentIndex++;
    }

    @Override
    public void onCompressFinished(int compressCount, int totalCount,
                                   String spareSize, String spareUnit) {
        // Swaps the compressing layout for the shared result layout, with the compress-finished
        // icon and the compressed count out of the total.
        contentContainer.removeAllViews();
        ensureResultView();
        finishIconView
                .setImageResource(PhotoDrawables.w_photo_tidy_compress_finish_icon);
        // The link to the selection screen is hidden after compression; onDetectFinished shows it.
        checkSelectView.setVisibility(View.GONE);
        spareSizeTv.setText(spareSize);
        LogHelper.logInfo(tag, "spare = " + spareSize);
        spareUnitTv.setText(spareUnit);
        resultTv.setText(Html
                .fromHtml(this
                        .getString(
                                PhotoResourceIds.w_tidy_photo_compressed_count_needcompress_count_format,
                                compressCount, totalCount)));
        contentContainer.addView(resultView);
        resultView.scheduleLayoutAnimation();
        actionButton.setEnabled(true);
        actionButton.setText(PhotoResourceIds.w_tidy_photo_compress_finish);
        // A cancel-compress dialog still open at this point refers to work that has already ended,
        // so it is dismissed.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.cancel();
            confirmDialog = null;
        }
        // The tag is compared with equals on the literal, so an untagged button (null tag) skips
        // the immediate finish.
        if ("finish".equals(actionButton.getTag())) {
            finishWithResult();
        }
    }

    /**
     * Shows the result layout after detection, with the detect-finished icon and the underlined
     * link to the selection screen. updateResultView then fills in the count and spare size, and
     * enables the button only when detectCount is non-zero.
     */
    @Override
    public void onDetectFinished(int detectCount, String spareSize,
                                 String spareUnit) {
        ToastUtils.showToast(this, "分析完成");
        contentContainer.removeAllViews();
        ensureResultView();
        finishIconView
                .setImageResource(PhotoDrawables.w_photo_tidy_detect_finish_icon);
        checkSelectView.setVisibility(View.VISIBLE);
        checkSelectView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        checkSelectView.setOnClickListener(this);
        if (resultView != null) {
            updateResultView(detectCount, spareSize, spareUnit);
        }
        contentContainer.addView(resultView);
        resultView.scheduleLayoutAnimation();

    }

    /**
     * 根据animStep（0~4循环）移动、缩放缩略图，并渐显下一张缩略图
     */
    @SuppressLint("NewApi")
    public void playStepAnimation(Animation anim, String thumbPath) {
        // Reducing animStep modulo 5 keeps the cycle at 0 to 4, and each branch ends by
        // incrementing it. Each branch restarts the flying image's view animation with the given
        // anim and attaches that step's own listener. It then moves and scales thumbnails with
        // computeTransform and fades thumbPath into the freed slot: step 0 fills thumbView5, step
        // 1 thumbView1, step 2 thumbView2, step 3 thumbView3 and step 4 thumbView4.
        animStep = animStep % 5;
        if ((0 == animStep)) {
            // 清空动画
            flyingImage.clearAnimation();
            // 飞动图片添加动画后执行缩放动作
            flyingImage.startAnimation(anim);
            anim.start();
            anim.setAnimationListener(new FlyAnimationListenerK(this));
            // Negating a transform moves the end view onto the start view's centre and scales it
            // to the start view's size. Here, thumbView2, 3 and 4 each go onto the slot of
            // thumbView1, 2 and 3. With the example from computeTransform (tranX -90, scale 1.25),
            // thumbView2 shifts 90 px right and grows to 1.25 times its size.
            AnimationTransform t1 = computeTransform(thumbView1, thumbView2);
            /**
             * 动画步骤1
             */
            ObjectAnimator thumbMovement2X, thumbMovement2Y, thumbMovement2SX, thumbMovement2SY;
            thumbMovement2X = ObjectAnimator.ofFloat(thumbView2, "translationX", -t1.translationX);
            thumbMovement2Y = ObjectAnimator.ofFloat(thumbView2, "translationY", -t1.translationY);
            thumbMovement2SX = ObjectAnimator.ofFloat(thumbView2, "scaleX", t1.scaleX);
            thumbMovement2SY = ObjectAnimator.ofFloat(thumbView2, "scaleY", t1.scaleY);
            AnimatorSet stepAnimatorSet = new AnimatorSet();
            stepAnimatorSet.play(thumbMovement2X).with(thumbMovement2Y);
            stepAnimatorSet.play(thumbMovement2SX).with(thumbMovement2SY);

            /**
             * 动画步骤2
             */
            AnimationTransform t2 = computeTransform(thumbView2, thumbView3);
            ObjectAnimator thumbMovement3X, thumbMovement3Y, thumbMovement3SX, thumbMovement3SY;
            thumbMovement3X = ObjectAnimator.ofFloat(thumbView3, "translationX",
                    -t2.translationX);
            thumbMovement3Y = ObjectAnimator.ofFloat(thumbView3, "translationY",
                    -t2.translationY);
            thumbMovement3SX = ObjectAnimator.ofFloat(thumbView3, "scaleX",
                    t2.scaleX);
            thumbMovement3SY = ObjectAnimator.ofFloat(thumbView3, "scaleY",
                    t2.scaleY);
            stepAnimatorSet.play(thumbMovement3X).with(thumbMovement3Y);
            stepAnimatorSet.play(thumbMovement3SX).with(thumbMovement3SY);

            /**
             * 动画步骤3
             */
            ObjectAnimator thumbMovement4X, thumbMovement4Y, thumbMovement4SX, thumbMovement4SY;
            AnimationTransform t3 = computeTransform(thumbView3, thumbView4);
            thumbMovement4X = ObjectAnimator.ofFloat(thumbView4, "translationX",
                    -t3.translationX);
            thumbMovement4Y = ObjectAnimator.ofFloat(thumbView4, "translationY",
                    -t3.translationY);
            thumbMovement4SX = ObjectAnimator.ofFloat(thumbView4, "scaleX",
                    t3.scaleX);
            thumbMovement4SY = ObjectAnimator.ofFloat(thumbView4, "scaleY",
                    t3.scaleY);
            stepAnimatorSet.play(thumbMovement4X).with(thumbMovement4Y);
            stepAnimatorSet.play(thumbMovement4SX).with(thumbMovement4SY);

            /**
             * 动画步骤4 渐显新图片，并设置时长，执行动画
             */
            ObjectAnimator thumbMovement5ap;
            // Step 0 starts its set only when a next path exists. With a null or empty path none
            // of these moves run, whereas steps 1 to 4 start their sets regardless.
            if (null != thumbPath && !"".equals(thumbPath)) {
                ImageLoaderHelper.getInstance(context).displayImage(thumbView5,
                        thumbPath, displayOptions);
                thumbMovement5ap = ObjectAnimator.ofFloat(thumbView5, "alpha", 0f,
                        1f);
                thumbView5.setVisibility(View.VISIBLE);
                stepAnimatorSet.play(thumbMovement5ap);
                stepAnimatorSet.setDuration(animDuration);
                stepAnimatorSet.start();
            }
        } else if (1 == animStep) {
            // 清空动画
            flyingImage.clearAnimation();
            // 飞动图片添加动画后执行缩放动作
            flyingImage.startAnimation(anim);
            anim.start();
            anim.setAnimationListener(new FlyAnimationListenerJ(this));
            // The single-value animators animate from the current property value to an absolute
            // target. So this step moves thumbView5 onto thumbView3's slot, thumbView4 onto
            // thumbView2's and thumbView3 onto thumbView1's, whatever moves earlier steps left
            // behind.
            resultAnimatorSet = new AnimatorSet();

            // 第一个图渐显
            ObjectAnimator thumbMovement1Show;
            if (null != thumbPath && !"".equals(thumbPath)) {
                ImageLoaderHelper.getInstance(context).displayImage(thumbView1,
                        thumbPath, displayOptions);
                thumbMovement1Show = ObjectAnimator.ofFloat(thumbView1, "alpha", 0f,
                        1f);
                resultAnimatorSet.play(thumbMovement1Show);
                thumbView1.setVisibility(View.VISIBLE);
            }

            AnimationTransform t3 = computeTransform(thumbView3, thumbView5);
            /**
             * 动画步骤1，计算所需的动画数据
             */
            ObjectAnimator thumbMovement5X, thumbMovement5Y, thumbMovement5SX, thumbMovement5SY;
            thumbMovement5X = ObjectAnimator.ofFloat(thumbView5, "translationX",
                    -t3.translationX);
            thumbMovement5Y = ObjectAnimator.ofFloat(thumbView5, "translationY",
                    -t3.translationY);
            thumbMovement5SX = ObjectAnimator.ofFloat(thumbView5, "scaleX",
                    t3.scaleX);
            thumbMovement5SY = ObjectAnimator.ofFloat(thumbView5, "scaleY",
                    t3.scaleY);
            resultAnimatorSet.play(thumbMovement5X).with(thumbMovement5Y);
            resultAnimatorSet.play(thumbMovement5SX).with(thumbMovement5SY);
            /**
             * 动画步骤2，移动图片
             */
            AnimationTransform t2 = computeTransform(thumbView2, thumbView4);
            ObjectAnimator thumbMovement4X, thumbMovement4Y, thumbMovement4SX, thumbMovement4SY;
            thumbMovement4X = ObjectAnimator.ofFloat(thumbView4, "translationX",
                    -t2.translationX);
            thumbMovement4Y = ObjectAnimator.ofFloat(thumbView4, "translationY",
                    -t2.translationY);
            thumbMovement4SX = ObjectAnimator.ofFloat(thumbView4, "scaleX",
                    t2.scaleX);
            thumbMovement4SY = ObjectAnimator.ofFloat(thumbView4, "scaleY",
                    t2.scaleY);
            resultAnimatorSet.play(thumbMovement4X).with(thumbMovement4Y);
            resultAnimatorSet.play(thumbMovement4SX).with(thumbMovement4SY);
            /**
             * 动画步骤3，效果同上
             */
            AnimationTransform t1 = computeTransform(thumbView1, thumbView3);
            ObjectAnimator thumbMovement3X, thumbMovement3Y, thumbMovement3SX, thumbMovement3SY;
            thumbMovement3X = ObjectAnimator.ofFloat(thumbView3, "translationX",
                    -t1.translationX);
            thumbMovement3Y = ObjectAnimator.ofFloat(thumbView3, "translationY",
                    -t1.translationY);
            thumbMovement3SX = ObjectAnimator.ofFloat(thumbView3, "scaleX",
                    t1.scaleX);
            thumbMovement3SY = ObjectAnimator.ofFloat(thumbView3, "scaleY",
                    t1.scaleY);
            resultAnimatorSet.play(thumbMovement3X).with(thumbMovement3Y);
            resultAnimatorSet.play(thumbMovement3SX).with(thumbMovement3SY);

            resultAnimatorSet.setDuration(animDuration);
            resultAnimatorSet.start();
        } else if (2 == animStep) {
            resultAnimatorSet = new AnimatorSet();
            // When the sign is kept and the scale inverted, a transform moves the start view onto
            // the end view instead. Here thumbView1 goes toward thumbView3's slot at thumbView3's
            // size; a scale of 1.25 becomes 1 / 1.25 = 0.8.
            AnimationTransform t2 = computeTransform(thumbView1, thumbView3);
            float newRectScale = t2.getScaleX();
            float transY = t2.getTranslationY();
            float transX = t2.getTranslationX();

            ObjectAnimator thumbMovement1X, thumbMovement1Y, thumbMovement1SX, thumbMovement1SY;
            thumbMovement1X = ObjectAnimator.ofFloat(thumbView1, "translationX",
                    transX);
            thumbMovement1Y = ObjectAnimator.ofFloat(thumbView1, "translationY",
                    transY);
            thumbMovement1SX = ObjectAnimator.ofFloat(thumbView1, "scaleX",
                    1f / (float) newRectScale);
            thumbMovement1SY = ObjectAnimator.ofFloat(thumbView1, "scaleY",
                    1f / (float) t2.getScaleY());
            resultAnimatorSet.play(thumbMovement1X).with(thumbMovement1Y);
            resultAnimatorSet.play(thumbMovement1SX).with(thumbMovement1SY);

            AnimationTransform t5 = computeTransform(thumbView2, thumbView5);
            ObjectAnimator thumbMovement5X, thumbMovement5Y, thumbMovement5SX, thumbMovement5SY;
            thumbMovement5X = ObjectAnimator.ofFloat(thumbView5, "translationX",
                    -t5.translationX);
            thumbMovement5Y = ObjectAnimator.ofFloat(thumbView5, "translationY",
                    -t5.translationY);
            thumbMovement5SX = ObjectAnimator.ofFloat(thumbView5, "scaleX",
                    t5.scaleX);
            thumbMovement5SY = ObjectAnimator.ofFloat(thumbView5, "scaleY",
                    t5.scaleY);
            resultAnimatorSet.play(thumbMovement5X).with(thumbMovement5Y);
            resultAnimatorSet.play(thumbMovement5SX).with(thumbMovement5SY);

            AnimationTransform t4 = computeTransform(thumbView1, thumbView4);
            ObjectAnimator thumbMovement4X, thumbMovement4Y, thumbMovement4SX, thumbMovement4SY;
            thumbMovement4X = ObjectAnimator.ofFloat(thumbView4, "translationX",
                    -t4.translationX);
            thumbMovement4Y = ObjectAnimator.ofFloat(thumbView4, "translationY",
                    -t4.translationY);
            thumbMovement4SX = ObjectAnimator.ofFloat(thumbView4, "scaleX",
                    t4.scaleX);
            thumbMovement4SY = ObjectAnimator.ofFloat(thumbView4, "scaleY",
                    t4.scaleY);
            resultAnimatorSet.play(thumbMovement4X).with(thumbMovement4Y);
            resultAnimatorSet.play(thumbMovement4SX).with(thumbMovement4SY);

            // In this step the flying image restarts after the thumbnail set is built, but before
            // that set starts.
            flyingImage.clearAnimation();
            flyingImage.startAnimation(anim);
            anim.start();
            anim.setAnimationListener(new FlyAnimationListenerI(this));

            ObjectAnimator thumbMovement2ap;
            if (null != thumbPath && !"".equals(thumbPath)) {
                ImageLoaderHelper.getInstance(context).displayImage(thumbView2,
                        thumbPath, displayOptions);
                thumbMovement2ap = ObjectAnimator.ofFloat(thumbView2, "alpha", 0f,
                        1f);
                resultAnimatorSet.play(thumbMovement2ap);
                thumbView2.setVisibility(View.VISIBLE);
            }
            resultAnimatorSet.setDuration(animDuration);
            resultAnimatorSet.start();
        } else if (3 == animStep) {
            // 清除动画后的缩略图
            flyingImage.clearAnimation();
            // Gives flyingImage the background of thumbView4. setBackground is an API 16 call,
            // which is what the NewApi suppression on this method covers.
            Drawable backDrawable = thumbView4.getBackground();
            flyingImage.setBackground(backDrawable);
            flyingImage.startAnimation(anim);
            anim.start();
            anim.setAnimationListener(new FlyAnimationListenerH(this));
            resultAnimatorSet = new AnimatorSet();
            // 比例
            AnimationTransform t2 = computeTransform(thumbView1, thumbView2);
            float newRectScale = t2.getScaleX();
            float transY = t2.getTranslationY();
            float transX = t2.getTranslationX();
            ObjectAnimator thumbMovement2X, thumbMovement2Y, thumbMovement2SX, thumbMovement2SY;
            thumbMovement2X = ObjectAnimator.ofFloat(thumbView1, "translationX",
                    transX);
            thumbMovement2Y = ObjectAnimator.ofFloat(thumbView1, "translationY",
                    transY);
            thumbMovement2SX = ObjectAnimator.ofFloat(thumbView1, "scaleX",
                    1f / newRectScale);
            thumbMovement2SY = ObjectAnimator.ofFloat(thumbView1, "scaleY",
                    1f / t2.getScaleY());
            resultAnimatorSet.play(thumbMovement2X).with(thumbMovement2Y);
            resultAnimatorSet.play(thumbMovement2SX).with(thumbMovement2SY);
            AnimationTransform t5 = computeTransform(thumbView1, thumbView5);
            ObjectAnimator thumbMovement5X, thumbMovement5Y, thumbMovement5SX, thumbMovement5SY;
            thumbMovement5X = ObjectAnimator.ofFloat(thumbView5, "translationX",
                    -t5.translationX);
            thumbMovement5Y = ObjectAnimator.ofFloat(thumbView5, "translationY",
                    -t5.translationY);
            thumbMovement5SX = ObjectAnimator.ofFloat(thumbView5, "scaleX",
                    t5.scaleX);
            thumbMovement5SY = ObjectAnimator.ofFloat(thumbView5, "scaleY",
                    t5.scaleY);
            resultAnimatorSet.play(thumbMovement5X).with(thumbMovement5Y);
            resultAnimatorSet.play(thumbMovement5SX).with(thumbMovement5SY);
            AnimationTransform t4 = computeTransform(thumbView2, thumbView3);
            ObjectAnimator thumbMovement4X, thumbMovement4Y, thumbMovement4SX, thumbMovement4SY;
            thumbMovement4X = ObjectAnimator.ofFloat(thumbView2, "translationX",
                    t4.translationX);
            thumbMovement4Y = ObjectAnimator.ofFloat(thumbView2, "translationY",
                    t4.translationY);
            thumbMovement4SX = ObjectAnimator.ofFloat(thumbView2, "scaleX",
                    1f / newRectScale);
            thumbMovement4SY = ObjectAnimator.ofFloat(thumbView2, "scaleY",
                    1f / t2.getScaleY());
            resultAnimatorSet.play(thumbMovement4X).with(thumbMovement4Y);
            resultAnimatorSet.play(thumbMovement4SX).with(thumbMovement4SY);

            ObjectAnimator thumbMovement3ap;
            if (null != thumbPath && !"".equals(thumbPath)) {
                ImageLoaderHelper.getInstance(context).displayImage(thumbView3,
                        thumbPath, displayOptions);
                thumbMovement3ap = ObjectAnimator.ofFloat(thumbView3, "alpha", 0f,
                        1f);
                resultAnimatorSet.play(thumbMovement3ap);
                thumbView3.setVisibility(View.VISIBLE);
            }
            resultAnimatorSet.setDuration(animDuration);
            resultAnimatorSet.start();
        } else if (4 == animStep) {
            // 清除动画后的缩略图
            flyingImage.clearAnimation();
            // Same as step 3, but the flying image takes thumbView5's background.
            Drawable backDrawable = thumbView5.getBackground();
            flyingImage.setBackground(backDrawable);
            // 飞动图片添加动画后执行缩放动作
            flyingImage.startAnimation(anim);
            anim.start();
            anim.setAnimationListener(new FlyAnimationListenerG(this));

            resultAnimatorSet = new AnimatorSet();
            // Passing a view as both start and end gives offset 0 and scale 1 (for a non-zero
            // size). So thumbView1, 2 and 3 animate back to their resting slots, and the strip is
            // reset before the cycle returns to step 0.
            AnimationTransform t1 = computeTransform(thumbView1, thumbView1);
            float newRectScale = t1.getScaleX();
            float transY = t1.getTranslationY();
            float transX = t1.getTranslationX();

            ObjectAnimator thumbMovement2X, thumbMovement2Y, thumbMovement2SX, thumbMovement2SY;
            thumbMovement2X = ObjectAnimator.ofFloat(thumbView1, "translationX",
                    transX);
            thumbMovement2Y = ObjectAnimator.ofFloat(thumbView1, "translationY",
                    transY);
            thumbMovement2SX = ObjectAnimator.ofFloat(thumbView1, "scaleX",
                    1f / newRectScale);
            thumbMovement2SY = ObjectAnimator.ofFloat(thumbView1, "scaleY",
                    1f / t1.getScaleY());
            resultAnimatorSet.play(thumbMovement2X).with(thumbMovement2Y);
            resultAnimatorSet.play(thumbMovement2SX).with(thumbMovement2SY);
            AnimationTransform t2 = computeTransform(thumbView2, thumbView2);
            ObjectAnimator thumbMovement1X, thumbMovement1Y, thumbMovement1SX, thumbMovement1SY;
            thumbMovement1X = ObjectAnimator.ofFloat(thumbView2, "translationX",
                    t2.translationX);
            thumbMovement1Y = ObjectAnimator.ofFloat(thumbView2, "translationY",
                    t2.translationY);
            thumbMovement1SX = ObjectAnimator.ofFloat(thumbView2, "scaleX",
                    1f / t2.scaleX);
            thumbMovement1SY = ObjectAnimator.ofFloat(thumbView2, "scaleY",
                    1f / t2.getScaleY());
            resultAnimatorSet.play(thumbMovement1X).with(thumbMovement1Y);
            resultAnimatorSet.play(thumbMovement1SX).with(thumbMovement1SY);
            ObjectAnimator thumb4ap;
            if (null != thumbPath && !"".equals(thumbPath)) {
                ImageLoaderHelper.getInstance(context).displayImage(thumbView4,
                        thumbPath, displayOptions);
                thumb4ap = ObjectAnimator.ofFloat(thumbView4, "alpha", 0f, 1f);
                resultAnimatorSet.play(thumb4ap);
                thumbView4.setVisibility(View.VISIBLE);
            }

            AnimationTransform t0 = computeTransform(thumbView3, thumbView3);
            ObjectAnimator thumbMovement0X, thumbMovement0Y, thumbMovement0SX, thumbMovement0SY;
            thumbMovement0X = ObjectAnimator.ofFloat(thumbView3, "translationX",
                    t0.translationX);
            thumbMovement0Y = ObjectAnimator.ofFloat(thumbView3, "translationY",
                    t0.translationY);
            thumbMovement0SX = ObjectAnimator.ofFloat(thumbView3, "scaleX",
                    1f / t0.scaleX);
            thumbMovement0SY = ObjectAnimator.ofFloat(thumbView3, "scaleY",
                    1f / t0.getScaleY());
            resultAnimatorSet.play(thumbMovement0X).with(thumbMovement0Y);
            resultAnimatorSet.play(thumbMovement0SX).with(thumbMovement0SY);
            resultAnimatorSet.setDuration(animDuration);
            resultAnimatorSet.start();
        }

        animStep++;
    }

    @Override
    public void onItemScanned(ImageCheckResult result) {
        // Shows each scanned image in the compress animation image, which onCheckCountChanged must
        // already have bound.
        compressAniImgView.setVisibility(View.VISIBLE);
        ImageLoaderHelper.getInstance(context).displayImage(compressAniImgView,
                result.getImgPath(), displayOptions);
    }

    @Override
    public void onCheckCountUpdated(int count) {
        // Resets the detection progress to 0 of count in the handle layout and starts its loading
        // frame animation.
        progressTv.setText(this.getString(
                PhotoResourceIds.w_tidy_photo_detecting_progress_format, 0,
                count));
        Drawable bgDrawable = loadingImgView.getDrawable();
        if (bgDrawable instanceof AnimationDrawable) {
            AnimationDrawable d = (AnimationDrawable) bgDrawable;
            d.start();
        }
    }

    @Override
    public void onItemChecked(ImageCheckResult result) {
        // Loads the image being checked into flyingImage, the view that the next playStepAnimation
        // call animates.
        ImageLoaderHelper.getInstance(context).displayImage(flyingImage,
                result.getImgPath(), displayOptions, thumbLoadListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the return from the selection screen opened in onClick. With RESULT_OK, data
        // must be non-null, because getBooleanExtra is called on it. The three static lists of
        // CheckImgCompressActivity are copied into the manager before clearStaticData wipes them,
        // so this order must hold. When "compressed" is true, the button switches to the
        // cancel-compress label, is disabled, and detection starts again. Otherwise only the
        // result view's count and spare size are recalculated.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            boolean deleted = data.getBooleanExtra("compressed", false);
            photoDetector.setCheckedImages(CheckImgCompressActivity.pathList);
            photoDetector.setFaceImages(CheckImgCompressActivity.photoList);
            photoDetector.setOtherImages(CheckImgCompressActivity.groupList);
            CheckImgCompressActivity.clearStaticData();
            if (deleted) {
                actionButton
                        .setText(PhotoResourceIds.w_tidy_photo_cancel_compress);
                actionButton.setEnabled(false);
                photoDetector.startDetect();
            } else {
                if (resultView != null) {
                    SpareSpaceInfo info = photoDetector.calculateSpareSize();
                    updateResultView(photoDetector.getCheckedImages().size(),
                            info.size, info.unit);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 如果是压缩，则不允许返回
        if (this.getString(PhotoResourceIds.w_tidy_photo_cancel_compressing)
                .equals(actionButton.getText())) {
            ToastUtils.showToast(this,
                    PhotoResourceIds.w_tidy_photo_breaking_compress_hint);
        } else if (this.getString(
                PhotoResourceIds.w_tidy_photo_cancel_compress).equals(
                actionButton.getText())) { // 如果是取消压缩，则弹出取消确认框
            confirmDialog = ConfirmDialogs
                    .showConfirmDialog(
                            this,
                            this.getString(PhotoResourceIds.w_tidy_photo_cancel_compress_affirm_dialog_hint),
                            this.getString(PhotoResourceIds.w_tidy_photo_cancel_compress_affirm_ok),
                            null,
                            this.getString(PhotoResourceIds.w_tidy_photo_cancel_compress_affirm_cancel),
                            new CancelCompressConfirmListener(this));
            confirmDialog.show();
        } else { // 其他情况直接返回
            finishWithResult();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. For btn_process the label picks the action again. The
        // cancel-compress label opens a cancellation confirmation. The promptly-compress label
        // asks to start compressing, with CompressCancelDialogListener on the confirm button. Any
        // other label goes to onBackPressed.
        if (v.getId() == ViewIds.back) {
            this.onBackPressed();
        } else if (v.getId() == ViewIds.btn_process) { // 底部点击按钮回调
            if (this.getString(
                    PhotoResourceIds.w_tidy_photo_cancel_compress).equals(
                    actionButton.getText())) {// 如果是取消压缩，则弹出取消确认框
                confirmDialog = ConfirmDialogs
                        .showConfirmDialog(
                                this,
                                this.getString(PhotoResourceIds.w_tidy_photo_cancel_compress_affirm_dialog_hint),
                                this.getString(PhotoResourceIds.w_tidy_photo_cancel_compress_affirm_ok),
                                null,
                                this.getString(PhotoResourceIds.w_tidy_photo_cancel_compress_affirm_cancel),
                                new CancelCompressListener(this));
                confirmDialog.show();
            } else if (this.getString(
                    PhotoResourceIds.w_tidy_photo_promptly_compress).equals(
                    actionButton.getText())) {
                // This dialog is not stored in confirmDialog, so onCompressFinished does not
                // dismiss it.
                ConfirmDialogs
                        .showConfirmDialog(
                                this,
                                this.getString(PhotoResourceIds.w_tidy_photo_compress_affirm_dialog_hint),
                                this.getString(PhotoResourceIds.w_tidy_photo_compress_affirm_ok),
                                new CompressCancelDialogListener(this),
                                this.getString(PhotoResourceIds.w_tidy_photo_compress_affirm_cancel),
                                null).show();

            } else { // 其他情况直接返回
                this.onBackPressed();
            }
        } else if (v.getId() == ViewIds.checkSelect) {
            // Builds the intent from the manager's face, other and checked lists and starts it
            // with request code 1. It then clears this screen's static lists and stops the
            // manager. onActivityResult later refills the manager and may restart detection.
            Intent i = CheckImgCompressActivity.createIntent(this,
                    photoDetector.getFaceImages(),
                    photoDetector.getOtherImages(),
                    photoDetector.getCheckedImages());
            startActivityForResult(i, 1);
            clearStaticData();
            photoDetector.stopAll();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The layout and views come first, so the thumbnails and callbacks
        // have targets. The manager then gets both listeners before startCompress, so any callback
        // it issues already has a receiver. The caller must set sDetectedImages before starting
        // this activity.
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.w_facephotodetect_activity_layout);
        initViews();
        photoDetector = new PhotoCheckManager(getApplicationContext());
        photoDetector.addDetectListener(this);
        photoDetector.addCompressListener(this);
        photoDetector.addCompressedImages(sDetectedImages);
        photoDetector.startCompress();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the manager along with the activity. onClick makes the same stopAll call before
        // leaving for the selection screen.
        photoDetector.stopAll();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
