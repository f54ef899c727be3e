package com.cx.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cx.base.DrawableRes;
import com.cx.tools.log.LogHelper;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.d_2;
import com.nostra13.universalimageloader.core.e_2;

import java.io.File;
import java.io.IOException;

public final class ImageLoaderHelper {
    protected com.nostra13.universalimageloader.core.f imageLoader;

    protected Context appContext;


    /**
     * Keeps the application context rather than the caller's, so an Activity passed in is not held
     * by the singleton.
     */
    private ImageLoaderHelper(Context context) {
        appContext = context.getApplicationContext();
        init(appContext);
    }

    public com.nostra13.universalimageloader.core.f getImageLoader() {
        return imageLoader;
    }

    /**
     * Double-checked locking on the volatile field; only the first caller's context is used, and
     * later ones are ignored.
     */
    public static ImageLoaderHelper getInstance(Context context) {
        ImageLoaderHelper mInstance = instance;
        if (mInstance == null) {
            synchronized (ImageLoaderHelper.class) {
                mInstance = instance;
                if (mInstance == null) {
                    instance = mInstance = new ImageLoaderHelper(context);
                }
            }
        }
        return mInstance;
    }

    private static volatile ImageLoaderHelper instance = null;

    /**
     * Unlike the overloads with options, the uri is passed on unchanged.
     */
    public void displayImage(ImageView imageView, String uri) {
        imageLoader.a(uri, imageView);
    }

    public void displayImage(ImageView imageView, String uri,
                             d_2 options) {
        if (uri != null && !uri.startsWith("file://")) {
            uri = "file://" + uri;
        }
        imageLoader.a(uri, imageView, options);
    }

    public void displayImage(ImageView imageView, String uri, d_2 options, com.nostra13.universalimageloader.core.d.a_2 imageLoadListener) {
        if (uri != null && !uri.startsWith("file://")) {
            uri = "file://" + uri;
        }
        imageLoader.a(uri, imageView, options, imageLoadListener);
    }

    //直接传http链接，不做转换
    public void displayImageDirect(ImageView imageView, String uri,
                                   d_2 options) {
        imageLoader.a(uri, imageView, options);
    }

    public void displayImageDirect(ImageView imageView, String uri, d_2 options, com.nostra13.universalimageloader.core.d.a_2 imageLoadListener) {
        imageLoader.a(uri, imageView, options, imageLoadListener);
    }


    public void removeCache(String uri) {
        imageLoader.b().b(uri);
    }

    public void init(Context context) {
        // m is the max heap, j the heap already reserved and k its free part, so m - j + k is what
        // can still be obtained. Max 256 MB, total 64 MB and free 16 MB give (256 - 64 + 16) / 2 =
        // 104 MB.
        int m = (int) Runtime.getRuntime().maxMemory();
        long j = (int) Runtime.getRuntime().totalMemory();
        long k = (int) Runtime.getRuntime().freeMemory();
        d_2 options = new e_2()
                .a(true)
                .c(true)
                .a(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .a(Bitmap.Config.RGB_565)
                .a(DrawableRes.j_iv_loading)
                .c(DrawableRes.j_iv_loading_fail_large).c();

        File cacheDir = com.nostra13.universalimageloader.b.i.a(context, ".imgCache");
        com.nostra13.universalimageloader.a.a.b.c memoryCache = new com.nostra13.universalimageloader.a.a.b.c();
        com.nostra13.universalimageloader.a.a.a.a.h diskCache = null;
        // If construction throws, diskCache stays null and that null is handed to the builder.
        try {
            diskCache = new com.nostra13.universalimageloader.a.a.a.a.h(cacheDir, null,
                    memoryCache, 200 * 1024 * 1024, 200);
        } catch (IOException e) {
            e.printStackTrace();
        }
        com.nostra13.universalimageloader.core.g config = new com.nostra13.universalimageloader.core.h(
                context)
                .a(diskCache)
                // 内存缓存取可用内存的一半
                .a(new com.nostra13.universalimageloader.a.b.a.b((int) (m - j + k) / 2))
                .a(options)
                .a()
                .a(4)
                .b(3)
                .a(QueueProcessingType.FIFO)
                .a(480, 800)
                .a(480, 800, null)
                .b();
        long it = Runtime.getRuntime().maxMemory();
        long it2 = (int) (Runtime.getRuntime().freeMemory());
        LogHelper.logInfo("", "freeMem ---" + it2 / 3);


        imageLoader = com.nostra13.universalimageloader.core.f.a();
        imageLoader.a(config);

    }
}
