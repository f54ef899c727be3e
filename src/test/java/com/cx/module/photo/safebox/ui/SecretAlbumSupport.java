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
import com.cx.module.photo.safebox.login.AccountModel;
import com.cx.module.photo.safebox.login.BankLoginListener;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.module.photo.safebox.ui.view.GestureLockViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Steps the secret-album and photo-bank tests share: open the album as the photo grid does, draw
 * on the lock; sign in to the photo bank.
 */
final class SecretAlbumSupport {
    private SecretAlbumSupport() {
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * At start the app restores the device's albums saved on the server (GestureConfigWorker);
     * once that has run, the albums of earlier tests are removed, so each test starts without any.
     */
    static void noAlbums(Application app) throws InterruptedException {
        for (int i = 0; i < 30 && !com.cx.base.util.SpUtil.getBoolean(app, "key_get_server_gesture_configs", false); i++) {
            Thread.sleep(100);
        }
        deleteAll(new java.io.File(com.cx.module.photo.safebox.CloudUtils.getSecretDir()));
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

    /** A QQ account that has just signed in, new to the photo bank. */
    static AccountModel qqAccount() {
        AccountModel qq = new AccountModel("qq-open-" + System.nanoTime(), "qq-token", "7776000", "Tester", "", "");
        qq.setAccountType(AccountModel.AccountType.QQ_ACCOUNT);
        return qq;
    }

    /** The photo bank's login of the account (a fresh LoginManager, as at the app's start). */
    static void signIn(Application app, AccountModel account) throws Exception {
        java.lang.reflect.Field instance = LoginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        LoginManager.getInstance(app).bankLogin(account, false, new BankLoginListener() {
            @Override
            public void onBankLoginSuccess(BankUserInfo userInfo) {
            }

            @Override
            public void onBankLoginError(int code, String msg) {
            }
        });
        waitUntil(() -> LoginManager.getInstance(app).getBankUserInfo() != null);
    }

    /**
     * The double-click guard keeps its last click time in a static, which an earlier test's clock
     * would leave ahead of this one's.
     */
    static void freshClickGuard() throws Exception {
        java.lang.reflect.Field last = com.cx.base.util.ActivityUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** Six digits on the safe-password keypad, then Next. */
    static void enter(android.app.Activity page, String digits) {
        android.widget.GridView keypad = (android.widget.GridView) page.findViewById(ViewIds.keybord_grid);
        for (char d : digits.toCharArray()) {
            int position = d == '0' ? 10 : d - '1';
            keypad.performItemClick(null, position, position);
        }
        page.findViewById(ViewIds.to_next_btn).performClick();
        idle(1500);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** PhotoSecretAssistantActivity.start from the photo grid, then the albums on disk loaded. */
    static ActivityController<PhotoSecretAssistantActivity> open(Application app) throws InterruptedException {
        Intent intent = startFromGrid(null, null);
        ActivityController<PhotoSecretAssistantActivity> controller =
                Robolectric.buildActivity(PhotoSecretAssistantActivity.class, intent).setup();
        PhotoSecretAssistantActivity activity = controller.get();
        waitUntil(() -> activity.gestureList != null && shown(activity) instanceof GestureFragment);
        return controller;
    }

    /** What the photo grid's "add to secret album" does from its activity; returns the intent. */
    static Intent startFromGrid(Bundle extras, java.util.ArrayList<com.cx.module.data.model.ImagesModel> photos) {
        android.app.Activity grid = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PhotoSecretAssistantActivity.start(grid, extras, photos, "value_start_assistant_from_me");
        return shadowOf(grid).getNextStartedActivity();
    }

    static Fragment shown(PhotoSecretAssistantActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(ViewIds.fl_private_content);
    }

    /** A finger drawn through the given cells of the lock (ids 1..9, row by row). */
    static void draw(View root, int lockId, int... cells) {
        GestureLockViewGroup lock = (GestureLockViewGroup) root.findViewById(lockId);
        if (!lock.isDrawn()) {
            // The cells are added while the lock is first measured; the next frame lays them out
            // and draws them, and the page then checks the lock-out state.
            lock.requestLayout();
            idle(100);
            lock.draw(new Canvas(Bitmap.createBitmap(lock.getWidth(), lock.getHeight(), Bitmap.Config.ARGB_8888)));
            idle(500);
        }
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
