/*
 * Callback through which a caller is handed a list of AccessPoint objects.
 */
package com.cx.module.hotspot;

import com.cx.module.huanji.ap.AccessPoint;

import java.util.List;

public interface AccessPointListener {
    void onApListed(List<AccessPoint> list);
}
