package com.cx.base;

import android.content.BroadcastReceiver;

/**
 * Base receiver that only provides a per-subclass tag.
 */
abstract public class BaseReceiver extends BroadcastReceiver {
	public final String tag = getClass().getSimpleName();
}
