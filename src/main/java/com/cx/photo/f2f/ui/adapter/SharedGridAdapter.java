/*
 * Grid adapter for this device's photos. It marks the photos already shared and lets the rest be
 * chosen in edit mode. It works like MediaGridAdapter but always loads local files and shows no
 * download status. Each item's isShare flag takes the place of the download state.
 * SharedCheckListener sends checkbox changes back through toggleSelection and
 * updateSelectionState.
 */
package com.cx.photo.f2f.ui.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class SharedGridAdapter extends SelectableListAdapter<MediaItem> {

    private LayoutInflater inflater;
    private ImageLoaderHelper imageLoader;
    private DisplayImageOptions displayOptions;

    public DownloadManager selector;

    public SharedGridAdapter(Context context,
                             ArrayList<String> selectedPaths,
                             int columnCount,
                             boolean selectable,
                             UiCallback listener) {
        super(context, selectedPaths, columnCount, selectable, listener);
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoaderHelper.getInstance(context);
        displayOptions = ImageOptions.loadingOptions();
        selector = DownloadManager.getInstance(context);
    }

    public MediaItem getItemAt(int position) {
        return items.get(position);
    }

    public void bindHolder(final SharedViewHolder holder, final MediaItem item) {
        // The keyed tag holds the path last loaded into this view, and the image is reloaded only
        // when that tag is absent or differs from the item's path.
        String key = (String) holder.thumbView.getTag(ViewIds.img_v);
        if (key == null || !key.equals(item.getPath())) {
            String path = item.thumbnailPath;
            if (PhoneInfoHelper.isEmptyText(path)) {
                path = item.getPath();
            } else {
                // Every path here is local, so the thumbnail file's existence is checked for every
                // item before it is used.
                if (!(new File(item.thumbnailPath)).exists())
                    path = item.getPath();
            }

            imageLoader.displayImageDirect(holder.thumbView,
                    "file://" + path,
                    displayOptions);
            holder.thumbView.setTag(ViewIds.img_v, path);
        }
        // The old listener is removed before setChecked, so restoring a recycled view does not
        // report a change for the wrong item.
        holder.checkBox.setOnCheckedChangeListener(null);
        // Shared items are labeled as uploaded; the label is hidden for the rest so recycled cells
        // lose it.
        if (item.isShare) {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText("已上传");
        } else {
            holder.statusText.setVisibility(View.GONE);
        }

        // In edit mode only unshared items get a checkbox, and its state comes from selectedPaths.
        if (isEditing() && !item.isShare) {
            holder.checkBox.setVisibility(View.VISIBLE);
            boolean isChecked = isSelected(item.getPath());
            holder.checkBox.setChecked(isChecked);
            if (isChecked) {
                holder.thumbView.setColorFilter(0xFF888888,
                        PorterDuff.Mode.MULTIPLY);
            } else {
                holder.thumbView.clearColorFilter();
            }
            holder.thumbView.setTag(item);
            holder.checkBox
                    .setOnCheckedChangeListener(new SharedCheckListener(this,
                            item, holder));
        } else {
            // Outside edit mode, or for shared items, the box is hidden and unchecked and any
            // darkening is removed.
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setChecked(false);
            holder.thumbView.clearColorFilter();
        }
    }

    @Override
    protected boolean isSelectable(MediaItem item) {
        return item.isShare;
    }

    @Override
    public int getCount() {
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
        SharedViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    LayoutIds.img_item, null);
            holder = new SharedViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SharedViewHolder) convertView.getTag();
        }
        // Only bindHolder runs here; this grid has no download status step.
        MediaItem media = getItemAt(position);
        bindHolder(holder, media);
        return convertView;
    }

    @Override
    protected void updateSelectionState() {
        // Counts the unshared items as choosable, e.g. 8 items with 5 shared give 3. allSelected
        // is true when exactly that many paths are selected.
        int validCount = 0;
        for (MediaItem item : items) {
            if (!item.isShare)
                validCount++;
        }
        allSelected = selectedPaths.size() == validCount;

        if (listener != null) {
            listener.onDownloadState(totalSize, allSelected, selectedPaths.size());
        }
    }
}
