/*
 * ImageDetector.start copies the list, then for each image waits while paused, stops if cancelled,
 * and passes the file to compress; the callback hears of each image before and after it. paused
 * and cancelled are shared with pause, resume and cancel, which may be called from other threads;
 * lock lets resume and cancel wake a waiting run. Only images with a positive saving are counted
 * for onCompressFinish.
 */
package com.cx.tools.check.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes JPEG photos smaller in place: each is encoded again at falling quality until it is at most
 * 800 KB (or the lowest quality is reached), and replaces the original only when smaller. Runs on
 * the caller's thread; pause, resume and cancel take effect between images.
 */
public class ImageDetector {
    /**
     * 800 * 1024 = 819200 bytes, the size each new copy aims to reach.
     */
    static final long TARGET_SIZE = 800 * 1024;
    /**
     * Kept apart from 0 and from positive savings, so the callback can tell a full storage from a
     * plain failure.
     */
    static final long STORAGE_FULL = -2;
    private final Object lock = new Object();
    private volatile boolean paused;
    private volatile boolean cancelled;

    public ImageDetector(Context context) {
    }

    public void start(List<? extends ImageCheckResult> images, ImageProcessCallback callback) {
        cancelled = false;
        paused = false;
        // A copy: the callback removes compressed images from the caller's lists.
        List<ImageCheckResult> list = new ArrayList<ImageCheckResult>(images);
        int total = list.size();
        // Counts only positive savings; 0 and STORAGE_FULL are reported but not counted, and the
        // run goes on after either.
        int count = 0;
        callback.onCompressCountChanged();
        for (int i = 0; i < total; i++) {
            // The pause wait comes first, so a cancel made during a pause wakes the wait and the
            // check below ends the loop.
            waitWhilePaused();
            if (cancelled) {
                break;
            }
            ImageCheckResult image = list.get(i);
            callback.onCompressItem(image);
            long start = System.currentTimeMillis();
            long saved = compress(new File(image.getImgPath()));
            if (saved > 0) {
                count++;
            }
            callback.onCompressProgress(total, i + 1, image, saved, System.currentTimeMillis() - start);
        }
        callback.onCompressFinish(count);
    }

    /**
     * Bytes saved, 0 when the file is no JPEG or could not be made smaller, STORAGE_FULL when
     * there is no room for the new copy.
     */
    static long compress(File file) {
        String name = file.getName().toLowerCase();
        long length = file.length();
        // The extension test ignores case, so "A.JPG" passes; a missing or empty file has length 0
        // and is skipped.
        if (!(name.endsWith(".jpg") || name.endsWith(".jpeg")) || length <= 0) {
            return 0;
        }
        File parent = file.getAbsoluteFile().getParentFile();
        // The new copy is written beside the original, so there must be free room for at least the
        // original's length.
        if (parent == null || parent.getUsableSpace() < length) {
            return STORAGE_FULL;
        }
        // The copy goes into the same directory, so renameTo below replaces the original without
        // crossing file systems.
        File temp = new File(parent, "." + file.getName() + ".tmp");
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first decode reads only the size into outWidth and outHeight and loads no
            // pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            options.inSampleSize = 1;
            // The sample doubles until the longer side fits in 4096; a 10000 px side gives 10000,
            // 5000, then 2500, so the sample is 4.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 4096) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            if (bitmap == null) {
                return 0;
            }
            // Tries qualities 85, 75, 65, 55 and 45, each overwriting the copy, and stops at the
            // first that is within TARGET_SIZE and smaller than the original.
            for (int quality = 85; quality >= 45; quality -= 10) {
                FileOutputStream out = new FileOutputStream(temp);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                } finally {
                    out.close();
                }
                if (temp.length() <= TARGET_SIZE && temp.length() < length) {
                    break;
                }
            }
            long newLength = temp.length();
            // After the last try, a copy still above TARGET_SIZE is kept as long as it is smaller
            // than the original.
            if (newLength <= 0 || newLength >= length) {
                temp.delete();
                return 0;
            }
            // The re-encoded bitmap carries none of the original's EXIF, so the tags are copied
            // before the copy takes the original's place.
            copyExif(file, temp);
            if (!temp.renameTo(file)) {
                temp.delete();
                return 0;
            }
            // After the rename, file.length() is the new size, so this is the number of bytes
            // saved.
            return length - file.length();
        } catch (IOException e) {
            temp.delete();
            String message = String.valueOf(e.getMessage());
            // String.valueOf turns a null message into "null", so contains is never called on
            // null.
            return message.contains("ENOSPC") || message.contains("No space") ? STORAGE_FULL : 0;
        } catch (OutOfMemoryError e) {
            temp.delete();
            return 0;
        } finally {
            // The bitmap is recycled on every path once it has been decoded.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /** Keeps the date and the orientation the photo was taken with. */
    private static void copyExif(File from, File to) {
        try {
            ExifInterface source = new ExifInterface(from.getPath());
            ExifInterface target = new ExifInterface(to.getPath());
            for (String tag : new String[]{ExifInterface.TAG_DATETIME, ExifInterface.TAG_ORIENTATION}) {
                String value = source.getAttribute(tag);
                if (value != null) {
                    target.setAttribute(tag, value);
                }
            }
            target.saveAttributes();
        } catch (Exception e) {
            // A failure here is only printed; the smaller image stays without the tags.
            e.printStackTrace();
        }
    }

    private void waitWhilePaused() {
        synchronized (lock) {
            // The loop runs again after each wakeup and leaves once resume clears paused or cancel
            // sets cancelled.
            while (paused && !cancelled) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    // An interrupt ends the wait early; start then checks cancelled and goes on
                    // with the next image.
                    return;
                }
            }
        }
    }

    /**
     * Takes effect only at the next image, when start calls waitWhilePaused.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        synchronized (lock) {
            paused = false;
            lock.notifyAll();
        }
    }

    public void cancel() {
        synchronized (lock) {
            cancelled = true;
            lock.notifyAll();
        }
    }

    public void stop() {
        cancel();
    }
}
