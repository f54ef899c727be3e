/*
 * Top-level group used by the adapter. It holds a title format, a list of time sections, the
 * images selected within it and a type code. It also keeps a weak link to the header holder
 * currently showing it, so selection changes can refresh the header without a full rebind and
 * without keeping the view alive.
 */
package com.cx.tidy.photo.ui;

import com.cx.module.data.model.ImagesModel;

import java.lang.ref.WeakReference;
import java.util.List;

public class ImageGroup {
    public String title;
    public List<com.cx.module.photo.ImageGroup> sections;
    public List<ImagesModel> selectedImages;
    private WeakReference<GroupHeaderHolder> headerRef;
    public int type;

    public ImageGroup(String title, List<com.cx.module.photo.ImageGroup> sections,
                      List<ImagesModel> selectedImages, int type) {
        super();
        this.title = title;
        this.sections = sections;
        this.selectedImages = selectedImages;
        this.type = type;
    }

    /**
     * Returns null when the holder has been collected or recycled for another group. A recycled
     * holder is detected because its title view is no longer tagged with this group.
     */
    protected GroupHeaderHolder getHeader() {
        GroupHeaderHolder headerHolder = null;
        if (this.headerRef != null) {
            headerHolder = (GroupHeaderHolder) headerRef.get();
            if (headerHolder != null && headerHolder.titleView.getTag() != this) {
                headerHolder = null;
            }
        }
        return headerHolder;
    }

    protected void setHeader(GroupHeaderHolder headerHolder) {
        this.headerRef = null;
        if (headerHolder != null) {
            // Tagging the title view marks which group this holder shows now; getHeader checks
            // that tag.
            headerHolder.titleView.setTag(this);
            this.headerRef = new WeakReference<GroupHeaderHolder>(headerHolder);
        }
    }

}
