/*
 * Holds one named group of images (an ImagesModel list) with its id, type code, solar and lunar
 * date values, cover URL, local path, verification and upload flags, modification time and a
 * new-upload count. Every member is a plain getter or setter over its field, except isSameGroup,
 * which matches groups by name. Most fields are protected so that subclasses can read them
 * directly; dateType, newUploadCount and photoList stay private. No setter validates its argument.
 */
package com.cx.module.photo.safebox.bean;

import com.cx.module.data.model.ImagesModel;

import java.io.Serializable;
import java.util.List;

public class BaseGroup implements Serializable {
    private List<ImagesModel> photoList;

    protected String groupId;
    protected String groupName;
    protected int groupType;
    private int dateType;
    protected int solarDate;
    protected int lunarDate;
    protected String coverUrl;
    protected String localPath;
    /**
     * Starts as true, so a group counts as needing verification until setNeedVerify(false) is
     * called.
     */
    protected boolean isNeedVerify = true;
    protected long lastModifyTime;
    protected boolean isUpload;
    private int newUploadCount;

    /**
     * Reads the coverUrl field; this getter and setConverUrl are the only accessors for it, so
     * callers must use these names.
     */
    public String getConverUrl() {
        return coverUrl;
    }

    public int getDateType() {
        return dateType;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupType() {
        return groupType;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getLunarDate() {
        return lunarDate;
    }

    public int getNewUploadCount() {
        return newUploadCount;
    }

    public List<ImagesModel> getPhotoList() {
        return photoList;
    }

    public int getSolarDate() {
        return solarDate;
    }

    public boolean isNeedVerify() {
        return isNeedVerify;
    }

    /**
     * Two groups match when their groupName strings are equal; groupId, type and photo lists are
     * ignored, so groups with different ids but the same name count as the same group.
     */
    public boolean isSameGroup(BaseGroup mGroup) {
        return mGroup.groupName.equals(this.groupName);
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setConverUrl(String converUrl) {
        this.coverUrl = converUrl;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }



    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }



    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }


    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setLunarDate(int lunarDate) {
        this.lunarDate = lunarDate;
    }

    public void setNeedVerify(boolean isNeedVerify) {
        this.isNeedVerify = isNeedVerify;
    }

    public void setNewUploadCount(int newUploadCount) {
        this.newUploadCount = newUploadCount;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show through
     * getPhotoList.
     */
    public void setPhotoList(List<ImagesModel> photoList) {
        this.photoList = photoList;
    }

    public void setSolarDate(int solarDate) {
        this.solarDate = solarDate;
    }

    public void setUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }


    /**
     * Public and initially true; no method in this class reads or changes it, so callers use the
     * field directly.
     */
    public boolean isNew = true;
}
