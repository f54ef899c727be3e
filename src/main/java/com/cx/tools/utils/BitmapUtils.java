/*
 * Loads, downsamples, scales and saves Android bitmaps. The decode helpers share a two-pass
 * pattern: a first decodeFile with inJustDecodeBounds set only fills outWidth and outHeight, an
 * inSampleSize is derived from those, and a second pass with inJustDecodeBounds cleared decodes
 * the pixels. decodeFileSampled takes its factor from calculateInSampleSize, while the Argb and
 * Rgb565 variants divide the longer side by a limit. The load and decode helpers return null when
 * they catch a failure.
 */
package com.cx.tools.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.cx.tools.log.LogHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapUtils {

    /**
     * 计算图片的缩放值
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                            int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        LogHelper.logInfo("test-data",
                "calculateInSampleSize width=" + width
                        + ", height=" + height
                        + ", reqWidth=" + reqWidth
                        + ", reqHeight=" + reqHeight);
        int inSampleSize = 1;
        // The larger of the two rounded-up ratios wins, so both sides fit the request. For
        // example, 4000×3000 into 1000×1000 gives ratios 4 and 3, so the result is 4. A zero
        // request size makes the float ratio infinite, and the int cast turns that into
        // Integer.MAX_VALUE.
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = (int) Math.ceil((float) options.outHeight
                    / (float) reqHeight);
            int widthRatio = (int) Math.ceil((float) options.outWidth
                    / (float) reqWidth);
            if (heightRatio > 1 || widthRatio > 1) {
                inSampleSize = heightRatio > widthRatio ? heightRatio
                        : widthRatio;
            }
        }

        return inSampleSize;
    }

    /**
     * scaleWidth and scaleHeight are target sizes in pixels, not factors; each is divided by the
     * source size. For example, 200×100 scaled to 100, 100 uses factors 0.5 and 1.0 and yields a
     * 100×100 bitmap, with filtering turned on.
     */
    public static Bitmap scaleBitmap(Bitmap source, double scaleWidth, double scaleHeight) {
        Bitmap result = null;
        float b_width = source.getWidth();
        float b_height = source.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) scaleWidth / b_width, (float) scaleHeight / b_height);
        result = Bitmap.createBitmap(source, 0, 0, (int) b_width, (int) b_height, matrix, true);
        return result;
    }

    public static Bitmap loadBitmapFromUrl(String uriOrPath) {
        Bitmap bitmap = null;
        try {
            // MalformedURLException is an IOException, so a bad address lands in the same catch
            // and gives null. decodeByteArray also returns null when the bytes are not an image.
            // The whole response is held in memory before decoding.
            URL url = new URL(uriOrPath);
            InputStream inputStream = url.openStream();
            byte[] bytes = BitmapUtils.readStreamToBytes(inputStream);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 将BitmapFactory.Options 设置为 {inPreferredConfig = ARGB_8888,inJustDecodeBounds=true}
     * 然后调用BitmapFactory.decodeFile
     *
     * @param lengthLimit inJustDecodeBounds之后的长款的限制值
     */
    public static Bitmap decodeFileArgb(String file, int lengthLimit) {
        Bitmap rotaBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(file, options);
            int width = options.outWidth;
            int height = options.outHeight;
            int scale = 1;
            // The longer side (height on a tie) is divided by lengthLimit using integer division.
            // For example, 3000×2000 with a limit of 1000 gives 3, while images smaller than the
            // limit give 0, which the decoder treats like 1. A lengthLimit of 0 throws
            // ArithmeticException, which is caught, so the method returns null.
            if (width > height) {
                scale = width / lengthLimit;
            } else {
                scale = height / lengthLimit;
            }
            options.inSampleSize = scale;
            options.inJustDecodeBounds = false; // should false
            rotaBitmap = BitmapFactory.decodeFile(file, options);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return rotaBitmap;
    }

    /**
     * 将BitmapFactory.Options 设置为 {inPreferredConfig = RGB_565,inJustDecodeBounds=true,inSampleSize}
     * 然后调用BitmapFactory.decodeFile
     */
    public static Bitmap decodeFileSampled(String file, int reqWidth, int reqHeight) {
        Bitmap rotaBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel and no alpha, half the memory of ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(file, options);
            int width = options.outWidth;
            int height = options.outHeight;

            int inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inSampleSize = inSampleSize;//缩略图
            options.inJustDecodeBounds = false; // should false
            rotaBitmap = BitmapFactory.decodeFile(file, options);
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.logInfo("CXBitmapUtils", ",EXCEPTION=" + e);
        }
        return rotaBitmap;
    }

    /**
     * 将bitmap保存到本地，默认为png格式,该方法会删除已经存在的文件
     *
     * @param bm bitmap
     * @param filename 文件绝对路径名称
     */
    public static void saveBitmapAsPng(Bitmap bm, String filename) {
        File file = new File(filename);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, false);
            // PNG is lossless, so the quality argument of 90 has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads until end of stream and returns everything read; the caller remains responsible for
     * closing is.
     */
    public static byte[] readStreamToBytes(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int r;
        while ((r = is.read(buffer)) != -1) {
            bos.write(buffer, 0, r);
        }
        bos.close();
        byte[] bytes = bos.toByteArray();
        return bytes;
    }

    /**
     * 将BitmapFactory.Options 设置为 {inPreferredConfig = RGB_565,inJustDecodeBounds=true}
     * 然后调用BitmapFactory.decodeFile
     */
    public static Bitmap decodeFileRgb565(String file, int lengthLimit) {
        Bitmap rotaBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(file, options);
            int width = options.outWidth;
            int height = options.outHeight;
            int scale = 1;
            // Uses the same scale rule as decodeFileArgb but decodes to RGB_565, halving memory
            // per pixel. Errors, including OutOfMemoryError, give null.
            if (width > height) {
                scale = width / lengthLimit;
            } else {
                scale = height / lengthLimit;
            }
            options.inSampleSize = scale;
            options.inJustDecodeBounds = false; // should false
            rotaBitmap = BitmapFactory.decodeFile(file, options);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return rotaBitmap;
    }
}
