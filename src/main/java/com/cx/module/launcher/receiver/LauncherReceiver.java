/*
 * On each broadcast, asks LauncherCacheManager to request the data identified by 142. For the
 * shortcut action it also schedules a shortcut load three seconds later. The delayed message
 * reaches LauncherHandler, which starts ShortcutLoadRunnable on a new thread; that runnable parses
 * the cached data, downloads an icon and posts back to the handler. The package-private fields are
 * the state those three classes share.
 */
package com.cx.module.launcher.receiver;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.cx.base.BaseReceiver;
import com.cx.module.launcher.LauncherCacheManager;
import com.cx.module.launcher.model.LaunShortCutBean;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class LauncherReceiver extends BaseReceiver {

    private final int MSG_REFRESH = 0x101;

    private final int MSG_DL_APP = 0x102;

    private final int MSG_NEARBY_HOT = 0x103;

    private final int MSG_TITLE_CHECK = 0x104;

    LaunShortCutBean shortCutBean;

    Bitmap iconBitmap;

    Context context;

    /**
     * Created with the no-argument Handler constructor, so its messages run on the looper of the
     * thread that constructs this receiver.
     */
    Handler handler = new LauncherHandler(this);


    /**
     * Returns null for an empty package name. It also returns null when getLaunchIntentForPackage
     * yields no intent, because setFlags then throws and the exception is caught and logged. So
     * null means the package has no launchable activity.
     */
    final Intent createLaunchIntent(Context context, String packageName) {
        Intent intent = null;
        if (!PhoneInfoHelper.isEmptyText(packageName)) {

            try {
                intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            } catch (Exception e) {
                LogHelper.logWarningArgs(tag, "getLaucnchIntent,packageName=", packageName, "ex:", e);
            }
        }
        return intent;
    }

    final Bitmap downloadBitmap(String url) {
        // Synchronized on the receiver so only one download runs at a time. Returns null on a
        // malformed URL or I/O error, and decodeStream also gives null for data it cannot decode.
        // The stream is closed in finally either way.
        synchronized (this) {
            InputStream inputStream = null;
            try {
                URL conUrl = new URL(url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) conUrl.openConnection();
                inputStream = new BufferedInputStream(httpURLConnection.getInputStream());
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                httpURLConnection.disconnect();
                return bitmap;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }


    final void loadShortcuts() {
        new Thread(new ShortcutLoadRunnable(this)).start();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        LauncherCacheManager.getInstance(context).requestData(142);

        // Only this action schedules the load, while the data request above runs for every
        // broadcast.
        if ("com.cx.launcher.shortcut.intent".equals(intent.getAction())) {
            handler.sendEmptyMessageDelayed(MSG_REFRESH, 3000);
        }
    }
}
