/*
 * Callback interface with refresh and load-more methods, each receiving a BasePullToRefreshLayout.
 */
package com.cx.module.photo.view;

public interface PullListener {
	public void onRefresh(BasePullToRefreshLayout view);

	public void onLoadMore(BasePullToRefreshLayout view);
}
