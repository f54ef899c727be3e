/*
 * Grid adapter for a device's media items, with an edit mode for choosing items to download.
 * getView recycles MediaViewHolder cells and draws the download status with bindStatus, then the
 * thumbnail and checkbox with bindHolder. The selection lives in the base class's selectedPaths;
 * MediaCheckListener changes it, and updateSelectionState reports totals to the UiCallback. Items
 * whose download state DownloadManager reports as valid never get a checkbox. refreshItemAt
 * redraws the status of one visible cell without rebinding the whole grid.
 */
package com.cx.photo.f2f.ui.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.cx.base.ui.UiCallback;
import com.cx.base.util.ImageLoaderHelper;
import com.cx.base.util.ImageOptions;
import com.cx.module.huanji.download.DownloadManager;
import com.cx.module.huanji.model.MediaItem;
import com.cx.photo.f2f.LayoutIds;
import com.cx.photo.f2f.ViewIds;
import com.cx.tools.utils.PhoneInfoHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.ArrayList;

public class MediaGridAdapter extends SelectableListAdapter<MediaItem> {

    private boolean localMode;

    public DownloadManager selector;

    private LayoutInflater inflater;
    private ImageLoaderHelper imageLoader;
    private DisplayImageOptions displayOptions;

    public MediaGridAdapter(Context context, ArrayList<String> selectedPaths,
                            int columnCount, boolean selectable, boolean localMode,
                            UiCallback listener) {
        super(context, selectedPaths, columnCount, selectable, listener);
        this.localMode = localMode;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoaderHelper.getInstance(context);
        selector = DownloadManager.getInstance(context);

        if (this.localMode)
            displayOptions = ImageOptions.loadingOptions();
        else
            displayOptions = ImageOptions.cachedLoadingOptions();
    }

    public MediaItem getItemAt(int position) {
        return items.get(position);
    }

    /**
     * 刷新当前页面指定的INDEX的item
     *
     * @param position
     * @param gridView
     */
    public void refreshItemAt(MediaItem item, int position, GridView gridView) {
        // Only a cell now on screen is redrawn. GridView children are counted from the first
        // visible position, so position 25 with first visible position 20 is child 5.
        int firstVisiblePosition = gridView.getFirstVisiblePosition();
        int lastVisiblePosition = gridView.getLastVisiblePosition();
        if (position >= firstVisiblePosition
                && position <= lastVisiblePosition) {
            View view = gridView.getChildAt(position - firstVisiblePosition);
            // Only the status views are refreshed; the thumbnail and checkbox keep their current
            // binding.
            if (view.getTag() instanceof MediaViewHolder) {
                bindStatus((MediaViewHolder) view.getTag(), item);
            }
        }
    }

    public void bindHolder(final MediaViewHolder holder, final MediaItem item) {
        // The keyed tag holds the URI last loaded into this view, and the image is reloaded only
        // when that tag is absent or differs from the item's path.
        String key = (String) holder.thumbView.getTag(ViewIds.img_v);
        if (key == null || !key.equals(item.getPath())) {
            String path = item.thumbnailPath;
            if (PhoneInfoHelper.isEmptyText(path)) {
                path = item.getPath();
            } else {
                if (localMode && !(new File(item.thumbnailPath)).exists())
                    path = item.getPath();
            }

            if (localMode) {
                path = "file://" + path;
            }

            imageLoader.displayImageDirect(holder.thumbView, path, displayOptions);

            holder.thumbView.setTag(ViewIds.img_v, path);
        }
        // The old listener is removed before setChecked, so restoring a recycled view's state does
        // not report a selection change for the wrong item.
        holder.checkBox.setOnCheckedChangeListener(null);
        // In edit mode a checkbox appears only for items whose download state is not valid, and
        // its state comes from selectedPaths.
        if (isEditing() && !selector.isValidState(item.downloadState)) {
            holder.checkBox.setVisibility(View.VISIBLE);
            boolean isChecked = isSelected(item.getPath());
            holder.checkBox.setChecked(isChecked);
            if (isChecked) {
                holder.thumbView
                        .setColorFilter(0xFF888888, PorterDuff.Mode.MULTIPLY);
            } else {
                holder.thumbView.clearColorFilter();
            }
            holder.thumbView.setTag(item);
            holder.checkBox
                    .setOnCheckedChangeListener(new MediaCheckListener(
                            this, item, holder));
        } else {
            // Outside edit mode the box is hidden and unchecked and any darkening is removed, so a
            // recycled view keeps no edit-mode state.
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setChecked(false);
            holder.thumbView.clearColorFilter();
        }
    }

    @Override
    protected boolean isSelectable(MediaItem item) {
        return selector.isValidState(item.downloadState);
    }

    /**
     * Every status view is reset first, then one state is applied. State 0 hides the label, and 1
     * shows the mask layer with a preparing label. State 2 shows the progress bar and a
     * percentage, while 3 and 4 show downloaded and failed labels. Any other value leaves the
     * label visible with its previous text.
     */
    public void bindStatus(MediaViewHolder holder, MediaItem item) {
        holder.statusText.setVisibility(View.VISIBLE);
        holder.mongoliaLayer.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        if (item.downloadState == 0) {
            holder.statusText.setVisibility(View.GONE);
        } else if (item.downloadState == 1) {
            holder.mongoliaLayer.setVisibility(View.VISIBLE);
            holder.statusText.setText("准备中...");
        } else if (item.downloadState == 3) {
            holder.statusText.setText("已下载");
        } else if (item.downloadState == 4) {
            holder.statusText.setText("下载失败");
        } else if (item.downloadState == 2) {
            holder.progressBar.setVisibility(View.VISIBLE);
            // Example: progress 4500 shows "45%" and sets the bar to 5500, since the bar gets
            // 10000 minus progress.
            holder.statusText.setText("下载中 " + (item.progress / 100L) + "%");
            holder.progressBar.setProgress((int) (10000L - item.progress));
        }

    }

    @Override
    public int getCount() {
        // A null item list counts as empty, so the grid shows nothing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MediaViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    LayoutIds.img_item, null);
            holder = new MediaViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MediaViewHolder) convertView.getTag();
        }
        MediaItem file = getItemAt(position);
        // Status is bound before the holder on every getView, so recycled cells never keep the
        // download state of an earlier item.
        bindStatus(holder, file);
        bindHolder(holder, file);
        return convertView;
    }

    @Override
    protected void updateSelectionState() {
        // Counts the items that can still be chosen, those whose download state is not valid.
        // allSelected is true when the selection size equals that count, as with 10 items, 3 of
        // them in a valid state and 7 selected. With nothing choosable and nothing selected, 0
        // equals 0 and allSelected is true.
        int validCount = 0;
        for (MediaItem item : items) {
            if (!selector.isValidState(item.downloadState))
                validCount++;
        }
        allSelected = selectedPaths.size() == validCount;

        if (listener != null) {
            listener.onDownloadState(totalSize, allSelected, selectedPaths.size());
        }
    }
}
