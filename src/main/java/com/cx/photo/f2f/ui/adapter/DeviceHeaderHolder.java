/*
 * Binds one device group, made of a header with device name, photo count, date and icon, and a
 * grid of ImageItemView thumbnail cells in rows of four. bindHeader and bindGrid work
 * independently of each other. bindGrid reuses the rows and cells left by earlier binds, so a
 * recycled holder keeps its views and only rebinds their content. A group with more than twelve
 * media items shows eleven thumbnails and a twelfth "see more" cell. The owner adapter supplies
 * the context, inflater, cell size and image options.
 */
package com.cx.photo.f2f.ui.adapter;

import android.os.Build;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cx.base.model.Device;
import com.cx.base.util.ImageLoaderHelper;
import com.cx.module.huanji.model.MediaItem;
import com.cx.photo.f2f.ColorResources;
import com.cx.photo.f2f.DrawableResources;
import com.cx.photo.f2f.LayoutIds;
import com.cx.photo.f2f.ViewIds;
import com.cx.photo.f2f.logic.domain.ImageItem;
import com.cx.tools.utils.HuanjiStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class DeviceHeaderHolder {
    public DeviceHeaderHolder(ImageGridAdapter owner, View view) {
        this.owner = owner;

        titleText = (TextView) view.findViewById(ViewIds.device_name);
        countText = (TextView) view.findViewById(ViewIds.photo_count);
        headerLayout = view.findViewById(ViewIds.head_lay);
        localIcon = (TextView) view.findViewById(ViewIds.local_dev_icon);
        timeText = (TextView) view.findViewById(ViewIds.share_time_tv);
        deviceIcon = (ImageView) view.findViewById(ViewIds.device_icon);

        // The grid sits in a ViewStub that is inflated once, here; its LinearLayout holds the row
        // layouts as children.
        ViewStub stub = (ViewStub) view.findViewById(ViewIds.img_grid);
        gridLayout = (LinearLayout) stub.inflate();
    }

    /**
     * Fills one row with up to four cells from list, starting at startIndex, and returns the index
     * after the last slot used. Existing cells are rebound first, and each uses up one index even
     * past the end of the list, where bind gets null and hides the cell. New cells are then added
     * until the row has four or the list runs out. Example: a list of 6, startIndex 4 and a row of
     * 4 cells binds items 4 and 5, hides two cells and returns 8.
     */
    private int fillRow(final int groupPosition, LinearLayout layout,
                        final ImageItem imageItem, List<MediaItem> list,
                        int startIndex) {
        // A row hidden by an earlier bind with fewer items is shown again.
        if (layout.getVisibility() != View.VISIBLE)
            layout.setVisibility(View.VISIBLE);

        int childCount = layout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            // Each cell view carries its ImageItemView under the img_v key, which is set when the
            // cell is created below.
            ImageItemView holder = (ImageItemView) (layout.getChildAt(i))
                    .getTag(ViewIds.img_v);
            MediaItem item = null;
            if (startIndex < list.size()) {
                item = list.get(startIndex);
            }

            holder.bind(groupPosition, startIndex, item, imageItem);
            startIndex++;
        }

        for (int i = childCount; i < 4; i++) {
            if (startIndex < list.size()) {
                final int childPos = startIndex;
                ImageItemView holder = obtainHolder();
                holder.itemView.setTag(ViewIds.img_v, holder);
                holder.bind(groupPosition, childPos, list.get(childPos),
                        imageItem);

                layout.addView(holder.itemView);
                startIndex++;
            } else {
                return startIndex;
            }
        }
        return startIndex;
    }

    private LinearLayout newRow() {
        // A plain LinearLayout is horizontal by default, so the cells sit side by side.
        return new LinearLayout(owner.context);
    }

    private void fillGrid(final int groupPosition, final ImageItem imageItem) {
        List<MediaItem> childs = imageItem.mediaItems;
        int gridSize = childs.size();
        // Builds the cell list. Twelve or fewer items are all used. A larger group gives its first
        // eleven plus an item with isEmpty set, which ImageItemView draws as the see-more cell.
        // Example: 20 items give 12 entries, which fill three rows of four.
        List<MediaItem> artificalArray = new ArrayList<MediaItem>();
        if (gridSize <= 12) {
            artificalArray.addAll(childs);
        } else {
            for (int i = 0; i < 11; i++) {
                artificalArray.add(childs.get(i));
            }
            MediaItem emptyItem = new MediaItem();
            emptyItem.isEmpty = true;
            artificalArray.add(emptyItem);
        }

        int currentIndex = 0;
        int rowCount = gridLayout.getChildCount();
        // Rows from a previous bind are reused first; rows the current list does not need are
        // hidden, not removed, so a later bind can use them again.
        for (int i = 0; i < rowCount; i++) {
            final LinearLayout layout = (LinearLayout) gridLayout
                    .getChildAt(i);
            if (currentIndex < artificalArray.size()) {
                currentIndex = fillRow(groupPosition, layout, imageItem,
                        artificalArray, currentIndex);
            } else {
                layout.setVisibility(View.GONE);
            }
        }

        // When the existing rows are too few, new rows are created and appended until every entry
        // is placed.
        while (currentIndex < artificalArray.size()) {
            final LinearLayout rowLayout = newRow();
            currentIndex = fillRow(groupPosition, rowLayout, imageItem,
                    artificalArray, currentIndex);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            gridLayout.addView(rowLayout, rowParams);
        }
    }

    /**
     * Cells are inflated with no parent, so they have no layout params and ImageItemView creates
     * them from the owner's item width and height.
     */
    private ImageItemView obtainHolder() {
        View v = owner.inflater.inflate(LayoutIds.download_img_item, null);
        return new ImageItemView(owner, v, owner.itemWidth, owner.itemHeight);
    }

    public void bindHeader(final ImageItem imageItem, int groupPosition) {
        String name = null;
        if (imageItem.device != null) {
            // Only the part of the device name before the first "&" is shown. A name made only of
            // separators, such as "&&", splits into an empty array, and the full name is used
            // instead.
            String[] temp = imageItem.device.getDeviceName().split("&");
            if (temp.length > 0) {
                name = temp[0];
                titleText.setText(temp[0]);
            } else {
                name = imageItem.device.getDeviceName();
            }
            titleText.setText(name);
        }

        assert (imageItem.device != null);
        // The count covers all media items in the group, even when the grid shows only eleven of
        // them.
        countText.setText(imageItem.mediaItems.size() + "张");
        timeText.setText(imageItem.date);

        String iconUri = null;
        // iOS devices get a fixed logo, no local marker and a black title; other devices load
        // their icon from a URI.
        if (imageItem.device.getOperatingSystem() == Device.Type.IOS) {
            deviceIcon.setImageResource(DrawableResources.f2f_iphonelogo_r);
            localIcon.setVisibility(View.GONE);
            titleText.setTextColor(owner.context.getResources().getColor(
                    ColorResources.base_black));
        } else {
            if (imageItem.isLocal) {
                // The local device's icon is a PNG named after Build.MODEL in the F2F icon
                // directory; the local marker is shown and the title turns yellow.
                iconUri = "file://"
                        + HuanjiStorage.getF2fIconDir(owner.context)
                        .getAbsolutePath() + File.separator + Build.MODEL
                        + ".png";
                localIcon.setVisibility(View.VISIBLE);
                titleText.setTextColor(owner.context.getResources().getColor(
                        ColorResources.base_yellow));
                ImageLoaderHelper.getInstance(owner.context).displayImageDirect(deviceIcon,
                        iconUri,
                        owner.uncachedOptions);
            } else {

                // A remote device serves its icon over HTTP from its own IP and port, with the
                // display name as the model parameter.
                iconUri = "http://" + imageItem.device.getIP() + ":"
                        + imageItem.device.getHttpPort()
                        + "/loadimg?cmd_img_type=2&cmd_dev_model=" + name;
                localIcon.setVisibility(View.GONE);
                titleText.setTextColor(owner.context.getResources().getColor(
                        ColorResources.base_black));
            }
            ImageLoaderHelper.getInstance(owner.context).displayImageDirect(deviceIcon,
                    iconUri,
                    owner.cachedOptions);
        }

        // A new listener on each bind keeps a recycled header pointing at the group it now shows.
        headerLayout.setOnClickListener(new DeviceHeaderClickListener(this, imageItem));
    }

    public void bindGrid(final ImageItem imageItem, int groupPosition) {
        fillGrid(groupPosition, imageItem);
    }

    final ImageGridAdapter owner;

    TextView titleText;
    TextView countText;
    View headerLayout;
    TextView localIcon;
    TextView timeText;
    ImageView deviceIcon;

    public LinearLayout gridLayout;
}
