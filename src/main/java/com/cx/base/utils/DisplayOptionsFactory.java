package com.cx.base.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * Display options of the tidy screens.
 */
public final class DisplayOptionsFactory {

    private DisplayOptionsFactory() {
    }

    /** The image that flies by while photos are compressed: fades in, not kept in memory. */
    public static DisplayImageOptions tidyAnimationOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }
}
