/*
 * Turns the seek bar's raw progress into a whole percentage of the bubble seek bar's max, stores
 * it as pendingProgress and moves the indicator to it. Touch start and stop do nothing.
 */
package com.cx.module.photo.safebox.ui.view;

import android.widget.SeekBar;

class BubbleProgressListener implements SeekBar.OnSeekBarChangeListener {
	final BubbleSeekBar bubbleSeekBar;
	
	BubbleProgressListener(BubbleSeekBar bsb) {
		bubbleSeekBar = bsb;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The result truncates toward zero: progress 37 of max 50 gives 0.74 × 100, which is 74.
        int percent = (int) ((progress / (float) bubbleSeekBar.getMax()) * 100);
		bubbleSeekBar.pendingProgress = percent;
		bubbleSeekBar.moveIndicator(bubbleSeekBar.pendingProgress);
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
