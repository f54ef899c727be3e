/*
 * Holds one image slot inside a grouped row. The constructor fixes the cover's size. bind chooses
 * the image URI, loads it only when it differs from the URI tagged on the cover, and sets up the
 * checkbox and click handler for edit or normal mode. Selection lives in the adapter's
 * selectedImages map keyed by path: bind reads it here, and ItemCheckListener updates it.
 */
package com.cx.module.photo.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.cx.base.util.ImageLoaderHelper;
import com.cx.base.util.ImageOptions;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.view.CoverImageView;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageItemHolder {
    final PhotoGroupAdapter adapter;
    public View itemView;
    public CoverImageView coverImage;
    public CheckBox checkBox;

    /**
     * sizeX becomes the cover width and sizeY its height; the gap between them decides which load
     * options bind picks.
     */
    public ImageItemHolder(PhotoGroupAdapter adapter, View view, int sizeX, int sizeY) {
        this.adapter = adapter;
        this.itemView = view;
        this.coverImage = (CoverImageView) itemView.findViewById(ViewIds.iv);
        this.checkBox = (CheckBox) itemView.findViewById(ViewIds.check);
        ViewGroup.LayoutParams ll = coverImage.getLayoutParams();
        ll.width = sizeX;
        ll.height = sizeY;
        coverImage.setLayoutParams(ll);
    }

    public void bind(ImagesModel images) {
        // A null model hides the slot and clears the URI tag, so the next bind with a real model
        // always reloads.
        if (images == null) {
            //此时将View隐藏
            coverImage.setImageDrawable(null);
            coverImage.setTag(ViewIds.iv, null);
            coverImage.setCoverShow(false);
            itemView.setVisibility(View.GONE);
        } else {
            if (itemView.getVisibility() != View.VISIBLE) {
                itemView.setVisibility(View.VISIBLE);
            }
            final String pathUtlDes;
            boolean shouldAppendHeader = false;

            if (PhoneInfoHelper.isEmptyText(images.thumbnailPath)) {
                pathUtlDes = images.getPath().startsWith("file://") ? images.getPath() : "file://" + images.getPath();
                if (adapter.searchMode) {
                    shouldAppendHeader = true;
                }
            } else {
                if (images.thumbnailPath.startsWith("http://")) {
                    pathUtlDes = images.thumbnailPath;
                    shouldAppendHeader = false;
                } else {
                    pathUtlDes = images.thumbnailPath.startsWith("file://") ? images.thumbnailPath : "file://" + images.thumbnailPath;
                }
            }
            LogHelper.logInfo(PhotoGroupAdapter.TAG, "pathUtlDes = " + pathUtlDes + ", hasHeader=" + shouldAppendHeader + ", mIsDataFromNet=" + adapter.singleSelect);
            String oldPathString = (String) coverImage.getTag(ViewIds.iv);

            // The tag holds the URI last requested for this cover, so a recycled view that shows
            // the same image skips the reload.
            if (oldPathString == null || !oldPathString.endsWith(pathUtlDes)) {
                coverImage.setImageDrawable(null);
                boolean swich = false;
                ViewGroup.LayoutParams ll = coverImage.getLayoutParams();
                // A non-square slot picks the alternate options. Example: width 300, height 200
                // and thumbSpace 50 give a gap of 100, which is more than 50, so swich is true.
                if (Math.abs(ll.width - ll.height) > adapter.thumbSpace) {
                    swich = true;
                }

                DisplayImageOptions loadOptions;

                LogHelper.logInfo(PhotoGroupAdapter.TAG, "refreshView==>" + swich);
                // Search mode loads through ImageOptions secret options keyed by the search
                // keyword, with CoverLoadListener setting the bitmap; when singleSelect is set,
                // the header flag is not passed.
                if (adapter.searchMode) {
                    if (adapter.singleSelect) {
                        ImageLoaderHelper.getInstance(adapter.context).displayImageDirect(coverImage, pathUtlDes, ImageOptions.secretImageOptions(adapter.searchKeyword, swich), new CoverLoadListener(this));
                    } else {
                        ImageLoaderHelper.getInstance(adapter.context).displayImageDirect(coverImage, pathUtlDes, ImageOptions.secretImageOptionsWithHead(adapter.searchKeyword, shouldAppendHeader, swich), new CoverLoadListener(this));
                    }
                } else {
                    if (swich) {
                        loadOptions = adapter.displayOptionsAlt;
                    } else {
                        loadOptions = adapter.displayOptions;
                    }
                    adapter.imageHelper.displayImageDirect(coverImage, pathUtlDes, loadOptions);
                }
                coverImage.setTag(ViewIds.iv, pathUtlDes);
            }
            // The listener is removed before setChecked, so restoring the state does not fire
            // ItemCheckListener. The model goes into the checkbox tag for that listener to read.
            if (adapter.isEdit) {
                boolean isselect = adapter.selectedImages.containsKey(images.getPath());
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(isselect);
                coverImage.setCoverShow(isselect);
                if (checkBox.getVisibility() != View.VISIBLE) {
                    checkBox.setVisibility(View.VISIBLE);
                }
                LogHelper.logInfo(PhotoGroupAdapter.TAG, " mIsEdit mSelectedMap.size() = " + adapter.selectedImages.size());
                checkBox.setTag(images);
                checkBox.setOnCheckedChangeListener(new ItemCheckListener(this));
                coverImage.setOnClickListener(new EditClickListener(this, images));
            } else {
                // Outside edit mode, the overlay is cleared, the checkbox is hidden, and clicks go
                // to ViewClickListener.
                coverImage.setCoverShow(false);
                if (checkBox.getVisibility() != View.GONE) {
                    checkBox.setVisibility(View.GONE);
                }
                coverImage.setOnClickListener(new ViewClickListener(this, images));
            }
        }
    }
}
