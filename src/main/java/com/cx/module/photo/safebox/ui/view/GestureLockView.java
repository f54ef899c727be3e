/*
 * Draws one node of a gesture lock grid: an outer ring plus an inner circle whose colours and fill
 * depend on the current Status. In the matched and mismatched states it also draws a small
 * triangular arrow rotated by arrowDegree around the centre. onMeasure derives the size, centre,
 * radius and arrow path that onDraw relies on, so drawing expects a measure pass first. setStatus
 * repaints only when the status really changes, while setArrowDegree never repaints, so a new
 * angle appears at the next redraw, for example one triggered by setStatus.
 */
package com.cx.module.photo.safebox.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * 手势锁中的单个圆点
 *
 */
@SuppressWarnings({ "JavaDoc", "unused" })
public class GestureLockView extends View {
    private static final String logTag = GestureLockView.class.getSimpleName();
    /**
     * 未选中时的颜色
     */
    private int normalColor;
    /**
     * 选中时的颜色
     */
    private int checkingColor;
    /**
     * 密码输入正确的颜色
     */
    private int matchColor;
    /**
     * 密码输入错误的颜色
     */
    private int mismatchColor = -502957;
    /**
     * 指示箭头的朝向角度
     */
    private int arrowDegree = -1;
    /**
     * 外环线条宽度
     */
    private int strokeWidth = (int) (1.0f * getContext().getResources().getDisplayMetrics().density + 0.5f);
    /**
     * 状态
     */
    private Status status = Status.STATUS_INI;
    /**
     * 决定内圆半径
     */
    private float innerRatio = 0.30f;
    /**
     * 决定箭头的长度
     */
    private float arrowRatio = 0.15f;
    /**
     * 决定外环大小半径
     */
    private int radius;
    /**
     * 决定外环颜色
     */
    private int ringColor;
    /**
     * 决定禁用时的颜色
     */
    private int disableColor;
    /**
     * 用于绘制
     */
    private Paint paint;
    /**
     * 用于绘制箭头
     */
    private Path arrowPath;
    private int centerX;
    private int centerY;
    private int size;
    private int measuredHeight;


    public GestureLockView(Context context, int normalColor, int ringColor, int disableColor, int checkingColor, int matchColor, int mismatchColor) {
        super(context);
        this.normalColor = normalColor;
        this.ringColor = ringColor;
        this.disableColor = disableColor;
        this.checkingColor = checkingColor;
        this.matchColor = matchColor;
        this.mismatchColor = mismatchColor;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.arrowPath = new Path();
    }

    /**
     * 绘制箭头
     *
     * @param canvas 画板
     */
    private void drawArrow(Canvas canvas) {
        // -1 means no arrow, so an angle of -1 must be passed as 359 to be drawn.
        if (arrowDegree != -1) {
            paint.setStyle(Paint.Style.FILL);
            canvas.save();
            canvas.rotate(arrowDegree, centerX, centerY);
            canvas.drawPath(arrowPath, paint);
            canvas.restore();
        }
    }

    public int getArrowDegree() {
        return arrowDegree;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        switch (status) {
            case STATUS_INI: {

                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(ringColor);
                paint.setStrokeWidth(strokeWidth);
                canvas.drawCircle(centerX, centerY, radius, paint);
                paint.setColor(normalColor);
                // In the idle state the inner circle is only outlined, while the checking, match
                // and mismatch states fill it.
                canvas.drawCircle(centerX, centerY, radius * innerRatio, paint);

                break;
            }
            case STATUS_DISABLE: {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(disableColor);
                paint.setStrokeWidth(strokeWidth);
                canvas.drawCircle(centerX, centerY, radius, paint);
                paint.setColor(normalColor);
                canvas.drawCircle(centerX, centerY, radius * innerRatio, paint);
                break;
            }
            case STATUS_CHECKING: {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(checkingColor);
                paint.setStrokeWidth(strokeWidth);
                canvas.drawCircle(centerX, centerY, radius, paint);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX, centerY, radius * innerRatio, paint);
                break;
            }
            case STATUS_CHECKED_MATCH: {
                paint.setColor(matchColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                canvas.drawCircle(centerX, centerY, radius, paint);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX, centerY, radius * innerRatio, paint);
                // The arrow is filled with the same paint, so it takes matchColor here and
                // mismatchColor in the next case.
                drawArrow(canvas);
                break;
            }
            case STATUS_CHECKED_MISMATCH: {
                paint.setColor(mismatchColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                canvas.drawCircle(centerX, centerY, radius, paint);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX, centerY, radius * innerRatio, paint);
                drawArrow(canvas);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        size = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);


        // Uses the smaller of the two spec sizes so the ring stays circular in a non-square slot.
        size = size < measuredHeight ? size : measuredHeight;

        centerX = centerY = size / 2;
        // Insetting by half the stroke keeps the ring inside the view. Example: size 150 and
        // stroke 3 give centre 75 and radius 74.
        radius = centerX - strokeWidth / 2;

        // size / 2 is integer division before the ratio, so size 150 gives an arrow half-width and
        // height of 75 * 0.15 = 11.25.
        float arrowLength = size / 2 * arrowRatio;
        arrowPath.reset();
        // The triangle's tip sits just inside the ring at the top, so at 0 degrees the arrow
        // points up, and drawArrow rotates it clockwise around the centre.
        arrowPath.moveTo(size / 2, strokeWidth + 2);
        arrowPath.lineTo(size / 2 - arrowLength, strokeWidth + 3 + arrowLength);
        arrowPath.lineTo(size / 2 + arrowLength, strokeWidth + 3 + arrowLength);
        arrowPath.close();
        arrowPath.setFillType(Path.FillType.WINDING);

    }

    /**
     * 指定箭头朝向方向
     *
     * @param degree 角度
     */
    public void setArrowDegree(int degree) {
        this.arrowDegree = degree;
    }

    /**
     * 指定状态
     *
     * @param status 状态
     * @see Status
     */
    public void setStatus(Status status) {
        // Setting the same status again skips the invalidate.
        if (this.status != status) {
            this.status = status;
            invalidate();
        }
    }

    public enum Status {
        STATUS_INI, STATUS_CHECKING, STATUS_CHECKED_MATCH, STATUS_CHECKED_MISMATCH, STATUS_DISABLE
    }
}
