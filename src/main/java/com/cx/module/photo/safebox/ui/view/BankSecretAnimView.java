/*
 * Draws the encrypt or decrypt animation: a box bitmap centred in the view, a caption under it,
 * and copies of a fly bitmap moving along curved tracks that end inside the box. onDraw builds a
 * fresh set of tracks whenever none exist, then draws the caption, the moving items and finally
 * the box, and invalidates itself so it repaints every frame. drawFlyTracks advances each drawn
 * track by one point per flyInterval milliseconds and drops the tracks once none is drawn, which
 * makes the next frame start a new round. flyIn chooses the caption, the box bitmap and the
 * direction flag passed to each track.
 */
package com.cx.module.photo.safebox.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.tidy.view.DensityUtil;

import java.util.Random;

/**
 * 后台加密、解密动画
 *
 */
@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class BankSecretAnimView extends View {
	private int textGap;
	private Paint paint;
	private Bitmap boxOutBitmap;
	private Bitmap boxInBitmap;
	private int boxOutWidth;
	private int boxOutHeight;

	private Bitmap flyBitmap;
	/**
	 * 每条路线的点数
	 */
	private int pointsPerTrack;

	/**
	 * 飞行物
	 */
	private int flyWidth;
	private int flyHeight;
	private int flyHalfWidth;
	private int flyHalfHeight;
	/**
	 * 飞行图标启程基于盒子顶部的垂直偏移
	 */
	private int startOffset;
	/**
	 * 飞行物路线数
	 */
	private int trackCount;
	private PointTrail[] tracks;

	/**
	 * 同时显示的飞行物最大数量
	 */
	private int maxVisible;
	/**
	 * 盒子基于中心点的垂直偏移
	 */
	private int verticalOffset;
	/**
	 * 飞行物时间间隔,毫秒
	 */
	private int flyInterval;
	private long lastUpdateTime;
	private int visibleCount;

	// Stays true here, so drawFlyTracks takes the matrix path with rotation instead of the plain
	// rectangle path.
	private boolean useMatrix = true;
	private boolean flyIn = true;

	private TextPaint encryptPaint;
	private TextPaint decryptPaint;
	private String encryptText;
	private int encryptColor;
	private int textSize;
	private String decryptText;
	private int decryptColor;

	public BankSecretAnimView(Context context) {
		super(context);
		init(context);
	}

	public BankSecretAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BankSecretAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {

		startOffset = DensityUtil.dip2px(getContext(), 80);
		boxInBitmap = ((BitmapDrawable) getResources().getDrawable(PhotoDrawables.cloud_anim_box_in)).getBitmap();
		boxOutBitmap = ((BitmapDrawable) getResources().getDrawable(PhotoDrawables.cloud_anim_box_out)).getBitmap();
		flyBitmap = ((BitmapDrawable) getResources().getDrawable(PhotoDrawables.cloud_fly_pic)).getBitmap();
		flyWidth = flyBitmap.getWidth();
		flyHeight = flyBitmap.getHeight();
		boxOutWidth = boxOutBitmap.getWidth();
		boxOutHeight = boxOutBitmap.getHeight();

		trackCount = 5;
		pointsPerTrack = 10;
		maxVisible = 5;
		flyHalfWidth = flyWidth / 2;
		flyHalfHeight = flyHeight / 2;
		verticalOffset = 0;
		flyInterval = 100;

		textGap = 10;
		textSize = DensityUtil.sp2px(getContext(), 28);
		paint = new Paint();
		paint.setAntiAlias(true);

		encryptText = context.getResources().getString(PhotoResourceIds.cloud_encrypting);
		encryptColor = 0xffffffff;
		encryptPaint = new TextPaint();
		encryptPaint.setTextAlign(Paint.Align.CENTER);
		encryptPaint.setColor(encryptColor);
		encryptPaint.setTextSize(textSize);

		decryptText = context.getResources().getString(PhotoResourceIds.cloud_decrypting);
		decryptColor = 0xffffffff;
		decryptPaint = new TextPaint();
		decryptPaint.setTextAlign(Paint.Align.CENTER);
		decryptPaint.setColor(decryptColor);
		decryptPaint.setTextSize(textSize);
	}

	private void drawFlyTracks(Canvas canvas) {
		// Equals 1 when more than flyInterval ms (100) have passed since the last step; only then
		// do drawn tracks advance and lastUpdateTime reset, so motion speed does not depend on
		// frame rate.
		int timeMask = (System.currentTimeMillis() - lastUpdateTime > flyInterval) ? 1 : 0;
		visibleCount = 0;
		PointTrail track;
		int maxIndex = -1;

		for (int i = 0; i < trackCount; ++i) {
			track = tracks[i];
			if (track.isFinished()) continue;
			// maxIndex starts at the first unfinished track's index and drops by 3 per drawn
			// track, and the loop stops at -1 or below, which staggers the tracks. Example: a
			// leading index of 5 draws two tracks (5 to 2 to -1), and an index of 8 draws three.
			if (maxIndex == -1) maxIndex = track.index;

			if (visibleCount < maxVisible) {
				if (useMatrix) {
					canvas.save();
					Matrix matrix = new Matrix();
					// The scale is 1 for even bitmap sizes and slightly under 1 for odd ones
					// because the half sizes were truncated. preRotate turns the bitmap about its
					// top-left corner before postTranslate moves that corner half a size up and
					// left of the track point.
					matrix.setScale(((float) flyHalfWidth * 2) / flyWidth, ((float) flyHalfHeight * 2) / flyHeight);
					matrix.preRotate(track.timeAt(flyIn));
					matrix.postTranslate(track.xAt(flyIn) - flyHalfWidth, track.yAt(flyIn) - flyHalfHeight);
					canvas.drawBitmap(flyBitmap, matrix, paint);
					canvas.restore();
				}
				else {
					// Unrotated fallback that stretches the bitmap into a rectangle centred on the
					// track point.
					final Rect destRect = new Rect(//
							track.xAt(flyIn) - flyHalfWidth, //
							track.yAt(flyIn) - flyHalfHeight, //
							track.xAt(flyIn) + flyHalfWidth, //
							track.yAt(flyIn) + flyHalfHeight);
					canvas.drawBitmap(flyBitmap, null, destRect, paint);
				}

				maxIndex -= 3;
				++visibleCount;
				if (timeMask == 1) track.index++;
			}
			if (maxIndex <= -1) break;
		}

		// No unfinished track was drawn, so the round is over; clearing the array makes the next
		// onDraw build new tracks.
		if (visibleCount == 0) {
			tracks = null;
		}
		if (timeMask == 1) {
			lastUpdateTime = System.currentTimeMillis();
		}
	}

	// Each track is a circular arc from a side edge down to centerPoint, followed by a short
	// vertical drop into the box. Radii are drawn at random between the two bounds derived below.
	private void buildTracks(Point centerPoint) {
		final int endPointX = getWidth() / 2;
		final int endPointY = getHeight() / 2 - verticalOffset - flyHalfHeight * 2;
		// Example with a 1080 by 1920 view, flyHalfHeight 20 and verticalOffset 0: endPointX 540,
		// endPointY 920, segment (291600 + 846400) / 1080 - 100 = 953, so radii fall between 540
		// and 953.
		final int segment = (endPointX * endPointX + endPointY * endPointY) / (endPointX * 2) - 100;
		final int minRadius = Math.min(endPointX, segment);// 曲率的最小半径
		final int maxRadius = Math.max(endPointX, segment);// 曲率的最大半径
		final long now = System.currentTimeMillis();
		final Random random = new Random(now);
		tracks = new PointTrail[trackCount];

		for (int i = 0; i < trackCount; i++) {
			int radius = minRadius + (int) (random.nextFloat() * (maxRadius - minRadius));// 每条路线随机取一个曲率半径

			// Seeding with the time and alternating on the parity of i + now sends consecutive
			// tracks from opposite sides: 1 starts at x = 0 and moves right, 0 starts at the right
			// edge and moves left.
			final int index = (i + now) % 2L == 0L ? 1 : 0;
			int stepWidth;
			if (index == 1) {
				// Splits the horizontal run into pointsPerTrack - 2 (8) integer steps. With
				// centerPoint.x 540 the step is 67, so j = 8 is still at 536 on the arc and j = 9
				// is clamped to the centre.
				stepWidth = centerPoint.x / (pointsPerTrack - 2);
			}
			else {
				stepWidth = (getWidth() - centerPoint.x) / (pointsPerTrack - 2);
			}
			tracks[i] = new PointTrail(pointsPerTrack);

			int index2 = 0;

			int x = 0;
			int y = 0;
			for (int j = 0; j < pointsPerTrack; j++) {
				if (index == 1) {
					x = j * stepWidth;
					if (x < centerPoint.x) {
						// Point on a circle of this radius centred at (centerPoint.x - radius,
						// centerPoint.y), so the arc reaches centerPoint.y exactly at x =
						// centerPoint.x. index2 records the last arc point.
						y = (int) (centerPoint.y - Math.sqrt(radius * radius - (radius - centerPoint.x + x)
								* (radius - centerPoint.x + x)));
						index2 = j;
					}
					else {
						x = centerPoint.x;
						// Because x now equals centerPoint.x the square root is 0 and h is just
						// flyHalfHeight, so these points step down from flyHalfHeight above
						// centerPoint.y toward it.
						int h = (int) Math.sqrt(radius * radius - (radius - centerPoint.x + x) * (radius - centerPoint.x + x))
								+ flyHalfHeight;
						y = centerPoint.y - h + h * (j - index2) / (tracks[i].pointCount() - index2);
					}

				}
				else {
					x = getWidth() - j * stepWidth;
					if (x > centerPoint.x) {
						// Mirror of the left-side arc, using a circle centred at (centerPoint.x +
						// radius, centerPoint.y).
						y = (int) (centerPoint.y - Math.sqrt(radius * radius - (centerPoint.x + radius - x)
								* (centerPoint.x + radius - x)));
						index2 = j;
					}
					else {
						x = centerPoint.x;
						int h = (int) Math.sqrt(radius * radius - (centerPoint.x + radius - x) * (centerPoint.x + radius - x))
								+ flyHalfHeight;
						y = centerPoint.y - h + h * (j - index2) / (tracks[i].pointCount() - index2);
					}
				}
				tracks[i].addPoint(j, x, y);
			}
		}
	}

	public boolean isFlyIn() {
		return flyIn;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int centerX = width / 2;
		int hegiht = getHeight();
		int centerY = hegiht / 2 - verticalOffset;
		int centerWidth = boxOutWidth / 2;
		int centerHeight = boxOutHeight / 2;
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		if (flyIn) {
			// The baseline sits textGap raw pixels plus one text size below the box bottom;
			// textGap is not density-scaled while textSize is converted from sp.
			canvas.drawText(encryptText, centerX, centerY + centerHeight + textGap + textSize, encryptPaint);
		}
		else {
			canvas.drawText(decryptText, centerX, centerY + centerHeight + textGap + textSize, decryptPaint);
		}

		if (tracks == null) {
			// Tracks end startOffset (80 dp) below the box's top edge, so the items land inside
			// the box image.
			buildTracks(new Point(centerX, centerY - centerHeight + startOffset));
			// Backdating by flyInterval - 1 ms makes the first step happen within a few
			// milliseconds instead of after a full interval.
			lastUpdateTime = System.currentTimeMillis() - (long) flyInterval + 1L;
		}
		drawFlyTracks(canvas);
		Rect destRect = new Rect(centerX - centerWidth, //
				centerY - centerHeight, //
				centerX + centerWidth, //
				centerY + centerHeight);// 居中
		// The box is drawn after the tracks so it covers items that have reached it.
		canvas.drawBitmap(flyIn ? boxInBitmap : boxOutBitmap, null, destRect, paint);
		// Invalidating from onDraw keeps the view repainting as long as it is drawn.
		invalidate();
	}

	/**
	 * 加密/解密
	 *
	 * @param flyIn
	 *            true 加密动画,false 解密动画
	 */
	public void setFlyIn(boolean flyIn) {
		this.flyIn = flyIn;
	}

	// Replaces whichever caption the current flyIn value selects, so call setFlyIn first when
	// switching modes.
	public void setShowText(String content) {
		if (flyIn) {
			encryptText = content;// 替换当前显示内容
		}
		else {
			decryptText = content;
		}
	}
}
