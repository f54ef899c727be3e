/*
 * Each message runs one step of the layout's return animation, reading and writing its fields
 * directly. The header pull distance or footer offset moves toward zero by a step that grows with
 * the pulled amount, and is then clamped at zero.
 */
package com.cx.module.photo.view;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

	final BasePullToRefreshLayout layout;

	RefreshHandler(BasePullToRefreshLayout layout) {
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		// Step = 8 + 5·tan(π/2 · pulled/height): 8 px with nothing pulled, 13 px at half the
		// height, rising steeply as the pulled amount nears the height.
		layout.cancelThreshold = (float) (8 + 5 * Math.tan(Math.PI / 2
				/ layout.getMeasuredHeight()
				* (layout.pullDistance + Math.abs(layout.footerOffset))));

		if (!layout.triggered) {
			// While not triggered, reaching the trigger distance in state 2 or 4 snaps to it and
			// cancels the scroller.
			if (layout.state == 2
					&& layout.pullDistance <= layout.headerTriggerDistance) {
				layout.pullDistance = layout.headerTriggerDistance;
				layout.scroller.cancel();
			} else if (layout.state == 4
					&& -layout.footerOffset <= layout.footerTriggerDistance) {
				layout.footerOffset = -layout.footerTriggerDistance;
				layout.scroller.cancel();
			}
		}

		if (layout.pullDistance > 0) {
			layout.pullDistance -= layout.cancelThreshold;
		} else if (layout.footerOffset < 0) {
			layout.footerOffset += layout.cancelThreshold;
		}

		// Past zero: clamp, stop the icon animation, reset to state 0 unless in state 2 or 4, and
		// stop scrolling.
		if (layout.pullDistance < 0) {
			layout.pullDistance = 0;
			layout.pullIcon.clearAnimation();
			if (layout.state != 2
					&& layout.state != 4) {
				layout.setState(0);
			}
			layout.scroller.cancel();
			layout.requestLayout();
		}

		if (layout.footerOffset > 0) {
			layout.footerOffset = 0;
			layout.pullupIcon.clearAnimation();
			if (layout.state != 2
					&& layout.state != 4) {
				layout.setState(0);
			}

			layout.scroller.cancel();
			layout.requestLayout();
		}

		layout.requestLayout();

		if (layout.pullDistance + Math.abs(layout.footerOffset) == 0)
			layout.scroller.cancel();
	}

}
