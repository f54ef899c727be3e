package com.cx.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cx.base.DrawableRes;
import com.cx.tools.log.LogHelper;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import com.cx.tools.utils.AesFileCipher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

public final class ImageLoaderHelper {
    /**
     * The library's process-wide loader, so its configuration is shared with any other code that
     * calls ImageLoader.getInstance.
     */
    protected ImageLoader imageLoader;

    protected Context appContext;


    private ImageLoaderHelper(Context context) {
        // Only the application context is kept, so the singleton never holds an activity.
        appContext = context.getApplicationContext();
        init(appContext);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Double-checked locking: the volatile field is read into a local outside the lock and read
     * again inside it. Only the first caller builds the instance, and later callers' contexts are
     * ignored.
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
     * Passes the URI unchanged and uses the default options set in init.
     */
    public void displayImage(ImageView imageView, String uri) {
        imageLoader.displayImage(uri, imageView);
    }

    public void displayImage(ImageView imageView, String uri,
                             DisplayImageOptions options) {
        if (uri != null && !uri.startsWith("file://")) {
            uri = "file://" + uri;
        }
        imageLoader.displayImage(uri, imageView, options);
    }

    public void displayImage(ImageView imageView, String uri, DisplayImageOptions options, ImageLoadingListener imageLoadListener) {
        if (uri != null && !uri.startsWith("file://")) {
            uri = "file://" + uri;
        }
        imageLoader.displayImage(uri, imageView, options, imageLoadListener);
    }

    //直接传http链接，不做转换
    public void displayImageDirect(ImageView imageView, String uri,
                                   DisplayImageOptions options) {
        imageLoader.displayImage(uri, imageView, options);
    }

    public void displayImageDirect(ImageView imageView, String uri, DisplayImageOptions options, ImageLoadingListener imageLoadListener) {
        imageLoader.displayImage(uri, imageView, options, imageLoadListener);
    }


    public void removeCache(String uri) {
        imageLoader.getMemoryCache().remove(uri);
        MemoryCacheUtils.removeFromCache(uri, imageLoader.getMemoryCache());
        if (uri != null && !uri.startsWith("file://")) {
            MemoryCacheUtils.removeFromCache("file://" + uri, imageLoader.getMemoryCache());
        }
    }

    public void init(Context context) {
        // maxMemory is the max heap, totalMemory the heap already reserved and freeMemory its free
        // part, so maxMemory - totalMemory + freeMemory is what can still be obtained. Max 256 MB,
        // total 64 MB and free 16 MB give (256 - 64 + 16) / 2 = 104 MB.
        long maxMemory = Runtime.getRuntime().maxMemory();
        long totalMemory = Runtime.getRuntime().totalMemory();
        long freeMemory = Runtime.getRuntime().freeMemory();
        // RGB_565 takes 2 bytes per pixel instead of 4, and power-of-two subsampling decodes large
        // files at reduced size. These become the defaults for display calls made without explicit
        // options.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(DrawableRes.j_iv_loading)
                .showImageOnFail(DrawableRes.j_iv_loading_fail_large).build();

        File cacheDir = StorageUtils.getOwnCacheDirectory(context, ".imgCache");
        // Names disk-cache files after the MD5 of each URI.
        Md5FileNameGenerator memoryCache = new Md5FileNameGenerator();
        LruDiskCache diskCache = null;
        try {
            // Caps the disk cache at 200 MB and 200 files. If creation throws, diskCache stays
            // null and is passed to the builder as it is.
            diskCache = new LruDiskCache(cacheDir, null,
                    memoryCache, 200 * 1024 * 1024, 200);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The memory-cache size is clamped because LruMemoryCache takes an int. Cached bitmaps are
        // capped at 480x800, and one size per URI is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .diskCache(diskCache)
                // 内存缓存取可用内存的一半
                .memoryCache(new LruMemoryCache((int) Math.min((maxMemory - totalMemory + freeMemory) / 2, Integer.MAX_VALUE)))
                .defaultDisplayImageOptions(options)
                .denyCacheImageMultipleSizesInMemory()
                .threadPoolSize(4)
                .threadPriority(3)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .memoryCacheExtraOptions(480, 800)
                .diskCacheExtraOptions(480, 800, null)
                .imageDownloader(new SecretImageDownloader(context))
                .build();
        long it = Runtime.getRuntime().maxMemory();
        long it2 = (int) (Runtime.getRuntime().freeMemory());
        LogHelper.logInfo("", "freeMem ---" + it2 / 3);


        imageLoader = ImageLoader.getInstance();
        // Must run before any display call, which the constructor ensures for callers that go
        // through getInstance.
        imageLoader.init(config);

    }

    /**
     * Key of a private-album image, handed to the downloader through the display options
     * (ImageOptions.secretImageOptions*). withHead: the file starts with the length-prefixed header.
     */
    public static class SecretKey {
        final String key;
        final boolean withHead;

        public SecretKey(String key, boolean withHead) {
            this.key = key;
            this.withHead = withHead;
        }
    }

    /**
     * Reads plain paths as files, and decrypts the stream when the options carry a SecretKey.
     */
    static class SecretImageDownloader extends BaseImageDownloader {
        SecretImageDownloader(Context context) {
            super(context);
        }

        @Override
        public InputStream getStream(String imageUri, Object extra) throws IOException {
            // The base downloader resolves the URI by its scheme and falls back to
            // getStreamFromOtherSource for plain paths.
            InputStream in = super.getStream(imageUri, extra);
            if (!(extra instanceof SecretKey)) {
                return in;
            }
            SecretKey secret = (SecretKey) extra;
            // The header bytes are skipped in a loop because skip may stop short. A non-positive
            // skip ends the loop, so a truncated file cannot spin forever.
            if (secret.withHead) {
                int headLength = AesFileCipher.readHeaderLength(in);
                while (headLength > 0) {
                    long skipped = in.skip(headLength);
                    if (skipped <= 0) {
                        break;
                    }
                    headLength -= skipped;
                }
            }
            Cipher cipher = AesFileCipher.createCipher(secret.key, Cipher.DECRYPT_MODE);
            // Without a cipher, the stream is closed and the load fails with an IOException.
            if (cipher == null) {
                in.close();
                throw new IOException("no cipher for the secret image");
            }
            return new CipherInputStream(in, cipher);
        }

        @Override
        protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
            // URIs with no recognised scheme, such as /data/x.png passed to displayImageDirect,
            // are opened straight from the file system.
            if (imageUri.startsWith("/")) {
                return new FileInputStream(imageUri);
            }
            return super.getStreamFromOtherSource(imageUri, extra);
        }
    }
}
