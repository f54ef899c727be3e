/*
 * Describes one file as a mutable record: its path, name, type code, modification time, MD5
 * digest, thumbnail path, remote URL, remark, status code and progress value. Every member is a
 * plain getter or setter, and no setter checks or converts its value, so the ranges of the type,
 * status and progress codes are kept by whoever fills the record. Unlike the other beans in this
 * package it does not implement Serializable, so it cannot go through Java serialization as is.
 */
package com.cx.module.photo.safebox.bean;

public class FileRecord {
    private String filePath;
    private String fileName;
    private int fileType;
    private long dateModified;
    private String fileMd5;
    private String thumbPath;
    private String fileUrl;
    private String remark;
    private int fileStatus;
    /**
     * Stored as given by setFileProgress; no bound such as 0 to 100 is enforced here.
     */
    private int fileProgress;

    public String getFilePath() {
        return filePath;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setFileStatus(int fileStatus) {
        this.fileStatus = fileStatus;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setFileProgress(int fileProgress) {
        this.fileProgress = fileProgress;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getFileType() {
        return fileType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getFileStatus() {
        return fileStatus;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public int getFileProgress() {
        return fileProgress;
    }

    public String getRemark() {
        return remark;
    }

    public String getFileMd5() {
        return fileMd5;
    }
}
