package com.cx.tidy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Base of a stack of adapter cards; keeps the measure specs so subclasses can measure the cards
 * they lay out.
 */
public abstract class CardStackView extends AdapterView<Adapter> {
	private int widthMeasureSpec;
	private int heightMeasureSpec;

	public CardStackView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.widthMeasureSpec = widthMeasureSpec;
		this.heightMeasureSpec = heightMeasureSpec;
	}

	public int getWidthMeasureSpec() {
		return widthMeasureSpec;
	}

	public int getHeightMeasureSpec() {
		return heightMeasureSpec;
	}

	@Override
	public void setSelection(int position) {
		throw new UnsupportedOperationException("Not supported");
	}
}
