/*
 * Shows a grid of images and lets the user select some to add to a secret album. onCreate runs
 * initViews, which binds the title bar, grid, loading view, operation-bar stub and select-all
 * text, and then initData. initData reads the gesture path and column count, attaches a global
 * layout listener to the grid and creates the SecretPhotoManager. loadImages runs
 * LoadImagesRunnable on a new thread. updateSelectState switches between normal and selecting
 * mode, and in selecting mode it inflates the add bar once. An OK result for request 0x1011 in
 * edit mode shows a blocking progress dialog and hands ChosenPhotosRunnable to the thread pool;
 * dismissProgress closes that dialog.
 */
package com.cx.module.photo.safebox.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.base.CXActivity;
import com.cx.base.ui.UiCallback;
import com.cx.base.util.ThreadPoolManager;
import com.cx.base.widgets.LoadingDataLayout;
import com.cx.base.widgets.LoadingDialog;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoColors;
import com.cx.module.photo.PhotoIntegers;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.data.group.SecretPhotoManager;
import com.cx.module.photo.ui.TitleBarFactory;
import com.cx.module.photo.ui.MenuTitleBar;
import com.cx.module.photo.ui.adapter.CollectionChangeListener;
import com.cx.module.photo.ui.adapter.ImagesAdapter;
import com.cx.module.photo.utils.OnSizeChangedListener;
import com.cx.tidy.photo.ui.OnImageCheckedListener;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 添加安全 相册
 */
public class PhotoSecretAddActivity extends CXActivity implements
        View.OnClickListener, CollectionChangeListener {
    public MenuTitleBar titleBar;
    /**
     * 图片列表
     */
    ArrayList<ImagesModel> images;
    /**
     * 全选控件
     */
    TextView selectAllView;
    /**
     * 显示图片网格列表
     */
    GridView gridView;
    /**
     * 为空时显示的布局
     */
    private RelativeLayout emptyLayout = null;
    /**
     * 每行数
     */
    int columns;
    /**
     * 图片列表适配器
     */
    ImagesAdapter adapter;
    /**
     * 数据加载视图控件
     */
    LoadingDataLayout loadingLayout;
    /**
     * 图片分组管理
     */
    SecretPhotoManager photoGroup;
    /**
     * 添加 进度对话框
     */
    private LoadingDialog progressDialog;
    int pendingIndex = -1;
    /**
     * 添加按钮
     */
    Button addButton;
    Handler handler = new Handler();
    /**
     * 手势路径
     */
    String gesturePath = null;
    private boolean flag = false;
    /**
     * 标题栏控件
     */
    private View titleContent;
    /**
     * 操作菜单的布局ViewStub资源
     */
    private ViewStub optBarStub;
    /**
     * 操作菜单的视图(只有进入选择态才执行加载）
     */
    private View optBar;
    public AtomicBoolean busy = new AtomicBoolean(false);

    Handler delayHandler = new Handler();

    OnImageCheckedListener imageListener = new PhotoSecretImageCheckListener(this);
    UiCallback callback = new PhotoSecretSelectionListener(this);
    OnSizeChangedListener mediaListener = new SecretAddPreviewListener(this);
    // View.OnClickListener:
    // ------------------------------------------------------------------

    /**
     * 确定执行添加 图片选中
     */
    @SuppressLint("InflateParams")
    private View.OnClickListener addClickListener = new SecretAddProgressDialog(
        this
    );
    /**
     * 退出Activity 执行返回事件执行函数
     */
    private View.OnClickListener backClickListener = new FinishClickListener(this);
    /**
     * 全选按钮执行 文本改变事件
     */
    private View.OnClickListener selectAllClickListener = new ActionClickListener(this);

    /**
     * Has to run before initData, because initData uses gridView.
     */
    private void initViews() {
        titleContent = findViewById(ViewIds.title_content);
        this.titleBar = TitleBarFactory.createMenuTitleBar(context,
            this.titleContent);
        this.titleBar.setTitleRes(PhotoResourceIds.photo_secret_add_title_text);
        // The select action is wired to backClickListener and hidden right away; select-all also
        // starts hidden until selecting mode.
        this.titleBar.showSelectWithListener(backClickListener,
            false);
        this.titleBar.setBackClickListener(this);
        this.titleBar.hideSelect();
        this.titleBar.setSelectTextColor(getResources().getColor(
            PhotoColors.title_txt_color));
        gridView = (GridView) findViewById(ViewIds.my_photo_gridview);
        loadingLayout = (LoadingDataLayout) findViewById(ViewIds.animationIV);
        optBarStub = (ViewStub) findViewById(ViewIds.viewstub_photo_opt_bar);
        selectAllView = (TextView) findViewById(ViewIds.tv_select_all);
        selectAllView.setOnClickListener(selectAllClickListener);

        selectAllView.setVisibility(View.GONE);
    }

    private void initData() {
        // Null when the extra is absent.
        gesturePath = getIntent().getStringExtra("gesturePath");
        LogHelper.logInfo(tag, " " + " mGesturePath = " + gesturePath);
        Resources res = getResources();
        columns = res.getInteger(PhotoIntegers.tidy_columns);

        // The listener gets the activity and resources; it is added on each initData call and is
        // never removed here.
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new PhotoSecretLayoutListener(this, res));

        photoGroup = new SecretPhotoManager();
    }

    /**
     * 加载图片列表。
     */
    final void loadImages() {
        // Each call starts a new plain thread rather than using the pool, so two calls run two
        // loads at once.
        LoadImagesRunnable loadImagesRunnable = new LoadImagesRunnable(
            this, context);
        new Thread(loadImagesRunnable).start();
    }

    /**
     * 显示为空数据时view
     */
    final void showEmptyView() {
        // The empty layout is looked up once and cached. The grid, title menu, select-all and
        // operation bar are all hidden, so only the empty message remains.
        gridView.setVisibility(View.GONE);
        if (emptyLayout == null) {
            emptyLayout = (RelativeLayout) findViewById(ViewIds.viewstub_show_empty);

        }
        emptyLayout.setVisibility(View.VISIBLE);
        TextView msv = (TextView) emptyLayout
            .findViewById(ViewIds.empty_msg);
        msv.setVisibility(View.VISIBLE);
        msv.setText(getString(PhotoResourceIds.empty_msg));
        titleBar.hideMenu();
        titleBar.hideSelectRestoreBack();
        selectAllView.setVisibility(View.GONE);
        optBarStub.setVisibility(View.GONE);
    }

    /**
     * 更新选择状态
     */
    final void updateSelectState() {
        // Needs a non-null adapter. When not selecting, the title text is reset and select-all
        // hidden; when selecting, edit mode is turned on and select-all shown with its default
        // text.
        if (!adapter.isSelecting()) {
            titleBar.setSelectTextRes(PhotoResourceIds.tv_select);
            selectAllView.setVisibility(View.GONE);
        } else {
            // A ViewStub can be inflated only once, so the null check on optBar keeps a later call
            // from inflating it again.
            if (optBar == null) {
                inflateOptBar();
            }
            adapter.setEditMode(true);
            selectAllView.setVisibility(View.VISIBLE);
            selectAllView.setText(getString(PhotoResourceIds.tv_select_all));
            titleBar.setSelectTextRes(PhotoResourceIds.cancel_check_all_ok_tianyi);
        }
    }

    private void inflateOptBar() {
        optBar = optBarStub.inflate();
        addButton = (Button) optBar
            .findViewById(ViewIds.btn_photo_secret_add);
        addButton.setOnClickListener(addClickListener);
        optBarStub.setVisibility(View.VISIBLE);
    }

    /**
     * The existing dialog is reused until dismissProgress clears it, and it cannot be closed by
     * back or an outside touch.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * 关闭进度条对话框
     */
    final void dismissProgress() {
        // The reference is cleared so the next showProgress builds a new dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    // CollectionChangeListener:------------------------------------------

    @Override
    public void onCollectionChanged(long collectionId, boolean add, long mediaCount,
                                          boolean isEmpty, ImagesModel coverImg, boolean collectFinish,
                                          boolean notify) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result for request 0x1011, and only when an adapter exists and is in
        // edit mode.
        if (RESULT_OK == resultCode && requestCode == 0x1011) {
            if (adapter != null && adapter.isEditMode()) {
                showProgress();
                // The work runs on the shared pool while the progress dialog blocks the screen.
                ThreadPoolManager
                    .execute(new ChosenPhotosRunnable(this));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.back) {
            finish();
        } else if (v.getId() == ViewIds.cancel) {
            // A tap on the cancel id redraws the title, select-all and edit mode from the
            // adapter's current selecting state.
            updateSelectState();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.photo_secret_add_layout);
        // initViews must come first, because initData relies on gridView being bound.
        initViews();
        initData();
    }

}
