/*
 * Binds one view in a day row: an image tile with a check box, a solar-term icon with a name, or a
 * festival tag, depending on which constructor built it. Each constructor looks up only the views
 * its kind needs, so bind needs the sized image constructor, bindIcon needs the holiday one, and
 * bindHoliday needs a title text. For images, bind loads a thumbnail or the original file, skips
 * reloading when the view already shows that path, and wires the check box and click listener for
 * the adapter's current mode.
 */
package com.cx.module.photo.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.utils.HolidayEntry;
import com.cx.module.photo.utils.HolidayIcon;
import com.cx.module.photo.view.CoverImageView;

import java.io.File;

public class PhotoItemHolder {
    public View itemView;
    public TextView titleText;
    public ImageView iconView;

    public CoverImageView coverImage;
    public CheckBox checkBox;
    final PhotoTimeAdapter adapter;

    public PhotoItemHolder(PhotoTimeAdapter adapter, View itemView) {
        this.adapter = adapter;
        this.itemView = itemView;
        titleText = (TextView) itemView.findViewById(ViewIds.tv);
    }

    /**
     * Forces the cover image to the given size, which bind later compares to choose display
     * options.
     */
    public PhotoItemHolder(PhotoTimeAdapter photoTimeAdapter, View itemView, int imgWidth, int imgHeight) {
        this.adapter = photoTimeAdapter;
        this.itemView = itemView;
        coverImage = (CoverImageView) itemView.findViewById(ViewIds.iv);
        checkBox = (CheckBox) itemView.findViewById(ViewIds.check);
        setImageSize(coverImage, imgWidth, imgHeight);
    }

    public PhotoItemHolder(PhotoTimeAdapter adapter, View itemView, boolean holidayItem) {
        this.adapter = adapter;
        this.itemView = itemView;
        iconView = (ImageView) itemView.findViewById(ViewIds.icon);
        titleText = (TextView) itemView.findViewById(ViewIds.name);
    }

    public void bind(int groupPosition, final int position, final ImagesModel img) {
        // A null image clears the drawable and the cached path and hides the whole tile; this is
        // how unused slots are blanked.
        if (img == null) {
            coverImage.setImageDrawable(null);
            coverImage.setTag(ViewIds.iv, null);
            coverImage.setCoverShow(false);
            itemView.setVisibility(View.GONE);
            return;
        }

        if (itemView.getVisibility() != View.VISIBLE) {
            itemView.setVisibility(View.VISIBLE);
        }

        // load image
        boolean original = TextUtils.isEmpty(img.thumbnailPath) || !(new File(img.thumbnailPath)).exists();
        String imgPath = "file://" + (original ? img.getPath() : img.thumbnailPath);

        String currPath = (String) coverImage.getTag(ViewIds.iv);
        // The cover's iv tag caches the last loaded path, so rebinding the same image skips
        // clearing and reloading it.
        if (currPath == null || !currPath.endsWith(imgPath)) {
            coverImage.setImageDrawable(null);

            ViewGroup.LayoutParams lp = coverImage.getLayoutParams();
            int diff = lp.width - lp.height;
            // Sizes within the adapter's item spacing count as square. Example: 300 by 290 with
            // spacing 12 differ by 10, so the default options are used; 300 by 200 uses the
            // thumbnail options.
            boolean squire = (Math.abs(diff) <= adapter.itemSpacing);

            adapter.imageHelper.displayImage(coverImage, imgPath, squire ? adapter.defaultOptions : adapter.thumbOptions);
            coverImage.setTag(ViewIds.iv, imgPath);
        }

        if (adapter.selectMode) {
            // select mode
            boolean checked = adapter.isSelected(img);
            // The listener is removed before setChecked, so restoring the state during bind does
            // not fire CheckChangeListener and change the selection.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(checked);
            coverImage.setCoverShow(checked);
            if (checkBox.getVisibility() != View.VISIBLE) {
                checkBox.setVisibility(View.VISIBLE);
            }
            // New listeners are created on each bind so they capture this image and position.
            checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, img, position));
            itemView.setOnClickListener(new CheckModeClickListener(this, groupPosition, position));
        } else {
            // normal mode
            coverImage.setCoverShow(false);
            if (checkBox.getVisibility() != View.GONE) {
                checkBox.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(new NoCheckItemClickListener(this, groupPosition, position));
        }
    }

    public void setImageSize(ImageView imageView, int width, int height) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        params.height = height;
        imageView.setLayoutParams(params);
    }

    public void bindIcon(HolidayIcon icon) {
        if (icon == null) {
            iconView.setImageDrawable(null);
            titleText.setText(null);
            itemView.setVisibility(View.GONE);
        } else {
            iconView.setImageResource(icon.iconRes);
            titleText.setText(icon.name);
            itemView.setVisibility(View.VISIBLE);
        }
    }

    public void bindHoliday(HolidayEntry entry) {
        if (entry == null) {
            titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            itemView.setVisibility(View.GONE);
        } else {
            titleText.setCompoundDrawablesWithIntrinsicBounds(0, entry.iconRes, 0, 0);
            titleText.setText(entry.name);
            itemView.setVisibility(View.VISIBLE);
        }
    }
}
