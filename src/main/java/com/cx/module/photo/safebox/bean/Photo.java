/*
 * Serializable record that links one image, by its add time, group name and MD5, to an openId and
 * an uploaded flag. It can be built empty and filled by setters, or copied from an ImagesModel in
 * one step. toString prints all five fields for logs.
 */
package com.cx.module.photo.safebox.bean;

import com.cx.module.data.model.ImagesModel;

import java.io.Serializable;

public class Photo implements Serializable {
    private long dateAdded; //图片添加时间
    private String photoGroupName;  //图片目录名称
    private String md5;
    private String openId;
    private boolean isUploaded;  //是否已被上传

    public Photo() {
    }

    /**
     * Copies data_added, getFileMd5() and getGroup() from the model when called, so later changes
     * to the model do not reach this Photo. The model must not be null, because its members are
     * read straight away.
     */
    public Photo(ImagesModel imagesModel, boolean isUploaded, String openId) {
        this.dateAdded = imagesModel.data_added;
        this.md5 = imagesModel.getFileMd5();
        this.photoGroupName = imagesModel.getGroup();
        this.openId = openId;
        this.isUploaded = isUploaded;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public String getMd5() {
        return md5;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPhotoGroupName() {
        return photoGroupName;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPhotoGroupName(String photoGroupName) {
        this.photoGroupName = photoGroupName;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    /**
     * Produces text such as Photo{dateAdded=5, md5='ab', photoGroupName='Camera', openId='u1',
     * isUploaded=true}, with string fields in single quotes.
     */
    @Override
    public String toString() {
        return "Photo{" +
                "dateAdded=" + dateAdded +
                ", md5='" + md5 + '\'' +
                ", photoGroupName='" + photoGroupName + '\'' +
                ", openId='" + openId + '\'' +
                ", isUploaded=" + isUploaded +
                '}';
    }
}
