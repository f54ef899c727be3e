/*
 * Draws a clockwise ring from the top whose sweep is progress out of maxProgress, in a fixed blue,
 * with the stroke width taken from the progressWidth styled attribute.
 */
package com.cx.module.launcher.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cx.module.launcher.StyleableIds;

/**
 * 画圆环的进度条
 */
public class CircleProgressBar extends View {


    Paint paint;
    RectF arcRect ;
    private int maxProgress = 100;
    private int progress = 0;
    private float progressWidth;


    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        final TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableIds.CircleProgressBar);
        // Defaults to 0 when the attribute is absent, which gives a hairline stroke and a radius
        // of half the width.
        progressWidth  = a.getDimension(StyleableIds.CircleProgressBar_progressWidth, 0);
        a.recycle();
        arcRect = new RectF();
        paint = new Paint();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centre and radius come from the width alone, as if the view were square; insetting by
        // half the stroke keeps it inside: width 200 and stroke 20 give centre 100, radius 90 and
        // a stroke spanning 0 to 200.
        int center = getWidth() / 2;
        int radius = (int) (center - progressWidth/2);
        paint.setStrokeWidth(progressWidth);
        paint.setColor(Color.parseColor("#0a9fef"));
        RectF oval = new RectF(center - radius, center - radius, center + radius, center
                + radius);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // Integer arithmetic: progress 25 of 100 gives a 90-degree sweep; maxProgress must not be
        // 0 here, since it divides.
        canvas.drawArc(oval, -90, 360 * progress / maxProgress, false, paint);
    }

    /**
     * Neither reclamps the stored progress nor redraws; the new maximum shows on the next draw.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public synchronized void setProgress(int progress) {
        // Out-of-range input is clamped rather than rejected: -5 stores 0, and 150 with a maximum
        // of 100 stores 100.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        if (progress <= maxProgress) {
            this.progress = progress;
            postInvalidate();
        }
    }
}
