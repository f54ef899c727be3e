/*
 * Lays out a square grid of rowCount × rowCount GestureLockView circles, records the order in
 * which a finger drags across them, and asks a PatternCallback to verify that order on release.
 * onMeasure creates and places the circles on its first pass only. Touch events add ids to
 * checkedIds and extend path. dispatchDraw strokes the path plus a trailing line to the finger,
 * and sets drawn, which reset requires. On release the checked circles take a match or mismatch
 * status, and each one gets an arrow toward the next.
 */
package com.cx.module.photo.safebox.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.cx.base.util.ScreenUtil;
import com.cx.module.photo.StyleableIds;

import java.util.ArrayList;
import java.util.List;

public class GestureLockViewGroup extends RelativeLayout {
    private static final String TAG = GestureLockViewGroup.class.getSimpleName();

    // 每个GestureLockView之间的间距
    private int spacing;
    // 每行（列）GestureLockView的个数
    private int rowCount;
    // 保存所有的GestureLockView
    private GestureLockView[] lockViews;
    // GestureLockView的内圆颜色
    private int innerCircleColor;
    // GestureLockView的外圆颜色
    private int outerCircleColor;
    // GestureLockView的禁用状态的外圆颜色
    private int outerDisabledColor;
    // GestureLockView的选中的（正在接触）状态的颜色
    private int checkingColor;
    // GestureLockView的选中后密码正确的颜色
    private int matchColor;
    // GestureLockView的选中后密码错误的颜色
    private int mismatchColor;
    //GestureLockView 的选中是否可以重复
    private boolean recheckable;
    //默认行列数
    private final int defaultRows = 3;

    // 用于绘图的Paint
    private Paint paint;
    // GestureLockView的直径
    private int circleSize;
    // 手指每经过一个GestureLockView，将其ID添加到该集合
    private List<Integer> checkedIds;
    // 设置的画布 宽和高
    private int gestureLockViewGroupWidth;
    private int gestureLockViewGroupHeight;
    private final boolean locked = false;
    // 最后选中的GestureLockView的中心点
    private int lastCenterX;
    private int lastCenterY;
    private Point touchPoint;
    private Path path;
    /**
     * This is set by the first dispatchDraw. Until then reset does nothing, which keeps it from
     * touching circles that have not been built.
     */
    private boolean drawn; //是否已绘制

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        innerCircleColor = 0xfff5f5f5;
        outerCircleColor = 0xff666666;
        outerDisabledColor = 0xffe1e1e1;
        checkingColor = 0xff107af2;
        matchColor = 0xff107af2;
        mismatchColor = 0xfff85353;
        checkedIds = new ArrayList<>();
        touchPoint = new Point();


        // Attributes are resolved through the theme, and each attribute present overrides the
        // default colour set above. rowCount changes only if row_points is present; otherwise it
        // stays 0, and onMeasure then creates no circles.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.GestureLockViewGroup, defStyleAttr, 0);
        int indexCount = a.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int n = a.getIndex(i);
            if (n == StyleableIds.GestureLockViewGroup_inner_circle_color) {
                innerCircleColor = a.getColor(n, innerCircleColor);
            } else if (n == StyleableIds.GestureLockViewGroup_outer_circle_color) {
                outerCircleColor = a.getColor(n, outerCircleColor);
            } else if (n == StyleableIds.GestureLockViewGroup_outer_circle_disabled_color) {
                outerDisabledColor = a.getColor(n, outerDisabledColor);
            } else if (n == StyleableIds.GestureLockViewGroup_checking_color) {
                checkingColor = a.getColor(n, checkingColor);
            } else if (n == StyleableIds.GestureLockViewGroup_checked_match_color) {
                matchColor = a.getColor(n, matchColor);
            } else if (n == StyleableIds.GestureLockViewGroup_checked_mismatch_color) {
                mismatchColor = a.getColor(n, mismatchColor);
            } else if (n == StyleableIds.GestureLockViewGroup_row_points) {
                rowCount = a.getInt(n, defaultRows);
            } else if (n == StyleableIds.GestureLockViewGroup_point_recheckable) {
                recheckable = a.getBoolean(n, false);
            }
        }
        a.recycle();

        // 初始化画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        path = new Path();
    }

    /**
     * 修改已选中的GestureLockView的状态
     */
    private void setCheckedStatus(GestureLockView.Status status) {
        // The ids tested here are the view ids assigned in onMeasure, index + 1.
        for (GestureLockView lockView : lockViews) {
            if (checkedIds.contains(lockView.getId())) {
                lockView.setStatus(status);
            }
        }
    }

    /**
     * 查找坐标（x,y）处的GestureLockView，没有则返回null
     */
    private GestureLockView findLockViewAt(int x, int y) {
        for (GestureLockView gestureLockView : lockViews) {
            if (isPointInside(gestureLockView, x, y))
                return gestureLockView;
        }
        return null;
    }

    private boolean isPointInside(View view, int x, int y) {
        // The hit area is inset by 12% of the diameter on each side. With circleSize 100 the inset
        // is 12, so only the central 76 × 76 pixels count, and a finger passing near a circle's
        // edge does not select it.
        int margin = (int) (circleSize * 0.12);
        return x >= view.getLeft() + margin && x <= view.getRight() - margin
                && y >= view.getTop() + margin && y <= view.getBottom() - margin;
    }

    public void reset(GestureLockView.Status status, boolean invalidate) {
        if (drawn) {
            // Clearing the ids and the path before restoring every circle's status keeps the drawn
            // line and the checked state in step.
            checkedIds.clear();
            path.reset();
            for (GestureLockView gestureLockView : lockViews) {
                gestureLockView.setStatus(status);
                gestureLockView.setArrowDegree(-1);
            }
            if (invalidate) {
                invalidate();
            }
        }
    }

    public boolean isDrawn() {
        return drawn;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (path != null) {
            canvas.drawPath(path, paint);
        }
        // The trailing line is drawn only after at least one circle is checked. A last centre of
        // exactly 0 on either axis counts as unset.
        if (checkedIds.size() > 0 && lastCenterX != 0 && lastCenterY != 0) {
            //绘制 最后选中点 与手指位置之间的提示线
            canvas.drawLine(lastCenterX, lastCenterY, touchPoint.x, touchPoint.y, paint);
        }
        drawn = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        gestureLockViewGroupWidth = MeasureSpec.getSize(widthMeasureSpec);
        gestureLockViewGroupHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The group is forced to a square whose side is the smaller spec size: 1080 × 1500 gives
        // 1080 × 1080.
        int minLength = gestureLockViewGroupWidth < gestureLockViewGroupHeight ? gestureLockViewGroupWidth : gestureLockViewGroupHeight;
        gestureLockViewGroupWidth = gestureLockViewGroupHeight = minLength;
        setMeasuredDimension(gestureLockViewGroupWidth, gestureLockViewGroupHeight);

        // The grid is built once. Later measure passes keep the circle size and spacing from the
        // first pass, even if the available size changes.
        if (lockViews == null) {
            // 初始化GestureLockView
            lockViews = new GestureLockView[rowCount * rowCount];
            // 计算每个GestureLockView的宽度
            circleSize = (int) (gestureLockViewGroupWidth * 0.2516f);

            // 计算每个GestureLockView的间距
            spacing = (int) (gestureLockViewGroupWidth * (ScreenUtil.hasNavigationBar() ? 0.1051f : 0.1208f));

            // The stroke is one dp rounded to whole pixels: density 2.75 gives 3.
            int metrics = (int) (getContext().getResources().getDisplayMetrics().density * 1f + 0.5f);
            paint.setStrokeWidth(metrics);

            for (int i = 0; i < lockViews.length; i++) {
                // 初始化每个GestureLockView
                lockViews[i] = new GestureLockView(getContext(), innerCircleColor, outerCircleColor, outerDisabledColor, checkingColor, matchColor, mismatchColor);
                // Ids start at 1. The same ids link the RelativeLayout rules below, are stored in
                // checkedIds, and are looked up with findViewById on release.
                lockViews[i].setId(i + 1);
                lockViews[i].setStatus(GestureLockView.Status.STATUS_INI);
                //设置参数，主要是定位GestureLockView间的位置
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(circleSize, circleSize);
                // This is the column index: for rowCount 3, index 4 is column 1.
                int left = i % rowCount;
                // 不是每行的第一个，则设置位置为前一个的右边
                if (left != 0) {
                    params.addRule(RelativeLayout.RIGHT_OF, lockViews[i - 1].getId());
                }
                // 从第二行开始，设置为上一行同一位置View的下面
                if (i > rowCount - 1) {
                    params.addRule(RelativeLayout.BELOW, lockViews[i - rowCount].getId());
                }
                // 设置左、右、下的边距，每行第一个左边距为2个像素
                int margin = spacing;
                // Every circle in the first column gets a 2-pixel left margin, every column except
                // the last gets spacing on its right, and every row except the last gets spacing
                // below. For rowCount 3, index 4 gets margins of 0, 0, spacing and spacing.
                params.setMargins(i % rowCount == 0 ? 2 : 0, 0, i % rowCount == rowCount - 1 ? 0 : margin, i < rowCount * (rowCount - 1) ? margin : 0);
                this.addView(lockViews[i], params);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (isEnabled()) {
            boolean matched = false;
            int action = motionEvent.getAction();
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // There is no break, so ACTION_DOWN falls through and also checks the circle
                    // under the finger.
                    reset(GestureLockView.Status.STATUS_INI, false);
                case MotionEvent.ACTION_MOVE:
                    paint.setColor(checkingColor);
                    GestureLockView gestureLockView = findLockViewAt(x, y);
                    if (gestureLockView != null) {
                        int cId = gestureLockView.getId();
                        // When recheckable, a circle can be revisited as long as it is not the one
                        // checked immediately before. Otherwise each circle can be checked only
                        // once per gesture.
                        if ((recheckable && (checkedIds.size() == 0 || cId != checkedIds.get(checkedIds.size() - 1))) ||
                                (!recheckable && !checkedIds.contains(cId))) {
                            //可重复选择时与上一个不同，或者不可重复选择时第一次被选中
                            checkedIds.add(cId);
                            gestureLockView.setStatus(GestureLockView.Status.STATUS_CHECKING);
                            if (checkListener != null) {
                                checkListener.onStepChanged(cId);
                            }
                            // The halves are added separately, which can lose a pixel when both
                            // edges are odd: with edges 101 and 371 this gives 50 + 185 = 235, not
                            // 236.
                            lastCenterX = gestureLockView.getLeft() / 2 + gestureLockView.getRight() / 2;
                            lastCenterY = gestureLockView.getTop() / 2 + gestureLockView.getBottom() / 2;
                            if (checkedIds.size() == 1) {
                                // The first checked circle starts a new subpath, and each later
                                // one extends it.
                                path.moveTo(lastCenterX, lastCenterY);
                            } else {
                                path.lineTo(lastCenterX, lastCenterY);
                            }
                        }
                    }
                    // The finger position is updated on every event, even when no circle is hit,
                    // so the trailing line follows the finger.
                    touchPoint.x = x;
                    touchPoint.y = y;
                    break;
                case MotionEvent.ACTION_UP:
                    // An empty gesture, or no listener, skips verification and counts as a
                    // mismatch.
                    matched = checkListener != null && checkedIds.size() > 0 ? checkListener.verifyPattern(checkedIds) : false;
                    paint.setColor(matched ? matchColor : mismatchColor);
                    // The trailing line's end is snapped to the last centre, so the line shrinks
                    // to a point after release.
                    touchPoint.x = lastCenterX;
                    touchPoint.y = lastCenterY;

                    //根据ID修改状态
                    setCheckedStatus(matched ? GestureLockView.Status.STATUS_CHECKED_MATCH : GestureLockView.Status.STATUS_CHECKED_MISMATCH);
                    // Every checked circle except the last gets an arrow toward the next one. The
                    // angle is atan2 in screen coordinates, where y grows downward, plus 90: a
                    // next circle to the right gives 90, one below gives 180, and one above gives
                    // 0.
                    for (int j = 0; j + 1 < checkedIds.size(); j++) {
                        int startID = checkedIds.get(j);
                        int endID = checkedIds.get(j + 1);
                        GestureLockView start = (GestureLockView) this.findViewById(startID);
                        GestureLockView end = (GestureLockView) this.findViewById(endID);
                        int diffX = end.getLeft() - start.getLeft();
                        int diffY = end.getTop() - start.getTop();
                        // 计算之间的角度、箭头的旋转角度
                        int arrow = (int) Math.toDegrees(Math.atan2(diffY, diffX)) + 90;
                        start.setArrowDegree(arrow);
                    }
                    break;
                default:
                    break;
            }
            // The view is redrawn after every event it handles while enabled.
            invalidate();
        }
        // The event is always consumed, even when the view is disabled, so touches never reach
        // views beneath it.
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The circles are reset before the enabled flag changes: they return to the initial state
        // when enabling and take the disabled state when disabling. Before the first draw this
        // reset does nothing.
        reset(enabled ? GestureLockView.Status.STATUS_INI : GestureLockView.Status.STATUS_DISABLE, true);
        super.setEnabled(enabled);
    }

    /**
     * 设置回调接口
     */
    public void setOnGestureCheckListener(PatternCallback patternCallback) {
        // The listener receives each newly checked id through onStepChanged, and the whole id list
        // through verifyPattern on release.
        this.checkListener = patternCallback;
    }

    private PatternCallback checkListener;
}
