package com.cx.tools.check;

/**
 * Result of ImgSimpleChecked, on the main thread: match, and which check matched
 * (1 useless images, 2 screenshots, 3 similar images; 0 none).
 */
public interface ICheckedImgListener {
	void notifyToUI(boolean match, int type);
}
