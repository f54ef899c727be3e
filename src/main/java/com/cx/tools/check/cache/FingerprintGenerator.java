/*
 * Computes a fingerprint of a photo and compares two fingerprints. The photo is decoded with
 * subsampling, scaled to 8x8 and turned into gray bytes. Each byte then becomes '1' or '0'
 * depending on whether it reaches the mean gray level. Two fingerprints are similar when they have
 * equal length and differ in at most 10 positions. In debug mode the scaled image is also written
 * to external storage under its fingerprint.
 */
package com.cx.tools.check.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Environment;

import com.cx.tools.log.LogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class FingerprintGenerator {
	private static final String TAG = FingerprintGenerator.class.getSimpleName();


	public FingerprintGenerator() {
		this(false);
	}

	public FingerprintGenerator(boolean enableDebugMode) {
		hashSize = 10;
		debug = enableDebugMode;
		LogHelper.logErrorArgs(TAG,"ImgSimilarUnit init! Debug:",debug);
	}

	private static byte toGray(int r, int g, int b) {
		// The integer weights sum to 100, which keeps the result within 0..255. The byte cast
		// stores values above 127 as negatives, so readers mask with 0xFF. Example: white gives
		// 25500/100 = 255, stored as -1.
		return (byte) ((r * 30 + g * 59 + b * 11) / 100);
	}

	private static byte average(byte[] pixels) {
		int m = 0;

		for (int i = 0; i < pixels.length; ++i) {
			// Sums bytes read as unsigned 0..255, matching the unsigned comparison in binarize;
			// 64 values cannot overflow int.
			m += pixels[i] & 0xFF;
		}

		m /= pixels.length;

		return (byte) m;
	}

	/**
	 * Reads the bounds already stored in options and divides the shorter side by its requested
	 * size. The factor stays 1 unless both sides exceed the request. Example: a 4000x3000 photo
	 * with an 8x8 request gives floor(3000/8) = 375.
	 */
	private static int calculateSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options) {

		final double height = options.outHeight;
		final double width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight && width > reqWidth) {

			if (width > height) {
				inSampleSize = (int) Math.floor(height / (double) reqHeight);
			} else {
				inSampleSize = (int) Math.floor(width / (double) reqWidth);
			}
		}
		return inSampleSize;
	}

	private static Bitmap scaleTo8x8(Bitmap bitmap) {
		Matrix m = new Matrix();
		// Each axis is scaled separately to 8 pixels, so the aspect ratio is not kept.
		m.postScale(8.0f / bitmap.getWidth(), 8.0f / bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
	}

	/**
	 * Decodes twice: the first pass reads only the bounds to size the subsampling, and the second
	 * decodes the reduced bitmap. Returns null when the file cannot be decoded.
	 */
	private static Bitmap decodeSampled(String photoPath, int reqWidth, int reqHeight) {

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(photoPath, options);

		options.inSampleSize = calculateSampleSize(reqWidth, reqHeight, options);
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(photoPath, options);
	}

	private static void saveDebugBitmap(File photoFile, char[] fp, Bitmap dst) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			OutputStream os = null;
			try {
				File sdcard = Environment.getExternalStorageDirectory();
				// The name joins the fingerprint text and the photo's name, so an earlier copy
				// with the same name is deleted and replaced.
				File imgFile = new File(sdcard, ".photo/" + String.valueOf(fp) + "-" + photoFile.getName());
				if (imgFile.exists()) {
					imgFile.delete();
				}
				imgFile.getParentFile().mkdirs();
				imgFile.createNewFile();
				os = new FileOutputStream(imgFile);
				dst.compress(Bitmap.CompressFormat.JPEG, 100, os);
				LogHelper.logErrorArgs(TAG,"saveTempPhonoToFile,tempBitmap file:",imgFile.getAbsoluteFile());
			} catch (Exception ex) {
				LogHelper.logThrowable(TAG,"saveTempPhonoToFile,ex:", ex);
			} finally {
				if (os != null)
					try {
						os.close();
					} catch (Exception ex) {
						LogHelper.logThrowable(TAG,"saveTempPhonoToFile,ex:", ex);
					}
			}
		}
	}

	private static char[] binarize(byte[] pixels, byte toComparst) {
		char[] result = new char[pixels.length];

		for (int i = 0; i < pixels.length; ++i) {
			// 低于平均灰度记为0, 否则记为1
			if ((pixels[i] & 0xFF) < (toComparst & 0xFF)) {
				result[i] = '0';
			} else {
				result[i] = '1';
			}
		}

		return result;
	}

	/**
	 * True only when both arrays are non-null, of equal length and differ in at most 10 positions;
	 * the loop stops at the 11th difference.
	 */
	private boolean hasFewDifferences(char[] src, char[] toComparst) {
		int NoSameFinger = 0;
		boolean autoFinger = false;
		if (src != null && toComparst != null && src.length == toComparst.length) {
			autoFinger = true;
			for (int i = 0; i < src.length; ++i) {
				// 不一致时,
				if (src[i] != toComparst[i]) {
					if (++NoSameFinger > 10) {
						// 汉明距离大于10, 判定为不相似
						autoFinger = false;
						break;
					}
				}
			}
		}

		return autoFinger;
	}

	/**
	 * Pixels are stored column by column at index i*height + j. The order only matters in that
	 * every fingerprint uses the same one.
	 */
	private static byte[] toGrayBytes(Bitmap bitmap) {
		byte[] pixels = new byte[bitmap.getWidth() * bitmap.getHeight()];

		for (int i = 0; i < bitmap.getWidth(); ++i) {
			for (int j = 0; j < bitmap.getHeight(); ++j) {
				final int color = bitmap.getPixel(i, j);
				final byte gray = toGray(Color.red(color), Color.green(color), Color.blue(color));
				pixels[i * bitmap.getHeight() + j] = gray;
			}
		}

		return pixels;
	}

	public boolean isSimilar(char[] src, char[] dst) {
		return hasFewDifferences(src, dst);
	}

	/**
	 * Returns null, after logging, when the photo cannot be decoded or any step throws. Both
	 * bitmaps are recycled on every path.
	 */
	public char[] getFingerprint(String photoPath) {
		char[] result = null;
		Bitmap bitmap = null;
		Bitmap scaledBitmap = null;

		try {
			bitmap = decodeSampled(photoPath, 8, 8);
			if (bitmap == null) {
				LogHelper.logErrorArgs(TAG,"getFingerprint,bitmapp is null!");
			} else {
				scaledBitmap = scaleTo8x8(bitmap);
				byte[] grayBytes = toGrayBytes(scaledBitmap);
				result = binarize(grayBytes, average(grayBytes));

				if (debug) {
					saveDebugBitmap(new File(photoPath), result, scaledBitmap);
				}
			}
		} catch (Exception ex) {
			LogHelper.logThrowable(TAG,"getFingerprint,ex:", ex);
		} finally {
			if (scaledBitmap != null) {
				scaledBitmap.recycle();
			}
			if (bitmap != null) {
				bitmap.recycle();
			}
		}

		return result;
	}

	private final int hashSize;
	private final boolean debug;
}
