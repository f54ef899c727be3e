/*
 * Receives hotspot scan results for the group name typed on F2fAddShareActivity and connects to
 * the first access point whose SSID, after stripPrefix, equals that name. It reads and changes the
 * activity's connecting flag, countdownTask and progress UI directly.
 */
package com.cx.photo.f2f.ui.activity;

import com.cx.base.util.ToastUtils;
import com.cx.module.hotspot.AccessPointListener;
import com.cx.module.huanji.ap.AccessPoint;
import com.cx.photo.f2f.F2fStringIds;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.List;

class AccessPointListCallback implements AccessPointListener {
    final F2fAddShareActivity activity;
    final String groupName;

    AccessPointListCallback(F2fAddShareActivity activity, String groupName) {
        this.activity = activity;
        this.groupName = groupName;
    }

    // Looks for the group's hotspot among the scan results and connects to it.
    @Override
    public void onApListed(List<AccessPoint> scanResultList) {
        // A connection already under way or a scan that has stopped makes this result stale, so it
        // only closes the progress and stops the countdown.
        if (this.activity.connecting.get() || !this.activity.shareManager.isApScanning()) {
            this.activity.dismissProgress();
            if (this.activity.countdownTask != null) {
                this.activity.countdownTask.stop();
            }
        } else if (scanResultList == null || scanResultList.size() < 1) {
            this.activity.dismissProgress();
            this.activity.resetInput();
            ToastUtils.showToast(this.activity.context, F2fStringIds.f2f_add_no_eny_group);
            if (this.activity.countdownTask != null) {
                this.activity.countdownTask.stop();
            }
        } else {
            String target = this.groupName;
            // Counts non-null results that did not match; null entries are skipped and not
            // counted. For example, 3 results with none matching give index 3, which equals the
            // size and leads to the failure branch.
            int index = 0;
            for (AccessPoint ap : scanResultList) {
                if (ap != null) {
                    String scanAp = this.activity.shareManager.stripPrefix(ap.getSSID());
                    if (PhoneInfoHelper.isEmptyText(scanAp) || !scanAp.equals(target)) {
                        index++;
                    } else {
                        this.activity.connectAp(ap, target);
                        return;
                    }
                }
            }
            if (index == scanResultList.size()) {
                ToastUtils.showToast(this.activity.context, F2fStringIds.f2f_add_enter_group_fail);
                this.activity.dismissProgress();
                this.activity.resetInput();
                // Setting connecting to true after a failure sends any later scan results into the
                // first branch, so they no longer trigger a connect.
                this.activity.connecting.set(true);
                if (this.activity.countdownTask != null) {
                    this.activity.countdownTask.stop();
                }
            }
        }
    }
}
