/*
 * Runs the settings screen for the device and area switches and shows whether a phone is bound.
 * onCreate binds the views and creates the API client, then fills the screen from the cached user
 * info (CloudUtils) and from LoginManager. The switchType and switchValue fields carry one pending
 * change: onClick sets them or passes them to the confirm dialog, requestSwitch sends them with
 * requestCallback, and applySwitchResult writes them back to the buttons and to userInfo. The
 * device and area rows open sub-screens with request codes 100 and 101, and the phone row opens
 * one with 105. Each OK result refreshes only the part of the screen that screen changes.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.base.CXActivity;
import com.cx.base.widgets.DialogManager;
import com.cx.base.widgets.TipsDialog;
import com.cx.base.widgets.TipsDismissListener;
import com.cx.module.launcher.parse.ToastUtil;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoColors;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.module.photo.safebox.net.ResultCallback;
import com.cx.module.photo.safebox.service.BankApiClient;
import com.cx.tools.utils.PhoneInfoHelper;

/**
 * 用于显示 设置：
 **/
public class OftenSettingActivity extends CXActivity implements View.OnClickListener {
    private RelativeLayout deviceLayout;
    private RelativeLayout areaLayout;
    private ImageView backIcon;
    private TextView titleView;
    private Button deviceButton;
    private Button areaButton;
    private TextView currentDeviceView;
    private TextView currentAreaView;
    private TextView areaStatusView;
    private TextView deviceStatusView;
    private TextView bindStatusView;
    private TextView phoneNumberView;
    private RelativeLayout phoneBoundLayout;

    private String userId;
    private String phoneNumber;

    private BankUserInfo userInfo;
    private TipsDialog loadingDialog;

    /**
     * switchType is 1 for the device switch and 2 for the area switch, and switchValue is 1 for on
     * and 0 for off; set both before requestSwitch runs, because it reads only these fields.
     */
    int switchType;
    int switchValue;
    BankApiClient settingPresenter;
    /**
     * Attached to the loading dialog in initLoadingDialog, so every loading dialog this screen
     * shows reports to it.
     */
    TipsDismissListener dialogListener = new OftenSettingRetryListener(this);
    /**
     * Handed to getUserConfig in requestSwitch as the handler for the switch request.
     */
    private ResultCallback<String> requestCallback = new OftenSettingCallback(this);

    /**
     * If getUserInfo returns null, nothing is updated and userId keeps its old value, which is
     * null on the first call, so requestSwitch then sends nothing.
     */
    private void refreshSettings() {
        userInfo = CloudUtils.getUserInfo(context);
        if (userInfo != null) {
            userId = userInfo.userId;
            phoneNumber = userInfo.mobile;

            // A button is selected only when its state is exactly 1; any other stored value shows
            // it as off.
            deviceButton.setSelected(userInfo.devSwitch_state == 1);
            areaButton.setSelected(userInfo.geoSwitch_state == 1);

            // Exactly one of the two views is visible for each item: the status hint when nothing
            // is set, or the formatted current value.
            if (!CloudUtils.hasDevice(this)) {
                currentDeviceView.setVisibility(View.GONE);
                deviceStatusView.setVisibility(View.VISIBLE);
            } else {
                deviceStatusView.setVisibility(View.GONE);
                currentDeviceView.setVisibility(View.VISIBLE);
                currentDeviceView.setText(String.format(this.getString(
                                PhotoResourceIds.cloud_current_set_device),
                        userInfo.device.model_code));
            }
            if (!CloudUtils.hasArea(this)) {
                currentAreaView.setVisibility(View.GONE);
                areaStatusView.setVisibility(View.VISIBLE);
            } else {
                areaStatusView.setVisibility(View.GONE);
                currentAreaView.setVisibility(View.VISIBLE);
                // For example, province "P" and city "C" are joined as "P-C" before being put into
                // the format string.
                currentAreaView.setText(String.format(this.getString(
                                PhotoResourceIds.cloud_current_set_area),
                        userInfo.area.province + "-" + userInfo.area.city));
            }
        }
    }

    /**
     * Used only when turning a switch off (value 0); type and value go into the select listener
     * instead of the fields, so cancelling leaves the pending fields untouched.
     */
    private void showSwitchConfirm(final int type, final int value) {
        DialogManager.showSimpleDialog(this, this.getString(PhotoResourceIds.cloud_login_tip_switch),
                getString(PhotoResourceIds.cancel), new OftenSettingCancelListener(this),
                getString(PhotoResourceIds.confirm), new OftenSettingSelectListener(this, type, value)).show();
    }

    /**
     * The dialog cannot be closed with back or an outside touch, so it stays until dismissLoading
     * or onDestroy closes it.
     */
    private void initLoadingDialog(Context context) {
        loadingDialog = new TipsDialog(context);
        loadingDialog.setShowProgress(true);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setListener(dialogListener);
    }

    /**
     * The message is set only when the dialog is newly shown; if it is already showing, tips is
     * ignored. Empty tips keep the dialog's own text.
     */
    private void showLoading(Context context, final String tips) {
        if (loadingDialog == null) {
            initLoadingDialog(context);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
            if (!PhoneInfoHelper.isEmptyText(tips)) {
                loadingDialog.setMessage(tips);
            }
        }
    }

    /**
     * Does nothing when no dialog was ever created.
     */
    final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }


    /**
     * With an empty userId there is no loading dialog and no request.
     */
    final void requestSwitch() {
        if (!PhoneInfoHelper.isEmptyText(userId)) {
            showLoading(this, this.getString(PhotoResourceIds.cloud_request_setting));
            settingPresenter.getUserConfig(userId, switchType, switchValue, requestCallback);
        }
    }

    /**
     * Any switchType other than 1 is treated as the area switch, and any switchValue other than 1
     * as off; for example type 2 with value 0 clears areaButton and sets geoSwitch_state to 0. It
     * writes into userInfo, so refreshSettings must have loaded a non-null one.
     */
    final void applySwitchResult() {
        if (switchValue == 1) {
            if (switchType == 1) {
                deviceButton.setSelected(true);
                userInfo.devSwitch_state = 1;
            } else {
                areaButton.setSelected(true);
                userInfo.geoSwitch_state = 1;
            }
        } else {
            if (switchType == 1) {
                deviceButton.setSelected(false);
                userInfo.devSwitch_state = 0;
            } else {
                areaButton.setSelected(false);
                userInfo.geoSwitch_state = 0;
            }
        }
    }

    /**
     * The local userInfo shadows the field, so only phoneNumber and the two views change here and
     * the cached settings object is left alone.
     */
    private void refreshPhone() {
        BankUserInfo userInfo = LoginManager.getInstance(this).getBankUserInfo();
        if (userInfo != null) {
            phoneNumber = userInfo.mobile;
            if (userInfo.isBindPhone) {
                bindStatusView.setText(this.getString(PhotoResourceIds.cloud_already_bound));
                bindStatusView.setTextColor(context.getResources().getColor(PhotoColors.cloud_photo_bind_color));
            } else {
                bindStatusView.setText(this.getString(PhotoResourceIds.cloud_not_bound));
                bindStatusView.setTextColor(context.getResources().getColor(PhotoColors.cloud_not_protect_color));
            }
            phoneNumberView.setText(phoneNumber);
        }
    }

    /**
     * Treated as not bound when LoginManager has no user info.
     */
    private boolean isPhoneBound() {
        BankUserInfo userInfo = LoginManager.getInstance(this).getBankUserInfo();
        return userInfo != null ? userInfo.isBindPhone : false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results refresh the screen: 100 and 101 come from the device and area screens,
        // and 105 comes from the phone screen.
        if (resultCode == RESULT_OK) {
            if ((requestCode == 100) || (requestCode == 101)) {
                refreshSettings();
            } else if (requestCode == 105) {
                refreshPhone();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.backIcon) {
            finish();
        } else if (id == ViewIds.rl_often_device) {
            // Device and area setup needs a bound phone; otherwise only a toast is shown.
            if (isPhoneBound()) {
                Intent intent = new Intent(this, OftenDeviceSetActivity.class);
                intent.putExtra("is_dev_activity", true);
                intent.putExtra("intent_type", 2);
                startActivityForResult(intent, 100);
            } else {
                ToastUtil.showToast(context, PhotoResourceIds.need_bind_phone);
            }
        } else if (id == ViewIds.rl_often_area) {
            if (isPhoneBound()) {
                Intent intent = new Intent(this,
                        OftenAreaSetActivity.class);
                intent.putExtra("intent_type", 2);
                intent.putExtra("is_dev_activity", true);
                startActivityForResult(intent, 101);
            } else {
                ToastUtil.showToast(context, PhotoResourceIds.need_bind_phone);
            }
        } else if (id == ViewIds.btn_often_device) {
            // Nothing in this branch runs when checkNetwork returns false.
            if (CloudUtils.checkNetwork(context)) {
                if (isPhoneBound()) {
                    // The target is the opposite of the current state. For example, device shown
                    // on gives setValue 0, which asks for confirmation through
                    // showSwitchConfirm(1, 0), while device shown off gives 1, which is sent at
                    // once.
                    int setValue = deviceButton.isSelected() ? 0 : 1;
                    if (setValue == 0) {
                        showSwitchConfirm(1, setValue);
                    } else {
                        switchType = 1;
                        switchValue = setValue;
                        requestSwitch();
                    }
                } else {
                    ToastUtil.showToast(context, PhotoResourceIds.need_bind_phone);
                }
            }

        } else if (id == ViewIds.btn_often_area) {
            if (CloudUtils.checkNetwork(context)) {
                if (isPhoneBound()) {
                    int setValue = areaButton.isSelected() ? 0 : 1;
                    if (setValue == 0) {
                        showSwitchConfirm(2, setValue);
                    } else {
                        switchType = 2;
                        switchValue = setValue;
                        requestSwitch();
                    }
                } else {
                    ToastUtil.showToast(context,
                            PhotoResourceIds.need_bind_phone);
                }
            }
        } else if (id == ViewIds.rl_phone_bound) {
            // Unlike the other rows, this one is not gated on binding, and it passes the current
            // number (possibly null) as "boundPhone".
            Intent intent = new Intent(this, ModifyPhoneActivity.class);
            intent.putExtra("boundPhone", phoneNumber);
            startActivityForResult(intent, 105);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.cloud_often_set_layout);

        deviceLayout = (RelativeLayout) findViewById(ViewIds.rl_often_device);
        deviceLayout.setOnClickListener(this);
        areaLayout = (RelativeLayout) findViewById(ViewIds.rl_often_area);
        areaLayout.setOnClickListener(this);

        backIcon = (ImageView) findViewById(ViewIds.backIcon);
        backIcon.setOnClickListener(this);
        titleView = (TextView) findViewById(ViewIds.title);
        titleView.setText(this.getString(PhotoResourceIds.cloud_often_setting));

        deviceButton = (Button) findViewById(ViewIds.btn_often_device);
        deviceButton.setOnClickListener(this);
        areaButton = (Button) findViewById(ViewIds.btn_often_area);
        areaButton.setOnClickListener(this);

        currentDeviceView = (TextView) findViewById(ViewIds.tv_current_device);
        currentAreaView = (TextView) findViewById(ViewIds.tv_current_area);

        areaStatusView = (TextView) findViewById(ViewIds.tv_area_status);
        deviceStatusView = (TextView) findViewById(ViewIds.tv_device_status);

        phoneBoundLayout = (RelativeLayout) findViewById(ViewIds.rl_phone_bound);
        phoneBoundLayout.setOnClickListener(this);

        bindStatusView = (TextView) findViewById(ViewIds.tv_bound_status);
        phoneNumberView = (TextView) findViewById(ViewIds.tv_phone_number);

        // Created before the refreshes so it exists before any click can call requestSwitch.
        settingPresenter = new BankApiClient(this);
        refreshSettings();
        refreshPhone();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls cancelAll on the client and closes a loading dialog that is still showing when the
        // activity is destroyed.
        if (settingPresenter != null)
            settingPresenter.cancelAll();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
