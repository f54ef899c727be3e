/*
 * One thumbnail cell in a device grid. bind has three outcomes: it hides the cell for a null item,
 * makes it a "see more" cell for an item flagged isEmpty, or shows a thumbnail with an edit-mode
 * checkbox. The see-more cell registers with the download manager as a DownloadCountListener, and
 * each state change refreshes its count of downloading items. Thumbnail cells of remote groups are
 * put in the owner's holders map under their media path, and the owner's updateItemState completes
 * the binding.
 */
package com.cx.photo.f2f.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cx.base.util.ImageLoaderHelper;
import com.cx.module.huanji.download.DownloadCountListener;
import com.cx.module.huanji.model.MediaItem;
import com.cx.photo.f2f.DrawableResources;
import com.cx.photo.f2f.ViewIds;
import com.cx.photo.f2f.logic.domain.ImageItem;
import com.cx.tools.utils.PhoneInfoHelper;

import java.io.File;

public final class ImageItemView implements DownloadCountListener {
	public ImageItemView(ImageGridAdapter owner, View view,
                         int itemWidth, int itemHeight) {
        this.owner = owner;
        itemView = view;

        thumbView = (ImageView) view.findViewById(ViewIds.img_v);
        checkBox = (ImageView) view.findViewById(ViewIds.check_box);
        uploadedText = (TextView) view.findViewById(ViewIds.is_uploaded_tv);
        downloadProgress = (ProgressBar) view.findViewById(ViewIds.download_progress);
        seeMoreLayout = view.findViewById(ViewIds.see_more_lay);
        taskCountText = (TextView) view
                .findViewById(ViewIds.task_count_tv);
        taskCountLayout = view.findViewById(ViewIds.task_count_lay);
        this.mongoliaLayer = view.findViewById(ViewIds.mongolia_layer);
        imageLayout = view.findViewById(ViewIds.img_lay);

        // Sizing is applied once, at construction, from the owner's cell dimensions and spacing.
        applyLayoutParams(itemView, itemWidth, itemHeight);
    }

    /**
     * Does nothing until bind has made this a see-more cell, because holder stays null until then;
     * a count of zero or less hides the count badge.
     */
    private void bindTaskCount(final ImageItem imageItem) {
        if (holder != null) {
            if (imageItem.downloadingCount <= 0) {
                holder.taskCountLayout.setVisibility(View.GONE);
            } else {
                holder.taskCountLayout.setVisibility(View.VISIBLE);
                holder.taskCountText.setText(imageItem.downloadingCount
                        + "张动态");
            }
            holder.seeMoreLayout.setOnClickListener(new ImageItemClickListener(this, imageItem));
        }
    }

    @Override
    public void onStateChanged(int processType) {
        // Uses the ImageItem from the latest bind, so the count follows whichever group the cell
        // shows now.
        bindTaskCount(imageItem);
    }

    public void bind(int groupPosition, int childPosition,
                     MediaItem mediaItem, ImageItem imageItem) {

        this.imageItem = imageItem;
        // A null item marks an unused slot at the end of a row: the image and its keyed tag are
        // cleared and the cell is hidden.
        if (mediaItem == null) {
            thumbView.setImageDrawable(null);
            thumbView.setTag(ViewIds.img_v, null);
            itemView.setVisibility(View.GONE);
            return;
        }

        if (itemView.getVisibility() != View.VISIBLE) {
            itemView.setVisibility(View.VISIBLE);
        }

        // The see-more cell hides the image area and shows the see-more layout; tapping it opens
        // the group's detail screen through ImageItemClickListener.
        if (mediaItem.isEmpty) {
            imageLayout.setVisibility(View.GONE);
            holder = this;

            owner.downloadManager.addListener(this);
            holder.seeMoreLayout.setVisibility(View.VISIBLE);
            bindTaskCount(imageItem);
            return;
        }

        // The plain tag is set to the path just before the check, so a cell in a remote group with
        // a non-null path is always registered in owner.holders.
        thumbView.setTag(mediaItem.getPath());

        if (!imageItem.isLocal && thumbView.getTag() != null
                && thumbView.getTag().equals(mediaItem.getPath())) {
            owner.holders.put(mediaItem.getPath(), this);
        }

        {

            imageLayout.setVisibility(View.VISIBLE);
            seeMoreLayout.setVisibility(View.GONE);

            if (mediaItem.getPath() != null) {
                // The thumbnail path is preferred. The original path is used when the thumbnail
                // path is empty, or, for a local group, when the thumbnail file does not exist.
                String path = mediaItem.thumbnailPath;
                if (PhoneInfoHelper.isEmptyText(path)) {
                    path = mediaItem.getPath();
                } else {
                    if (imageItem.isLocal && !new File(mediaItem.thumbnailPath)
                            .exists())
                        path = mediaItem.getPath();
                }

                if (imageItem.isLocal) {
                    String uri = "file://" + path;
                    ImageLoaderHelper.getInstance(owner.context)
                            .displayImageDirect(thumbView,
                                    uri,
                                    owner.uncachedLargeFailOptions);

                } else {
                    ImageLoaderHelper.getInstance(owner.context)
                            .displayImageDirect(thumbView,
                                    path,
                                    owner.cachedLargeFailOptions);
                }
            }

            checkBox.setVisibility(View.VISIBLE);
            checkBox.setOnClickListener(new CheckClickListener(this, mediaItem));

            // The checkbox is shown only in edit mode, only for remote groups and only for items
            // whose download state the manager reports as not valid. Its image then follows
            // isCheck, and any other flag value hides it.
            if ((!owner.activity.isEditMode)
                    || owner.downloadManager
                    .isValidState(mediaItem.downloadState) || imageItem.isLocal) {
                checkBox.setVisibility(View .GONE);
            } else if (mediaItem.isCheck == MediaItem.CHEKED) {
                checkBox.setImageResource(DrawableResources.checkbox_checked);
            } else if (mediaItem.isCheck == MediaItem.UN_CHECK) {
                checkBox.setImageResource(DrawableResources.checkbox);
            } else {
                checkBox.setVisibility(View.GONE);
            }

            owner.updateItemState(this, mediaItem);

        }
    }

    /**
     * When the view already has LinearLayout params, only the left margin changes and the width
     * and height stay as they are; params of any other type make the cast throw.
     */
    public void applyLayoutParams(View itemView, int itemWidth, int itemHeight) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView
                .getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        }
        params.leftMargin = owner.spacing;
        itemView.setLayoutParams(params);

    }

    final ImageGridAdapter owner;

    ImageView thumbView;

    ImageView checkBox;
    TextView uploadedText;

    ProgressBar downloadProgress;

    View seeMoreLayout;

    TextView taskCountText;

    View taskCountLayout;

    View mongoliaLayer;

    public View itemView;

    View imageLayout;

    private ImageItem imageItem;

    /**
     * Set to this only for the see-more cell, where it lets bindTaskCount run.
     */
    private ImageItemView holder;
}
