package com.cx.base.utils;

import android.content.Context;

import com.cx.base.util.ImageLoaderHelper;

/**
 * The tidy screens' name for the app's image loader: it hands out the one ImageLoaderHelper.
 */
public final class ImageDisplayHelper {

    private ImageDisplayHelper() {
    }

    public static ImageLoaderHelper getInstance(Context context) {
        return ImageLoaderHelper.getInstance(context);
    }
}
