/*
 * Draws a row of page dots. The constructor reads the active and inactive drawables, dot size and
 * spacing from the IndicatorView styleable. setup builds one ImageView per page, and selectPage
 * swaps drawables so at most one dot is active. setup must run first, since selectPage does
 * nothing while no dots exist.
 */
package com.cx.photo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cx.photo.R;

public class IndicatorView extends LinearLayout {
    private ImageView[] indicatorViews = null;
    private Drawable activeDrawable;
    private Drawable inactiveDrawable;
    float indicatorSize;
    private float indicatorSpacing;
    private LinearLayout.LayoutParams layoutParams;
    private Context context;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView);
        activeDrawable = typedArray.getDrawable(0);//默认选中的图片
        inactiveDrawable = typedArray.getDrawable(1);//默认未选中的图片
        // Size comes from index 3 and spacing from index 2, both in pixels with defaults 10 and 5;
        // both are truncated to int below, so a size of 10.6 becomes 10.
        indicatorSize = typedArray.getDimension(3, 10f);//默认大小，单位PX
        indicatorSpacing = typedArray.getDimension(2, 5f);//默认图片间隔，单位PX
        // One LayoutParams is shared by every dot, each with equal left and right margins, so a
        // 5px spacing leaves 10px between neighbouring dots.
        layoutParams = new LinearLayout.LayoutParams((int) indicatorSize, (int) indicatorSize);
        layoutParams.setMargins((int) indicatorSpacing, 0, (int) indicatorSpacing, 0);
        if (typedArray != null) {
            typedArray.recycle();
        }
    }

    /**
     * 选中当前页
     */
    public void selectPage(int pageIndex) {
        // An index at or above the dot count is ignored; a negative index passes the check but
        // matches no dot, leaving every dot inactive.
        if (indicatorViews != null && pageIndex < indicatorViews.length) {
            for (int i = 0; i < indicatorViews.length; i++) {
                if (i == pageIndex) {
                    indicatorViews[i].setImageDrawable(activeDrawable);
                } else {
                    indicatorViews[i].setImageDrawable(inactiveDrawable);
                }
            }
        }
    }

    /**
     * 初始化标志圆点
     */
    public void setup(int pageCount, int currentPage) {
        // With one page or none, the view is hidden with INVISIBLE, so it still takes its layout
        // space, and dots from an earlier setup call stay in place.
        if (pageCount <= 1) {
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        // Clears dots left by a previous setup call, so calling setup again does not add
        // duplicates.
        removeAllViews();
        indicatorViews = new ImageView[pageCount];
        for (int i = 0; i < pageCount; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(layoutParams);
            indicatorViews[i] = imageView;
            // A currentPage outside 0 to pageCount-1 leaves every dot inactive.
            if (i == currentPage) {
                imageView.setImageDrawable(activeDrawable);
            } else {
                imageView.setImageDrawable(inactiveDrawable);
            }
            addView(imageView);
        }
    }
}
