package com.cx.module.photo.view;

/**
 * A content view of BasePullToRefreshLayout that tells whether it is scrolled to its top or end.
 */
public interface ScrollableChild {

	boolean canPullDown();

	boolean canPullUp();
}
