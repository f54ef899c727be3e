/*
 * Holds one atomic running flag, false at first, for whoever shares this object.
 */
package com.cx.module.data.media;

import java.util.concurrent.atomic.AtomicBoolean;

public class SyncFlagHolder {
	public AtomicBoolean running = new AtomicBoolean(false);
}
