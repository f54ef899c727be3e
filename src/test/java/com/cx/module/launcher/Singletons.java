package com.cx.module.launcher;

import java.lang.reflect.Field;

/**
 * Each Robolectric test gets a new Application while the process-wide managers keep the first
 * one's context; tests drop them so the app builds them again, as it does once per process.
 */
final class Singletons {
    static void reset(Class<?>... classes) throws Exception {
        for (Class<?> c : classes) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
