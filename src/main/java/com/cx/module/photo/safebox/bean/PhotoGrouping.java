/*
 * Collects images into named buckets in photosByGroup and counts them across all buckets. addPhoto
 * is the only writer of that map. groups is a second map that is only replaced wholesale through
 * setGroups and is not read by addPhoto or getPhotoCount. Both getters hand out the live maps, so
 * edits made by callers change this object's state.
 */
package com.cx.module.photo.safebox.bean;

import com.cx.base.model.BaseModel;
import com.cx.module.data.model.ImagesModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoGrouping<T extends BaseModel> {
    private Map<String, List<ImagesModel>> groups = new HashMap<>(); //分组 - 图片列表
    private Map<String, List<ImagesModel>> photosByGroup = new HashMap<>();  //按照分组存的图片列表

    public PhotoGrouping() {
    }

    public Map<String, List<ImagesModel>> getGroups() {
        return groups;
    }

    /**
     * Creates the bucket the first time a name is used. A null image still creates an empty
     * bucket, which registers the group without adding to the count: adding two images to "A" and
     * then ("B", null) leaves keys A and B with sizes 2 and 0. Duplicate images are kept, since
     * lists allow repeats.
     */
    public void addPhoto(String groupName, ImagesModel photoItem) {
        List<ImagesModel> photoItems = photosByGroup.get(groupName);
        if (photoItems == null) {
            photoItems = new ArrayList<>();
            if(photoItem != null) {
                photoItems.add(photoItem);
            }
            photosByGroup.put(groupName, photoItems);
        } else {
            if (photoItem != null) {
                photoItems.add(photoItem);
            }
        }
    }

    public void setGroups(Map<String, List<ImagesModel>> groups) {
        this.groups = groups;
    }

    public Map<String, List<ImagesModel>> getPhotosByGroup(){
        return photosByGroup;
    }

    /**
     * Sums the bucket sizes: buckets of 2 and 0 give 2, and an empty map gives 0.
     */
    public int getPhotoCount() {
        int count=0;
        if(photosByGroup!=null&&photosByGroup.size()>0){
            for(Map.Entry<String, List<ImagesModel>> entry :photosByGroup.entrySet()  ){
                count+=entry.getValue().size();
            }
        }
        return count;
    }
}
