/*
 * Checks that launching the download-app screen from a saved shortcut opens the matching installed
 * app. The test saves a one-entry shortcut list, installs a fake package that has a launcher
 * activity, and starts the screen with a shortcut intent. It then checks which activity the screen
 * started and that the screen is finishing.
 */
package com.cx.module.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cx.module.launcher.parse.AppListFileWriter;
import com.cx.module.launcher.parse.LauncherFiles;
import com.cx.module.launcher.ui.LaunDLAppActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunDLAppActivityTest {

    /** The shortcut of an app that is installed opens that app and closes itself. */
    @Test
    public void shortcutOfInstalledAppOpensIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The returned file is not used; the call resolves the type-142 cache file before the list
        // is saved under that type.
        LauncherFiles.getCacheFile(app, 142);
        // The single entry is switched on, and its subTitle "Game Box" is the title the shortcut
        // intent carries below.
        AppListFileWriter.saveJson(new JSONObject("{\"versionCode\":3,\"laun_create_icon_app\":[{\"on\":true,"
                + "\"subTitle\":\"Game Box\",\"icon\":\"http://bs.service.example/icon.png\",\"pkg\":\"com.example.game\","
                + "\"url\":\"http://bs.service.example/game.apk\"}]}"), 142, app);
        PackageManager pm = app.getPackageManager();
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        // The fake package manager now knows com.example.game, but it has no activities until the
        // next lines add one.
        shadowOf(pm).installPackage(game);
        ComponentName main = new ComponentName("com.example.game", "com.example.game.Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // A MAIN/LAUNCHER filter on the activity is what makes it resolvable as the package's
        // launch entry.
        shadowOf(pm).addIntentFilterForActivity(main, launcher);

        // The title matches the saved entry's subTitle, and the ShortcutUtil byte 21 goes with the
        // type-142 list saved above.
        Intent shortcut = new Intent(app, LaunDLAppActivity.class).putExtra("title", "Game Box")
                .putExtra("ShortcutUtil", (byte) 21);
        // Only create() runs, so the launch and finish are expected to happen inside onCreate.
        LaunDLAppActivity activity = Robolectric.buildActivity(LaunDLAppActivity.class, shortcut).create().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.game", started.getComponent().getPackageName());
        assertTrue(activity.isFinishing());
    }
}
