/*
 * Soft reference to a SharedPreferences that also carries its cache key, so PrefsCache can remove
 * the matching entry when the reference is enqueued.
 */
package com.cx.base.util;

import android.content.SharedPreferences;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

class PrefsReference extends SoftReference<SharedPreferences> {
    final PrefsCache owner;
    String key;
    public PrefsReference(PrefsCache prefsCache,
                          String key, SharedPreferences prefs,
                          ReferenceQueue queue) {
        super(prefs, queue);
        this.owner = prefsCache;
        this.key = key;
    }
}
