/*
 * Handles access point scan results for HuanjiSdkHandler. For a non-empty list, it first records
 * the currently connected wifi info when a network is available. It then stores the list through
 * setApList and passes the handler's stored list to the optional downstream listener.
 */
package com.cx.module.hotspot;

import com.cx.module.huanji.ap.AccessPoint;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.NetworkUtils;

import java.util.List;

/** Forwards AP scan results downstream after storing the connection context. */
class ScanResultForwarder implements AccessPointListener {
    final HuanjiSdkHandler owner;
    final AccessPointListener listener;

    ScanResultForwarder(HuanjiSdkHandler owner, AccessPointListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    //处理搜索AP返回信息
    @Override
    public void onApListed(List<AccessPoint> accessPoints) {
        LogHelper.logInfo("HJSdkHandler", "MSG_ID_SCAN_HASRESULT message.");
        // An empty result returns early, leaving wifiInfo, the stored list and the listener
        // untouched.
        if (accessPoints.isEmpty()) return;

        if (owner.context != null) {
            if (NetworkUtils.hasNetwork(owner.context.getApplicationContext())) {
                owner.wifiInfo = owner.wifiManagerWrapper.getWifiInfo();
                LogHelper.logInfo("HJSdkHandler",
                        "MSG_ID_SCAN_HASRESULT connected-net:ssid="
                                + owner.wifiInfo.getSSID());
            } else {
                // Cleared so that no earlier connection info is kept when there is no network. The
                // whole wifi step is skipped when the context is null.
                owner.wifiInfo = null;
            }
        }

        owner.setApList(accessPoints);

        if (listener != null) {
            // The listener gets owner.apList, not the raw argument, so it sees whatever setApList
            // stored.
            listener.onApListed(owner.apList);
        }
        LogHelper.logInfo("HJSdkHandler",
                "MSG_ID_SCAN_HASRESULT mKOAccessPoints.size()=" + owner.apList.size()
                        + ", ko-size=" + accessPoints.size());
    }
}
