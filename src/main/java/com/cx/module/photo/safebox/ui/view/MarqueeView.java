/*
 * A TextView that always reports itself as focused. TextView's marquee ellipsize scrolls only a
 * focused or selected view, so this text keeps scrolling without holding real focus. The
 * RemoteView annotation allows it inside RemoteViews layouts.
 */
package com.cx.module.photo.safebox.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RemoteViews;
import android.widget.TextView;

@RemoteViews.RemoteView
public class MarqueeView extends TextView {
	
	public MarqueeView (Context context) {
		super(context);
	}
	
	public MarqueeView (Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MarqueeView (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean isFocused() {
		return true;
	}
}
