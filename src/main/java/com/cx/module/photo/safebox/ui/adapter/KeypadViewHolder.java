/*
 * Caches one keypad key's digit, letter line, background layout and delete icon.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class KeypadViewHolder {
	TextView numberText; 
	View keyLayout;
	TextView letterText;
	ImageView deleteButton;
}
