/*
 * Lets the user mark this phone as their usual device and lists earlier devices. onCreateView
 * shows the phone model and, unless pageType is 1, refreshes the confirm button and requests the
 * device history, which updateHistoryList turns into HistoryInfo rows. The device saved in
 * userInfo is shared state: saveModelCode and saveMac change it, while refreshConfirmButton and
 * isCurrentDevice compare it, or the history entries, with the cached IMEI and MAC of this phone.
 * A login result with request code 9000 either loads the history or closes the page.
 */
package com.cx.module.photo.safebox.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.cx.base.widgets.DialogManager;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.bean.DeviceBean;
import com.cx.module.photo.safebox.bean.DeviceHistoryBean;
import com.cx.module.photo.safebox.bean.HistoryInfo;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.module.photo.safebox.login.PhotoDevice;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.ArrayList;
import java.util.List;

public class OftenDeviceSetFragment extends BaseHistoryFragment {
    TextView phoneModelText;
    private TextView setOftenDeviceText;
    //历史记录列表项点击事件回调
    private AdapterView.OnItemClickListener historyItemListener = new DeviceHistoryItemClickListener(this);

    /**
     * 更新历史记录列表
     * @param deviceHistoryBean
     */
    final void updateHistoryList(DeviceHistoryBean deviceHistoryBean) {

        if (deviceHistoryBean != null && deviceHistoryBean.list != null) {
            int length = deviceHistoryBean.list.size();
            List<HistoryInfo> infos = new ArrayList<HistoryInfo>();
            for (int i = 0; i < length; i++) {
                DeviceBean deviceBean = deviceHistoryBean.list.get(i);
                // Entries with an empty brand_code are skipped, so the list can end up empty even
                // when the server returned entries.
                if (!PhoneInfoHelper.isEmptyText(deviceBean.brand_code)) {
                    HistoryInfo historyInfo = new HistoryInfo();
                    historyInfo.setHistoryName(deviceBean.model_code);
                    historyInfo.setUseTime(Long.parseLong(deviceBean.fixTime));
                    // Device entries use type 1; the area page uses type 2.
                    historyInfo.setType(1);
                    historyInfo.setId(deviceBean.id);
                    historyInfo.setUsing(this.isCurrentDevice(deviceBean));
                    infos.add(historyInfo);
                }

            }
            // Unlike the area page, the container is hidden when no entry survives the filter.
            if (infos.size() > 0) {
                historyListContainer.setVisibility(View.VISIBLE);
                historyAdapter.setHistoryList(infos);
                historyList.setOnItemClickListener(historyItemListener);
            } else {
                historyListContainer.setVisibility(View.GONE);
            }
        } else {
            historyListContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Changes only the in-memory userInfo.device, creating a PhotoDevice when none exists; when
     * userInfo is null it does nothing.
     */
    final void saveModelCode(String modelCode) {
        if (userInfo != null) {
            if (userInfo.device == null) {
                userInfo.device = new PhotoDevice();
            }
            userInfo.device.model_code = modelCode;
        }
    }
    
    
    /**
     * IMEI wins when both this phone and the entry have one. Otherwise MAC is compared, and only
     * when both sides have it. For example, if the entry has no IMEI and matching MACs, the result
     * is true; if either MAC is also empty, the result is false.
     */
    private boolean isCurrentDevice(DeviceBean deviceBean){
        if(deviceBean != null){
            String imei = PhoneInfoHelper.getCachedImei(getHostActivity());
            String mac = PhoneInfoHelper.getCachedMacAddress(getHostActivity());
            if(PhoneInfoHelper.isEmptyText(imei) || PhoneInfoHelper.isEmptyText(deviceBean.imei)){
                if(PhoneInfoHelper.isEmptyText(mac) || PhoneInfoHelper.isEmptyText(deviceBean.mac)){
                    return false;
                }
                else{
                    return mac.equals(deviceBean.mac);
                }
            }
            return imei.equals(deviceBean.imei);
            
        }
        return false;
    }

    final void saveMac(String mac){
        if(userInfo != null){
            if(userInfo.device == null){
                userInfo.device = new PhotoDevice();
            }
            userInfo.device.mac = mac;
        }
    }
    
    /**
     * Reports the value 5 through listener.onBatteryLevel, and only when a listener is set.
     */
    final void notifySetupStep() {
        if (listener != null) {
            listener.onBatteryLevel(5);
        }
    }

    final void loadDeviceHistory() {
        if (CloudUtils.checkNetwork(getActivity()) && userInfo != null) {
            this.showProgress(getActivity(), "");
            // Only reached with network and a logged-in userInfo; DeviceHistoryCallback receives
            // the reply.
            historyApi.getDeviceHistory(userInfo.userId,new DeviceHistoryCallback(this));
        }

    }


    @Override
    protected void onAction(int action) {
        // The request is sent only when the network check passes and an openId exists; otherwise
        // the tap does nothing.
        if (action == ViewIds.btn_confirm) {
            if (CloudUtils.checkNetwork(getActivity())) {
                if(!PhoneInfoHelper.isEmptyText(getOpenId())){
                    this.showProgress(getActivity(), getString(PhotoResourceIds.cloud_request_setting));
                    historyApi.getFixedDevice(this.getOpenId(),new OftenDeviceSetCallback(this));
                }
            }
        } else if (action == ViewIds.tvRight) {
            DialogManager.showCenterDialog(getActivity(), getString(PhotoResourceIds.cloud_tips),
                    getString(PhotoResourceIds.cloud_ignore_device_set),
                    getResources().getString(PhotoResourceIds.cancel),
                    new OftenDeviceCancelListener(this), getResources().getString(
                            PhotoResourceIds.confirm), new OftenDeviceConfirmListener(this), null)
                    .show();
        }
    }

    @Override
    protected void lazyLoadBankPage() {}


    @Override
    protected int getLayoutId() {
        return LayoutIds.cloud_often_device_set_layout;
    }

    @Override
    protected void onPageClosed() {
        getActivity().finish();
    }

    @Override
    protected void onHistoryDeleted() {
        // Clears the saved model and MAC, then re-checks the button; with an empty saved MAC the
        // button becomes clickable unless the cached MAC is also empty.
        saveModelCode( "");
        saveMac("");

        if(historyAdapter.getCount() == 0){//无历史记录
            historyListContainer.setVisibility(View.GONE);
        }
        refreshConfirmButton();
    }


    public void refreshConfirmButton() {
        if (userInfo != null && userInfo.device != null) {
            String mac = PhoneInfoHelper.getCachedMacAddress(getActivity());
            // When the cached MAC equals the saved device MAC, this phone is already the usual
            // device, so the button gets the confirm_button_enable background and stops taking
            // clicks. Otherwise it uses the selector and is clickable. With no userInfo or no
            // device, the button is left as it is.
            if (mac.equals(userInfo.device.mac)) {
                actionButton.setBackgroundDrawable(getResources().getDrawable(
                        PhotoDrawables.confirm_button_enable));
                actionButton.setClickable(false);
            } else {
                actionButton.setBackgroundDrawable(getResources().getDrawable(
                        PhotoDrawables.btn_common_confirm_selector));
                actionButton.setClickable(true);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9000 with RESULT_OK and a data intent is handled; anything else is
        // ignored here.
        if (requestCode == 9000 && resultCode == Activity.RESULT_OK
                && data != null) {
            boolean loginAction = data.getBooleanExtra("login_intent", false);
            // A login_intent of true loads the history, except on the pageType 1 flow. A false or
            // missing extra closes the page.
            if (loginAction) {
                if (pageType != 1) {
                    // 登录后加载历史记录
                    loadDeviceHistory();
                }
            } else {
                onPageClosed();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            return null;
        }

        actionButton = (Button) rootView.findViewById(ViewIds.btn_confirm);
        actionButton.setOnClickListener(this);
        phoneModelText = (TextView) rootView.findViewById(ViewIds.tv_phone_model);
        String model = Build.MODEL;
        // The current phone model from Build.MODEL is formatted into cloud_current_device and
        // rendered as HTML.
        phoneModelText.setText(Html
                .fromHtml(this.getString(PhotoResourceIds.cloud_current_device, model)));
        setOftenDeviceText = (TextView) rootView.findViewById(ViewIds.tv_set_often_device);
        // pageType 1 shows the title as step 3, centered. Any other page type gets the set current
        // device label, a refreshed button and a history request.
        if (pageType == 1) {
            setOftenDeviceText.setText("3." + getString(PhotoResourceIds.cloud_set_often_device));
            setOftenDeviceText.setGravity(Gravity.CENTER);
        } else {
            actionButton.setText(getString(PhotoResourceIds.cloud_set_current_device));
        }
        if (pageType != 1) {
            this.refreshConfirmButton();
            loadDeviceHistory();
        }
        BankUserInfo bankUserInfo = LoginManager.getInstance(getActivity())
                .getBankUserInfo();
        if (bankUserInfo != null) {
            // Each time the view is created, the logged-in bank user's isNotSetOften flag is
            // cleared, whatever the page type.
            bankUserInfo.isNotSetOften = false;
        }
        return rootView;
    }


}
