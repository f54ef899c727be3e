/*
 * Clips what an ImageView draws to a shape that is rebuilt on every draw from the current size.
 * The radius and the oval flag are read once from XML attributes.
 */
package com.cx.tidy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cx.module.photo.StyleableIds;

/**
 * ImageView whose picture is clipped to rounded corners (corner_radius, 6dp by default), or to
 * an oval when oval is set.
 */
public class RoundedImageView extends ImageView {
	private final float cornerRadius;
	private final boolean oval;
	private final Path clipPath = new Path();
	private final RectF bounds = new RectF();

	public RoundedImageView(Context context) {
		this(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.RoundedImageView, defStyle, 0);
		// The 6dp default is converted to pixels; at density 2 it is 12 px.
		cornerRadius = a.getDimension(StyleableIds.RoundedImageView_corner_radius, DimenUtils.dpToPx(context, 6));
		oval = a.getBoolean(StyleableIds.RoundedImageView_oval, false);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Uses the current width and height, so after a resize the next draw clips to the new
		// size.
		bounds.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		if (oval) {
			clipPath.addOval(bounds, Path.Direction.CW);
		} else {
			clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
		}
		// save and restore keep the clip limited to the image that super.onDraw paints, not to
		// later drawing on the same canvas.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
