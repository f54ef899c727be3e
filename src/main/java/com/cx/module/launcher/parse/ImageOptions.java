package com.cx.module.launcher.parse;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cx.base.CXApplication;
import com.cx.base.config.DisplayConfig;
import com.cx.module.launcher.DrawableRes;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.cx.base.storage.StorageUtils;

import java.io.File;

public final class ImageOptions {
    private static DisplayImageOptions.Builder exactOptions;
    private static DisplayImageOptions.Builder appIconOptions;
    private static DisplayImageOptions.Builder transparentOptions;
    private static DisplayImageOptions.Builder argbOptions;
    private static DisplayImageOptions.Builder inSampleOptions;

    static {
        File diskCache = StorageUtils.a(CXApplication.appContext, ".imgCache");
        com.nostra13.universalimageloader.a.a.b.c fileNameGenerator = new com.nostra13.universalimageloader.a.a.b.c();
        com.nostra13.universalimageloader.a.a.a.b discCache = new com.nostra13.universalimageloader.a.a.a.b(diskCache, null, fileNameGenerator);
        com.nostra13.universalimageloader.a.b.a.c memoryCache = new com.nostra13.universalimageloader.a.b.a.c((int) (Runtime.getRuntime().maxMemory() / 16));
        DisplayImageOptions disPlayOptions = new DisplayImageOptions.Builder().c(true).a(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).a(DrawableRes.j_iv_loading).c(DrawableRes.j_iv_loading_fail_large).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(CXApplication.appContext)
                .a(discCache)
                .a(memoryCache)
                .defaultDisplayImageOptions(disPlayOptions)
                .a().a(4)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .memoryCacheExtraOptions(DisplayConfig.screenWidthPixels, DisplayConfig.screenHeightPixels).e(100)
                .d(50 * 1024 * 1024)
                .a(new com.nostra13.universalimageloader.a.b.a.d())
                .c(15).build();
        ImageLoader.getInstance().init(config);

        exactOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).b()
                .imageScaleType(ImageScaleType.EXACTLY);

        appIconOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).b().imageScaleType(ImageScaleType.EXACTLY);

        inSampleOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).a(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).c(true)
                .displayer(new FadeInBitmapDisplayer(1000, true, true, false));

        transparentOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_4444).c(true)
                .displayer(new FadeInBitmapDisplayer(1000, true, true, false))
                .a(DrawableRes.lau_mo_w_loading_img_transparency_bg)
                .b(DrawableRes.lau_mo_w_loading_img_transparency_bg)
                .c(DrawableRes.lau_mo_w_loading_img_transparency_bg);

        argbOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888).a(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).c(true)
                .displayer(new FadeInBitmapDisplayer(1000, true, true, false));
    }

    public static void displayAppIcon(ImageView view, String uri) {
        appIconOptions.c(true).a(true).a(DrawableRes.lau_mo_app_default_icon).b(DrawableRes.lau_mo_app_default_icon).c(DrawableRes.lau_mo_app_default_icon);
        ImageLoader.getInstance().displayImage(uri, view, appIconOptions.build());
    }
}
