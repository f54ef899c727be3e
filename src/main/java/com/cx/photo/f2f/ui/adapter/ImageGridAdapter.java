/*
 * Adapter for the image download screen. Each list entry is an ImageItem, one device's images,
 * bound through a DeviceHeaderHolder that draws a header and then a grid of thumbnails. The
 * adapter computes a square cell size for four columns from the container width. It keeps four
 * image-loader option sets and a public map of ImageItemView holders keyed by string.
 * updateItemState redraws one thumbnail's download overlay, but only while that view still shows
 * the matching media path. The context must be an F2fDownloadImgActivity, because the constructor
 * casts it.
 */
package com.cx.photo.f2f.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.cx.module.huanji.download.DownloadManager;
import com.cx.module.huanji.model.MediaItem;
import com.cx.photo.f2f.DimenResources;
import com.cx.photo.f2f.DrawableResources;
import com.cx.photo.f2f.logic.domain.ImageItem;
import com.cx.photo.f2f.ui.activity.F2fDownloadImgActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageGridAdapter extends HolderAdapter {

    /**
     * The four option sets differ only in disk caching (on or off) and in the fallback drawable
     * (device icon or large failure image). All four cache in memory, decode as RGB_565 and
     * downsample by powers of two.
     */
    DisplayImageOptions cachedOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(DrawableResources.j_iv_loading)
            .showImageOnFail(DrawableResources.f2f_devicon_r)
            .showImageForEmptyUri(DrawableResources.f2f_devicon_r)
            .build();


    DisplayImageOptions uncachedOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(false)
            .cacheInMemory(true)
            .considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(DrawableResources.j_iv_loading)
            .showImageOnFail(DrawableResources.f2f_devicon_r)
            .showImageForEmptyUri(DrawableResources.f2f_devicon_r)
            .build();

    DisplayImageOptions cachedLargeFailOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(DrawableResources.j_iv_loading)
            .showImageOnFail(DrawableResources.j_iv_loading_fail_large)
            .showImageForEmptyUri(DrawableResources.j_iv_loading_fail_large)
            .build();

    DisplayImageOptions uncachedLargeFailOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(false)
            .cacheInMemory(true)
            .considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(DrawableResources.j_iv_loading)
            .showImageOnFail(DrawableResources.j_iv_loading_fail_large)
            .showImageForEmptyUri(DrawableResources.j_iv_loading_fail_large)
            .build();


    public Map<String, ImageItemView> holders = new HashMap<String, ImageItemView>();
    F2fDownloadImgActivity activity;
    DownloadManager downloadManager;

    /**
     * Twice the item spacing dimension, in pixels; updateWidth subtracts it three times, once for
     * each gap between four columns.
     */
    int spacing;
    /**
     * Stays -1 only until updateWidth runs, which the constructor always does.
     */
    int itemWidth = -1;
    int itemHeight = -1;

    public final int columnCount = 4;

    protected float containerWidth = 0;

    public ImageGridAdapter(Context context, List<ImageItem> items, int itemLayoutId, int targetWidth) {
        super(context, items, itemLayoutId);
        // Has to be set before updateWidth, which reads spacing.
        spacing = (int) (this.context.getResources().getDimension(DimenResources.f2f_img_listview_item_iv_space) * 2);
        updateWidth(targetWidth);
        // Any other kind of context throws ClassCastException here.
        activity = (F2fDownloadImgActivity) context;
        downloadManager = DownloadManager.getInstance(context);
    }

    public DeviceHeaderHolder createViewHolder(View layout) {
        return new DeviceHeaderHolder(this, layout);
    }

    /**
     * Example: a width of 1080 and a spacing of 16 give floor((1080 - 48) / 4) = 258 for both
     * width and height; a width of zero or less is treated as 300. notifyDataSetChanged then makes
     * the rows lay out again at the new size.
     */
    public void updateWidth(float targetWidth) {
        if (targetWidth <= 0) {
            targetWidth = 300;
        }
        itemWidth = (int) Math.floor((targetWidth - spacing * 3) / columnCount);
        // Cells are square, so the height simply copies the width.
        itemHeight = (int) Math.floor(itemWidth);
        containerWidth = targetWidth;
        notifyDataSetChanged();
    }

    /**
     * The thumb view's tag holds the path of the image it shows. A view recycled for another image
     * fails the equals check and is left alone, and a null holder or an untagged view is ignored.
     */
    public void updateItemState(ImageItemView holder, MediaItem media) {
        if (holder == null || holder.thumbView.getTag() == null) {
            return;
        }
        Object tag = holder.thumbView.getTag();
        if (!tag.equals(media.getPath())) {
            return;
        }
        // Defaults first: label shown, progress bar and overlay hidden. Each state below changes
        // only what differs from these defaults.
        holder.uploadedText.setVisibility(View.VISIBLE);
        holder.downloadProgress.setVisibility(View.GONE);
        holder.mongoliaLayer.setVisibility(View.GONE);

        // States as used here: 0 hides the label, 1 shows the overlay with "准备中...", 2 shows
        // progress, 3 "已下载", 4 "下载失败". Any other value keeps the defaults and the label's previous
        // text.
        if (media.downloadState == 0) {
            holder.uploadedText.setVisibility(View.GONE);
        } else if (media.downloadState == 1) {
            holder.mongoliaLayer.setVisibility(View.VISIBLE);
            holder.uploadedText.setText("准备中...");

        } else if (media.downloadState == 3) {
            //下载完成状态，显示已经下载的状态
            holder.uploadedText.setText("已下载");
        } else if (media.downloadState == 4) {
            holder.uploadedText.setText("下载失败");
        } else if (media.downloadState == 2) {
            holder.downloadProgress.setVisibility(View.VISIBLE);
            // The percent shown is progress / 100, and the bar is set to 10000 minus progress. For
            // example, a progress of 4500 shows 45 percent and sets the bar to 5500, so the bar
            // value falls as progress rises.
            holder.uploadedText.setText("下载中 " + media.progress / 100 + "%");
            holder.downloadProgress.setProgress((int) (10000 - media.progress));
        }
    }

    public void bindItem(DeviceHeaderHolder holder, ImageItem item, int position) {

        // The header is bound before the grid of thumbnails.
        holder.bindHeader(item, position);

        holder.bindGrid(item, position);
    }

    @Override
    public void bindItem(Object holder, Object item, int position) {
        bindItem((DeviceHeaderHolder) holder, (ImageItem) item, position);
    }

    @Override
    public Object newHolder(View layout) {
        return createViewHolder(layout);
    }
}
