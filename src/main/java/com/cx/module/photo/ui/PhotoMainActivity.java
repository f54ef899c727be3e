/*
 * Hosts the main screen: a four-page pager (photos, tidy, my, and a bank page added later) driven
 * by radio buttons whose list order matches the page order, so selectTab keeps the pager, check
 * state, text colour and red points in step. onCreate first measures storage with
 * startTimeoutTimer. When space is low it shows a blocking dialog and skips most setup, and
 * onDestroy undoes only what was set up under the same isStorageLow flag. Otherwise it wires click
 * listeners, a MediaStore observer, EventBus and the bank login manager, then either logs in or
 * opens the bank page after a delay. EventBus handlers on the main thread react to update,
 * signature, login, payment, sync and red-point events, while onNewIntent routes extras that
 * arrive for an existing instance.
 */
package com.cx.module.photo.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.cx.base.CXApplication;
import com.cx.base.config.FileExtensions;
import com.cx.base.download.AppInstallHelper;
import com.cx.base.jni.CXJNI;
import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.permission.PermissionCallback;
import com.cx.base.util.ActivityUtils;
import com.cx.base.util.CardInfo;
import com.cx.base.util.ConfigSwitches;
import com.cx.base.util.CycleCheckedUtils;
import com.cx.base.util.LogReporter;
import com.cx.base.util.ScreenUtil;
import com.cx.base.util.ThreadPoolManager;
import com.cx.base.widgets.DialogManager;
import com.cx.base.widgets.LoadingDialog;
import com.cx.base.widgets.StyledDialog;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.launcher.parse.ToastUtil;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoColors;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.UserClassObject;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.DecryptManager;
import com.cx.module.photo.safebox.SafeBoxState;
import com.cx.module.photo.safebox.bean.RedPointBean;
import com.cx.module.photo.safebox.login.BankLoginListener;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.module.photo.safebox.login.PrefsUtil;
import com.cx.module.photo.safebox.ui.BaseBankActivity;
import com.cx.module.photo.safebox.ui.BaseBankFragment;
import com.cx.module.photo.safebox.ui.CloudSettingFragment;
import com.cx.module.photo.safebox.ui.GestureCallback;
import com.cx.module.photo.safebox.ui.view.EncryptAnimDialog;
import com.cx.module.photo.utils.ConfirmDialogs;
import com.cx.module.services.SearchCommonService;
import com.cx.module.services.UpdateDialogService;
import com.cx.tidy.photo.ui.fragment.FindFragment;
import com.cx.tidy.view.NoSlideViewPager;
import com.cx.tools.log.LogHelper;
import com.cx.tools.notice.NoticeManager;
import com.cx.tools.utils.AppUtils;
import com.cx.tools.utils.NetworkUtils;
import com.cx.tools.utils.PhoneInfoHelper;
import com.cx.tools.utils.ShortcutListener;
import com.cx.tools.utils.ShortcutUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoMainActivity extends BaseBankActivity implements View.OnClickListener, PermissionCallback, BankLoginListener, GestureCallback, DynamicEventListener, ShortcutListener {

  public static boolean showBackupGuide = false;
  /** set when the red-point check found new images since the last launch */
  public static boolean sIsFromLaunch;

  /**
   * Set only by startTimeoutTimer; once true, initViews, the rest of onCreate, refreshPhotoPage
   * and the scans in onResume do nothing, and onDestroy skips unregistering because nothing was
   * registered.
   */
  private boolean isStorageLow = false;// 存储空间不足

  public ViewGroup tabLayout;
  private RadioButton photoRadio, tidyRadio, photoBankRadio, myRadio;
  private NoSlideViewPager viewPager;

  private int pagerPosition;

  private PhotoFragment photoFragment;

  private CloudSettingFragment bankMyFragment;
  private BankFragment bankFragment;
  private FindFragment tidyFragment;
  private MainPagerAdapter pagerAdapter;

  /**
   * Filled in initViews in the order photo, tidy, my, bank, so index i is the radio for pager page
   * i; selectTab relies on that match.
   */
  private List<RadioButton> tabButtons = new ArrayList<RadioButton>();
  /**
   * Pages handed to MainPagerAdapter; the bank page is appended only later by
   * addPhotoBankFragment, so this list can hold three entries while tabButtons holds four.
   */
  private List<Fragment> fragments = new ArrayList<>();

  private boolean isToTidy =false;

  /**
   * Index of the highlighted tab; it starts at 0, so selectTab(0) before any other selection
   * returns without doing anything.
   */
  private int currentTab;


  /**
   * Time in ms of the last back press that showed the exit toast, compared against the next press
   * in onBackPressed.
   */
  private long lastBackPressTime;
  /**
   * Whether the bank tab is shown; onCreate may override it from a config card when running under
   * the second hard-coded package name.
   */
  public boolean useBankTab = true;  
  public ImageView mainRedPoint;

  public ImageView bankRedPoint;

  private SafeBoxState cloudState;
  Class<?> intentClass;// 用于记录主界面启动跳转

  /**
   * Started in initViews unless the tidy page was requested; onDestroy only sets its stopped flag
   * and does not interrupt it.
   */
  private RedPointThread storageCheckThread;
  /**
   * Created lazily to run the 12 s loading timeout; its queue is cleared in dismissLoadingDialog
   * and onDestroy.
   */
  private Handler loadingHandler;
  private LoadingDialog loadingDialog;
  /**
   * Built once by startTimeoutTimer and kept, so later calls show the same dialog again.
   */
  StyledDialog spaceLowDialog;

  private DecryptManager decryptManager;
 
  /**
   * Set true in onCreate and cleared after the first auto-sync dialog, so onSyncPhoto shows that
   * dialog at most once per activity instance.
   */
  private boolean syncDialogShown;

  private boolean fromBackupNotification;
  private LoginManager bankLoginManager;
  /**
   * Created in initViews only when storage is not low; onDestroy drops all of its pending
   * messages.
   */
  public Handler handler;

  ShortcutUtil networkMonitor;  
  private ShortcutCheckTask shortcutCheckTask;  
  BackgroundTask backgroundTask;

  String photoTimeText;

  /**
   * Created on first use and reused by every later showEncryptDialog call.
   */
  private EncryptAnimDialog encryptDialog;

  private boolean isApkExist = false;
  
  /**
   * Shows the auto-upload dialog only when the remote pop switch is on, CloudUtils allows the
   * hint, and the stored background upload switch is 1, which is also its default when unset. The
   * hint status is written before the dialog shows, so it is recorded whatever the user then taps.
   */
  private void showAutoUploadTips() {
    boolean isOpen = ConfigSwitches.isPopEnabled(context, "pop_main_auto_upload");
    int autoUpload = PrefsUtil.getInt(this, "background_upload_switch", 1);
    if (isOpen && CloudUtils.isHintShown(context) && autoUpload == 1) {
      CloudUtils.setHintStatus(context, "1201");
        DialogManager.showCenterDialog(context, getString(PhotoResourceIds.cloud_autoasyn_tips),
            getString(PhotoResourceIds.cloud_autoasyn_msg),
            getResources().getString(PhotoResourceIds.open_autoasyn_btn), new BackgroundUploadListener(this),
            getResources().getString(PhotoResourceIds.cancel),new DismissListener(this),null).show();
    }
  }
  
  /**
   * Acts only for a logged-in bank user: the daily sync check runs under its own conditions, and
   * the auto-upload tip only while the VIP state is not expired.
   */
  private void checkCloudTip(){
    if (bankLoginManager.isBankLoggedIn()) {
      LogHelper.logInfo(tag, "checkCloudTipPop()==>");
      showLoadingDialogForSync();
      if (!CloudUtils.isVipExpired(context)) {
        showAutoUploadTips();
      }
    }
  }

  /**
   * Queues LocalCheckRunnable on the shared pool at most once per 24 hours from the stored
   * sync_media_dialog_time, with a stored 0 counting as never run. Example: a time 30 h ago gives
   * minute 1800 and houres 30, so the check runs; 5 h ago gives houres 5 and nothing happens. The
   * stored time is not updated here.
   */
  private void showLoadingDialogForSync() {
    long backFirstRun = PrefsUtil.getLong(context, "sync_media_dialog_time", 0L);// 提示时间
    int minute = (int) ((System.currentTimeMillis() - backFirstRun) / (1000 * 60));
    // 按一天进行判断
    int houres = minute / 60;
    if ((backFirstRun == 0 || houres >= 24) && !CloudUtils.isVipExpired(context)) {
      ThreadPoolManager.getInstance();
      ThreadPoolManager.execute(new LocalCheckRunnable(this));
    }
  }
  
  /**
   * Fetches and decodes an image over HTTP on the calling thread, so it blocks on network I/O. It
   * returns null on an IOException, and BitmapFactory also gives null for data it cannot decode.
   * The stream is closed and the connection disconnected in finally on every path.
   */
  Bitmap downloadBitmap(String url) {
    HttpURLConnection urlConnection = null;
    InputStream in = null;
    try {
      urlConnection = (HttpURLConnection) new URL(url).openConnection();
      in = new BufferedInputStream(urlConnection.getInputStream());
      final Bitmap bitmap = BitmapFactory.decodeStream(in);
      urlConnection.disconnect();
      return bitmap;
    } catch (final IOException e) {
      e.printStackTrace();
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (final IOException e) {
          e.printStackTrace();
        }
      }
      if (urlConnection != null) {
        urlConnection.disconnect();
      }
    }
    return null;
  }

  /**
   * Switches the pager without animation and recolours every radio so only the chosen one is
   * checked and blue. Entering tab 1 hides the main red point and entering tab 3 hides the bank
   * red point. A call for the tab already current returns early, which also skips the recolouring.
   */
  private void selectTab(int position) {
    if (tabButtons == null || position == currentTab) {
      return;
    }
    viewPager.setCurrentItem(position, false);

    for (int i = 0; i < tabButtons.size(); i++) {
      if (i == position) {
        tabButtons.get(i).setChecked(true);
        tabButtons.get(i).setTextColor(getResources().getColor(PhotoColors.main_radio_btn_text_bule));
      } else {
        tabButtons.get(i).setChecked(false);
        tabButtons.get(i).setTextColor(getResources().getColor(PhotoColors.main_radio_btn_text_black));
      }
    }

    if (position == 1) {
      mainRedPoint.setVisibility(View.GONE);
    }

    if (position == 3) {
      showBankRedPoint(false);
    }

    currentTab = position;
  }

  /**
   * Uses reflection to null three internal view fields of InputMethodManager that can still point
   * at views of a finished activity. A field is cleared only if its view belongs to the given
   * context. The first view from another context ends the loop, and a failure on one field is
   * printed before the loop moves to the next.
   */
  public static void clearInputMethodLeak(Context context) {
    if (context == null) {
      return;
    }
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm == null) {
      return;
    }
    String[] arr = new String[] {"mCurRootView", "mServedView", "mNextServedView"};
    Field f = null;
    Object obj_get = null;
    for (int i = 0; i < arr.length; i++) {
      String param = arr[i];
      try {
        f = imm.getClass().getDeclaredField(param);
        if (!f.isAccessible()) {
          f.setAccessible(true);
        }
        obj_get = f.get(imm);
        if (obj_get != null && obj_get instanceof View) {
          View v_get = (View) obj_get;
          if (v_get.getContext() == context) { // 被InputMethodManager持有引用的context是想要目标销毁的
            f.set(imm, null); // 置空，破坏掉path to gc节点
          } else {
            // 不是当前context持有的view，停止处理
            break;
          }
        }
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }
  }
  
  /**
   * With isInstalled true, it adds the bank page once and refreshes the adapter, then asks the
   * fragment for its login state. If that check fails, the radios are set back to the page
   * actually shown and the method returns without switching. With false, or after a passing check,
   * it selects tab 3.
   */
  private void addPhotoBankFragment(boolean isInstalled) {
    LogHelper.logInfo(tag, "Test-Data BankLogin addPhotoBankFragment isMainVersion=" + isInstalled);
    if (isInstalled) {
      if (bankFragment == null) {
        bankFragment = new BankFragment();
        bankFragment.setListener(this);
        fragments.add(bankFragment);
        pagerAdapter.notifyDataSetChanged();
      }
      if (!bankFragment.checkLoginState(0)) {
        // Moves the highlight back to the visible page, because clicking the bank radio has
        // already checked it.
        if (viewPager.getCurrentItem()==0) {
          photoRadio.setChecked(true);
          photoRadio.setTextColor(getResources().getColor(PhotoColors.main_radio_btn_text_bule));
        } else if (viewPager.getCurrentItem()==1){
          tidyRadio.setChecked(true);
          tidyRadio.setTextColor(getResources().getColor(PhotoColors.main_radio_btn_text_bule));
        }else if (viewPager.getCurrentItem()==2) {
          myRadio.setChecked(true);
          myRadio.setTextColor(getResources().getColor(PhotoColors.main_radio_btn_text_bule));
        }
        photoBankRadio.setChecked(false);
        photoBankRadio.setTextColor(getResources().getColor(PhotoColors.main_radio_btn_text_black));
      
        return;
      }
    }
    selectTab(3);
  }

  /**
   * Shows the bank red point only while tab 3 is not current, at a left margin of 16 px plus three
   * eighths of the screen width. Division happens first, so a 1080 px screen gives 1080 / 8 = 135,
   * times 3 = 405, plus 16 = 421 px.
   */
  private void showBankRedPoint(boolean showFlag) {
    if (showFlag && !(currentTab == 3)) {
      bankRedPoint.setVisibility(View.VISIBLE);
      int screenWidth = ScreenUtil.getScreenWidth(this);
      int padding = screenWidth / 8 * 3;
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      layoutParams.setMargins(16 + padding, 12, 0, 0);
      bankRedPoint.setLayoutParams(layoutParams);
    } else {

      bankRedPoint.setVisibility(View.GONE);
    }
  }

  /**
   * Binds views and, unless storage is low, builds pages in index order 0 photo, 1 tidy, 2 my,
   * with the bank radio as 3, matching tabButtons for selectTab. The null checks stop a page being
   * added twice, but the bank radio is appended on every call.
   */
  private void initViews() {
    tabLayout = (ViewGroup) findViewById(ViewIds.view_tab_layout);
    photoRadio = (RadioButton) findViewById(ViewIds.rd_btn_photo);
    tidyRadio = (RadioButton) findViewById(ViewIds.rd_btn_tidy);
    myRadio = (RadioButton) findViewById(ViewIds.rd_btn_my);
    photoBankRadio = (RadioButton) findViewById(ViewIds.rd_btn_photo_bank);
    viewPager = (NoSlideViewPager) findViewById(ViewIds.view_pager);

    if (!isStorageLow) {
      handler = new Handler();
      
      if (photoFragment == null) {
        photoFragment = new PhotoFragment();
        fragments.add(photoFragment);
        tabButtons.add(photoRadio);
      }

      if (useBankTab) {
        showPhotoBankTab();
      } else {
        hidePhotoBankTab();
      }

      if (tidyFragment == null) {
        tidyFragment = new FindFragment();
        fragments.add(tidyFragment);
        tabButtons.add(tidyRadio);
      }
      
      if (bankMyFragment == null) {
        bankMyFragment = new CloudSettingFragment();
        fragments.add(bankMyFragment);
        tabButtons.add(myRadio);
      }

      tabButtons.add(photoBankRadio);
      pagerAdapter = new MainPagerAdapter(this, fragments);
      viewPager.setAdapter(pagerAdapter);
      // A limit of 4 keeps every page attached instead of recreating pages on tab switches.
      viewPager.setOffscreenPageLimit(4);

      mainRedPoint = (ImageView) findViewById(ViewIds.main_red_point);
      bankRedPoint = (ImageView) findViewById(ViewIds.bank_red_point);
 
      // A tidy request selects page 1 at once and, inside the main photo package, starts the
      // update service; the red point thread starts only when tidy was not requested.
      if (isToTidy) {
        selectTab(1);
        if (context.getPackageName().equals("com.cx.photo")) {
          startUpdateService();
        }   
      } else {
        storageCheckThread = new RedPointThread(this);
        storageCheckThread.start();
      }
    }
  }

  private void setClickListeners() {
    photoRadio.setOnClickListener(this);
    tidyRadio.setOnClickListener(this);
    photoBankRadio.setOnClickListener(this);
    myRadio.setOnClickListener(this);
  }

  private void showPhotoBankTab() {
    photoBankRadio.setVisibility(View.VISIBLE);
  }
  
  /**
   * Hides the my radio as well as the bank radio.
   */
  private void hidePhotoBankTab() {
    photoBankRadio.setVisibility(View.GONE);
    myRadio.setVisibility(View.GONE);
  }

  /**
   * There are three outcomes. Inside the main photo package, the bank page is added in place.
   * Elsewhere, if that package is installed, it is launched instead and the radios are reset to
   * the current page, since no bank page opens here. If it is not installed,
   * addPhotoBankFragment(false) selects tab 3 without creating the fragment.
   */
  final void openPhotoBank() {
    String currPkg = AppUtils.getPackageName(context);
    if ("com.cx.photo".equals(currPkg)) {
      addPhotoBankFragment(true);
    } else {
      AppInstallHelper installHelper = AppInstallHelper.getInstance(context);
      isApkExist = AppUtils.isPackageInstalled(context, "com.cx.photo");
      if (isApkExist) {
        LogHelper.logInfo(tag, "isApkExist = " + isApkExist);
        // The loading dialog appears only if the launch succeeded. onResume dismisses it when this
        // activity returns; otherwise MainRunnable fires after 12 s.
        if (installHelper.openApp("com.cx.photo")) {
          showLoadingDialog();
        }
        if (viewPager.getCurrentItem()==0) {
          photoRadio.setChecked(true);
          photoRadio.setTextColor(getResources().getColor(PhotoColors.main_radio_btn_text_bule));
        } else if (viewPager.getCurrentItem()==1){
          tidyRadio.setChecked(true);
          tidyRadio.setTextColor(getResources().getColor(PhotoColors.main_radio_btn_text_bule));
        } else if (viewPager.getCurrentItem()==2) {
          myRadio.setChecked(true);
          myRadio.setTextColor(getResources().getColor(PhotoColors.main_radio_btn_text_bule));
        }
        photoBankRadio.setChecked(false);
        photoBankRadio.setTextColor(getResources().getColor(PhotoColors.main_radio_btn_text_black));
      } else {
        addPhotoBankFragment(false);
      }
    }
  }

  /**
   * Clears selections and flags that other screens keep in static fields; it runs on each
   * onResume, so state from an earlier visit is not reused.
   */
  private void resetStaticState() {
    PhotoLoveGroupActivity.selectedGroup = null;
    PhotoLoveGroupActivity.keywordSet = null;
    PhotoLoveGroupActivity.needsRefresh = false;

    PhotoSearchGroupActivity.selectedGroup = null;
    BaseSearchGroupActivity.keywordList = null;

    PhotoLoveGroup4MoveActivity.selectedImages = null;
    PhotoLoveGroup4MoveActivity.currentGroupId = -1;
    PhotoLoveGroup4MoveCreateActivity.groupCreated = false;

  }

  /**
   * A logged-in user sees the encrypt animation, and LockOnExitRunnable runs 2 s later through the
   * bank radio's message queue; anyone else finishes at once.
   */
  private void exitWithCloudCheck() {
    if (CloudUtils.isLoggedIn(context)) {
      showEncryptDialog();
      photoBankRadio.postDelayed(new LockOnExitRunnable(this), 2000L);
    } else {
      finish();
    }
  }

  private void showEncryptDialog() {
    if (encryptDialog == null) {
      encryptDialog = new EncryptAnimDialog(this, true);
      encryptDialog.setBackKeyEnabled(true);
    }
    encryptDialog.show();
    encryptDialog.showText(getString(PhotoResourceIds.cloud_dialog_encryp_tips));
  }

  final void dismissEncryptDialog() {
    if (encryptDialog != null) {
      encryptDialog.showResultAndDismiss();
    }
  }

  /**
   * Refreshes only when pagerPosition is 0 and the photo fragment is attached, so nothing is
   * refreshed before the fragment has been added.
   */
  private void refreshPhotoPage() {
    if (isStorageLow) {// 存储空间不足，不再启动任何线程
      return;
    }
    switch (pagerPosition) {
      case 0: {
        if (photoFragment.isAdded()) {
          photoFragment.showContentAndRefresh();
        }
      }
      break;
      default:
        break;
    }

  }

 
  @Override
  public void onPermissionsDenied(int requestCode, List<String> permissionList) {
    showPermissionDialog(permissionList);
  }

  /**
   * Reacts only to a granted read-storage entry; a null map, or a missing or false entry, returns
   * without loading anything.
   */
  @Override
  public void onPermissionResult(int requestCode, Map<String, Boolean> permissionStateMap) {
    if (permissionStateMap == null) {
      return;
    }

    Boolean permGranted = permissionStateMap.get(Manifest.permission.READ_EXTERNAL_STORAGE);
    if (permGranted == null || !permGranted) {
      return;
    }

    LogHelper.logInfo(tag, "Storage permission granted load common data!");

    if (!isStorageLow) {// 存储空间不足，不再启动任何线程
      refreshPhotoPage();
    }
  }

  @Override
  public void onTimeout() {

  }

  /**
   * Runs ShortcutCheckTask through AsyncTask.execute, which uses the serial default executor, and
   * keeps the task so onDestroy can cancel it.
   */
  private void checkShortcut() {
    LogHelper.logInfo("fan-main", new Object[] {"快捷方式检查"});
    shortcutCheckTask = new ShortcutCheckTask(this);
    shortcutCheckTask.execute();
  }

  /**
   * Unlike checkShortcut, this runs on the parallel thread-pool executor and keeps no reference,
   * so onDestroy cannot cancel the task.
   */
  final void startDynamicTask() {
    CardInfo cardInfo = ConfigSwitches.getCardInfo(context, "pho_main_manual_dynamic");
    new ShortcutTask(PhotoMainActivity.this, cardInfo).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  private void startUpdateService() {
    UpdateDialogService.dialogEnabled = true;
    Intent intent = new Intent(getApplicationContext(), UpdateDialogService.class);
    intent.putExtra("isManstart", true);
    startService(intent);
  }
  
  @Override
  public void onSwitchTab() {
    selectTab(3);
  }

  /**
   * Only source type 20 reports an event; that case falls through to default, which does nothing.
   */
  @Override
  public void onShortcutChanged(byte shortcutSourceType) {
    switch (shortcutSourceType) {
      case 20:
        LogReporter.uploadEvent("DynamicMainApp", "TimesPhoto");
      default:
        break;
    }
  }

  @Override
  public void onResult(BaseBankFragment f) {

  }

  @Override
  public void onVerifyResult(boolean pass) {

  }

  /**
   * Shows cloud tips only for a login result with status 906 and a bound phone; a null info is
   * ignored.
   */
  @Override
  public void onBankLoginSuccess(BankUserInfo info) {
    if(info!=null&&info.checkStatus==906 && info.isBindPhone){
      checkCloudTip();
      }
  }

  @Override
  public void onBankLoginError(int statusCode, String msg) {
  
    
  }
  /**
   * Decides whether storage is too low. Storage mode 1, or too little memory, picks the ROM texts;
   * otherwise mode 2, or too little storage, picks the SD texts. A low result shows a
   * non-cancelable dialog whose only button runs ExitClickListener. This must run before
   * initViews, which reads isStorageLow.
   */
  public void startTimeoutTimer() {
    int msgId = 0;
    int titleId = 0;
    if (CXApplication.storageMode != 1
        && PhoneInfoHelper.hasEnoughMemory(context)) {
      if (CXApplication.storageMode == 2
          || !PhoneInfoHelper.hasEnoughStorage()) {
        isStorageLow = true;
        titleId = PhotoResourceIds.space_low_title_sd;
        msgId = PhotoResourceIds.space_low_msg_sd;
      }
    } else {
      isStorageLow = true;
      titleId = PhotoResourceIds.space_low_title_rom;
      msgId = PhotoResourceIds.space_low_msg_rom;
    }

    if (isStorageLow) {
      if (spaceLowDialog == null) {

        spaceLowDialog = DialogManager.showCenterDialog(PhotoMainActivity.this, getText(titleId),
            getText(msgId).toString(), null, null, getString(PhotoResourceIds.space_low_close),
            new ExitClickListener(this),null);
        spaceLowDialog.setCancelable(false);
        spaceLowDialog.setCanceledOnTouchOutside(false);
      }
      spaceLowDialog.show();
    }

  }

  @Override
  public List<String> getPermissions() {
    List<String> permissions = new ArrayList<>();
    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
    return permissions;
  }

  @Override
  public boolean shouldShowRationale() {
    return true;
  }

  /**
   * Places the main red point at seven ninths of the screen width minus 4 px: with 1080 px, 1080 /
   * 9 = 120, times 7 = 840, giving a margin of 836.
   */
  public void markNeedVerify() {
    
    mainRedPoint.setVisibility(View.VISIBLE);
    int screenWidth = ScreenUtil.getScreenWidth(this);
    int padding = screenWidth / 9 * 7;
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.setMargins(padding - 4, 12, 0, 0);
    mainRedPoint.setLayoutParams(layoutParams);

  }

  /**
   * Uses the same placement with five eighths plus 16 px: 1080 / 8 = 135, times 5 = 675, giving a
   * margin of 691.
   */
  public void showMyRedPoint() {
    mainRedPoint.setVisibility(View.VISIBLE);
    int screenWidth = ScreenUtil.getScreenWidth(this);
    int padding = screenWidth / 8 * 5;
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.setMargins(16 + padding, 12, 0, 0);
    mainRedPoint.setLayoutParams(layoutParams);

  }

  /**
   * Closing a forced update ends the whole process through exitApp.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void handleForceUpdate(ModuleEvent event) {
    if (event != null && event.type == ModuleEvent.Type.FORCE_UPDATE_CLOSED) {
      exitApp();
    }
  }

  /**
   * Starts this activity again with key_backup_home. When that intent reaches onNewIntent and the
   * bank page exists, the extra shows loading, opens the bank page and shows a toast.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void handleIllegalLogin(ModuleEvent event) {
    if (!isFinishing() && event != null && event.type == ModuleEvent.Type.ILLEGAL_LOGIN) {
      
      Intent intent =  new Intent(this,PhotoMainActivity.class);
      intent.putExtra("key_backup_home", true);
      startActivity(intent);
    }
  }

  /**
   * Each call posts another 12 s MainRunnable; only dismissLoadingDialog and onDestroy clear them.
   */
  public void showLoadingDialog() {
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(this);
    }
    loadingDialog.show();
    if (loadingHandler == null) {
      loadingHandler = new Handler();
    }
    loadingHandler.postDelayed(new MainRunnable(this), 12000L);
  }

  /**
   * Pending callbacks are removed only when the dialog was showing, and the dialog is dropped so
   * the next show builds a new one.
   */
  public void dismissLoadingDialog() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
      loadingDialog = null;
      if (loadingHandler != null) {
        loadingHandler.removeCallbacksAndMessages(null);
      }
    }
  }

  /**
   * Finishes, then kills the process and exits the VM, so code after this call does not run.
   */
  public void exitApp() {

    if (!isFinishing()) {
      finish();
    }
    Process.killProcess(Process.myPid());
    System.exit(0);
  }

  /**
   * Back can cancel the dialog but an outside touch cannot. Confirm goes to SetPwdClickListener
   * and cancel to CancelClickListener.
   */
  public void showAutoSyncDialog() {
    StyledDialog autoSyncDialog = ConfirmDialogs.showNeutralConfirmDialog(context,
        context.getString(PhotoResourceIds.cloud_photo_auto_sync_title), context.getString(PhotoResourceIds.cloud_photo_auto_sync_content1),
        getString(PhotoResourceIds.cloud_photo_auto_sync_content2),
        context.getString(PhotoResourceIds.cloud_photo_auto_sync_confirm_text), new SetPwdClickListener(this), context.getString(PhotoResourceIds.cancel),
        new CancelClickListener(this), false);
    autoSyncDialog.setCancelable(true);
    autoSyncDialog.setCanceledOnTouchOutside(false);
    autoSyncDialog.show();
  }
  
  /**
   * Routes results by request code: 101 goes to the photo page, 11101 to the bank page, and every
   * other code to both the tidy and my pages. Each target is null-checked because pages are
   * created lazily.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    LogHelper.logInfo(tag, "requestCode " + requestCode);
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 101:{
        if(photoFragment!=null){
          photoFragment.onActivityResult(requestCode, resultCode, data);
        }
      }
      break;
      case 11101:{
        if (bankFragment != null) {
          bankFragment.onActivityResult(requestCode, resultCode, data);
        }
      }
      break;
      default:{
        if(tidyFragment!=null){
          tidyFragment.onActivityResult(requestCode, resultCode, data);
        }
        if(bankMyFragment!=null){
          bankMyFragment.onActivityResult(requestCode, resultCode, data);
        }
      }
      break;
    }

  }


  /**
   * On the bank page, check mode or a locked state swallows the press, and the locked state also
   * disables verify input. Otherwise photo check mode is left first. For a launch with from=1, a
   * second press within 2000 ms exits: presses at 10000 and 11500 ms exit, while 10000 and 12500
   * ms show the toast again. Any other launch exits on the first press.
   */
  @Override
  public void onBackPressed() {
    if (viewPager.getCurrentItem() == 3 && bankFragment != null) {
      if (bankFragment.isCheckMode()) {
        return;
      }
      if (bankFragment.isLocked()) {
        bankFragment.setVerifyEnabled(false);// 不能输入
        return;
      }
    }
    
    if (photoFragment != null && photoFragment.isCheckMode()) {
      photoFragment.onCheckModeToggle();
    } else if (FileExtensions.defaultType == 1) {
      long backPressTime = System.currentTimeMillis();
      if (backPressTime - lastBackPressTime > 2000) {
        lastBackPressTime = backPressTime;
        Toast.makeText(context, PhotoResourceIds.more_back_once_to_exit, Toast.LENGTH_SHORT).show();
      } else {
        exitWithCloudCheck();
      }
    } else {
      exitWithCloudCheck();
    }
  }

  /**
   * A failed signature check with code 0 finishes the activity and kills the process.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onCheckEvent(ModuleEvent<CXJNI> event) {
    /* 照片程序签名校验结果处理 */
    if (event.type == ModuleEvent.Type.CHECK_SIGNATURE_FAIL && event.code == 0) {
      finish();
      Process.killProcess(Process.myPid());
    }

  }

  /**
   * The bank radio goes through openPhotoBank rather than selectTab, because that page may need
   * adding, an app launch or a login check first.
   */
  @Override
  public void onClick(View v) {
    if (v.getId() == ViewIds.back) {
      onBackPressed();
    } else if (v.getId() == ViewIds.btn_process) {
      photoFragment.toTidy();
    } else if (v.getId() == ViewIds.rd_btn_photo) {
      selectTab(0);
    } else if (v.getId() == ViewIds.rd_btn_tidy) {
      selectTab(1);
    } else if (v.getId() == ViewIds.rd_btn_my) {
      selectTab(2);
    } else if (v.getId() == ViewIds.rd_btn_photo_bank) {
      openPhotoBank();
    }
  }

  /**
   * Order matters: intent extras are read first, then startTimeoutTimer sets isStorageLow, then
   * initViews runs, and the remaining setup runs only when storage is sufficient.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
	long startupStamp = System.currentTimeMillis();
    setContentView(LayoutIds.act_photo_main);

    setPermissionCallback(this);
    UserClassObject uc;
    if (getIntent() != null) {
      // Stored in a static field so onBackPressed can choose the double-press exit for launches
      // with from=1.
      FileExtensions.defaultType = getIntent().getIntExtra("from", 0);
      isToTidy = getIntent().getBooleanExtra("isTidy", false);
      fromBackupNotification = getIntent().getBooleanExtra("isFromBackupNotifi", false);
      uc = (UserClassObject) getIntent().getSerializableExtra("bundle");
      if (uc != null) {
        intentClass = uc.intentClass;
        LogHelper.logInfo(tag, ",mIntentClass=" + intentClass);
      }
    }
    
    startTimeoutTimer();
    
    initViews();

    if (!isStorageLow) {     
      if ("com.cx.photosdk".equals(AppUtils.getPackageName(context))) {
        useBankTab = ConfigSwitches.isCardEnabled(context,"tab_photo_bank");
        if (!useBankTab) {
          hidePhotoBankTab();
        }
      }
      cloudState = SafeBoxState.getInstance();
      photoTimeText = context.getString(PhotoResourceIds.photo_time);
      setClickListeners();
      // Like the EventBus registration below, this happens only in this branch, matching the
      // isStorageLow check in onDestroy.
      getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, mediaObserver);
      
      Intent intent = getIntent();
      if (intent != null) {
        // Any source type except 5 triggers the shortcut check.
        byte shortcutSourceType = intent.getByteExtra("ShortcutUtil", (byte) 0);
        if (shortcutSourceType != 5) {
          checkShortcut();
        }
      }

      LogHelper.logInfo("fan-main", new Object[] {"Main启动耗时(毫秒)：" + (System.currentTimeMillis() - startupStamp)});
      CycleCheckedUtils.checkShortcuts(context, true);
      EventBus.getDefault().register(this);   
          
      decryptManager = DecryptManager.getInstance(this);

      syncDialogShown =true;
      
      bankLoginManager = LoginManager.getInstance(context);
      checkCloudTip();

      // The listener is added after checkCloudTip, so login callbacks reach this activity only
      // from here on; onDestroy removes it.
      bankLoginManager.addBankLoginListener(this);

      // The native init thread is started and not kept, so onDestroy has no handle to stop it.
      Thread initThread = new NativeInitThread(this);
      initThread.start();
      
      // With a network, a cached valid login that is not yet active triggers a login with the
      // local account. In every other case, a user without a fixed password gets OpenPhotoBankRunnable
      // after 1.2 s.
      if (NetworkUtils.isNetworkAvailable(context)) {
        if (bankLoginManager.isCachedLoginValid() && !bankLoginManager.isBankLoggedIn()) {
          bankLoginManager.bankLogin(bankLoginManager.buildLocalAccount(), true, null);
        } else {
          
          BankUserInfo userInfo = CloudUtils.getUserInfo(context);
          if(userInfo!=null && !userInfo.isFixedPwd){
            tabLayout.postDelayed(new OpenPhotoBankRunnable(this), 1200);
          } 
        }
      } else {
        BankUserInfo userInfo = CloudUtils.getUserInfo(context);
        if(userInfo!=null && !userInfo.isFixedPwd){
          tabLayout.postDelayed(new OpenPhotoBankRunnable(this), 1200);
        }
      }
    }
  
  }

  /**
   * Created during instance initialization, before onCreate, so it already exists when onCreate
   * registers it.
   */
  private ContentObserver mediaObserver = new MediaChangeObserver(this, null);

  /**
   * Stops the red point thread by flag, clears IME-held views, drops handler queues, cancels both
   * stored async tasks, marks the bank login locked and removes listeners. EventBus is
   * unregistered before cloudState, which onPaySuccess reads, is set to null.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    
    if (storageCheckThread != null) {
      storageCheckThread.stopped = true;
    }

    clearInputMethodLeak(PhotoMainActivity.this);

    if (loadingHandler != null) {
      loadingHandler.removeCallbacksAndMessages(null);
    }
    if (handler!=null) {
      handler.removeCallbacksAndMessages(null);;
    }

    if(shortcutCheckTask != null){
      shortcutCheckTask.cancel(true);
      shortcutCheckTask = null;
    }
    if (backgroundTask != null) {
      backgroundTask.cancel(true);
      backgroundTask = null;
    }
    if (networkMonitor != null) {
      networkMonitor.removeListener(this);
      networkMonitor = null;
    }
    if (bankLoginManager != null) {
      bankLoginManager.isBankLocked = true;
    }
    if (!isStorageLow) {
      getContentResolver().unregisterContentObserver(mediaObserver);
      EventBus.getDefault().unregister(this);
    }
    cloudState = null;
    
    ThreadPoolManager.getInstance();
    // The pool is reached through static calls, so this shuts it down for every user of
    // ThreadPoolManager in the process.
    ThreadPoolManager.shutdown();

    if (bankLoginManager != null) {
      bankLoginManager.removeBankLoginListener(this);
    }
  }
  
  /**
   * Unlike onCreate, the bank-related branches here act only when the fragments already exist, and
   * several extras can apply in one intent, in the order shown.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent != null) {
      isToTidy = intent.getBooleanExtra("isTidy", false);
      if(isToTidy){
        selectTab(1);
      }
      fromBackupNotification = intent.getBooleanExtra("isFromBackupNotifi", false);
      LogHelper.logInfo(tag, "onNewIntent mIsToTidy=" + isToTidy + "," + fromBackupNotification);
      if (fromBackupNotification) {
        openPhotoBank();
      }

      // Logout shows loading on the bank page only when the my page also exists.
      boolean isLogout = intent.getBooleanExtra("logout_result", false);
      if (isLogout) {
        if (bankMyFragment != null) {
          if (bankFragment != null) {
            bankFragment.showLoading();
          }
          bankMyFragment.showLoading();
        }
      }
      String verifyType = intent.getStringExtra("verify_intent_type");
      if (!PhoneInfoHelper.isEmptyText(verifyType)) {
        if ("from_main".equals(verifyType)) {
          if (bankFragment != null) {
            openPhotoBank();
          }
        } else if ("from_my".equals(verifyType)) {
          if (bankMyFragment != null) {
            bankMyFragment.showLoading();
          }
        }
      }
      boolean backupHome = intent.getBooleanExtra("key_backup_home", false);
      if(backupHome && bankFragment!=null){
        bankFragment.showLoading();;
        openPhotoBank();
        ToastUtil.showToast(this, context.getResources().getString(PhotoResourceIds.cloud_illeg_login));
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPaySuccess(ModuleEvent<RedPointBean> event) {
    if (event.type == ModuleEvent.Type.PAY_SUCCESS && event.code == 0) {
      if (bankFragment != null) {
        bankFragment.onBatteryLevel(4);
      }
      cloudState.decrypting = false;
    }
  }
  
  /**
   * Scans restart on each resume unless storage is low. resetStaticState and dismissLoadingDialog
   * always run; the latter ends a loading dialog left over from launching the photo app.
   */
  @Override
  protected void onResume() {
    super.onResume();

    if (!isStorageLow) {
      SearchCommonService.getInstance().startCommonScan();
      SearchCommonService.getInstance().startLocationScan();
    }
    resetStaticState();
    dismissLoadingDialog();
    
  }

  /**
   * Writes allowSyncPhoto after a successful safe-box check; onSyncPhoto reads that flag to choose
   * between decrypting and asking the user.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSafeCheckSuccess(ModuleEvent event) {
    if (event.type == ModuleEvent.Type.SYNC_PHOTO_CHECK_SUCCESS && event.code == 0) {
     Intent intent = event.intent;
      if (intent != null) {
        boolean hasJoinedSafeBox = intent.getBooleanExtra("mIsVerifySuccess", false);
        if (hasJoinedSafeBox) {
          PrefsUtil.putBoolean(context, "allowSyncPhoto", true);
        }     
      }
    }
  }
  
  @Override
  protected void onSaveInstanceState(Bundle outState) {

  }
  
  /**
   * When the app is no longer in front and the user is logged in, this schedules a notice stack
   * check with id 2003.
   */
  @Override
  protected void onStop() {
    super.onStop();
    LogHelper.logInfo(tag,"onStop-->" + ActivityUtils.isAppNotRunning(this) + "," + ActivityUtils.isAppOnTop(this));
    if (!ActivityUtils.isAppOnTop(this)) {// app is running background
      if(CloudUtils.isLoggedIn(context)){
        NoticeManager.scheduleStackCheck(this, 2003);
      }
    } 
  }

  /**
   * With allowSyncPhoto set, downloaded images are decrypted straight away; otherwise the
   * auto-sync dialog is offered once. An analysis request instead restarts both scans.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSyncPhoto(ModuleEvent<ImagesModel> event) {
     if (event.type == ModuleEvent.Type.SYNC_DOWN_PHOTO && event.code == 0) {
      boolean hasJoinSafeBox = PrefsUtil.getBoolean(context, "allowSyncPhoto", false);
      if (hasJoinSafeBox) {
        decryptManager.decryptImage(event.data, null);
      }else if (syncDialogShown) {
        showAutoSyncDialog();
        syncDialogShown = false;
      }
    }else if (event.type==ModuleEvent.Type.REQUEST_ANAYLISE_DATA && event.code==0) {
        SearchCommonService.getInstance().startCommonScan();
        SearchCommonService.getInstance().startLocationScan();
    }
  }
  
  
  /**
   * performClick goes through onClick, so the bank page opens along the same path as a user tap.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void photoCloudUpload(ModuleEvent<RedPointBean> event){
    if (!isFinishing() && event.type == ModuleEvent.Type.PHOTO_MAIN_CLOUD_UPLOAD && event.code == 0) {
      photoBankRadio.performClick();
    }
  }
  
  /**
   * Forwards the flag, but showBankRedPoint still keeps the dot hidden while tab 3 is current.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void showRedPoint(ModuleEvent<RedPointBean> event){
    if (!isFinishing() && event.type == ModuleEvent.Type.RED_POINT && event.code == 0) {
      RedPointBean redPointBean = event.data;
      showBankRedPoint(redPointBean.isShowFlag());
    }
  }
  
}
