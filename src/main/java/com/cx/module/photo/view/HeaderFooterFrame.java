/*
 * Frame for a GridViewWithHeaderAndFooter header or footer. It is measured to the grid's width
 * inside its padding and shifted to line up with the grid's left padding.
 */
package com.cx.module.photo.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

class HeaderFooterFrame extends FrameLayout {

	final GridViewWithHeaderAndFooter grid;

	public HeaderFooterFrame(GridViewWithHeaderAndFooter grid, Context context) {
		super(context);
		this.grid = grid;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		int paddingLeft = grid.getPaddingLeft() + getPaddingLeft();
		// With grid padding 16, own padding 0 and left 100, the frame shifts by −84.
		if (paddingLeft != left) {
			offsetLeftAndRight(paddingLeft - left);
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Keeps the incoming mode and replaces only the size.
		widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(grid.getMeasuredWidth()
				- grid.getPaddingLeft() - grid.getPaddingRight(), View.MeasureSpec
				.getMode(widthMeasureSpec));
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
