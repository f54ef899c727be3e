/*
 * Shows a list of images as a swipeable full-screen pager, with a bottom option bar whose buttons
 * depend on the launch mode: browse (type 0), select (type 1) or cloud download (type 2). Callers
 * must first call one of the static createIntent factories, which put the list, start position and
 * flags into static fields. initData copies those fields into imageList and clears them, so a
 * launch without a factory call finds no data and finishes at once. Removed images collect in
 * deletedList, and the selection collects in selectedPathList. finishWithResult writes these back
 * into the static fields for the caller to read after the result arrives.
 */
package com.cx.module.photo.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.util.ActivityUtils;
import com.cx.base.util.ModuleEventFactory;
import com.cx.base.util.ToastUtils;
import com.cx.base.widgets.DialogManager;
import com.cx.base.widgets.LoadingDialog;
import com.cx.base.widgets.StyledDialog;
import com.cx.base.widgets.TipsDialog;
import com.cx.base.widgets.TipsDismissListener;
import com.cx.module.data.center.BusinessCenter;
import com.cx.module.data.center.ImageDataCenter;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.data.group.DecryptListener;
import com.cx.module.photo.data.group.SecretPhotoManager;
import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.photo.safebox.CloudPhotoManager;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.download.CloudDownloadManager;
import com.cx.module.photo.safebox.ui.BaseBankActivity;
import com.cx.module.photo.safebox.ui.PhotoSecretAssistantActivity;
import com.cx.module.photo.safebox.ui.view.EncryptAnimDialog;
import com.cx.module.photo.utils.ConfirmDialogs;
import com.cx.module.photo.utils.PhotoActionHelper;
import com.cx.tidy.photo.ui.OnImageCheckedListener;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoPreviewActivity extends BaseBankActivity implements View.OnClickListener, DecryptListener {

    /**
     * Receives each check-box toggle in selection mode through updateSelection; it is set by the
     * selection factories and cleared by startTimeoutTimer.
     */
    private static OnImageCheckedListener selectionChangeListener;

    /**
     * Hand-off list from a factory to initData, which copies and nulls it; in browse mode
     * finishWithResult reuses it to return the removed images.
     */
    public static ArrayList<ImagesModel> previewDataList = null;
    /**
     * Working list the pager shows; onImageRemoved shrinks it, and once it is empty the activity
     * finishes.
     */
    public static ArrayList<ImagesModel> imageList;

    /**
     * Selection input before launch and selection output after finishWithResult in mode 1;
     * initData nulls it after copying.
     */
    public static ArrayList<String> initialSelectedPaths = null;

    /**
     * -1 means no initial size was given, and initData then starts the running total at 0.
     */
    public static long initialSelectedSize = -1;

    /**
     * -1 means unset; the factories clamp it into the list range and initData resets it to -1
     * after use.
     */
    public static int startPosition = -1;

    /**
     * When false, the option bar is built but kept hidden; createIntent resets it to true on every
     * call.
     */
    public static boolean showOptions = true;

    /**
     * Makes markNeedVerify show the cloud download/delete buttons in browse mode; finishWithResult
     * clears it in browse mode.
     */
    public static boolean showCloudBar = false;

    /**
     * Images removed in this session; finishWithResult hands them back through previewDataList
     * with RESULT_OK.
     */
    public static ArrayList<ImagesModel> deletedList = null;

    /* 打开大图预览 Intent */
    public static Intent createIntent(Context context, ArrayList<ImagesModel> dataList, int startPosition,
            int previewType) {
        // A null or empty list returns null, and in that case no static field is touched.
        if (dataList == null || dataList.isEmpty()) {
            LogHelper.logError(PhotoPreviewActivity.class.getSimpleName(), "previewImages, no data!");
            return null;
        }
        showOptions = true;
        previewDataList = dataList;
        // Out-of-range positions fall back to the first page, e.g. 5 with a 3-item list gives 0,
        // and -1 gives 0.
        PhotoPreviewActivity.startPosition = startPosition >= 0 && startPosition < dataList.size() ? startPosition : 0;
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putExtra("type", previewType);
        return intent;
    }

    public static Intent createIntentWithSecret(Context context, ArrayList<ImagesModel> dataList,
            int startPosition, int previewType, String fromSecretIndex,
            String secretKey) {

        // Returns null unchanged when the list is empty; the secret extras are added only when the
        // key is non-empty and the index is non-null.
        Intent intent = createIntent(context, dataList, startPosition, previewType);
        if (intent != null && !TextUtils.isEmpty(secretKey) && fromSecretIndex != null) {
            intent.putExtra("key_intent_secret", secretKey);
            intent.putExtra("from_secret_index", fromSecretIndex);
        }
        return intent;
    }

    /**
     * 打开大图预览 Intent
     */
    public static Intent createIntentWithFrom(Context context, ArrayList<ImagesModel> dataList, int startPosition,
            int previewType, boolean from) {
        // Same as createIntent, plus the "from" extra that onCreate reads into fromCollection to
        // switch the option bar to un-collect mode.
        if (dataList == null || dataList.isEmpty()) {
            LogHelper.logError(PhotoPreviewActivity.class.getSimpleName(), "previewImages, no data!");
            return null;
        }
        showOptions = true;
        previewDataList = dataList;
        PhotoPreviewActivity.startPosition = startPosition >= 0 && startPosition < dataList.size() ? startPosition : 0;
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putExtra("type", previewType);
        intent.putExtra("from", from);
        return intent;
    }

    public static Intent createIntentWithSecretFlags(Context context, ArrayList<ImagesModel> dataList,
            int startPosition, int previewType, boolean showOptions, boolean showCloudBar,
            String secretKey) {
        // The two flags are assigned after createIntent because createIntent resets showOptions to
        // true; they are set even when the intent is null.
        Intent intent = createIntent(context, dataList, startPosition, previewType);
        PhotoPreviewActivity.showOptions = showOptions;
        PhotoPreviewActivity.showCloudBar = showCloudBar;
        if (intent != null && !TextUtils.isEmpty(secretKey)) {
            intent.putExtra("key_intent_secret", secretKey);
        }
        return intent;
    }

    /* 打开大图预览 Intent，显示选择框 */
    public static Intent createSelectionIntent(Context context, ArrayList<ImagesModel> dataList, int startPosition,
            ArrayList<String> initialPaths,
            long initialSize,
            OnImageCheckedListener listener) {

        // Always launches in selection mode (type 1); the initial paths and size are stored only
        // when an intent was built, but the listener is stored in every case.
        Intent intent = createIntent(context, dataList, startPosition, 1);
        if (intent != null) {
            initialSelectedPaths = initialPaths;
            initialSelectedSize = initialSize;
        }
        selectionChangeListener = listener;
        return intent;
    }

    public static Intent createSelectionIntentWithSecret(Context context, ArrayList<ImagesModel> dataList, int startPosition,
            ArrayList<String> initialPaths, long initialSize, OnImageCheckedListener listener,
            String secretKey) {

        // Unlike createIntentWithSecret, the key is put whenever an intent exists, with no
        // emptiness check.
        Intent intent = createIntent(context, dataList, startPosition, 1);
        if (intent != null) {
            initialSelectedPaths = initialPaths;
            initialSelectedSize = initialSize;
            intent.putExtra("key_intent_secret", secretKey);
        }
        selectionChangeListener = listener;
        return intent;
    }

    /**
     * Shared by the loading-dialog timeout; dismissLoadingDialog and onDestroy clear every message
     * posted to it.
     */
    Handler handler = new Handler();

    private Button downloadButton;
    private Button deleteButton;

    /**
     * Three-thread pool created at the end of initData and used by encryptAndUpload; onDestroy
     * shuts it down.
     */
    private ExecutorService executor;

    /**
     * -1 when the launching intent has no "loveId" extra.
     */
    long loveId;

    /**
     * From the "hasRemove" extra; setupOptionButtons then shows the remove-out button.
     */
    private boolean hasRemove;

    /* 0：浏览，1：选择，2：云相册图片下载 */
    int type = 0;

    String secretKey = null;

    ImageDataCenter sdcardData;
    boolean unCollectResult;

    LinkedHashMap<String, Bitmap> bitmapCache = new LinkedHashMap<>();

    /**
     * Built lazily by createProgressDialog; it cannot be dismissed by the user, only by code.
     */
    protected TipsDialog progressDialog;

    /**
     * Created in initData; deleteCurrentImage and releaseSecret do nothing while it is null.
     */
    SecretPhotoManager presenter;

    CloudPhotoManager safeBoxManager;

    public boolean       sticky   = false;
    private boolean      fromCollection     = false;

    StyledDialog confirmDialog;

    CloudDownloadManager secretHelper;

    private LoadingDialog loadingDialog;

    /**
     * Returns without showing anything once the activity is finishing or onDestroy has run, so no
     * dialog is attached to a dead window.
     */
    final void showLoadingDialog() {
        if (isFinishing() || destroyed) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        if (handler == null) {
            handler = new Handler();
        }
        // After 12 * 1000 = 12000 ms PreviewDismissLoadingRunnable runs, in case the dialog is never dismissed.
        handler.postDelayed(new PreviewDismissLoadingRunnable(this), 12 * 1000);
    }

    /**
     * Clears the timeout runnable only when a dialog was actually showing; this removes every
     * pending message on the handler, not just the timeout.
     */
    final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Nulling the field makes the next showLoadingDialog build a fresh dialog.
            loadingDialog = null;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    private EncryptAnimDialog encryptingDialog;

    /**
     * The dialog is created once and reused; each show resets its text to the encrypting message.
     */
    private void showEncryptingDialog() {
        if (encryptingDialog == null) {
            encryptingDialog = new EncryptAnimDialog(this, true);
            encryptingDialog.setBackKeyEnabled(true);
        }
        encryptingDialog.show();
        encryptingDialog.showText(getString(PhotoResourceIds.cloud_dialog_encrypting));
    }

    /**
     * showResultAndDismiss lets the dialog show its finished state before closing.
     */
    final void dismissEncryptingDialog() {
        if (encryptingDialog != null) {
            encryptingDialog.showResultAndDismiss();
        }
    }

    StyledDialog removeLoveDialog;

    /**
     * The dialog is inflated once and cached. Confirm starts StartSecretTaskListener and cancel
     * runs RemoveLoveCancelListener; the back key can cancel it, but a touch outside cannot.
     */
    final void showRemoveLoveDialog() {
        if (removeLoveDialog == null) {
            View dc = LayoutInflater.from(context).inflate(LayoutIds.p_title_content_delete, null);
            TextView info = (TextView) dc.findViewById(ViewIds.info);
            info.setText(Html.fromHtml(context.getString(PhotoResourceIds.love_remove_pic, 1)));
            removeLoveDialog = ConfirmDialogs.showConfirmDialog(context, getString(PhotoResourceIds.love_remove_sure), dc,
                    getString(PhotoResourceIds.confirm), new StartSecretTaskListener(this),
                    getString(PhotoResourceIds.cancel),
                    new RemoveLoveCancelListener(this));
            removeLoveDialog.setCancelable(true);
            removeLoveDialog.setCanceledOnTouchOutside(false);
        }
        if (!removeLoveDialog.isShowing()) {
            removeLoveDialog.show();
        }
    }

    private TitleBar titleBar;

    /**
     * Created in initData only in selection mode; setCheckedState re-attaches it after
     * programmatic changes.
     */
    private PreviewCheckListener checkedChangeListener;

    PhotoPagerAdapter pagerAdapter;

    private PhotoPageChangeListener pageChangeListener;

    private ViewPager    viewPager;
    private TextView     chooseInfoView;
    View optionsView;
    private ViewStub     emptyStub;
    private View         emptyView;

    /* 当前显示的图片，由页卡切换改变 */
    ImagesModel currentImage;

    /* 选中图片的路径列表 */
    ArrayList<String> selectedPathList;
    /**
     * Running sum of getSize() over the selected images, kept in step with selectedPathList by
     * updateSelection.
     */
    private long             selectedTotalSize;

    /* 当前显示图片的位置 */
    int currentIndex;

    /**
     * Reported as "isDelSuccess" by finishWithResult when the cloud bar is shown.
     */
    boolean deleteSuccess;

    RemoveImageTask deleteHelper;

    /**
     * Holds whichever delete/share AsyncTask is running, so that a new task, finishWithResult or
     * onDestroy can cancel it.
     */
    private AsyncTask<Void, Void, Boolean> shareTask;

    /**
     * Set from the "time_out_close" extra; only then does onTimeout close the activity with a
     * result.
     */
    private boolean timeoutClose = false;

    /**
     * Looks up the count view lazily inside the option bar and returns silently if the bar is not
     * inflated yet or has no such view.
     */
    void setChooseCount(int count) {

        if (chooseInfoView == null) {
            if (optionsView != null) {
                chooseInfoView = (TextView) optionsView.findViewById(ViewIds.opt_chooseinfo);
            } else {
                return;
            }
            if (chooseInfoView == null) {
                return;
            }
        }

        chooseInfoView.setText(String.valueOf(count));
    }

    void updatePageTitle(int index, int totalSize) {
        // The index is 0-based, so index 0 in a 5-image list shows "1/5".
        titleBar.setTitle(String.format(Locale.getDefault(), "%d/%d", index + 1, totalSize));
    }

    /**
     * Blocks the calling thread; on interrupt it prints the stack trace and returns early.
     */
    void sleepQuietly(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the back key through finishWithResult so the caller still receives the deletions
        // or selection.
        finishWithResult();
    }

    private void initTitleBar(int previewType) {
        titleBar = new TitleBar(findViewById(ViewIds.title_content));
        titleBar.setBackClickListener(this);
        titleTipView = findViewById(ViewIds.title_content_tip);
        tipView = (TextView) findViewById(ViewIds.tip);

        /* 选择模式上增加选择框 */
        if (previewType == 1) {
            // Only selection mode gets a check box; other modes never call ensureCheckBox, and
            // code that uses the check box is guarded by type == 1.
            titleBar.ensureCheckBox();
        }
    }

    View titleTipView;
    TextView tipView;

    void setCheckedState(boolean checked) {
        // The listener is detached first so that setting the state from code is not reported as a
        // user toggle, then restored.
        titleBar.setCheckListener((CompoundButton.OnCheckedChangeListener) null);
        titleBar.setChecked(checked);
        titleBar.setCheckListener(checkedChangeListener);
    }


    final void finishWithResult() {
        // Browse mode may call setResult twice; when the cloud bar is shown, the second call with
        // the isDelSuccess intent replaces the first.
        switch (type) {
            case 0:
                if (deletedList != null && !deletedList.isEmpty()) {
                    previewDataList = deletedList;
                    setResult(RESULT_OK);
                }
                if (showCloudBar) {
                    Intent intent = new Intent();
                    intent.putExtra("isDelSuccess", deleteSuccess);
                    setResult(RESULT_OK, intent);
                }
                showCloudBar = false;
                break;
            case 1:
                // Selection results go back through the static fields, not through the intent, so
                // the caller reads them after RESULT_OK.
                initialSelectedPaths = selectedPathList;
                initialSelectedSize = selectedTotalSize;
                setResult(RESULT_OK);
                break;
            default:
                break;
        }
        // Cancels any running delete/share task before finishing so it does not report into a
        // closed activity.
        if (shareTask != null) {
            shareTask.cancel(true);
            shareTask = null;
        }
        finish();
    }

    boolean isSelected(ImagesModel model) {
        // Null gives false; matching is by path string, and selectedPathList exists only in
        // selection mode.
        return model != null ? selectedPathList.contains(model.getPath()) : false;
    }

    /**
     * The option bar is inflated on first show; when showOptions is false the title bar still
     * appears but the bar stays hidden.
     */
    final void setOptionsVisible(boolean visible) {
        optionsVisible = visible;
        if (optionsVisible) {
            titleBar.setVisibility(View.VISIBLE);
            if (optionsView == null) {
                initOptionsView();
            }
            if(showOptions){
                optionsView.setVisibility(View.VISIBLE);
            }

        } else {
            titleBar.setVisibility(View.GONE);
            if (optionsView != null) {
                optionsView.setVisibility(View.GONE);
            }


        }
    }

    private void initData() {
        // Registered here and unregistered in onDestroy, so onEvent receives module events only
        // while the activity exists.
        EventBus.getDefault().register(this);
        imageList = new ArrayList<ImagesModel>();
        deletedList = new ArrayList<ImagesModel>();

        if (previewDataList != null) {
            imageList.addAll(previewDataList);
            // The hand-off list is cleared after copying so a later launch cannot pick up stale
            // data.
            previewDataList = null;
        }

        if (imageList == null || imageList.isEmpty()) {
            // With no images the empty view is shown and the activity finishes; the pager,
            // listeners, executor and presenter are never set up.
            showEmptyView();
            finish();
            return;
        } else {
            int size = imageList.size();
            // The index is clamped again here because startPosition is a static field that other
            // calls may have changed after the factory set it.
            currentIndex = startPosition < 0 || startPosition >= size ? 0 : startPosition;
            startPosition = -1;
        }

        /* 选择模式时初始化选择数据 */
        if (type == 1) {
            selectedPathList = new ArrayList<String>();
            if (initialSelectedPaths != null) {
                selectedPathList.addAll(initialSelectedPaths);
                initialSelectedPaths = null;
            }
            if (initialSelectedSize != -1) {
                selectedTotalSize = initialSelectedSize;
            } else {
                selectedTotalSize = 0;
            }
        }

        // The starting image is handed to startImageTask before the pager is built.
        currentImage = imageList.get(currentIndex);
        startImageTask(currentImage);

        pagerAdapter = new PhotoPagerAdapter(this, context, imageList, new PhotoTapListener(this));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex, false);
        pageChangeListener = new PhotoPageChangeListener(this);
        // From here on, page changes update currentImage and currentIndex through
        // PhotoPageChangeListener.
        viewPager.setOnPageChangeListener(pageChangeListener);

        updatePageTitle(currentIndex, imageList.size());

        if (type == 1) {
            checkedChangeListener = new PreviewCheckListener(this);
            if (currentImage != null) {
                // The initial check state is set while no listener is attached yet, so it does not
                // add to the selection.
                setCheckedState(isSelected(currentImage));
            }
            setChooseCount(selectedPathList.size());
            titleBar.setCheckListener(checkedChangeListener);
        }

        safeBoxManager = CloudPhotoManager.getInstance(this);
        // The pool, the cloud manager and the presenter are created last, after the pager already
        // shows images.
        executor = Executors.newFixedThreadPool(3);
        presenter = new SecretPhotoManager();
    }

    void startImageTask(ImagesModel currentImage) {
        // Each call starts a new SaveModelThread for the given image.
        new SaveModelThread(this, currentImage).start();
    }

    boolean optionsVisible = true;


    private void initOptionsView() {
        // Modes 0 and 2 inflate the same stub layout; mode 2 then hides delete and shows download,
        // while mode 1 uses a separate layout with a finish button.
        switch (type) {
            case 0:
                ViewStub viewStub = (ViewStub) findViewById(ViewIds.viewstub_opt);
                optionsView = viewStub.inflate();
                if(!showOptions){
                    optionsView.setVisibility(View.GONE);
                }

                PreviewDeleteClickListener deleteClickListener = new PreviewDeleteClickListener(this);
                PreviewCollectionClickListener collectionClickListener = new PreviewCollectionClickListener(this);
                ShareClickListener shareClickListener = new ShareClickListener(this);
                SetWallpaperClickListener setWallpaperClickListener = new SetWallpaperClickListener(this);
                MoveGroupClickListener addLoveClickListener = new MoveGroupClickListener(this);
                PreviewSecretClickListener secretClickListener = new PreviewSecretClickListener(this);
                optionsView.findViewById(ViewIds.ll_collection).setOnClickListener(collectionClickListener);
                optionsView.findViewById(ViewIds.ll_share).setOnClickListener(shareClickListener);
                optionsView.findViewById(ViewIds.ll_delete).setOnClickListener(deleteClickListener);
                optionsView.findViewById(ViewIds.ll_wallpager).setOnClickListener(setWallpaperClickListener);
                optionsView.findViewById(ViewIds.ll_add_to).setOnClickListener(addLoveClickListener);
                optionsView.findViewById(ViewIds.ll_secret).setOnClickListener(secretClickListener);
                // Styling and mode-specific visibility are applied after the listeners are
                // attached, so hidden buttons keep their listeners.
                setupOptionButtons(optionsView);
                if (null != optionsView.findViewById(ViewIds.opt_share)) {
                    optionsView.findViewById(ViewIds.opt_share).setOnClickListener(deleteClickListener);
                }
                break;
            case 1:
                viewStub = (ViewStub) findViewById(ViewIds.viewstub_opt_choose);
                optionsView = viewStub.inflate();
                FinishClickListener finishClickListener = new FinishClickListener(this);
                optionsView.findViewById(ViewIds.opt_finish).setOnClickListener(finishClickListener);
                break;
            case 2:
                viewStub = (ViewStub) findViewById(ViewIds.viewstub_opt);
                optionsView = viewStub.inflate();
                // Share and download use one listener, which has to tell the two apart by the
                // clicked view.
                ShareDownloadClickListener shareDownloadClickListener = new ShareDownloadClickListener(this);
                optionsView.findViewById(ViewIds.opt_share).setOnClickListener(shareDownloadClickListener);
                optionsView.findViewById(ViewIds.opt_delete).setVisibility(View.GONE);
                optionsView.findViewById(ViewIds.opt_delete_view).setVisibility(View.GONE);
                optionsView.findViewById(ViewIds.opt_down).setVisibility(View.VISIBLE);
                optionsView.findViewById(ViewIds.opt_down_view).setVisibility(View.INVISIBLE);
                optionsView.findViewById(ViewIds.opt_down).setOnClickListener(shareDownloadClickListener);
                break;
            default:
                break;
        }
    }

    private void setupOptionButtons(View view) {
        // Restyles the bar for a dark background: white icon selectors, white labels and a black
        // bar background.
        view.findViewById(ViewIds.img_bottom_opt_share).setBackgroundResource(PhotoDrawables.img_opt_share_selector);
        view.findViewById(ViewIds.img_bottom_opt_delete).setBackgroundResource(PhotoDrawables.img_opt_delete_selector);
        view.findViewById(ViewIds.img_opt_collection).setBackgroundResource(PhotoDrawables.img_opt_collection_white_selector);
        view.findViewById(ViewIds.iv_add_to).setBackgroundResource(PhotoDrawables.img_opt_add_love_white_selector);
        view.findViewById(ViewIds.img_bottom_opt_secret).setBackgroundResource(PhotoDrawables.img_opt_set_secret_white_selector);
        ((TextView) view.findViewById(ViewIds.text_bottom_opt_share)).setTextColor(Color.WHITE);
        ((TextView) view.findViewById(ViewIds.text_bottom_opt_collection)).setTextColor(Color.WHITE);
        ((TextView) view.findViewById(ViewIds.text_bottom_opt_delete)).setTextColor(Color.WHITE);
        ((TextView) view.findViewById(ViewIds.text_add_to)).setTextColor(Color.WHITE);
        ((TextView) view.findViewById(ViewIds.text_bottom_opt_secret)).setTextColor(Color.WHITE);
        view.findViewById(ViewIds.ll_bottom_opt_rd_bg).setBackgroundResource(PhotoDrawables.bottom_opt_black_bg);
        view.findViewById(ViewIds.ll_wallpager).setVisibility(View.VISIBLE);

        // Exactly one of four layouts applies, checked in this order: collection view (un-collect
        // only), removable group (remove-out button), secret list (only release-secret plus
        // share/delete), or plain browse.
        if (fromCollection) {
            view.findViewById(ViewIds.ll_collection).setVisibility(View.GONE);
            view.findViewById(ViewIds.ll_delete).setVisibility(View.GONE);
            TextView textView = ((TextView) view.findViewById(ViewIds.text_remove_opt));
            ImageView optImageView = (ImageView) view.findViewById(ViewIds.iv_up);
            textView.setText(context.getResources().getString(PhotoResourceIds.un_collection_text));
            textView.setTextColor(Color.WHITE);
            optImageView.setBackgroundResource(PhotoDrawables.img_bottom_opt_collection_press);
            // This looks the view up through the activity rather than through the given bar view;
            // clicks go to UnCollectClickListener.
            findViewById(ViewIds.ll_remove_out).setOnClickListener(backClickListener);
        } else {
            if (hasRemove) {
                ViewGroup remove = (ViewGroup) view.findViewById(ViewIds.ll_remove_out);
                remove.setVisibility(View.VISIBLE);
                remove.findViewById(ViewIds.iv_up).setBackgroundResource(PhotoDrawables.img_opt_remove_out_selector);
                ((TextView) remove.findViewById(ViewIds.text_remove_opt)).setTextColor(Color.WHITE);
                view.findViewById(ViewIds.ll_remove_out).setOnClickListener(new PreviewClickListener(this));
            } else if (!TextUtils.isEmpty(fromSecretIndex)) {
                view.findViewById(ViewIds.ll_collection).setVisibility(View.GONE);
                view.findViewById(ViewIds.ll_add_to).setVisibility(View.GONE);
                view.findViewById(ViewIds.ll_remove_out).setVisibility(View.GONE);
                view.findViewById(ViewIds.ll_wallpager).setVisibility(View.GONE);
                TextView cancelSecretText = ((TextView) view.findViewById(ViewIds.text_bottom_opt_secret));
                cancelSecretText.setText(getString(PhotoResourceIds.photo_secret_release_secrets));
            } else {
                view.findViewById(ViewIds.ll_remove_out).setVisibility(View.GONE);
            }
        }
    }

    boolean destroyed;

    String fromSecretIndex;

    /**
     * 展示云相册下载和删除
     */
    private void showCloudBarButtons() {
        // Called only from markNeedVerify when the cloud bar is enabled.
        downloadButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏云相册下载和删除
     */
    private void hideCloudBarButtons() {
        downloadButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
    }

    /**
     * 初始化云相册下载和删除按钮
     */
    private void markNeedVerify() {
        // The buttons are found in every mode, but their visibility is changed only in browse
        // mode; other modes keep the layout default.
        downloadButton = (Button) findViewById(ViewIds.bt_cloud_down);
        deleteButton = (Button) findViewById(ViewIds.bt_cloud_delete);
        if (type == 0) {
            LogHelper.logInfo(tag, "sIsShowCloudBottomBar = " + showCloudBar);

            if (showCloudBar) {

                Toast.makeText(context, PhotoResourceIds.down_load_tips, Toast.LENGTH_SHORT).show();
                // The download manager is obtained only when the cloud bar is shown, so
                // secretHelper stays null otherwise.
                secretHelper = CloudDownloadManager.getInstance(this);
                showCloudBarButtons();

                downloadButton.setOnClickListener(new CloudDownloadClickListener(this));
                deleteButton.setOnClickListener(new LogClickListener(this));

            } else {
                hideCloudBarButtons();
            }
        }
    }

    /**
     * Records the removal, drops the image from the pager, shows the tip, and then either finishes
     * when nothing is left or moves to a valid page.
     */
    public void onImageRemoved(ImagesModel imagesModel, String tip) {
        if (deletedList != null) {
            deletedList.add(imagesModel);
        } else {
            deletedList = new ArrayList<>();
            deletedList.add(imagesModel);
        }
        if (imageList != null && !imageList.isEmpty()) {
            imageList.remove(imagesModel);
        }
        pagerAdapter.notifyDataSetChanged();
        photoEventHandler.showToast(tip);
        if (imageList == null || imageList.isEmpty()) {
            finishWithResult();
        } else {
            // Keeps the index in range after removing the last page, e.g. removing index 3 of 4
            // leaves 3 images and index 2.
            if(currentIndex>=imageList.size()){
                currentIndex=imageList.size()-1;
            }
            currentImage = imageList.get(currentIndex);
            // The collection icon shows the pressed state only when is_private equals "private".
            if (currentImage != null && !PhoneInfoHelper.isEmptyText(currentImage.is_private) && currentImage.is_private.equals("private")) {
                optionsView.findViewById(ViewIds.img_opt_collection).setBackgroundResource(PhotoDrawables.img_bottom_opt_collection_press);
            } else {
                optionsView.findViewById(ViewIds.img_opt_collection).setBackgroundResource(PhotoDrawables.img_bottom_opt_collection_white);
            }
            updatePageTitle(currentIndex, imageList.size());
        }
    }

    final void showCloudDeleteConfirm() {
        // Stops with a toast only when previewDataList exists and is empty; a null list goes on to
        // the network check.
        if (previewDataList != null && previewDataList.size() < 1) {
            ToastUtils.showToast(this, PhotoResourceIds.cloud_no_choice);
            return;
        }
        // When the network check fails, no dialog is shown here.
        if (CloudUtils.checkNetwork(context)) {
            cloudDeleteDialog = DialogManager.showTipsDialog(context,
                    getString(PhotoResourceIds.cloud_tips),
                    getString(PhotoResourceIds.cloud_image_del_confirm_preview_photo),
                    context.getString(PhotoResourceIds.cancel),
                    new CloudDeleteCancelListener(this),
                    context.getString(PhotoResourceIds.confirm),
                    new PreviewCloudDeleteConfirmListener(this));
            if (cloudDeleteDialog != null) {
                cloudDeleteDialog.show();
            }

        }
    }

    StyledDialog cloudDeleteDialog;

    /**
     * Uses the same empty-list check as showCloudDeleteConfirm; the start time is passed to the
     * background job together with the encrypting dialog it will close.
     */
    final void encryptAndUpload() {
        if (previewDataList != null && previewDataList.size() < 1) {
            ToastUtils.showToast(this, PhotoResourceIds.cloud_no_choice);
        } else {
            final long startTime = System.currentTimeMillis();
            showEncryptingDialog();
            executor.submit(new BuildGroupRunnable(this, startTime));
        }
    }

    final void showCloudDownloadTip() {
        // Closes the encrypting dialog first so the toast is not hidden behind it.
        dismissEncryptingDialog();
        Toast.makeText(context, context.getResources().getString(PhotoResourceIds.cloud_download_tip), Toast.LENGTH_SHORT).show();
    }

    final void startSecretAssistant() {
        ArrayList<ImagesModel> mCurrentImageModel = new ArrayList<>();
        mCurrentImageModel.add(currentImage);
        // The assistant receives a one-element list holding only the current page's image.
        PhotoSecretAssistantActivity.start(context, null, mCurrentImageModel, "value_start_assistant_from_me");

    }

    final void releaseSecret() {
        if (currentImage != null) {
            ArrayList<ImagesModel> dataList = new ArrayList<ImagesModel>();
            dataList.add(currentImage);
            LogHelper.logInfo(tag, "realeseSecret dataList.size()  =" + dataList.size());
            // Decryption progress and completion come back through this activity's DecryptListener
            // callbacks: onProgress and onAllDone.
            presenter.startDecrypt(dataList, this);
        }
    }

    /**
     * Only cancels the progress dialog if one exists.
     */
    protected void getPermissions() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    public String sanitizeFileName(String name) {
        // Every character in this set of ASCII and full-width punctuation becomes "_", e.g.
        // "a/b?.jpg" becomes "a_b__jpg"; name must be non-null.
        String reg = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(name);
        return m.replaceAll("_");
    }

    /**
     * Shows the removal tips; onDestroy hides any toast it still shows.
     */
    ToastHandler photoEventHandler = new ToastHandler(this);

    @Override
    public void onProgress(int progress, int total, String srcPath, String dstPath) {
        LogHelper.logInfo(tag, "progress = " + progress + " total = " + total + " sourcePath = " + srcPath);
        // Each progress callback starts a new thread running SecretDecodeRunnable, but only while
        // there is a current image and a presenter.
        if (currentImage != null && presenter != null) {
            Thread thread = new Thread(new SecretDecodeRunnable(this));
            thread.start();
        }
    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onItemDone(int index, String path) {

    }

    @Override
    public void onAllDone() {
        // Finishes without setting a result once decryption completes.
        finish();
    }

    @Override
    public void onVerifyResult(boolean valid) {

    }

    @Override
    public void onTimeout() {
        // Closes on timeout only when the activity was launched with "time_out_close", and reports
        // this through "isTimeoutClose".
        if (timeoutClose) {
            Intent intent = new Intent();
            intent.putExtra("isTimeoutClose", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public boolean copyFile(String srcFile, String destFile) {
        boolean result = false;
        // Returns false for an empty path, a missing source or any exception, and true only after
        // the full copy.
        if (PhoneInfoHelper.isEmptyText(srcFile) || PhoneInfoHelper.isEmptyText(destFile)) {
            return result;
        }
        try {
            File file = new File(srcFile);
            File dstFile = new File(destFile);
            if (file.exists()) {
                // An existing destination is deleted first, so the copy replaces it instead of
                // appending to it.
                if (dstFile.exists()) {
                    dstFile.delete();
                }
                InputStream inStream = new FileInputStream(srcFile);
                try {
                    FileOutputStream fs = new FileOutputStream(destFile);
                    try {
                        // Copies in 2048-byte chunks; the nested finally blocks close the output
                        // and input streams even when a write fails.
                        byte[] buffer = new byte[2048];
                        int length = 0;
                        int byteSum = 0;
                        while ((length = inStream.read(buffer)) != -1) {
                            byteSum += length; // 字节数 文件大小
                            fs.write(buffer, 0, length);
                        }
                    } finally {
                        fs.close();
                    }
                } finally {
                    inStream.close();
                }
                return true;
            }

        } catch (Exception e) {
            LogHelper.logError("lg", "复制单个文件操作出错");
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Resets every static hand-off field to its default, so the next launch depends wholly on a
     * fresh factory call.
     */
    public static void startTimeoutTimer() {
        previewDataList = null;
        startPosition = -1;
        initialSelectedPaths = null;
        initialSelectedSize = -1;
        imageList = null;
        showOptions = true;
        deletedList = null;
        selectionChangeListener = null;
        showCloudBar = false;
    }

    protected void createProgressDialog(Context context) {
        progressDialog = new TipsDialog(context);
        progressDialog.setShowProgress(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The listener is replaced on every call, but the message is set only when the dialog is newly
     * shown; calling while it shows keeps the old text.
     */
    protected void showProgressDialog(Context context, String message, TipsDismissListener listener) {
        if (progressDialog == null) {
            createProgressDialog(context);
        }
        progressDialog.setListener(listener);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
            if (!PhoneInfoHelper.isEmptyText(message)) {
                progressDialog.setMessage(message);
            }
        }
    }

    public void startDeleteTask() {
        // A running task is cancelled before the new one replaces it in shareTask, so only one
        // task runs at a time.
        if (shareTask != null) {
            shareTask.cancel(true);
        }
        shareTask = new DeleteImageTask(this).execute();
    }

    /**
     * Refresh callback handed to progress dialogs through showProgressDialog.
     */
    TipsDismissListener dialogListener = new RefreshCallback(this);

    @Override
    protected void onDestroy() {
        // Unregisters before teardown so no main-thread event reaches a half-destroyed activity.
        photoEventHandler.hideToast();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Set after super.onDestroy; showLoadingDialog checks it to refuse late dialogs.
        destroyed = true;
        if (shareTask != null) {
            shareTask.cancel(true);
        }
        if (executor != null) {
            // shutdown lets submitted jobs finish but accepts no new ones.
            executor.shutdown();
        }
        if (handler != null) {
            // Also removes the pending 12-second loading timeout.
            handler.removeCallbacksAndMessages(null);
        }
        if (viewPager != null) {
            // Detaching the adapter and clearing its items releases the image list and pages held
            // by the pager.
            viewPager.setAdapter(null);
        }
        if (pagerAdapter != null) {
            pagerAdapter.setItems(null);
        }
        PhotoActionHelper.dismissProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ModuleEvent moduleEvent) {
        if (moduleEvent == null) {
            return;
        }
        // When an image is made private elsewhere, the current image is dropped from this preview
        // with a success tip.
        if (moduleEvent.type == ModuleEvent.Type.SET_PHOTO_SECRET_REFRESH) {
            LogHelper.logInfo(tag, "event.type --->" + moduleEvent.type);
            if (currentImage != null) {
                onImageRemoved(currentImage, "设置专属成功");
            }
        }
    }

    boolean clickedShare;

    @Override
    protected void onResume() {
        super.onResume();
        ActivityUtils.hideKeyboard(viewPager, this);
        // Closes any loading dialog that was still showing when the user came back to the
        // activity.
        dismissLoadingDialog();
        LogHelper.logInfo(tag, " onResume mIsClickShare = " + clickedShare);
        // After a share, the temporary photo file written for it is deleted once the user returns.
        if (clickedShare) {
            String tmpFilePath = CloudUtils.getTempPhotoPath();
            LogHelper.logInfo(tag, " showStartDialog  tempFilePath = " + tmpFilePath);
            File file = new File(tmpFilePath);
            if (file.exists()) {
                LogHelper.logInfo(tag, " showStartDialog  tempFile.exists() = " + file.exists());
                file.delete();
            }
            clickedShare = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private View.OnClickListener backClickListener = new UnCollectClickListener(this);

    @Override
    protected void onStop() {
        super.onStop();
    }

    final void showEmptyView() {
        // The selection check box is hidden too, so it cannot be used on the empty screen.
        if (type == 1) {
            titleBar.getCheckBox().setVisibility(View.GONE);
        }
        findViewById(ViewIds.content).setVisibility(View.GONE);
        if (emptyView == null) {
            emptyView = emptyStub.inflate();
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.back) {
            finishWithResult();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The base class receives a new bundle holding only the timeout flag, so
        // savedInstanceState is not passed on.
        timeoutClose = intent.getBooleanExtra("time_out_close", false);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isTimeoutClose", timeoutClose);
        super.onCreate(bundle);
        setContentView(LayoutIds.act_photo_preview);
        PhotoLoveGroupActivity.pendingMove = true;
        // Mode, key and flags must be read before initTitleBar, markNeedVerify and
        // setOptionsVisible, because all three branch on them.
        type = intent.getIntExtra("type", 0);
        secretKey = intent.getStringExtra("key_intent_secret");
        fromSecretIndex = intent.getStringExtra("from_secret_index");
        hasRemove = intent.getBooleanExtra("hasRemove", false);
        loveId = intent.getLongExtra("loveId", -1);
        fromCollection = intent.getBooleanExtra("from", false);
        initTitleBar(type);
        markNeedVerify();
        emptyStub = (ViewStub) findViewById(ViewIds.viewstub_show_empty);
        // The option bar is built before initData; updateCollectionIcon reads previewDataList and
        // startPosition here, before initData clears them.
        setOptionsVisible(true);
        updateCollectionIcon();
        // The pager must be found before initData, which attaches the adapter to it.
        viewPager = (ViewPager) findViewById(ViewIds.viewpager);
        sdcardData = BusinessCenter.
                findLoader(context,
                        BusinessCenter.DataArea.SDCARD, ImageDataCenter.class);
        initData();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        destroyed = false;
    }

    private void updateCollectionIcon() {
        if (type == 0) {
            // Only browse mode, and only while the hand-off list is still set and startPosition is
            // inside it; it never resets the icon to the unpressed state.
            if (previewDataList != null && startPosition > -1 && previewDataList.size() > startPosition) {
                ImagesModel model = previewDataList.get(startPosition);
                if (!TextUtils.isEmpty(model.is_private) && model.is_private.equals("private")) {
                    if (optionsView != null)
                        optionsView.findViewById(ViewIds.img_opt_collection).setBackgroundResource(PhotoDrawables.img_bottom_opt_collection_press);
                }
            }
        }
    }

    StyledDialog encryptDialog;

    void deleteCurrentImage(final View view, int flag) {
        // Works only after initData has created the presenter; otherwise nothing happens.
        if (currentImage == null) {
            return;
        }
        if (presenter != null) {

            // 从本地库中删除图片记录
            PhotoSearchDbHelper.getInstance().deleteSecretPhoto(currentImage.getPath());
            presenter.deleteImage(currentImage);

            String tip = getString(PhotoResourceIds.photo_secret_delete_finished);

            // The pager is updated first, and then a START_ACTIVITY data event goes out on the bus
            // for other screens.
            onImageRemoved(currentImage, tip);
            ModuleEvent moduleEvent = ModuleEventFactory.createDataEvent(true, ModuleEvent.Type.START_ACTIVITY);
            EventBus.getDefault().post(moduleEvent);
        }
    }

    void updateSelection(ImagesModel imagesModel, boolean checked, int alpha) {
        // Path list and size total change together, e.g. checking a 1000-byte image adds its path
        // and 1000 to selectedTotalSize.
        if (checked) {
            selectedPathList.add(imagesModel.getPath());
            selectedTotalSize += imagesModel.getSize();
        } else {
            selectedPathList.remove(imagesModel.getPath());
            selectedTotalSize -= imagesModel.getSize();
        }
        if (selectionChangeListener != null) {
            // The listener's first argument is true only when is_private equals "private".
            if (!PhoneInfoHelper.isEmptyText(imagesModel.is_private)&&imagesModel.is_private.equals("private")){
                selectionChangeListener.onImageChecked(true, imagesModel.getImgPath(), checked, alpha, imagesModel);
            }else{ selectionChangeListener.onImageChecked(false, imagesModel.getImgPath(), checked, alpha, imagesModel);}
        }

    }
}
