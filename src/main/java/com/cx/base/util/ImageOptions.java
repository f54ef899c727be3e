package com.cx.base.util;

import android.graphics.Bitmap;

import com.cx.base.DrawableRes;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Display options of the photo grids: square or rectangle placeholders, cached or plain, and the
 * private-album variants whose files are decrypted with the given key (see ImageLoaderHelper).
 */
public final class ImageOptions {

    private ImageOptions() {
    }

    private static DisplayImageOptions.Builder thumbBuilder(boolean rectangle) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .showImageOnLoading(rectangle ? DrawableRes.j_iv_loading_rectangle : DrawableRes.j_iv_loading)
                .showImageForEmptyUri(rectangle ? DrawableRes.j_iv_loading_fail_large_rectangle : DrawableRes.j_iv_loading_fail_large)
                .showImageOnFail(rectangle ? DrawableRes.j_iv_loading_fail_large_rectangle : DrawableRes.j_iv_loading_fail_large);
    }

    /** Square thumbnails. */
    public static DisplayImageOptions loadingOptions() {
        return thumbBuilder(false).build();
    }

    /** Thumbnails of a frame that is not square. */
    public static DisplayImageOptions rectangleLoadingOptions() {
        return thumbBuilder(true).build();
    }

    /** Square thumbnails, also kept in the disk cache (remote images). */
    public static DisplayImageOptions cachedLoadingOptions() {
        return thumbBuilder(false).cacheOnDisk(true).build();
    }

    /** No placeholders, memory cache only. */
    public static DisplayImageOptions plainLoadingOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();
    }

    /** An encrypted image without a file header (cloud thumbnails). */
    public static DisplayImageOptions secretImageOptions(String key, boolean rectangle) {
        return secretImageOptionsWithHead(key, false, rectangle);
    }

    /** An encrypted image; withHead when the file starts with the private-album header. */
    public static DisplayImageOptions secretImageOptionsWithHead(String key, boolean withHead, boolean rectangle) {
        return thumbBuilder(rectangle)
                .extraForDownloader(new ImageLoaderHelper.SecretKey(key, withHead))
                .build();
    }
}
