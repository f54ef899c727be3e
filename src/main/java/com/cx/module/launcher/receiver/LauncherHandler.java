/*
 * Turns messages from LauncherReceiver and ShortcutLoadRunnable into actions on the handler's
 * thread. A refresh starts the background shortcut load. The two shortcut messages create a
 * shortcut through ShortcutUtil from the icon bitmap the runnable stored on the receiver.
 */
package com.cx.module.launcher.receiver;

import android.os.Handler;
import android.os.Message;

import com.cx.module.launcher.ui.LaunDLAppActivity;
import com.cx.module.launcher.ui.NearbyHotActivity;
import com.cx.tools.utils.PhoneInfoHelper;
import com.cx.tools.utils.ShortcutUtil;

class LauncherHandler extends Handler {

    final LauncherReceiver receiver;

    LauncherHandler(LauncherReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void handleMessage(Message msg) {
        String title;
        switch (msg.what) {
            case 0x101:
                receiver.loadShortcuts();
                break;
            case 0x102:
                title = msg.getData().getString("title");
                // Reads receiver.iconBitmap, which ShortcutLoadRunnable set just before posting.
                // The byte 21 matches the "21" suffix of the preference key the runnable checks
                // for top items, and the shortcut opens LaunDLAppActivity.
                if (receiver.iconBitmap != null && !PhoneInfoHelper.isEmptyText(title)) {
                    ShortcutUtil.createShortcutIfNeeded(receiver.context, title, (byte) 21, 0, receiver.iconBitmap, LaunDLAppActivity.class);
                }
                break;
            case 0x103:
                title = msg.getData().getString("title");
                if (receiver.iconBitmap != null && !PhoneInfoHelper.isEmptyText(title)) {
                    // Same as above for middle items: code 22, matching the "22" key suffix,
                    // opening NearbyHotActivity.
                    ShortcutUtil.createShortcutIfNeeded(receiver.context, title, (byte) 22, 0, receiver.iconBitmap, NearbyHotActivity.class);
                }
                break;
            case 0x104:
                title = msg.getData().getString("title");
                if (receiver.iconBitmap != null && !PhoneInfoHelper.isEmptyText(title)) {
                }
                break;
        }
    }
}
