/*
 * Receives a scanned access-point list and, when its size differs from the activity's current
 * list, rebuilds that list from entries whose SSID is non-empty and starts with
 * WifiApManager.SSID_PREFIX. The activity then shows the kept entries. The progress indicator is
 * dismissed on every callback, even when nothing changes.
 */
package com.cx.photo.f2f.ui.activity;

import com.cx.module.hotspot.AccessPointListener;
import com.cx.module.huanji.ap.AccessPoint;
import com.cx.module.huanji.ap.WifiApManager;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.List;

class AccessPointFilterListener implements AccessPointListener {
    final F2fManualAddActivity activity;

    AccessPointFilterListener(F2fManualAddActivity activity) {
        this.activity = activity;
    }

    @Override // com.cx.module.hotspot.AccessPointListener
    public void onApListed(List<AccessPoint> list) {
        this.activity.dismissProgress();
        // Only the sizes are compared, so a new scan with the same count as the current list
        // leaves the shown entries as they are.
        if (this.activity.accessPoints.size() != list.size()) {
            this.activity.accessPoints.clear();
            // With an empty scan the list is cleared but showAccessPoints is not called; for
            // example, going from 3 entries to 0 empties the list without a show call.
            if (list.size() >= 1) {
                for (AccessPoint accessPoint : list) {
                    if (!PhoneInfoHelper.isEmptyText((CharSequence) accessPoint.getSSID()) && accessPoint.getSSID().startsWith(WifiApManager.SSID_PREFIX)) {
                        this.activity.accessPoints.add(accessPoint);
                    }
                }
                if (!this.activity.accessPoints.isEmpty()) {
                    this.activity.showAccessPoints();
                }
            }
        }
    }
}
