/*
 * Decides on a worker thread what kind of day today is, then posts exactly one result back through
 * the checker. It tries three checks in a fixed order, and the first one that matches wins; when
 * none match, a failure result is posted.
 */
package com.cx.module.photo.holiday;

import com.cx.module.photo.utils.PhotoDateUtils;
import com.cx.tools.log.LogHelper;

import java.util.Calendar;

class HolidayCheckTask implements Runnable {
    final HolidayChecker checker;

    HolidayCheckTask(HolidayChecker checker) {
        this.checker = checker;
    }

    // Result types: 257 business day, 258 custom holiday, 259 common holiday, 256 none
    @Override
    public void run() {
        // The business-day check runs first, so on such a day no holiday name is looked up and the
        // posted name is null.
        boolean top = PhotoDateUtils.isHolidayBusinessDay(checker.context, Calendar.getInstance());
        LogHelper.logInfo("ImgJieRiChecked", "ImgJieRiChecked.hasBusiness=" + top);
        if (top) {
            checker.postResult(true, 257, null);
        } else {
            // A non-null custom event name takes priority over the common holiday lookup below.
            String customName = PhotoDateUtils.getEventsText(Calendar.getInstance());
            LogHelper.logInfo("ImgJieRiChecked", "ImgJieRiChecked.customJieRiName=" + customName);
            if (customName != null) {
                checker.postResult(true, 258, customName);
            } else {
                // This is reached only when neither earlier check matched. A null result falls
                // through to failure.
                String commonName = PhotoDateUtils.getHolidayTitle(checker.context, Calendar.getInstance());
                LogHelper.logInfo("ImgJieRiChecked", "ImgJieRiChecked.commonJieRiName=" + commonName);
                if (commonName != null) {
                    checker.postResult(true, 259, commonName);
                } else {
                    // This is the only path that posts false, and it also carries a null name.
                    checker.postResult(false, 256, null);
                }
            }
        }
    }
}
