/*
 * Base screen for a device that is in a face-to-face sharing group. It watches hotspot state,
 * Wi-Fi and member lists, and shows a blocking tip dialog when the device drops off the group.
 * onResume registers it with the shared HuanjiSdkHandler for progress, state and device events,
 * and onDestroy removes it. Leaving sends a message to every member via sendToAllDevices, and
 * DeviceResultCallback counts the replies in responseCount until finishExit takes the device
 * offline and broadcasts the exit. A member that is not the group master arms a 15-second timeout
 * whenever its device list becomes empty.
 */
package com.cx.photo.f2f.ui.activity;

import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Message;

import com.cx.base.model.Device;
import com.cx.base.util.ToastUtils;
import com.cx.base.widgets.DialogManager;
import com.cx.base.widgets.StyledDialog;
import com.cx.module.hotspot.HuanjiSdkHandler;
import com.cx.module.hotspot.ProgressListener;
import com.cx.module.hotspot.StateListener;
import com.cx.module.huanji.ap.WifiApManager;
import com.cx.module.huanji.session.ConnectMode;
import com.cx.module.huanji.session.DelayedHandler;
import com.cx.module.huanji.session.DeviceListener;
import com.cx.photo.f2f.F2fStringIds;
import com.cx.photo.f2f.logic.PhotoShareService;

import java.util.List;
import java.util.Map;

public class F2fOnlineActivity extends F2fBaseActivity implements ProgressListener, StateListener, DeviceListener {
    public HuanjiSdkHandler groupManager;
    private StyledDialog tipDialog;
    /**
     * When true, onProgress and onFinish skip their offline tips.
     */
    boolean isExiting;
    /**
     * onProgress treats a hotspot shutdown as going offline only while this is true.
     */
    boolean isJoined;
    private DelayedHandler timeoutHandler;
    /**
     * Number of replies to the exit messages so far. DeviceResultCallback increments it, and
     * finishExit resets it to 0 so a later exit starts counting afresh.
     */
    int responseCount = 0;
    private PhotoShareService messageSender;

    // Tells every group member that this device leaves; finishExit runs once all have answered.
    void sendToAllDevices(final String reason) {
        this.messageSender = new PhotoShareService();
        // With an empty deviceMap no message is sent and no callback runs, so finishExit is not
        // reached from here.
        for (Device dev : this.groupManager.deviceMap.values()) {
            // An empty UUID is sent when the local device is not known yet. Each member gets its
            // own callback, and every reply, success or failure, counts toward finishExit.
            this.messageSender.exitShare(dev, this.groupManager.getLocalDevice() == null ? "" : this.groupManager.getLocalDevice().getUUID(), reason, new DeviceResultCallback(this));
        }
    }

    void finishExit() {
        // Marks the link offline and drops the Wi-Fi before closing the progress and broadcasting
        // the exit.
        groupManager.setOnLineType(ConnectMode.OFFLINE);
        groupManager.disconnectWifi(null);
        dismissProgress();
        sendExitBroadcast(context);
        this.responseCount = 0;
    }

    @Override
    public void onProgress(int event) {
        // Applies to both hotspot disabling and disabled events, and only after joining and while
        // not exiting.
        if (this.isJoined && (event == WifiApManager.WIFI_AP_STATE_DISABLING || event == WifiApManager.WIFI_AP_STATE_DISABLED) && !this.isExiting) {
            dismissProgress();
            showTipDialog(getString(F2fStringIds.f2f_offline_forNet));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // sent when no group member has been seen for 15 seconds
            case 100:
                showTipDialog(getString(F2fStringIds.f2f_offline_forNet));
            default:
        }
    }

    /**
     * A new dialog is built with tipMsg whenever none is showing, so the latest text is used;
     * calls do nothing while it is showing.
     */
    public void showTipDialog(String tipMsg) {
        if (!isFinishing()) {
            if (this.tipDialog == null || !this.tipDialog.isShowing()) {
                // Because the dialog cannot be cancelled by Back or an outside touch, it is left
                // by pressing confirm, which is handled by ExitConfirmListener, or by
                // dismissTipDialog.
                this.tipDialog = DialogManager.showCenterDialog(this, getString(F2fStringIds.dialog_title_tip), tipMsg, null, null, getResources().getString(F2fStringIds.confirm), new ExitConfirmListener(this), null);
                this.tipDialog.setCanceledOnTouchOutside(false);
                this.tipDialog.setCancelable(false);
                this.tipDialog.show();
            }
        }
    }

    @Override
    public void onEvent(String devId, String tag) {
        // Tag "0" is the same code that showExitDialog uses as its reason when the group master
        // leaves. Any other tag is treated as the id of a member that left.
        if ("0".equals(tag)) {
            showTipDialog(getString(F2fStringIds.f2f_exit_group_tips));
        } else {
            Map<String, Device> members = this.groupManager.deviceMap;
            if (!members.isEmpty() && members.containsKey(devId)) {
                Device temp = members.get(devId);
                // Only the part before the first '&' is shown, so "Phone&x" shows "Phone". A name
                // of only "&" splits to an empty array, so the full name is used instead.
                String[] arr = temp.getDeviceName().split("&");
                String deviceName = arr.length > 0 ? arr[0] : temp.getDeviceName();
                ToastUtils.showToast(this, deviceName + getString(F2fStringIds.f2f_is_exit));
            }
        }
    }

    @Override
    public void onListEvent(String type, List<String> list) {
    }

    public void onDevicesUpdated(List<Device> list) {
        // Only non-master members react. A non-empty list cancels the pending message 100 and
        // closes the tip; an empty one queues message 100 after 15 s, which handleMessage turns
        // into the offline tip.
        if (!this.groupManager.isGroupMaster) {
            if (!list.isEmpty()) {
                timeoutHandler.removeMessages(100);
                dismissTipDialog();
            } else {
                timeoutHandler.sendEmptyMessageDelayed(100, 15000);
            }
        }
    }

    @Override
    public void onFinish() {
        // A member that is not exiting checks that it is still on the group Wi-Fi. A missing SSID,
        // or one different from the group name (apName) after stripPrefix, counts as offline. With it
        // null, only the missing case is caught.
        if (!this.isExiting && !this.groupManager.isGroupMaster) {
            WifiInfo wifiInfo = this.groupManager.getWifiInfo();
            if (wifiInfo == null || wifiInfo.getSSID() == null) {
                dismissProgress();
                showTipDialog(getString(F2fStringIds.f2f_offline_forNet));
                return;
            }
            String curWifiSsid = this.groupManager.stripPrefix(wifiInfo.getSSID());
            if (this.groupManager.apName != null && !this.groupManager.apName.equals(curWifiSsid)) {
                dismissProgress();
                showTipDialog(getString(F2fStringIds.f2f_offline_forNet));
            }
        }
    }

    public void dismissTipDialog() {
        // Dismisses only while the activity is alive and the dialog is actually showing.
        if (!(isFinishing() || this.tipDialog == null || !this.tipDialog.isShowing())) {
            this.tipDialog.dismiss();
        }
    }

    public void showExitDialog() {
        String title;
        String reason;
        // Reason code sent with the exit: "0" when the group master leaves, "1" for an ordinary
        // member.
        if (this.groupManager.isGroupMaster) {
            title = getString(F2fStringIds.f2f_groupmaster_exit);
            reason = "0";
        } else {
            title = getString(F2fStringIds.f2f_groupnumal_exit);
            reason = "1";
        }
        if (!isFinishing()) {
            // The reason travels with the confirm button's listener; the cancel button gets its
            // own listener.
            DialogManager.showSimpleDialog(this.context, title, getString(F2fStringIds.confirm), new ExitWithTipListener(this, reason), getString(F2fStringIds.cancel), new DismissIfActiveListener(this)).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInstance returns the shared handler, which the subclasses also fetch for themselves.
        this.groupManager = HuanjiSdkHandler.getInstance(this);
        this.timeoutHandler = new DelayedHandler(this);
        this.timeoutHandler.postDelayed(new EnableFlagRunnable(this), 4000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissTipDialog();
        this.tipDialog = null;
        // Unregistering stops the shared handler from calling into a destroyed activity. Pending
        // timeout messages are removed before the handler reference is dropped.
        this.groupManager.removeCallback(this);
        this.groupManager.setEventListener(null);
        this.timeoutHandler.removeMessages(100);
        this.timeoutHandler = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens on every resume, but removal happens only in onDestroy.
        this.groupManager.addCallback(this);
        this.groupManager.setEventListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
