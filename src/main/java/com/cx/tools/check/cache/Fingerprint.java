/*
 * Holds one cached fingerprint row: the file's path, length and last-modified time, the
 * fingerprint characters, a creation time, a group id and an image type. The File constructor
 * captures the file's current state and sets imgType to -1. FingerprintCache.updateFingerprint
 * treats -1 as not set, so an update from such an object keeps the stored image type.
 * FingerprintCache rebuilds objects from database rows with the no-argument constructor and the
 * setters.
 */
package com.cx.tools.check.cache;

import java.io.File;

public class Fingerprint {
    protected String filePath;
    protected long fileLength;
    protected char[] fingerprint;
    protected long lastModified;
    protected long createTime;
    protected long groupId;
    protected int imgType;

    public String getFilePath() {
        return filePath;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFingerprint(char[] fingerprint) {
        this.fingerprint = fingerprint;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public Fingerprint() {
    }

    public Fingerprint(File file, char[] fingerprint, long createTime, long groupId) {
        this.filePath = file.getAbsolutePath();
        this.fileLength = file.length();
        this.fingerprint = fingerprint;
        this.lastModified = file.lastModified();
        this.createTime = createTime;
        this.groupId = groupId;
        this.imgType = -1;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public char[] getFingerprint() {
        return fingerprint;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getGroupId() {
        return groupId;
    }

    public int getImgType() {
        return imgType;
    }
}
