/*
 * The send holds its devices, file list, report and start time. sentSize grows through addSentSize
 * while files go out, and finished marks the send as done, which FileResponseEntity reads to stop
 * serving. The total is summed afresh from the list on each call, and getMessage counts the files
 * per type for TransportUtil.buildTypeSummary.
 */
package com.cx.module.huanji.server;

import android.util.SparseArray;

import com.cx.base.model.Device;
import com.cx.base.model.FileInfo;
import com.cx.module.huanji.model.SendReport;
import com.cx.module.huanji.session.TransportUtil;

import java.util.List;

/**
 * One outgoing send: the files this device serves to one receiver, and how much has gone out.
 */
public class SendProgress {
    private final Device fromDevice;
    private final Device toDevice;
    private final List<FileInfo> fileList;
    private SendReport sendReport;
    private long beginTime;
    private long sentSize;
    private boolean finished;
    private int fileType;

    public SendProgress(Device fromDevice, Device toDevice, List<FileInfo> fileList) {
        this.fromDevice = fromDevice;
        this.toDevice = toDevice;
        this.fileList = fileList;
    }

    public Device getFromDevice() {
        return fromDevice;
    }

    public Device getToDevice() {
        return toDevice;
    }

    public List<FileInfo> getFileList() {
        return fileList;
    }

    public SendReport getSendReport() {
        return sendReport;
    }

    public void setSendReport(SendReport sendReport) {
        this.sendReport = sendReport;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * Synchronized with getSentSize, so chunks reported from several threads add up without loss
     * and a reader never sees a torn long.
     */
    public synchronized void addSentSize(long size) {
        sentSize += size;
    }

    public synchronized long getSentSize() {
        return sentSize;
    }

    /**
     * A null or empty list gives 0; sizes are read on every call, so the total follows the list as
     * it stands.
     */
    public long getTotalSize() {
        long total = 0;
        if (fileList != null) {
            for (FileInfo file : fileList) {
                total += file.getSize();
            }
        }
        return total;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    /** Labels of the types among the files, as the receive side shows them. */
    public String getMessage() {
        SparseArray<Integer> typeCounts = new SparseArray<>();
        if (fileList != null) {
            for (FileInfo file : fileList) {
                int type = file.getType().toInt();
                // Counts per type key: three files of one type and one of another give counts 3
                // and 1 under their two keys.
                typeCounts.put(type, typeCounts.get(type, 0) + 1);
            }
        }
        return TransportUtil.buildTypeSummary(typeCounts);
    }
}
