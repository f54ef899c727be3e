package com.cx.tools.check;

import java.util.ArrayList;

/**
 * The image check off the main thread: the first check that matches gives the type (1 useless,
 * 2 screenshots, 3 similar).
 */
class ImgCheckTask implements Runnable {
	final ImgSimpleChecked checked;

	ImgCheckTask(ImgSimpleChecked checked) {
		this.checked = checked;
	}

	@Override
	public void run() {
		ArrayList<ImgSimpleChecked.SimpleImgCheck> images = checked.queryAllImages();
		int type = 0;
		if (checked.checkUselessImages(images)) {
			type = 1;
		} else if (checked.checkScreenShots(images)) {
			type = 2;
		} else if (checked.checkSimilarImages(images)) {
			type = 3;
		}
		checked.notifyResult(type != 0, type);
	}
}
