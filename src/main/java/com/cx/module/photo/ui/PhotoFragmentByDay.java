/*
 * Shows the device's photos in a list grouped by calendar day, with a select mode whose bottom bar
 * offers collect, share, delete, move and secret actions on the chosen images. groupByDay turns a
 * flat image list into day groups of at most six images, newest first, and PhotoLoadTask is what
 * reloadData starts to load the data. Reloads are triggered by ModuleEvents on the EventBus, by a
 * change in ImageDataCenter.loadCount seen in onResume, and by results returning from the tidy and
 * preview screens. Many behaviours are delegated to listener and task classes that are constructed
 * with this fragment. onCreateView must run initViews before setupListeners, because
 * setupListeners uses the list and footer views that initViews creates.
 */
package com.cx.module.photo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.base.BaseFragment;
import com.cx.base.config.DisplayConfig;
import com.cx.base.util.ImageLoaderHelper;
import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.module.common.event.ModuleEvent.Type;
import com.cx.base.ui.UiCallback;
import com.cx.base.widgets.LoadingDataLayout;
import com.cx.base.widgets.LoadingDialog;
import com.cx.module.data.center.BusinessCenter;
import com.cx.module.data.center.BusinessCenter.DataArea;
import com.cx.module.data.center.ImageDataCenter;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoIntentFactory;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.data.group.DateGroup;
import com.cx.module.photo.data.group.SecretPhotoManager;
import com.cx.module.photo.receiver.RefreshListener;
import com.cx.module.photo.receiver.RefreshReceiver;
import com.cx.module.photo.safebox.ui.PhotoSecretAssistantActivity;
import com.cx.module.photo.utils.OnSizeChangedListener;
import com.cx.module.photo.utils.PhotoActionHelper;
import com.cx.module.photo.utils.StretchAnimation;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhotoFragmentByDay extends BaseFragment implements
        OnClickListener, RefreshListener {
    public static final String TAG = PhotoFragmentByDay.class.getSimpleName();
    View rootView;
    Context context;
    ListView listView;
    private RelativeLayout emptyView = null;
    PopupWindow popupWindow;
    private ViewStub optBarStub;
    View optBar;
    Button deleteButton;
    LoadingDataLayout loadingLayout;
    DoneCallback callback;
    PhotoActionCallback stateListener;
    ImageDataCenter dataCenter;
    LoadingDialog loadingDialog;
    CountProvider displayConfig;

    // The task to load the photo data
    private PhotoLoadTask loadTask;
    PhotoTimeAdapter adapter;

    /**
     * Receives size-change callbacks from the image views; the handling lives in PreviewLauncher,
     * which is given this fragment.
     */
    OnSizeChangedListener imageCallback = new PreviewLauncher(this);

    Handler uiHandler = new Handler();

    UiCallback viewCallback = new SelectionStateListener(this);

    private RefreshReceiver receiver;
    /**
     * Snapshot of ImageDataCenter.loadCount taken in setDisplayConfig and onResume; a different
     * value on resume means the data changed and the list is reloaded.
     */
    private int lastDataVersion = 0;

    /**
     * True only between a successful openTidy launch and the next onActivityResult, so that result
     * reloads the data whatever its result code.
     */
    private boolean pendingTidyResult = false;

    // The listener for the share item
    private OnClickListener shareListener = new EditClickListener(this);

    // The listener for the collection item
    private OnClickListener collectionListener = new CollectionClickListener(this);

    // The listener for the add-to item
    private OnClickListener addToListener = new MoveClickListener(this);

    // The listener for the secret item
    private OnClickListener secretListener = new ByDayAddSecretClickListener(this);

    /**
     * Sorts the given list in place, newest first, then walks it once, starting a new group
     * whenever the calendar day changes or the current group already holds six images. Example:
     * eight images from one day and two from the day before give groups of 6, 2 and 2, in that
     * order. A null list returns null, and an empty list returns an empty group list.
     */
    ArrayList<DateGroup> groupByDay(ArrayList<ImagesModel> images) {
        if (images == null) {
            return null;
        }
        // sort file by date added
        Collections.sort(images, new ImageComparatorByTimeDesc());

        ArrayList<DateGroup> groups = new ArrayList<DateGroup>();
        Calendar calendar = Calendar.getInstance();

        DateGroup dateGroup = null;
        for (ImagesModel image : images) {
            long d = image.data_added;

            // data_added is in seconds, so it is scaled to milliseconds for Calendar.
            calendar.setTimeInMillis(d * 1000);

            int y = calendar.get(Calendar.YEAR);
            // Calendar months are zero-based; adding one stores them as 1 to 12 in DateGroup.
            int m = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int week = calendar.get(Calendar.DAY_OF_WEEK);

            // Only consecutive images are compared, which is enough because the sort puts images
            // of the same day next to each other.
            if (dateGroup == null
                    || dateGroup.getImages().size() >= 6
                    || dateGroup.getYear() != y
                    || dateGroup.getMonth() != m
                    || dateGroup.getDay() != day) {
                // New group
                dateGroup = new DateGroup(d, calendar.getTimeInMillis(),
                        new ArrayList<ImagesModel>(), y, m, day, week);
                groups.add(dateGroup);
            }
            dateGroup.getImages().add(image);
        }
        return groups;
    }

    /**
     * View for bottom button to show the bottom count
     */
    private View bottomView;

    /**
     * The TextView to show the bottom image count
     */
    private TextView bottomCountView;


    /**
     * The text is set even when the count is hidden, so getBottomCount can still read the last
     * count back from the view.
     */
    void updateBottomCount(int count) {
        if (count <= 0) {
            bottomCountView.setVisibility(View.INVISIBLE);
        } else {
            bottomCountView.setVisibility(View.VISIBLE);
        }
        bottomCountView.setText(Html.fromHtml(context
                .getString(PhotoResourceIds.bottom_count, count)));
    }

    /**
     * Uses its own loadingDialog, separate from the progressDialog handled by showLoading and
     * dismissLoading, and runs the collection update task with the given message.
     */
    void startBackgroundTask(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.show();
        new ByDayCollectionUpdateTask(this, msg).execute();
    }

    private void hideOptItems(View v) {
        v.findViewById(ViewIds.ll_remove_out).setVisibility(View.GONE);
        v.findViewById(ViewIds.ll_wallpager).setVisibility(View.GONE);
    }

    /**
     * The listener for the delete item and button
     */
    @SuppressLint("InflateParams")
    private OnClickListener deleteListener = new ByDayDeleteClickListener(this);

    /**
     * This method is to initialize the UI elements
     */
    private void initViews() {
        // The footer view is inflated without a parent because setupListeners later attaches it to
        // the list as a footer.
        listView = (ListView) rootView.findViewById(ViewIds.listview);
        loadingLayout = (LoadingDataLayout) rootView.findViewById(ViewIds.animationIV);
        optBarStub = (ViewStub) rootView.findViewById(ViewIds.viewstub_photo_opt_bar);
        checkBottomOpt = (LinearLayout) rootView.findViewById(ViewIds.photo_check_bottom_opt);

        // The data center is looked up only once and is kept until onDestroy clears it.
        if (dataCenter == null)
            dataCenter = (ImageDataCenter) BusinessCenter.findLoader(context,
            BusinessCenter.DataArea.SDCARD, ImageDataCenter.class);
        photoCount = ImageDataCenter.finishDeal();

        bottomView = LayoutInflater.from(context).inflate(LayoutIds.count_bottom, null);
        bottomCountView = (TextView) bottomView.findViewById(ViewIds.i_bottom_count);
    }

    private void setupListeners(){
        // Paired with the unregister in onDestroy; onEvent only receives events while this
        // registration is in place.
        EventBus.getDefault().register(this);
        // Add the scroll listener
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderHelper.getInstance(context)
                .getImageLoader(), false, true));

        listView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));

        // Add the footer view for the bottom image count
        listView.addFooterView(bottomView);

        groupData = new SecretPhotoManager();
    }

    /**
     * This method is to refresh the list
     */
    final void reloadData() {
        // Each call builds and executes a fresh PhotoLoadTask and stores it in loadTask.
        loadTask = new PhotoLoadTask(this);
        loadTask.execute();
    }

    /**
     * Recovers the count by deleting every non-digit from the footer text. Example: a text reading
     * "Total 12 photos" becomes "12". Digits from separate numbers are joined, so "3 of 12" would
     * give 312, and a text with no digits gives an empty string, which Integer.parseInt rejects
     * with NumberFormatException.
     */
    final int getBottomCount() {
        String reg = "[^0-9]";
        Pattern p = Pattern.compile(reg);
        String countStr = bottomCountView.getText().toString();
        Matcher m = p.matcher(countStr);
        countStr = m.replaceAll("");
        int count = Integer.parseInt(countStr);
        return count;
    }

    /**
     * This method is responsible for creating the bottom edit bar
     */
    private void initOptBar() {
        // A ViewStub can be inflated only once, which is why toggleSelectMode calls this only
        // while optBar is still null.
        optBar = optBarStub.inflate();
        hideOptItems(optBar);
        new DayShareClickListener(this);
        optBar.findViewById(ViewIds.ll_collection).setOnClickListener(collectionListener);
        optBar.findViewById(ViewIds.ll_share).setOnClickListener(shareListener);
        optBar.findViewById(ViewIds.ll_delete).setOnClickListener(deleteListener);
        optBar.findViewById(ViewIds.ll_add_to).setOnClickListener(addToListener);
        optBar.findViewById(ViewIds.ll_secret).setOnClickListener(secretListener);
        final int id = optBar.getId();
        // The delete button is wired only when the inflated bar has the ch_bottom id; otherwise
        // deleteButton stays null, and onActivityResult checks for that.
        if (id == ViewIds.ch_bottom) {
            deleteButton = (Button) optBar.findViewById(ViewIds.btn);
            deleteButton.setVisibility(View.GONE);
            deleteButton.setOnClickListener(deleteListener);
        }
    }

    /**
     * This method will do the share action
     */
    final void share() {
        // Without an adapter there is nothing selected, so nothing is shared.
        if (null != adapter) {
            ArrayList<String> selectedPaths = adapter.getSelectedPaths();
            PhotoActionHelper.share(getActivity(), selectedPaths,
                    null, new DataChangeListener(this));
        }
    }

    private LoadingDialog progressDialog;
    private Handler handler;

    /**
     * Dismiss the dialog
     */
    final void dismissLoading() {
        // Removing all handler callbacks also cancels the ReloadRunnable posted by showLoading, so
        // a dialog closed in time does not trigger it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * The callback method to show the loading dialog
     */
    final void showLoading() {
        // Returns early when the fragment is not attached, because getActivity would be needed to
        // create the dialog.
        if (!isAdded()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
        }
        progressDialog.show();
        if (handler == null) {
            handler = new Handler();
        }
        // Queues a ReloadRunnable to run 12000 ms (12 seconds) later unless dismissLoading clears
        // the handler first; each call queues another one.
        handler.postDelayed(new ReloadRunnable(this), 12000);


    }

    /**
     * Opens the secret assistant with the selected images
     */
    final void startSecretAssistant() {
        ArrayList<ImagesModel> imagesModels = adapter.getSelectedImages();
        LogHelper.logInfo(TAG, "  imagesModels.size() = " + imagesModels.size());
        PhotoSecretAssistantActivity.start(context, null, imagesModels, "value_start_assistant_from_me");

        // The listener is reset after the assistant is launched, so the host can leave its
        // selection state.
        if (null != stateListener) {
            stateListener.onReset();
        }
    }

    /**
     * Method to change the collection icon
     */
    final void setCollectionIconNormal() {
        // Does nothing until the bottom bar has been inflated by initOptBar.
        if (optBar != null)
            optBar.findViewById(
                    ViewIds.img_opt_collection).
                    setBackgroundResource(PhotoDrawables.img_bottom_opt_collection);
    }

    final void setCollectionIconPressed() {
        if (optBar != null)
            optBar.findViewById(
                    ViewIds.img_opt_collection).
                    setBackgroundResource(PhotoDrawables.img_bottom_opt_collection_press);
    }

    /**
     * Clear the stored select states
     */
    private void clearSelection() {
        if (selectedMap != null) {
            selectedMap.clear();
        }
    }

    /**
     * Store the select state
     */
    public HashMap<ImagesModel, Boolean> selectedMap = new HashMap<ImagesModel, Boolean>();

    com.cx.tidy.photo.ui.OnImageCheckedListener tidyListener = new DayCollectionCheckListener(this);

    /**
     * Record the secret state of every image when all images are selected
     */
    final void syncSelection() {

        // Only when every image is selected does the loop below record the state; otherwise the
        // map is left as it was. Example: three images all selected, one with is_private
        // "private", gives that image true and the other two false.
        int checkCount = adapter.getSelectedPaths().size();
        int allCount = adapter.getAllImages().size();

        if (selectedMap == null) {
            selectedMap = new HashMap<ImagesModel, Boolean>();
        }
        if (adapter != null && checkCount == allCount){
            ArrayList<ImagesModel> allImages = adapter.getAllImages();
            for (int i = 0; i < allImages.size(); i++) {
                // An empty or missing is_private value counts as not private, the same as any
                // value other than "private".
                if (!PhoneInfoHelper.isEmptyText(allImages.get(i).is_private) && allImages.get(i).is_private.equals("private")) {
                    selectedMap.put(allImages.get(i), true);
                } else {
                    selectedMap.put(allImages.get(i), false);
                }
            }
        }

    }

    /**
     * Notifies the state listener with true first, then swaps the list for the empty layout, which
     * is looked up only once and then reused.
     */
    final void showEmptyView() {
        if (null != stateListener) {
            stateListener.onResult(true);
        }

        listView.setVisibility(View.GONE);
        if (emptyView == null) {
            emptyView = (RelativeLayout) rootView.findViewById(ViewIds.viewstub_show_empty);
        }
        emptyView.setVisibility(View.VISIBLE);
        TextView empty_msg = (TextView) emptyView.findViewById(ViewIds.empty_msg);
        empty_msg.setVisibility(View.VISIBLE);
        empty_msg.setText(PhotoResourceIds.empty_msg);
    }

    private LinearLayout checkBottomOpt;

    /**
     * Let the check_my_love button play an heartbeat animation!
     */
    final void playHeartbeatAnimation() {
        LogHelper.logInfo(TAG, "playHeartbeatAnimation");
        AnimationSet animationSet = new AnimationSet(true);
        // Scales from 0 to full size around the view's centre.
        ScaleAnimation scaleAnimation =
                new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(1000L);
        animationSet.setInterpolator(new AccelerateInterpolator());
        // Fill-after is off, so the view returns to its normal size once the animation ends.
        animationSet.setFillAfter(false);
        animationSet.setAnimationListener(new CheckAnimationListener(this));
        rootView.findViewById(ViewIds.img_check_my_love_press).startAnimation(animationSet);
    }

    @SuppressLint("InflateParams")
    public void showMenu(View v) {
        // The popup is built once and reused, so its listeners and size are fixed at the first
        // call.
        if (null == popupWindow) {
            View popupView = LayoutInflater.from(context).inflate(LayoutIds.photo_menu, null);
            // Create our Popup window
            // OnClickListener for the submenu
            OnClickListener submenuListener = new PopupMenuClickListener(this);
            popupView.findViewById(ViewIds.multicheck)
                    .setOnClickListener(submenuListener);
            popupView.findViewById(ViewIds.zntidy).setOnClickListener(submenuListener);

            // The width is a third of the screen, e.g. 360 px on a 1080 px wide screen.
            popupWindow = new PopupWindow(popupView, DisplayConfig.screenWidthPixels
                    / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focus lets key presses reach the content view, where BackKeyListener handles them.
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(null);

            popupWindow.getContentView().setOnKeyListener(new BackKeyListener(this));
            popupView.setOnTouchListener(new DayPopupTouchListener(this, popupView));
        }
        // Show the window
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(v, 0, 5);
        }
    }

    public void setCallback(DoneCallback callback) {
        this.callback = callback;
    }

    public void setStateListener(PhotoActionCallback callback) {
        this.stateListener = callback;
    }

    /**
     * Set the count provider and remember the current data version
     */
    public void setDisplayConfig(CountProvider displayConfig) {
        this.displayConfig = displayConfig;
        // Taking the version here means the next onResume reloads only if
        // ImageDataCenter.loadCount has changed since this point.
        this.lastDataVersion = ImageDataCenter.loadCount;
    }

    /**
     * Flips the adapter's select mode and shows or hides the bottom bar to match; returns false
     * and does nothing when there is no adapter yet.
     */
    public boolean toggleSelectMode() {
        if (adapter != null) {

            boolean selectMode = !adapter.isSelectMode();

            adapter.setSelectMode(selectMode);
            if (selectMode) {
                if (optBar == null) {
                    initOptBar();
                }
                optBar.setVisibility(View.VISIBLE);
            } else {
                if (optBar != null) {
                    optBar.setVisibility(View.GONE);
                }

                // clear the select
                clearSelection();

            }

            return true;
        }
        return false;
    }

    public void cancelSelectMode() {
        // Only toggles when select mode is on, so the back action never enters select mode.
        if (adapter != null && adapter.isSelectMode()) {
            toggleSelectMode();
        }
    }

    /**
     * The call method for the tidy button
     */
    public void openTidy() {
        // The flag is set only after startActivityForResult returns, so a failed launch leaves it
        // false and later results are handled normally.
        try {
            Intent intent = PhotoIntentFactory.createLaunchIntent(context);
            startActivityForResult(intent, 0);
            pendingTidyResult = true;
        } catch (Exception ex) {
            LogHelper.logError(TAG, "toTidy,ex=", ex);
            pendingTidyResult = false;
        }
    }

    public int getSelectedCount() {
        return adapter == null ? 0 : adapter.getSelectedPaths().size();
    }

    @Override
    public void onRefresh() {
        if (null != adapter) {
            adapter.clearSelection();
        }
    }

    /**
     * Handles the result of the tidy screen and the preview screen
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A tidy result always reloads, whatever the result code; any other result is used only
        // when it is RESULT_OK.
        if (pendingTidyResult) {
            reloadData();
        } else if (Activity.RESULT_OK == resultCode) {
            if (null != adapter) {
                if (adapter.isSelectMode()) {
                    // In select mode the preview screen's chosen paths are read from a static
                    // field on PhotoPreviewActivity rather than from the returned intent.
                    ArrayList<String> resultPaths = PhotoPreviewActivity.initialSelectedPaths;
                    PhotoPreviewActivity.startTimeoutTimer();
                    if (resultPaths != null) {
                        adapter.setSelectedPaths(resultPaths);
                    }
                    if (deleteButton != null) {
                        // Shows the count in brackets after the delete label, e.g. three selected
                        // images give the label followed by "[3]"; with none selected the plain
                        // label is shown and the button is disabled.
                        int size = adapter.getSelectedPaths().size();
                        if (size > 0) {
                            deleteButton.setText(context.getString(PhotoResourceIds.check_delete)
                                    + "[" + size + "]");
                            deleteButton.setEnabled(true);
                        } else {
                            deleteButton.setText(context.getString(PhotoResourceIds.check_delete));
                            deleteButton.setEnabled(false);
                        }
                    }
                } else {
                    reloadData();
                }
            } else {
                reloadData();
            }
        }
        // Cleared on every result so the next one is not taken for a tidy result.
        pendingTidyResult = false;
    }


    private ImageView searchSwitch;
    private boolean searchExpanded;
    private StretchAnimation stretchAnimation = new StretchAnimation(300);
    private int photoCount;

    /**
     * Runs the stretch animation on the bottom check bar on every call and flips the switch icon;
     * the heartbeat animation plays only when the panel is being closed.
     */
    private void toggleSearch(View v) {
        stretchAnimation.startAnimation(checkBottomOpt);
        if (!searchExpanded) {
            searchSwitch.setBackgroundResource(PhotoDrawables.search_expanded);
            searchExpanded = true;
        } else {
            playHeartbeatAnimation();
            searchSwitch.setBackgroundResource(PhotoDrawables.search_closed);
            searchExpanded = false;
        }
    }


    /* Called when a view has been clicked. */
    @Override
    public void onClick(View v) {
        // Views are matched by id first; any other view with a tag is treated as a search
        // strategy.
        if (v.getId() == ViewIds.back) {
            cancelSelectMode();
        } else if (v.getId() == ViewIds.menu) {
            showMenu(rootView.findViewById(ViewIds.menuIcon));
        } else if (v.getId() == ViewIds.cancel) {
            toggleSelectMode();
        } else if (v.getId() == ViewIds.btn_process) {
            openTidy();
        } else if (v.getId() == ViewIds.menu_new) {
            toggleSelectMode();
        } else if (v.getId() == ViewIds.ll_switch) {
            toggleSearch(v);
        } else if (v.getId() == ViewIds.img_check_my_love) {
            startActivity(new Intent(getContext(), PhotoLoveGroupActivity.class));
        } else if (v.getTag() != null) {
            String tag = v.getTag().toString();
            try {
                // A tag such as "2" opens the search screen with strategy 2; a tag that is not a
                // whole number is ignored.
                int strategy = Integer.parseInt(tag);
                Intent intent = new Intent(getContext(), PhotoSearchGroupActivity.class);
                intent.putExtra("strategy", strategy);
                startActivity(intent);
            } catch (NumberFormatException e) {
                // Do nothing
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                LayoutIds.photo_layout_fragment_by_today, container, false);
        // The context must be set before initViews, which uses it to find the data center and
        // inflate the footer.
        context = getActivity();
        initViews();
        setupListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != dataCenter) {
            dataCenter = null;
        }
        if (adapter != null) {
            // Clears the adapter's groups so it no longer holds the image data after the fragment
            // is destroyed.
            adapter.setGroups((ArrayList<DateGroup>) null);
        }
        // Cancels any pending ReloadRunnable so it cannot run after the fragment is gone.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads the photos when the secret or photo data changes
     */
    @Subscribe
    public void onEvent(ModuleEvent event) {
        // Only the secret-change and photo-refresh events trigger a reload; any other event type
        // is ignored.
        if (event != null && (event.type == ModuleEvent.Type.SET_PHOTO_SECRET_REFRESH
                || event.type == ModuleEvent.Type.NEED_PHOTO_REFRESH)) {
            LogHelper.logInfo(TAG, "event.type --->" + event.type);
            if(null != adapter){
                // The selection is cleared before reloading so it cannot refer to images that
                // changed.
                adapter.clearSelection();
            }
            reloadData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when ImageDataCenter.loadCount differs from the last recorded version, then
        // records the new one so repeated resumes do not reload again.
        boolean different = lastDataVersion != ImageDataCenter.loadCount;
        if (different) {
            lastDataVersion = ImageDataCenter.loadCount;
            reloadData();
        }
        // Also cancels the pending ReloadRunnable from showLoading, if the dialog is still
        // showing.
        dismissLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is created once and registered again on each start, matching the unregister
        // in onStop.
        if (receiver == null) {
            receiver = new RefreshReceiver(this);
        }
        RefreshReceiver.register(context, receiver);
    }

    @Override
    public void onStop() {
        super.onStop();
        RefreshReceiver.unregister(context, receiver);
    }

    int left = 0;
    int right = 0;
    float scale = 0;
    private SecretPhotoManager groupData;

    /**
     * Orders images by their data_added time, newest first
     */
    static class ImageComparatorByTimeDesc implements Serializable, Comparator<ImagesModel> {
        static final long serialVersionUID = 1L;

        @Override
        public int compare(ImagesModel lhs, ImagesModel rhs) {
            // Only the sign of the long difference is used, so it is never narrowed to an int.
            long t = lhs.data_added - rhs.data_added;
            if (0 == t) {
                return 0;
            }
            return t > 0 ? -1 : 1;
        }
    }
}
