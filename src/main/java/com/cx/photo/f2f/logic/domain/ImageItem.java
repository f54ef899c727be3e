/*
 * Data for one entry of the image grid: the source device, its media items, whether it is this
 * phone, a date string and a downloadingCount counter.
 */
package com.cx.photo.f2f.logic.domain;

import com.cx.base.model.Device;
import com.cx.module.huanji.model.MediaItem;

import java.io.Serializable;
import java.util.LinkedList;

public class ImageItem implements Serializable {

    private static final long serialVersionUID = 6626042172379887368L;

    public Device device;
    public LinkedList<MediaItem> mediaItems = new LinkedList<MediaItem>();
    public boolean isLocal;
    public String date;
    public int downloadingCount;
}
