package com.cx.photo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cx.module.photo.safebox.login.LoginManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared steps of the start tests. */
public final class StartTestSupport {
    private StartTestSupport() {
    }

    /** Runs the main looper while background tasks, animations and requests finish. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The first service started since the last call that runs the given class, or null. */
    public static Intent startedService(Application app, Class<?> service) {
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (next.getComponent().getClassName().equals(service.getName())) {
                return next;
            }
        }
        return null;
    }

    /**
     * The account manager is a process singleton; each test's application gets a fresh one. It is
     * put in place at once, so that a late thread of the previous test can't make one on its own
     * application, whose cached login would then count.
     */
    public static void freshLoginManager() throws ReflectiveOperationException {
        Field instance = LoginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Constructor<LoginManager> create = LoginManager.class.getDeclaredConstructor(Context.class);
        create.setAccessible(true);
        instance.set(null, create.newInstance(RuntimeEnvironment.getApplication()));
    }
}
