/*
 * Draws a circular download indicator: the current progress as centred percentage text, with a
 * spinning, fading arc around it while running and a plain ring otherwise. onMeasure must run
 * before any draw, because it sets the centre, radius and arcRect that every ring call uses.
 * startBreath starts an endlessly repeating CallbackAnimation whose BreathViewUpdater writes
 * rotationAngle and invalidates the view on each frame. stopBreath clears the animation and
 * redraws the static ring, and setProgress only stores the value and requests a redraw.
 */
package com.cx.module.launcher.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.library.draw.DrawHelper;
import com.cx.module.launcher.ColorRes;
import com.cx.tools.log.LogHelper;

public class BreathDownLoaderView extends View{
    private CallbackAnimation breathAnimation;
    private Paint paint;
    private int viewWidth;
    private int viewHeight;
    private int radius;
    private int centerX;
    private int centerY;
    private SweepGradient sweepGradient;
    /**
     * Package-private so BreathViewUpdater can overwrite it on each animation frame; it holds 50
     * until the first frame writes it.
     */
    float rotationAngle = 50;
    private int strokeWidth;
    private int progress = 0;
    private int alpha = 255;
    /**
     * Read once, when the instance is constructed; nothing in this class changes it, so all three
     * draw paths use the same colour.
     */
    private int scoreColor = getResources().getColor(ColorRes.white);
    private RectF arcRect;
    private DrawHelper helper;
    private PaintFlagsDrawFilter drawFilter;
    private boolean running = false;
    private Rect textBounds;
    private int textOffset;
    private int textSize;
    private int iconSize;

    public BreathDownLoaderView(Context context) {
        this(context, null);
    }

    public BreathDownLoaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BreathDownLoaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }
    
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        breathAnimation = new CallbackAnimation(new BreathViewUpdater(this));
        breathAnimation.setDuration(1500);
        breathAnimation.setInterpolator(new LinearInterpolator());
        // -1 equals Animation.INFINITE; with the linear interpolator and 1500 ms duration the arc
        // turns at a steady 240 degrees per second.
        breathAnimation.setRepeatCount(-1);
        paint = new Paint();

        // Sizes are given for a 720-pixel-wide screen and scaled by scale(): on a 1080-pixel-wide
        // screen textSize becomes 120, iconSize 54 and strokeWidth 22, the last truncated from
        // 22.5.
        textSize = scale(80);
        iconSize = scale(36);
        strokeWidth = scale(15);

        helper = new DrawHelper();
        drawFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        textBounds = new Rect();
    }

    private void drawPercent(Canvas canvas){
        paint.reset();
        paint.setAntiAlias(true);
        paint.setShader(null);
        paint.setStrokeWidth(1);
        paint.setTextSize(textSize);
        paint.setAlpha(this.alpha);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);

        paint.setColor(getScoreColor());

        // progress is shown unclamped, so setProgress(150) displays 150%.
        String text = progress+"%";
        canvas.save();
        canvas.setDrawFilter(drawFilter);

        paint.getTextBounds(text, 0, text.length(), textBounds);
        // The y argument is a baseline and the bounds lie above it with a negative top, so
        // subtracting exactCenterY lowers the baseline by half the text height: bounds from -60 to
        // 0 give -30 and a baseline 30 px below centerY, centring the glyphs.
        canvas.drawText(""+text, this.centerX - textOffset,
                this.centerY - textBounds.exactCenterY(),
                paint);
        canvas.restore();
    }

    private void drawBreathArc(Canvas canvas){
        final int c = getScoreColor();
        int r = Color.red(c);
        int g = Color.green(c);
        int b = Color.blue(c);

        // With null positions the five colours sit evenly around the circle from the positive x
        // axis, so the sweep stays transparent for the first quarter, reaches half opacity at the
        // halfway point, holds there to three quarters and ends fully opaque, giving a fading
        // tail; it is rebuilt on each draw.
        sweepGradient = new SweepGradient(centerX, centerY,
                new int[]{ Color.argb(0, r, g, b),
                        Color.argb(0, r, g, b),
                        Color.argb(128, r, g, b),
                        Color.argb(128, r, g, b),
                        Color.argb(255, r, g, b)
                }, null);

        paint.reset();
        paint.setStrokeWidth(this.strokeWidth);
        paint.setAntiAlias(true);
        paint.setShader(sweepGradient);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.save();
        canvas.setDrawFilter(drawFilter);
        // Rotating the canvas turns the arc and its gradient together about the centre, so the
        // whole shape spins while the 300-degree arc, starting at 30 degrees, keeps its 60-degree
        // gap.
        canvas.rotate(rotationAngle, this.centerX, this.centerY);
        canvas.drawArc(this.arcRect, 30, 300, false, paint);
        canvas.restore();
    }

    private void drawStaticRing(Canvas canvas) {
        paint.reset();
        paint.setStrokeWidth(this.strokeWidth);
        paint.setAntiAlias(true);
        paint.setShader(null);
        paint.setAlpha(255);
        paint.setColor(getScoreColor());
        paint.setStyle(Paint.Style.STROKE);

        canvas.save();
        canvas.setDrawFilter(drawFilter);
        // The 240-degree arc and the full circle share one radius, so together they draw a
        // complete ring of strokeWidth.
        canvas.drawArc(this.arcRect, 30, 240, false, paint);
        canvas.drawCircle(centerX, centerY, radius, paint);
        canvas.restore();

    }

    private int getScoreColor() {
        return scoreColor;
    }

    private RectF getSweepArcRect(){
        RectF tmpRectF = new RectF(centerX - radius, centerY - radius,
                centerX + radius, centerY + radius);
        return  tmpRectF;
    }

    public int scale(int pixel){
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Multiplies before dividing, so integer truncation happens only once.
        return dm.widthPixels * pixel / 720;
    }

    public void startBreath(){
        // The guard stops repeated calls from restarting the animation, which would send the
        // rotation back to its start.
        if (!running){
            running = true;
            this.clearAnimation();
            this.startAnimation(breathAnimation);
        }
    }

    public void stopBreath(){
        this.clearAnimation();
        running = false;
        // The redraw makes onDraw take the static-ring branch now that running is false.
        this.postInvalidate();

    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Text is drawn first, so the arc or ring paints over it where they overlap.
        drawPercent(canvas);
        if (running){
            drawBreathArc(canvas);
        }else{
            drawStaticRing(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        LogHelper.logWarning("BreathView", "left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        LogHelper.logWarning("BreathView", "mWidth:" + viewWidth + " mHeight:" + viewHeight);

        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        // Radius is 40% of the smaller side: a 500 by 400 view gives 400*80/100/2 = 160, leaving
        // 40 px on each side of the short axis for half the stroke.
        radius = Math.min(viewWidth, viewHeight) * 80 / 100 / 2;
        arcRect = getSweepArcRect();
    }
    
    public void setProgress(int progress) {
        // postInvalidate lets this be called from a thread other than the UI thread.
        this.progress = progress;
        postInvalidate();
    }
}
