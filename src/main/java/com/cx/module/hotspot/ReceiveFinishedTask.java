/*
 * Finalizes the receive report once a received file group is done; TransferEventHandler.onError
 * posts it to the session handler. It fills the shared receiver report with the end time, both
 * endpoints and the sizes, and lets the session add report entries. It then hands the report to
 * the device discoverer and sends a finished message to the peer.
 */
package com.cx.module.hotspot;

import com.cx.module.huanji.model.FileGroup;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.List;

/** Reports receiver task completion to the listener and notifies the peer. */
class ReceiveFinishedTask implements Runnable {
    final TransferEventHandler owner;
    final FileGroup fileGroup;
    final String uuid;

    ReceiveFinishedTask(TransferEventHandler owner, FileGroup fileGroup, String uuid) {
        this.owner = owner;
        this.fileGroup = fileGroup;
        this.uuid = uuid;
    }

    @Override
    public void run() {
        // Nothing happens without a device discoverer. Without a report, only an error is logged
        // and the peer is not notified.
        if (owner.session.deviceDiscoverer != null) {
            if (owner.session.reciverReport == null) {
                LogHelper.logError("HJSdkHandler",
                        "onReceiveTaskFinished mReciverReport is null.");
            } else {
                List emptyList = new ArrayList<>();
                long endTime = System.currentTimeMillis();
                owner.session.reciverReport.setEndTime(endTime);
                owner.session.reciverReport.setFromDevice(owner.session.localDevice);
                owner.session.reciverReport.setToDevice(owner.session.remoteDevice);
                owner.session.reciverReport.setTotalSize(fileGroup.getSize());
                owner.session.reciverReport.setTransSize(fileGroup.getDuration());

                // The list starts empty, and its size after createReport becomes the final count,
                // so the count is zero if nothing was added.
                owner.session.createReport(fileGroup, emptyList);
                owner.session.reciverReport.setDoFinalCount(emptyList.size());

                owner.session.deviceDiscoverer.onFinished(uuid, owner.session.reciverReport);
                owner.session.sendToDevice("finished");
            }
        }
    }
}
