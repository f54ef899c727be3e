package com.cx.module.photo.safebox.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.ui.view.GestureLockViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Steps the secret-album tests share: open the album as the photo grid does, draw on the lock. */
final class SecretAlbumSupport {
    private SecretAlbumSupport() {
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Albums of an earlier test are removed, so each test starts without any. */
    static void deleteAll(java.io.File file) {
        java.io.File[] children = file.listFiles();
        if (children != null) {
            for (java.io.File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** PhotoSecretAssistantActivity.start from the photo grid, then the albums on disk loaded. */
    static ActivityController<PhotoSecretAssistantActivity> open(Application app) throws InterruptedException {
        PhotoSecretAssistantActivity.start(app, null, null, "value_start_assistant_from_me");
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<PhotoSecretAssistantActivity> controller =
                Robolectric.buildActivity(PhotoSecretAssistantActivity.class, intent).setup();
        PhotoSecretAssistantActivity activity = controller.get();
        waitUntil(() -> activity.gestureList != null && shown(activity) instanceof GestureFragment);
        return controller;
    }

    static Fragment shown(PhotoSecretAssistantActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(ViewIds.fl_private_content);
    }

    /** A finger drawn through the given cells of the lock (ids 1..9, row by row). */
    static void draw(View root, int lockId, int... cells) {
        GestureLockViewGroup lock = (GestureLockViewGroup) root.findViewById(lockId);
        lock.draw(new Canvas(Bitmap.createBitmap(Math.max(1, lock.getWidth()), Math.max(1, lock.getHeight()),
                Bitmap.Config.ARGB_8888)));
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            View cell = lock.findViewById(cells[i]);
            float x = (cell.getLeft() + cell.getRight()) / 2f;
            float y = (cell.getTop() + cell.getBottom()) / 2f;
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        View last = lock.findViewById(cells[cells.length - 1]);
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP,
                (last.getLeft() + last.getRight()) / 2f, (last.getTop() + last.getBottom()) / 2f, 0));
        idle(500);
    }
}
