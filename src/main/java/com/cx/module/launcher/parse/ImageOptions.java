/*
 * Sets up the global Universal Image Loader once, when this class is first used, and holds option
 * builders for showing images. The static block builds a disk cache under .imgCache and an LRU
 * memory cache, sets default display options and calls ImageLoader.init. Every displayImage call
 * made through this class therefore runs against that configuration. displayAppIcon fills in the
 * app-icon builder and loads a URI into an ImageView.
 */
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
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public final class ImageOptions {
    /**
     * Kept as builders rather than built options, so per-call settings can be added before
     * build().
     */
    private static DisplayImageOptions.Builder exactOptions;
    private static DisplayImageOptions.Builder appIconOptions;
    private static DisplayImageOptions.Builder transparentOptions;
    private static DisplayImageOptions.Builder argbOptions;
    private static DisplayImageOptions.Builder inSampleOptions;

    static {
        // Cache files go into an app-owned directory named .imgCache, and each file is named by
        // the MD5 of its image URI.
        File diskCache = StorageUtils.getOwnCacheDirectory(CXApplication.appContext, ".imgCache");
        Md5FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();
        UnlimitedDiskCache discCache = new UnlimitedDiskCache(diskCache, null, fileNameGenerator);
        // The memory cache gets one sixteenth of the heap limit in bytes; with a 256 MB maxMemory
        // that is 16 MB.
        LRULimitedMemoryCache memoryCache = new LRULimitedMemoryCache((int) (Runtime.getRuntime().maxMemory() / 16));
        // Defaults: RGB_565 uses 2 bytes per pixel instead of 4, and IN_SAMPLE_POWER_OF_2
        // downsamples by 2, 4, 8 and so on. Fixed placeholders show while loading and on failure.
        DisplayImageOptions disPlayOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(DrawableRes.j_iv_loading).showImageOnFail(DrawableRes.j_iv_loading_fail_large).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(CXApplication.appContext)
                .diskCache(discCache)
                .memoryCache(memoryCache)
                .defaultDisplayImageOptions(disPlayOptions)
                .denyCacheImageMultipleSizesInMemory().threadPoolSize(4)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .memoryCacheExtraOptions(DisplayConfig.screenWidthPixels, DisplayConfig.screenHeightPixels).diskCacheFileCount(100)
                .diskCacheSize(50 * 1024 * 1024)
                .memoryCacheSizePercentage(15).build();
        // init must run before any displayImage call; doing it in the static block ties it to the
        // first use of this class.
        ImageLoader.getInstance().init(config);

        exactOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory()
                .imageScaleType(ImageScaleType.EXACTLY);

        appIconOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory().imageScaleType(ImageScaleType.EXACTLY);

        // The fade-in flags animate for 1000 ms on network and disk loads but not on memory-cache
        // hits.
        inSampleOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(1000, true, true, false));

        transparentOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_4444).cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(1000, true, true, false))
                .showImageOnLoading(DrawableRes.lau_mo_w_loading_img_transparency_bg)
                .showImageForEmptyUri(DrawableRes.lau_mo_w_loading_img_transparency_bg)
                .showImageOnFail(DrawableRes.lau_mo_w_loading_img_transparency_bg);

        argbOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888).cacheInMemory(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(1000, true, true, false));
    }

    public static void displayAppIcon(ImageView view, String uri) {
        // Changes the shared builder on every call with the same values each time, and build()
        // then makes a new options object from them.
        appIconOptions.cacheOnDisk(true).cacheInMemory(true).showImageOnLoading(DrawableRes.lau_mo_app_default_icon).showImageForEmptyUri(DrawableRes.lau_mo_app_default_icon).showImageOnFail(DrawableRes.lau_mo_app_default_icon);
        ImageLoader.getInstance().displayImage(uri, view, appIconOptions.build());
    }
}
