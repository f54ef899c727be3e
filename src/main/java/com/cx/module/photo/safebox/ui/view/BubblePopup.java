/*
 * Shows a percentage label on a bubble background and slides it sideways so that its content is
 * centred on a given x coordinate. setCenterX moves the label that is already laid out at once,
 * and onLayout uses the same formula, so the position holds through the next layout pass.
 * setPercent changes only the text. The container takes the full width it is offered and the
 * label's measured height.
 */
package com.cx.module.photo.safebox.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cx.module.photo.PhotoDrawables;
import com.cx.tidy.view.DensityUtil;

class BubblePopup extends FrameLayout {
    final BubbleSeekBar seekBar;
    public TextView label;
    private int centerX;

    public BubblePopup(BubbleSeekBar seekBar, Context context, AttributeSet attrs, int defStyle, String colorHex) {
        super(context);
        this.seekBar = seekBar;
        this.label = new TextView(context);
        label.setText("0%");
        label.setTextColor(Color.WHITE);
        label.setTextSize(2, 10.0f);
        label.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        label.setPadding(0, DensityUtil.dipToPx(getContext(), 2), DensityUtil.dipToPx(getContext(), 2), 0);
        label.setBackgroundResource(PhotoDrawables.cloud_upload_progress_pop);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.BOTTOM);
        addView(this.label, params);
    }

    public void setCenterX(int centerX) {
        this.centerX = centerX;
        // The left padding is left out of the width being centred: with centerX 100, width 40 and
        // left padding 0, the label's left edge is 80, and it is shifted by the difference from
        // its current left edge.
        int px = centerX - (label.getMeasuredWidth() - label.getPaddingLeft()) / 2;
        label.offsetLeftAndRight(px - label.getLeft());
    }

    public void setPercent(int percent) {
        this.label.setText(percent + "%");
    }

    public void setLabelBackground(int resId) {
        if (this.label != null)
            this.label.setBackgroundResource(resId);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // This repeats setCenterX's formula so that a relayout does not undo the shift. The label
        // is always pinned to the top edge.
        int dstLeft = centerX - (label.getMeasuredWidth() - label.getPaddingLeft()) / 2;
        label.layout(dstLeft, 0, dstLeft + label.getMeasuredWidth(), label.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The children must be measured first, because the label's measured height is read on the
        // next line.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                label.getMeasuredHeight());
    }
}
