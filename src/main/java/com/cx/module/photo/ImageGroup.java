/*
 * Holds a start time, an end time, an image list and a selected flag; through the public methods,
 * only the flag can change after construction.
 */
package com.cx.module.photo;

import com.cx.module.data.model.ImagesModel;

import java.util.ArrayList;

public class ImageGroup implements ImageCollection<ImagesModel> {

    protected long startTime;
    protected long endTime;
    protected ArrayList<ImagesModel> images;
    protected boolean selected;


    /**
     * Defaults selected to true.
     */
    public ImageGroup(long startTime, long endTime, ArrayList<ImagesModel> images) {
        this(startTime, endTime, images, true);
    }

    public ImageGroup(long startTime, long endTime, ArrayList<ImagesModel> images, boolean selected) {
        this.startTime = startTime;
        this.endTime = endTime;
        // Keeps the caller's list reference, so getImages returns that same list and changes made
        // through either side are shared.
        this.images = images;
        this.selected = selected;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    public ArrayList<ImagesModel> getImages() {
        return images;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }
}
