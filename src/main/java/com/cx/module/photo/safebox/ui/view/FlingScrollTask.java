/*
 * Runnable that flings the picker by moving every item one pixel at a time. After each step it
 * posts message 1 to the picker's handler and pauses 2 ms. At the end it reports the item now in
 * the selection band to the listener.
 */
package com.cx.module.photo.safebox.ui.view;

import android.os.Message;

class FlingScrollTask implements Runnable {
	final ScrollerNumberPicker picker;
	final int distance;

	FlingScrollTask(ScrollerNumberPicker picker, int distance) {
		this.distance = distance;
		this.picker = picker;
	}

	@Override
	public void run() {

		// These give the magnitude and direction of the move. The loop decrements before it tests,
		// so |distance| - 1 one-pixel steps run; for example, distance 5 moves 4 pixels.
		int i = distance > 0 ? distance : distance * -1;
		int j = distance > 0 ? 1 : -1;

		while (true) {
			i--;
			if (i <= 0) {
				break;
			}
			for (PickerItem pickerItem : picker.items) {
				pickerItem.scrollBy(1 * j);
			}

			Message message = new Message();
			message.what = 1;
			picker.handler.sendMessage(message);
			try {
				Thread.sleep(2L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// For a nonzero distance, i is 0 here, so this adds nothing. For distance 0, i is -1 and j
		// is -1, which moves the items down one pixel.
		for (PickerItem pickerItem : picker.items) {
			pickerItem.scrollBy(i * j);
		}

		Message message = new Message();
		message.what = 1;
		picker.handler.sendMessage(message);

		try {
			Thread.sleep(2L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		for (PickerItem pickerItem : picker.items) {
			if (pickerItem.isSelected()) {
				if (picker.listener != null) {
					picker.listener.onValueSelected(pickerItem.value,
							pickerItem.text);
				}
				break;
			}
		}

	}
}
