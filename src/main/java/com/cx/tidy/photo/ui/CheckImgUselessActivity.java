/*
 * Shows a grid of images handed over through static fields, lets the user work on that selection,
 * and hands the outcome back through the same fields. A caller runs newIntent or
 * newIntentWithMode, which stores the lists in the statics, and then starts the returned intent.
 * onCreate copies the statics into private lists and wires up the title bar, the grid and the
 * delete row. showResults fills the grid through CheckImgItemAdapter, or shows the empty view when
 * there are no images. onClick writes the adapter's images and selected paths back into the
 * statics and finishes with RESULT_OK, or clears them and finishes with RESULT_CANCELED.
 */
package com.cx.tidy.photo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cx.base.CXActivity;
import com.cx.base.ui.UiCallback;
import com.cx.base.ui.MainThreadCallback;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoIntegers;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.ui.MenuTitleBar;
import com.cx.module.photo.ui.PhotoPreviewActivity;
import com.cx.module.photo.ui.TipViewFactory;
import com.cx.module.photo.ui.TipViewHolder;
import com.cx.module.photo.ui.TitleBarFactory;
import com.cx.module.photo.utils.OnSizeChangedListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CheckImgUselessActivity extends CXActivity implements View.OnClickListener {

    /**
     * Hand-off state shared by the caller and this screen: newIntentWithMode sets it, onCreate
     * reads it, and onClick rewrites it before finishing. Because the fields are static, a newer
     * launch overwrites the values from an earlier one.
     */
    public static boolean appendMode = false;
    public static ArrayList<ImagesModel> selectedImages = null;
    public static ArrayList<String> selectedPaths = null;
    public static Intent newIntent(final Context c,
            final ArrayList<ImagesModel> checkImages,
            final ArrayList<String> checkPaths) {

        return newIntentWithMode(c, checkImages, checkPaths, false);
    }
    /**
     * The returned intent carries no extras, because the lists travel through the statics. When
     * checkPaths is null, the paths come from each image's getPath(), so images at /a.jpg and
     * /b.jpg give ["/a.jpg", "/b.jpg"]. When both arguments are null, selectedPaths stays null.
     */
    public static Intent newIntentWithMode(final Context c,
                                           final ArrayList<ImagesModel> checkImages,
                                           final ArrayList<String> checkPaths,
                                           final boolean append) {
        Intent intent = new Intent(c, CheckImgUselessActivity.class);
        appendMode = append;
        selectedImages = checkImages;

        ArrayList<String> paths = checkPaths;
        if (checkPaths == null && checkImages != null) {
            paths = new ArrayList<String>();
            for (ImagesModel image : checkImages) {
                paths.add(image.getPath());
            }
        }

        selectedPaths = paths;

        return intent;
    }

    /**
     * Clears the hand-off so a later launch does not pick up a stale selection; onClick calls it
     * on the cancel path.
     */
    public static void resetSelection() {
        appendMode = false;
        selectedImages = null;
        selectedPaths = null;
    }


    GridView gridView;
    CheckImgItemAdapter adapter;
    int columnCount;
    private ArrayList<ImagesModel> images = null;
    private ArrayList<String> paths = null;
    /**
     * Passed unchanged, as -1, to both position parameters of the adapter constructor.
     */
    int selectedPosition = -1;
    Handler handler = new Handler();
    private UselessRequestListener requestListener = new UselessRequestListener(this);
    /**
     * Holds requestListener weakly; onDestroy drops this reference.
     */
    WeakReference<UselessRequestListener> handlerRef = new WeakReference<UselessRequestListener>(requestListener);

    MenuTitleBar titleBar;
    TipViewHolder tipTitleBar;

    private View emptyView = null;

    private View.OnClickListener backListener = new UselessOpenClickListener(this);
    @SuppressLint("InflateParams")
    private View.OnClickListener deleteListener = new DeleteController(this);
    private View.OnClickListener titleRightListener = new UselessSelectAllClickListener(this);
    private OnSizeChangedListener adapterListener = new PreviewOpener(this);
    private LinearLayout deleteLayout;
    UiCallback layoutListener = new UselessSelectionListener(this);

    private void hideActionButtons() {
        findViewById(ViewIds.ll_wallpager).setVisibility(View.GONE);
        findViewById(ViewIds.ll_remove_out).setVisibility(View.GONE);
        findViewById(ViewIds.ll_collection).setVisibility(View.GONE);
        findViewById(ViewIds.ll_share).setVisibility(View.GONE);
        findViewById(ViewIds.ll_add_to).setVisibility(View.GONE);
        findViewById(ViewIds.ll_secret).setVisibility(View.GONE);
    }

    /**
     * A ViewStub can be inflated only once, so the inflated view is cached in emptyView and later
     * calls only make it visible again.
     */
    final void showEmptyView() {
        findViewById(ViewIds.content).setVisibility(View.GONE);

        if (emptyView == null) {
            ViewStub vb = (ViewStub)findViewById(ViewIds.viewstub_show_empty);
            emptyView = vb.inflate();
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * The header shows the image count through a format string. The adapter is built on the first
     * call and only given the new list after that. It is set on the grid again in both cases so
     * the grid redraws.
     */
    final void showResults() {
        if (null == images || images.isEmpty()) {
            showEmptyView();
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            findViewById(ViewIds.content).setVisibility(View.VISIBLE);

            View uselessHeader = findViewById(ViewIds.useless_group);
            ((TextView)uselessHeader.findViewById(ViewIds.time))
                .setText(context.getString(PhotoResourceIds.useless_group_tip, images.size()));

            TextView deleteButton = (TextView)uselessHeader.findViewById(ViewIds.delete);
            deleteButton.setText(PhotoResourceIds.check_delete);
            deleteButton.setOnClickListener(deleteListener);

            if (adapter == null) {
                adapter = new CheckImgItemAdapter(context, images, paths,
                        selectedPosition, selectedPosition,
                        new MainThreadCallback(layoutListener),
                        adapterListener);
            } else {
                adapter.setImages(images);
            }
            gridView.setAdapter(adapter);
        }
    }

    /**
     * On RESULT_OK, the selection comes back through static fields of PhotoPreviewActivity rather
     * than through data, and is applied to the existing adapter. startTimeoutTimer runs even when
     * no paths came back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            if (adapter != null) {
                ArrayList<String> selectedPaths = PhotoPreviewActivity.initialSelectedPaths;
                long uiId = PhotoPreviewActivity.initialSelectedSize;
                PhotoPreviewActivity.startTimeoutTimer();
                if (selectedPaths != null) {
                    adapter.restoreSelection(selectedPaths, uiId);
                }
            }
        }
    }

    /**
     * Sends the back key through the title bar's back view, so it ends in the same result path as
     * a tap on that view.
     */
    @Override
    public void onBackPressed() {
        titleBar.getBackView().performClick();
    }

    /**
     * The back view counts as OK only if the adapter reports deleted, while btn and ll_delete need
     * only an existing adapter. Every branch ends in finish().
     */
    @Override
    public void onClick(View v) {
        boolean ok = false;
        int id = v.getId();
        if (id == ViewIds.back) {
            ok = adapter != null ? adapter.deleted : false;
        } else if (id == ViewIds.btn) {
            ok = adapter != null ? true : false;
        } else if (id == ViewIds.ll_delete) {
            ok = adapter != null ? true : false;
        }

        if (ok) {
            // In append mode, the caller's own lists are refilled in place so any holder of those
            // references sees the new contents; otherwise the statics are pointed at the adapter's
            // lists.
            if (appendMode && selectedImages != null && selectedPaths != null) {
                selectedImages.clear();
                selectedImages.addAll(adapter.getImages());

                selectedPaths.clear();
                selectedPaths.addAll(adapter.getSelectedPaths());
            } else {
                selectedImages = adapter.getImages();
                selectedPaths = adapter.getSelectedPaths();
            }

            // Returns the launching intent as the result data, because the results themselves are
            // in the statics.
            setResult(Activity.RESULT_OK, getIntent());
        } else {
            // Clears the hand-off so a cancel leaves no selection behind for the caller.
            setResult(Activity.RESULT_CANCELED);

            resetSelection();
        }

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.act_ch_img_useless);

        titleBar = TitleBarFactory.createTitleBar(context, findViewById(ViewIds.title_content));
        titleBar.setTitleRes(PhotoResourceIds.photo_useless);
        titleBar.setBackClickListener(this);
        titleBar.showSelectWithListener(titleRightListener, false);

        tipTitleBar = TipViewFactory.createTipHolder(context, findViewById(ViewIds.title_tip_content));


        gridView = (GridView)findViewById(ViewIds.gridview);
        gridView.setColumnWidth(columnCount);

        hideActionButtons();

        deleteLayout = (LinearLayout)findViewById(ViewIds.ll_delete);
        deleteLayout.setOnClickListener(deleteListener);

        // Copying into fresh lists means later adds or removes on the caller's lists do not change
        // the lists this screen works on.
        images = new ArrayList<ImagesModel>();
        if (selectedImages != null) {
            images.addAll(selectedImages);
        }

        paths = new ArrayList<String>();
        if (selectedPaths != null) {
            paths.addAll(selectedPaths);
        }

        Resources resources = getResources();
        // Column count comes from an integer resource, so layouts can vary it by configuration.
        columnCount = resources.getInteger(PhotoIntegers.tidy_columns);

        ViewTreeObserver vto = gridView.getViewTreeObserver();
        // Grid sizing that depends on measured dimensions is left to GridLayoutListener, which
        // runs on a global layout pass.
        vto.addOnGlobalLayoutListener(new GridLayoutListener(this, resources));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dropping the reference ends this activity's hold on the request listener once it is
        // destroyed.
        if (handlerRef != null) {
            handlerRef = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
