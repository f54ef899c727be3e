/*
 * Shows one cloud photo group as day-sorted sections and lets the user select, download or delete
 * photos. onCreate binds views, reads the group name and date extras, shows the loading layout and
 * asks CloudPhotoManager for the group's photos; request 112 returns through onDataResult, which
 * groups images by day and feeds PhotoGroupAdapter, or onDataStatus, which shows the empty view.
 * The adapter reports selections to onCollectionChanged, keeping button counts current. Downloads
 * and large select-all toggles run on a three-thread executor, deletes report through
 * onDeleteResult as request 113, and isDelSuccess returns to the caller on exit.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.base.util.ImageLoaderHelper;
import com.cx.base.util.ToastUtils;
import com.cx.base.widgets.DialogManager;
import com.cx.base.widgets.LoadingDialog;
import com.cx.base.widgets.StyledDialog;
import com.cx.base.widgets.TipsDialog;
import com.cx.base.widgets.TipsDismissListener;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.data.group.DateGroup;
import com.cx.module.photo.safebox.CloudPhotoManager;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.PhotoDataListener;
import com.cx.module.photo.safebox.PhotoDeleteListener;
import com.cx.module.photo.safebox.dao.PhotoDao;
import com.cx.module.photo.safebox.download.CloudDownloadManager;
import com.cx.module.photo.safebox.ui.view.BankLoadingLayout;
import com.cx.module.photo.safebox.ui.view.EncryptAnimDialog;
import com.cx.module.photo.ui.PhotoPreviewActivity;
import com.cx.module.photo.ui.adapter.CollectionChangeListener;
import com.cx.module.photo.ui.adapter.GroupItemClickCallback;
import com.cx.module.photo.ui.adapter.PhotoGroupAdapter;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.NetworkUtils;
import com.cx.tools.utils.PhoneInfoHelper;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class CloudPhotoDetailActivity extends BaseBankActivity
  implements View.OnClickListener, PhotoDeleteListener, PhotoDataListener, CollectionChangeListener
{
  /**
   * Static, so every instance shares it: once set, loadGroupOnce in a later instance skips its
   * sync thread for as long as it stays true.
   */
  static AtomicBoolean loadingStarted = new AtomicBoolean(false);
  private TextView titleView;
  private TextView cancelButton;
  TextView selectAllView;
  private ListView listView;
  private Button downButton;
  private Button deleteButton;
  private BankLoadingLayout bankLoadView;
  private View emptyView;
  private ImageView emptyIcon;
  private TextView emptyText;
  /**
   * Set by a successful delete here or by the preview's isDelSuccess extra; exitWithResult passes
   * it back to the caller.
   */
  private boolean isDelSuccess;
  private String albumDir;
  protected TipsDialog progressDialog;
  /**
   * onActivityResult acts only on results that carry this request code.
   */
  int previewRequestCode = 4113;
  public String groupName = null;
  /**
   * Last selected count reported by onCollectionChanged; it drives the button labels through
   * updateButtonCounts.
   */
  private long selectedSize = 0L;
  int dateType;
  int solarDate;
  int lunarDate;
  PhotoGroupAdapter photoAdapter;
  CloudDownloadManager cloudStore;
  StyledDialog downloadDialog;
  StyledDialog deleteDialog;
  private EncryptAnimDialog encryptDialog;
  private LoadingDialog loadingDialog;
  CloudPhotoManager albumLoader;
  private GroupItemClickCallback selectionListener = new PreviewOpenListener(this);
  /**
   * Fixed pool of three threads created in initData and shut down in onDestroy.
   */
  private ExecutorService executor;
  TipsDismissListener dialogCallback = new RetryListener(this);
  Handler uiHandler = new DetailHandler(this);

  // Sorts the images newest first and groups them by calendar day.
  private ArrayList<DateGroup> groupByDate(ArrayList<ImagesModel> images)
  {
    // A null input returns null and an empty list returns an empty list; onDataResult treats both
    // as empty.
    ArrayList<DateGroup> groups = null;
    DateGroup dateGroup = null;
    if (images != null)
    {
      // Sorting newest first, in place, makes each calendar day a contiguous run, so each image
      // only needs comparing with the last group. For example, two photos from one day at 10:00
      // and 08:00 followed by one from the day before give two groups, the first holding two
      // images.
      Collections.sort(images, new ImageComparatorByTimeDesc());
      Calendar calendar = Calendar.getInstance();
      groups = new ArrayList<DateGroup>();
      for (ImagesModel image : images)
      {
        image.setGroup(this.groupName);
        // data_added is scaled by 1000 into the milliseconds Calendar expects.
        long timeMillis = image.data_added * 1000L;
        calendar.setTimeInMillis(timeMillis);
        int year = calendar.get(Calendar.YEAR);
        // MONTH is zero-based, so January reads 0 and becomes 1.
        int month = 1 + calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if ((dateGroup == null) || (dateGroup.getYear() != year) || (dateGroup.getMonth() != month) || (dateGroup.getDay() != day))
        {
          dateGroup = new DateGroup(timeMillis, calendar.getTimeInMillis(), new ArrayList(), year, month, day, 0);
          groups.add(dateGroup);
        }
        dateGroup.getImages().add(image);
      }
    }
    return groups;
  }

  protected void initProgressDialog(Context context)
  {
    // Shows a progress indicator and ignores back and outside touches, so it stays up until
    // dismissProgress cancels it.
    this.progressDialog = new TipsDialog(context);
    this.progressDialog.setShowProgress(true);
    this.progressDialog.setCancelable(false);
    this.progressDialog.setCanceledOnTouchOutside(false);
  }

  protected void dismissProgress()
  {
    if (this.progressDialog != null)
      this.progressDialog.cancel();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (requestCode == this.previewRequestCode)
    {
      // A timeout close calls finish, yet the remaining result handling below still runs.
      if ((data != null) && (data.getBooleanExtra("isTimeoutClose", false)))
      {
        finish();
      }
      if (this.photoAdapter != null)
      {
        // Reads PhotoPreviewActivity's static lists: when previewDataList has items, their paths
        // are removed from the adapter and the empty state shows if nothing is left; otherwise the
        // selection is restored from initialSelectedPaths.
        ArrayList<String> selectedPaths = PhotoPreviewActivity.initialSelectedPaths;
        ArrayList<ImagesModel> previewImages = PhotoPreviewActivity.previewDataList;
        if ((previewImages != null) && (previewImages.size() > 0))
        {
          ArrayList<String> paths = new ArrayList<String>();
          for (ImagesModel image : previewImages)
            paths.add(image.getPath());
          this.photoAdapter.deleteImages(paths, true);
          if ((this.photoAdapter != null) && (this.photoAdapter.getImages().size() == 0))
            showEmptyState(true, 0);
        }
        else if (selectedPaths != null)
        {
          this.photoAdapter.selectByPaths(selectedPaths);
        }
      }
      if (data != null)
      {
        // A missing extra reads as false and overwrites the earlier value; only true triggers a
        // refresh.
        this.isDelSuccess = data.getBooleanExtra("isDelSuccess", false);
        LogHelper.logInfo(this.tag, "isDelSuccess = " + this.isDelSuccess);
        if (this.isDelSuccess)
          this.photoAdapter.refresh();
      }
      PhotoPreviewActivity.startTimeoutTimer();
    }
  }

  @Override
  public void onBackPressed()
  {
    // In edit mode, back only leaves selection mode, undoing what setSelectMode(true) did, instead
    // of closing the screen.
    if ((this.photoAdapter != null) && (this.photoAdapter.isEdit()))
    {
      this.cancelButton.setText(PhotoResourceIds.tv_select);
      this.selectAllView.setText(PhotoResourceIds.tv_select_all);
      this.selectAllView.setVisibility(View.GONE);
      this.photoAdapter.setEditMode(false);
      setButtonsVisible(false);
    }
    else
    {
      exitWithResult();
    }
  }

  @Override
  public void onClick(View v)
  {
    int id = v.getId();
    if (id == ViewIds.back)
    {
      exitWithResult();
    }
    else if (id == ViewIds.cancel)
    {
      // The cancel button toggles selection mode: it leaves edit mode when the adapter is editing
      // and enters it otherwise.
      if ((this.photoAdapter != null) && (this.photoAdapter.isEdit()))
        setSelectMode(false);
      else
        setSelectMode(true);
    }
    else if (id == ViewIds.bt_down)
    {
      // Mobile data is checked first, so a mobile connection asks for confirmation before
      // downloading; Wi-Fi downloads at once, and no connection only shows a toast.
      if (NetworkUtils.isMobileConnected(this))
      {
        this.downloadDialog = DialogManager.showSimpleDialog(this, getString(PhotoResourceIds.cloud_download_network_tip), getString(PhotoResourceIds.cloud_continue_download), new ConfirmDismissListener(this), getString(PhotoResourceIds.cancel), new DismissListener(this));
        if (this.downloadDialog != null)
          this.downloadDialog.show();
      }
      else if (NetworkUtils.isWifiConnected(this))
        downloadSelected();
      else
        ToastUtils.showToast(this, getResources().getString(PhotoResourceIds.network_connect_error));
    }
    else if (id == ViewIds.bt_delete)
    {
      if (CloudUtils.checkNetwork(this.context))
        confirmDelete();
    }
    else if (id == ViewIds.tv_select_all)
    {
      toggleSelectAll();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.act_photo_cloud_album);
    bindViews();
    initData();
    loadGroupOnce();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    if (this.executor != null)
    {
      // shutdown lets tasks already submitted finish but accepts no new ones.
      this.executor.shutdown();
      this.executor = null;
    }
  }

  private void bindViews()
  {
    this.bankLoadView = ((BankLoadingLayout)findViewById(ViewIds.bank_load_view));
    this.emptyView = findViewById(ViewIds.viewstub_show_empty);
    this.titleView = ((TextView)findViewById(ViewIds.title));
    this.listView = ((ListView)findViewById(ViewIds.listview));
    this.cloudStore = CloudDownloadManager.getInstance(this);
    // The two true flags pause image loading both while the list scrolls and while it flings.
    this.listView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderHelper.getInstance(this).getImageLoader(), true, true));
    this.photoAdapter = new PhotoGroupAdapter(this, true, this, this.selectionListener);
    this.photoAdapter.setSearchState(true, CloudUtils.getUuid(this.context));
    this.listView.setAdapter(this.photoAdapter);
    this.listView.setVisibility(View.VISIBLE);
    this.downButton = ((Button)findViewById(ViewIds.bt_down));
    this.deleteButton = ((Button)findViewById(ViewIds.bt_delete));
    this.emptyIcon = ((ImageView)findViewById(ViewIds.iv_empty));
    this.emptyText = ((TextView)findViewById(ViewIds.tv_empty));
    ((ViewStub)findViewById(ViewIds.viewsutb_cancel)).inflate();
    this.selectAllView = ((TextView)findViewById(ViewIds.tv_select_all));
    this.selectAllView.setOnClickListener(this);
    this.cancelButton = ((TextView)findViewById(ViewIds.cancel));
    this.cancelButton.setText(PhotoResourceIds.tv_select);
    // The select button stays hidden until showEmptyState(false) reveals it once photos are
    // loaded.
    this.cancelButton.setVisibility(View.GONE);
    this.cancelButton.setTag(Boolean.valueOf(false));
    this.cancelButton.setOnClickListener(this);
  }

  private void setButtonsVisible(boolean visible)
  {
    if (visible)
    {
      this.downButton.setVisibility(View.VISIBLE);
      this.deleteButton.setVisibility(View.VISIBLE);
    }
    else
    {
      this.downButton.setVisibility(View.GONE);
      this.deleteButton.setVisibility(View.GONE);
    }
  }

  private void showLoading()
  {
    if (this.loadingDialog == null)
    {
      // This dialog ignores back and outside touches; hideLoading drops it, so the next call
      // builds a new one.
      this.loadingDialog = new LoadingDialog(this);
      this.loadingDialog.setCancelable(false);
      this.loadingDialog.setCanceledOnTouchOutside(false);
    }
    if (!this.loadingDialog.isShowing())
      this.loadingDialog.show();
  }

  final void hideLoading()
  {
    if (this.loadingDialog != null)
    {
      this.loadingDialog.dismiss();
      this.loadingDialog = null;
    }
  }

  private void initData()
  {
    Intent intent = getIntent();
    if (intent != null)
    {
      this.groupName = intent.getStringExtra("photoGroupName");
      this.solarDate = intent.getIntExtra("solarDate", 0);
      this.lunarDate = intent.getIntExtra("lunarDate", 0);
      // Defaults when an extra is missing: solarDate and lunarDate 0, dateType 3.
      this.dateType = intent.getIntExtra("dateType", 3);
    }
    if (!TextUtils.isEmpty(this.groupName))
      this.titleView.setText(this.groupName);
    else
      this.titleView.setText(PhotoResourceIds.photo_app_name);
    setButtonsVisible(false);
    setLoadingVisible(true);
    this.albumLoader = CloudPhotoManager.getInstance(this);
    // With this activity as listener, the reply arrives in onDataResult or onDataStatus, which are
    // what hide the loading layout shown just above.
    this.albumLoader.requestPhotoSubList(this.groupName, this);
    findViewById(ViewIds.back).setOnClickListener(this);
    this.cancelButton.setOnClickListener(this);
    this.downButton.setOnClickListener(this);
    this.deleteButton.setOnClickListener(this);
    this.executor = Executors.newFixedThreadPool(3);
    // Download folder for this group, ending in a separator; a null group name is concatenated as
    // the text null.
    this.albumDir = (CloudUtils.getDownloadDir(this.context) + this.groupName + File.separator);
  }

  private void setLoadingVisible(boolean visible)
  {
    if (visible)
      this.bankLoadView.setVisibility(View.VISIBLE);
    else
      this.bankLoadView.setVisibility(View.GONE);
  }

  private void loadGroupOnce()
  {
    if (!loadingStarted.get())
    {
      loadingStarted.set(true);
      // Reads the group_name extra, a different key from the photoGroupName extra used in
      // initData.
      new Thread(new SyncPhotoTask(this, getIntent().getStringExtra("group_name"))).start();
    }
  }

  private void setSelectMode(boolean selectMode)
  {
    if (selectMode)
    {
      this.selectAllView.setVisibility(View.VISIBLE);
      this.selectAllView.setText(PhotoResourceIds.tv_unselect_all);
      this.cancelButton.setText(PhotoResourceIds.cancel);
      this.photoAdapter.setEditMode(true);
      setButtonsVisible(true);
    }
    else
    {
      this.cancelButton.setText(PhotoResourceIds.tv_select);
      this.selectAllView.setText(PhotoResourceIds.tv_select_all);
      this.selectAllView.setVisibility(View.GONE);
      this.photoAdapter.setEditMode(false);
      setButtonsVisible(false);
    }
  }

  private void showEncrypting()
  {
    if (this.encryptDialog == null)
    {
      this.encryptDialog = new EncryptAnimDialog(this, true);
      this.encryptDialog.setBackKeyEnabled(true);
    }
    this.encryptDialog.show();
    this.encryptDialog.showText(getString(PhotoResourceIds.cloud_dialog_encrypting));
  }

  private void showEmptyState(boolean empty, int status)
  {
    if (empty)
    {
      this.cancelButton.setVisibility(View.GONE);
      this.selectAllView.setVisibility(View.GONE);
      this.emptyView.setVisibility(View.VISIBLE);
      // Status 99 picks the network-error text and icon; any other status, including the -1 that
      // callers here pass, picks the plain empty message. The non-empty branch shows the select
      // button but leaves the select-all view as it is.
      if (status == 99)
      {
        this.emptyText.setText(getString(PhotoResourceIds.network_connect_error));
        this.emptyIcon.setBackgroundResource(PhotoDrawables.cloud_network_time_out);
      }
      else
      {
        this.emptyText.setText(getString(PhotoResourceIds.empty_msg));
        this.emptyIcon.setBackgroundResource(PhotoDrawables.cloud_main_empty_bg);
      }
    }
    else
    {
      this.cancelButton.setVisibility(View.VISIBLE);
      this.emptyView.setVisibility(View.GONE);
    }
  }

  final void hideEncrypting()
  {
    if (this.encryptDialog != null)
      this.encryptDialog.showResultAndDismiss();
  }

  private void updateButtonCounts(long c)
  {
    // Zero or negative counts disable both buttons and drop the count; with 3 selected, each label
    // becomes its plain text followed by (3).
    if (c <= 0L)
    {
      this.downButton.setEnabled(false);
      this.downButton.setText(getResources().getString(PhotoResourceIds.dwon_down));
      this.deleteButton.setEnabled(false);
      this.deleteButton.setText(getResources().getString(PhotoResourceIds.delete));
    }
    else
    {
      this.downButton.setEnabled(true);
      this.downButton.setText(getResources().getString(PhotoResourceIds.dwon_down) + "(" + c + ")");
      this.deleteButton.setEnabled(true);
      this.deleteButton.setText(getResources().getString(PhotoResourceIds.delete) + "(" + c + ")");
    }
  }

  // Large lists are toggled on the executor behind a loading dialog.
  private void toggleSelectAll()
  {
    // The threshold is 50 by the adapter's getCount: 50 or more goes to the executor with the
    // select-all view disabled so it cannot be tapped again meanwhile, while 49 inverts the
    // selection and redraws inline.
    if (this.photoAdapter.getCount() >= 50)
    {
      this.selectAllView.setEnabled(false);
      showLoading();
      this.executor.submit(new ToggleSelectRunnable(this));
    }
    else
    {
      this.photoAdapter.selectAllSilently(!this.photoAdapter.isAllSelected());
      this.photoAdapter.refresh();
    }
  }

  final void downloadSelected()
  {
    // An empty selection only shows a toast; otherwise the start time is taken before the
    // encrypting dialog appears and is handed to SaveGroupTask.
    if (this.photoAdapter.getSelectedPaths().size() < 1)
    {
      ToastUtils.showToast(this, PhotoResourceIds.cloud_no_choice);
    }
    else
    {
      long startTime = System.currentTimeMillis();
      showEncrypting();
      this.executor.submit(new SaveGroupTask(this, startTime));
    }
  }

  final void onDownloadFinished()
  {
    hideEncrypting();
    setSelectMode(false);
    Toast.makeText(this.context, this.context.getResources().getString(PhotoResourceIds.cloud_download_tip), Toast.LENGTH_SHORT).show();
  }

  private void exitWithResult()
  {
    // Always RESULT_OK; the caller learns whether anything was deleted only from the isDelSuccess
    // extra.
    Intent intent = new Intent();
    intent.putExtra("isDelSuccess", this.isDelSuccess);
    setResult(RESULT_OK, intent);
    finish();
  }

  private void confirmDelete()
  {
    if (CloudUtils.checkNetwork(this.context))
    {
      this.deleteDialog = DialogManager.showSimpleDialog(this.context, getString(PhotoResourceIds.cloud_image_del_confirm), this.context.getString(PhotoResourceIds.cancel), new DismissDialogListener(this), this.context.getString(PhotoResourceIds.confirm), new DeleteConfirmListener(this));
      if (this.deleteDialog != null)
        this.deleteDialog.show();
    }
  }

  @Override
  public void onDeleteResult(int requestCode, int status)
  {
    // Only request 113 is handled, and only status 800 counts as success; any other status shows
    // the failure toast.
    if (requestCode == 113)
    {
      dismissProgress();
      if (status == 800)
      {
        Toast.makeText(this, getString(PhotoResourceIds.cloud_image_delete_success), Toast.LENGTH_SHORT).show();
        // Both counts are read before deleteImages runs, so they describe the list as it was:
        // deleting 5 of 5 photos shows the empty state, 3 of 5 does not.
        int selectedCount = this.photoAdapter.getSelectedPaths().size();
        int totalCount = this.photoAdapter.getImages().size();
        LogHelper.logInfo(this.tag, "onDeleteResult==>" + selectedCount + "," + totalCount);
        // The selected images are copied into dbData before the adapter deletes them, so their
        // upload records can be removed for the current user afterwards.
        HashMap<String, ImagesModel> refreshData = this.photoAdapter.getSelectedMap();
        List dbData = new ArrayList();
        if (refreshData != null)
        {
          for (Map.Entry<String, ImagesModel> entry : refreshData.entrySet())
            dbData.add(entry.getValue());
        }
        this.isDelSuccess = true;
        this.photoAdapter.deleteImages(this.photoAdapter.getSelectedPaths(), false);
        setSelectMode(false);
        if (selectedCount == totalCount)
        {
          showEmptyState(true, -1);
          setButtonsVisible(false);
        }
        PhotoDao.getInstance(this.context).deleteUploadRecords(dbData, CloudUtils.getUserId(this.context));
      }
      else
      {
        Toast.makeText(this, getString(PhotoResourceIds.cloud_image_delete_failed), Toast.LENGTH_SHORT).show();
      }
    }
    // Logged for every request code, handled or not.
    LogHelper.logInfo(this.tag, "onDeleteResult==>" + status);
  }

  @Override
  public void onCollectionChanged(long totalSize, boolean allSelected, long selectedSize, boolean dataChanged, ImagesModel image, boolean isChecked, boolean isEdit)
  {
    // Only the selected size and allSelected are used; the other change details are ignored here.
    this.selectedSize = selectedSize;
    updateButtonCounts(this.selectedSize);
    if (allSelected)
      this.selectAllView.setText(getString(PhotoResourceIds.tv_unselect_all));
    else
      this.selectAllView.setText(getString(PhotoResourceIds.tv_select_all));
  }

  @Override
  public void onTimeout()
  {
    finish();
  }

  @Override
  public void onVerifyResult(boolean result)
  {
  }

  @Override
  public void onDataStatus(int requestCode, int status)
  {
    // For request 112 a status means no list is coming, so the empty view shows with that status
    // and the loading layout hides.
    if (requestCode == 112)
    {
      showEmptyState(true, status);
      setLoadingVisible(false);
    }
  }

  @Override
  public void onDataResult(int requestCode, boolean ok, Object result)
  {
    // A null result or another request code leaves the screen untouched, loading layout included.
    if ((requestCode == 112) && (result != null))
    {
      ArrayList<DateGroup> groups = groupByDate((ArrayList)result);
      LinkedHashMap dataMap = new LinkedHashMap();
      if ((groups != null) && (groups.size() > 0))
      {
        for (DateGroup group : groups)
        {
          // Each key is year, year word, month, month word, day, day word from the string
          // resources. Because groupByDate gives each day one group, keys do not collide, and
          // LinkedHashMap keeps them newest first.
          String key = group.getYear() + getResources().getString(PhotoResourceIds.year) + group.getMonth() + getResources().getString(PhotoResourceIds.month) + group.getDay() + getResources().getString(PhotoResourceIds.day);
          dataMap.put(key, group.getImages());
        }
        showEmptyState(false, -1);
      }
      else
      {
        showEmptyState(true, -1);
      }
      setLoadingVisible(false);
      this.photoAdapter.setDataList(dataMap);
    }
  }

  protected void showProgressDialog(Context context, String message, TipsDismissListener listener)
  {
    if (this.progressDialog == null)
      initProgressDialog(context);
    this.progressDialog.setListener(listener);
    // The listener is replaced on every call, but a dialog already showing keeps its text; the
    // message is set only when the dialog is shown here and the message is not empty.
    if (!this.progressDialog.isShowing())
    {
      this.progressDialog.show();
      if (!PhoneInfoHelper.isEmptyText(message))
        this.progressDialog.setMessage(message);
    }
  }

  static class ImageComparatorByTimeDesc
    implements Serializable, Comparator<ImagesModel>
  {
    static final long serialVersionUID = 1L;

    @Override
    public int compare(ImagesModel lhs, ImagesModel rhs)
    {
      // Returns -1 when lhs is newer, so newer images sort first; comparing the sign avoids
      // casting the long difference to int. For example, 200 against 100 gives delta 100 and so
      // -1.
      long delta = lhs.data_added - rhs.data_added;
      return 0L == delta ? 0 : delta > 0L ? -1 : 1;
    }
  }
}
