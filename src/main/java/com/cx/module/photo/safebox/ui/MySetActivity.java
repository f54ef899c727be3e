/*
 * Settings screen with three switches (point upload, background upload and photo sync), each drawn
 * as an on/off image and stored through PrefsUtil. onCreate reads the stored values into boolean
 * fields and redraws each switch through its update method, which also writes the value back. Taps
 * arrive in onClick: point upload flips at once, background upload turns on at once but goes
 * through a confirmation dialog otherwise, and photo sync opens CloudSetPwdActivity while it is
 * off. The activity is registered on EventBus between onCreate and onDestroy, so
 * onSafeCheckSuccess can switch sync on when a matching event arrives.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.base.CXActivity;
import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.util.ModuleEventFactory;
import com.cx.base.widgets.DialogManager;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.login.PrefsUtil;
import com.cx.tools.log.LogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MySetActivity extends CXActivity implements View.OnClickListener {

   
    private ImageView tgPointUpload;
    private ImageView tgBackup;
    private ImageView iv_setting_deciphering;

    private TextView titleView;
    private ImageView backView;
    /**
     * These fields mirror the stored switches, and onClick reads them to pick a direction, so each
     * must change together with its update call.
     */
    private boolean isPointUpload;
    boolean isBackgroundUpload;
    boolean allowSyncPhoto;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.backIcon) {
            finish();

        } else if (id == ViewIds.tg_point_upload) {
            // Point upload flips in both directions with no dialog; the field is updated after the
            // update method has written the preference.
            if (isPointUpload) {
                updatePointUpload(false);
                isPointUpload = false;
            } else {
                updatePointUpload(true);
                isPointUpload = true;
            }
        } else if (id == ViewIds.tg_background_upload) {
            // While background upload is on, a tap only opens the confirmation dialog. While it is
            // off, it is turned on at once and an AUTO_UPLOAD_SWITCH event is posted.
            if (isBackgroundUpload) {
                showAutoUploadTips();
            } else {
                updateBackgroundUpload(true);
                isBackgroundUpload = true;
                EventBus.getDefault().post(
                        ModuleEventFactory.createTypeEvent(ModuleEvent.Type.AUTO_UPLOAD_SWITCH));
            }
        } else if (id == ViewIds.iv_setting_deciphering) {
            // While sync is allowed, a tap only opens the tips dialog. While it is not,
            // CloudSetPwdActivity is started, and this method never sets allowSyncPhoto itself;
            // only onSafeCheckSuccess does.
            if (allowSyncPhoto) {
                showAutoDecipheringTips();
            } else {
                final Intent intent = new Intent(this, CloudSetPwdActivity.class);
                intent.putExtra("setpwd_intent_type", "autoSyncCheck");
                intent.putExtra("from", "PhotoMainActivity");
                intent.putExtra("is_activity", true);
                startActivity(intent);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutIds.cloud_my_set_layout);
        titleView = (TextView) this.findViewById(ViewIds.title);
        titleView.setText(getString(PhotoResourceIds.cloud_function_setting));
        backView = (ImageView) this.findViewById(ViewIds.backIcon);
        backView.setOnClickListener(this);
         tgPointUpload = (ImageView) this.findViewById(ViewIds.tg_point_upload);
        tgPointUpload.setOnClickListener(this);
        tgBackup = (ImageView) this.findViewById(ViewIds.tg_background_upload);
        tgBackup.setOnClickListener(this);
        iv_setting_deciphering = (ImageView) this.findViewById(ViewIds.iv_setting_deciphering);
        iv_setting_deciphering.setOnClickListener(this);

        // Missing keys default to 1, so both upload switches start on when nothing is stored, and
        // any stored value other than 1 counts as off.
        int backgroundUploadInt = PrefsUtil.getInt(
                MySetActivity.this, "background_upload_switch", 1);
        int pointUploadInt = PrefsUtil.getInt(MySetActivity.this,
                "point_upload_switch", 1);
        isPointUpload = pointUploadInt == 1;
        isBackgroundUpload = backgroundUploadInt == 1;
        allowSyncPhoto = PrefsUtil.getBoolean(context, "allowSyncPhoto", false);

        // Each update call redraws its switch and writes the same value back, so the images and
        // stored state agree from the first frame.
        updatePointUpload(isPointUpload);
        updateBackgroundUpload(isBackgroundUpload);
        updateSyncPhoto(allowSyncPhoto);
        
        // Registration comes after every view is found, because onSafeCheckSuccess redraws
        // iv_setting_deciphering.
        EventBus.getDefault().register(this);
    }

    private void showAutoUploadTips() {

        DialogManager.showSimpleDialog(MySetActivity.this,
                getString(PhotoResourceIds.cloud_autoupload_tips),
                getString(PhotoResourceIds.cancel), new CloseDialogListener(MySetActivity.this),
                getString(PhotoResourceIds.confirm), new AutoUploadOffDialogListener(this)).show();

    }

    private void showAutoDecipheringTips() {

        DialogManager.showSimpleDialog(MySetActivity.this,
                getString(PhotoResourceIds.cloud_autodeciphering_tips),
                getString(PhotoResourceIds.cancel),
                new CloseAutoUploadDialogListener(MySetActivity.this),
                getString(PhotoResourceIds.confirm), new DisableGestureDialogListener(this)).show();
    }

    /**
     * Draws the background upload switch and stores 1 or 0 under background_upload_switch; the
     * value is read back only for the log line. The isBackgroundUpload field is left unchanged
     * here, so callers must set it themselves.
     */
    final void updateBackgroundUpload(boolean isBackgroundUpload) {
        if (isBackgroundUpload) {
            tgBackup.setImageResource(PhotoDrawables.cloud_toggle_on);
            // 设置数据
            PrefsUtil.putInt(MySetActivity.this, "background_upload_switch", 1);
        } else {
            tgBackup.setImageResource(PhotoDrawables.cloud_toggle_off);
            // 设置数据
            PrefsUtil.putInt(MySetActivity.this, "background_upload_switch", 0);
        }
        int backgroundUploadInt = PrefsUtil.getInt(MySetActivity.this,
                "background_upload_switch", 1);
        LogHelper.logInfo(tag, "isBackgroundUpload -- " + (backgroundUploadInt == 1));
    }

    /**
     * Unlike the two upload switches, sync is stored as a boolean under allowSyncPhoto.
     */
    final void updateSyncPhoto(boolean isSyncPhoto) {
        if (isSyncPhoto) {
            iv_setting_deciphering.setImageResource(PhotoDrawables.cloud_toggle_on);
        } else {
            iv_setting_deciphering.setImageResource(PhotoDrawables.cloud_toggle_off);
        }
        PrefsUtil.putBoolean(context, "allowSyncPhoto", isSyncPhoto);
    }

    /**
     * Same pattern as updateBackgroundUpload, under point_upload_switch; the local read back is
     * used only for logging.
     */
    private void updatePointUpload(boolean isPointUpload) {
        if (isPointUpload) {
            tgPointUpload.setImageResource(PhotoDrawables.cloud_toggle_on);
            // 设置数据
            PrefsUtil.putInt(MySetActivity.this, "point_upload_switch", 1);
        } else {
            tgPointUpload.setImageResource(PhotoDrawables.cloud_toggle_off);
            // 设置数据
            PrefsUtil.putInt(MySetActivity.this, "point_upload_switch", 0);
        }
        int BACKGROUND_AUTO_UPLOAD_DEFAULT = PrefsUtil.getInt(MySetActivity.this,
                "point_upload_switch", 1);
        LogHelper.logInfo(tag, "isPointUpload -- " + (BACKGROUND_AUTO_UPLOAD_DEFAULT == 1));
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy pairs with the register call at the end of
        // onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    
    /**
     * Runs on the main thread. Sync is turned on, in preferences and in allowSyncPhoto, only for a
     * SYNC_PHOTO_CHECK_SUCCESS event with code 0 whose intent carries mIsVerifySuccess set to
     * true; every other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSafeCheckSuccess(ModuleEvent event) {
        if (event.type == ModuleEvent.Type.SYNC_PHOTO_CHECK_SUCCESS) {
            if (event.code == 0) {
                Intent intent = event.intent;
                if (intent != null) {
                    if (intent.getBooleanExtra("mIsVerifySuccess", false)) {
                       updateSyncPhoto(true);
                       allowSyncPhoto = true;
                    }
                }
            }
        }
    }
    
    
}
