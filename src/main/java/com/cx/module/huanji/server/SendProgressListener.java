/*
 * Keeps per-device send progress up to date for ShareHttpHandler and turns completion into a
 * SendReport. Each event looks up the SendProgress by device UUID and ignores unknown UUIDs. A
 * progress event adds to the sent size and notifies the wifi controller. Completion finalises the
 * report's times, notifies the controller and removes the task from sendTasks, so later events for
 * that UUID find nothing.
 */
package com.cx.module.huanji.server;

import com.cx.base.model.Device;
import com.cx.base.model.FileInfo;
import com.cx.module.huanji.model.SendReport;
import com.cx.tools.log.LogHelper;

/**
 * handle the process information when you send the file
 */

class SendProgressListener implements TransferEventListener {
  final ShareHttpHandler owner;
  
  SendProgressListener(ShareHttpHandler owner) {
    this.owner = owner;
  }
  

  @Override
  public void onProgress(Device remoteDevice, FileInfo fileInfo, long incremental) {

	SendProgress report = this.owner.findTaskByUuid(remoteDevice.getUUID());
    if (report != null) {
      // incremental is a delta: three calls of 4096 add 12288 to the sent size.
      report.addSentSize(incremental);
      owner.wifiController.notifyProgress(report.getToDevice(), fileInfo, report);
    }
  }
  
  @Override
  public void onSendFinished(String deviceUuid) {
    SendProgress report = this.owner.findTaskByUuid(deviceUuid);
    if (report != null) {
      report.setFinished(true);
      
      SendReport sendReport = report.getSendReport();
      if (sendReport != null) {
        long currentTime = System.currentTimeMillis();
        sendReport.setTotalSize(report.getSentSize());
        sendReport.setEndTime(currentTime);
        sendReport.setTotalTime(currentTime - sendReport.getBeginTime());
      }
      else {
        // Without an existing report, one is built from the task's devices and files with a fixed
        // 100 ms duration that ends 100 ms after now; its total size is not set on this path.
        sendReport = new SendReport();
        long currentTime = System.currentTimeMillis();
        sendReport.setBeginTime(currentTime);
        sendReport.setTotalTime(100L);
        sendReport.setEndTime(currentTime + 100L);
        sendReport.setFromDevice(report.getFromDevice());
        sendReport.setToDevice(report.getToDevice());
        sendReport.setFileList(report.getFileList());
      }
      
      this.owner.wifiController.notifyReport(report.getToDevice().getUUID(), sendReport);
      
      // With the task removed, a second finish event for the same UUID is ignored.
      this.owner.sendTasks.remove(report);
    }
  }
  
  @Override
  public void onFileFinished(String deviceUuid, FileInfo fileInfo) {
    SendProgress report = this.owner.findTaskByUuid(deviceUuid);
    if (report == null) {
      return;
    }
    report.setFileType(fileInfo.getType().toInt());
    
    LogHelper.logInfo("Conn_FBNHttpHandler", "onSendFileFinished fileID=" + 
      fileInfo.getFileID() + ", sendSize=" + report.getSentSize() + ",totalSize=" + report.getTotalSize());
    // The >= test means an over-count still completes: with a total of 1000, a sent size of 1000
    // or 1024 finalises the report. This path records the expected total size, whereas
    // onSendFinished records the sent size.
    if (report.getSentSize() >= report.getTotalSize()) {
      SendReport sendReport = report.getSendReport();
      if (sendReport == null) {
        // With no report yet, onSendFinished builds one, notifies it and removes the task.
        onSendFinished(deviceUuid);
        return;
      }
      long currentTime = System.currentTimeMillis();
      sendReport.setEndTime(currentTime);
      sendReport.setTotalTime(currentTime - sendReport.getBeginTime());
      sendReport.setTotalSize(report.getTotalSize());

      this.owner.wifiController.notifyReport(report.getToDevice().getUUID(), sendReport);
      
      this.owner.sendTasks.remove(report);
    }
  }

  @Override
  public void cancel(String deviceUuid) {
    // Cancelling marks the task finished and drops it without notifying any report.
    SendProgress report = this.owner.findTaskByUuid(deviceUuid);
    if (report != null) {
      report.setFinished(true);
      this.owner.sendTasks.remove(report);
    }
  }
}
