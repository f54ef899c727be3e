/*
 * Keeps a cell's rounded image view so recycled cells skip the lookup.
 */
package com.cx.tidy.photo.ui;

import com.cx.tidy.view.RoundedImageView;

class ImageViewHolder {
	RoundedImageView imageView;
}
