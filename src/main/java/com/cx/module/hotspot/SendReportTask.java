/*
 * Runs once a send report arrives. It logs the size and time, passes the report with its SSID to
 * the access point discoverer if one is set, and then clears the receive state regardless.
 */
package com.cx.module.hotspot;

import com.cx.module.huanji.model.SendReport;
import com.cx.tools.log.LogHelper;

/** Reports the send totals to the listener. */
class SendReportTask implements Runnable {
    final TransferEventHandler owner;
    final SendReport report;
    final String ssid;

    SendReportTask(TransferEventHandler owner, SendReport report, String ssid) {
        this.owner = owner;
        this.report = report;
        this.ssid = ssid;
    }

    @Override
    public void run() {
        LogHelper.logInfo("HJSdkHandler", "onSendSize = " + report.getTotalSize());
        LogHelper.logInfo("HJSdkHandler", "totalTime = " + report.getTotalTime());
        System.out.println("totalTime -- " + report.getTotalTime());

        if (owner.session.apDiscoverer != null) {
            owner.session.apDiscoverer.onFinished(ssid, report);
        }
        owner.session.clearReceiveState();
    }
}
