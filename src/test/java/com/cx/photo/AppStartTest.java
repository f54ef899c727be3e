/*
 * Resolves the launcher activity from the manifest, checks it is MainSpalishActivity in a
 * MyApplication, and runs it with the launch intent. It waits for the splash bitmap, prints what
 * the screen shows, waits for the cover to go, then advances the main looper one second and
 * expects GuideActivity to start, the splash to finish and the first-start flag to be stored
 * false.
 */
package com.cx.photo;

import static com.cx.photo.StartTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.cx.module.photo.MyApplication;
import com.cx.photo.ui.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Starts the app as a launcher does: the Application from the manifest, then the activity that
 * answers MAIN/LAUNCHER. Prints what the first screen shows, then follows a first start to the
 * guide. Run alone: {@code mvn -B test -Dtest=com.cx.photo.AppStartTest}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsSplashThenFirstStartOpensGuide() throws Exception {
        StartTestSupport.freshLoginManager();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        assertEquals(MainSpalishActivity.class.getName(), launcher.activityInfo.name);

        // The class is loaded from the resolved name, so the launcher entry in the manifest
        // decides which activity runs.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
            Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup();
        MainSpalishActivity splash = (MainSpalishActivity) controller.get();
        // waitUntil returns once the splash image has been set to a bitmap.
        waitUntil(() -> splash.splashImage.getDrawable() instanceof BitmapDrawable);
        System.out.println("First screen: " + splash.getClass().getSimpleName() + " in "
            + app.getClass().getSimpleName() + ", splash image "
            + splash.splashImage.getDrawable().getIntrinsicWidth() + "x"
            + splash.splashImage.getDrawable().getIntrinsicHeight() + ", first start " + splash.isFirstStart);

        // The cover fades out over one second, then message 1 opens the guide once.
        waitUntil(() -> splash.splashView.getVisibility() == View.GONE);
        // One second past the hidden cover lets the delayed message that opens the guide run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        System.out.println("Then: " + next.getComponent().getShortClassName());
        // With true as the default, this passes only if the start stored false.
        assertTrue(!app.getSharedPreferences("cloud_backup", 0).getBoolean("isFirstStart", true));
        // Takes the splash through its remaining lifecycle so it is torn down before the next
        // test.
        controller.pause().stop().destroy();
    }
}
