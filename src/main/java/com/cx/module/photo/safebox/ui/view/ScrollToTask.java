/*
 * Animates a picker scroll in steps of 10, pausing 5 ms each, then snaps and notifies the
 * selection.
 */
package com.cx.module.photo.safebox.ui.view;

class ScrollToTask implements Runnable {
	final ScrollerNumberPicker picker;
	final int distance;

	ScrollToTask(ScrollerNumberPicker picker, int distance) {
		this.distance = distance;
		this.picker = picker;
	}

	@Override
	public void run() {
		int i;
		for (i = 0; i < picker.itemHeight * 5; i += 10) {
			try {
				Thread.sleep(5l);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			picker.scrollBy(distance > 0 ? i : i * -1);
		}

		// After the loop, i is the first multiple of 10 at or above itemHeight × 5, so i - 10 is
		// the last value passed. For example, itemHeight 40 ends at 200 and snaps to 190.
		picker.snapTo(distance > 0 ? i - 10 : (i * -1) + 10);

		picker.notifySelected();

	}
}
