/*
 * Base activity for shortcut launches. onCreate reports which shortcut started the app, then asks
 * HuanjiIntentHelper for a redirect intent; if one is built, it starts that intent and finishes
 * itself. Subclasses can read resultIntent, which stays null when no redirect applies.
 */
package com.cx.base.ui;

import android.content.Intent;
import android.os.Bundle;

import com.cx.base.CXActivity;
import com.cx.base.util.LogReporter;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.HuanjiIntentHelper;

public class ShortCutBaseActivity extends CXActivity {

    protected Intent resultIntent;

    private void handleShortcut(Intent intent) {
        if (intent != null) {
            // Reports which shortcut launched the app
            byte type = intent.getByteExtra("ShortcutUtil", (byte) 0);
            // A missing ShortcutUtil extra gives type 0, which reaches default and is only logged.
            // Types 2, 3, 4, 6 and 7 report nothing. Types 1 and 18 report the same event name.
            switch (type) {
            case 1:
                LogReporter.uploadEvent("LaunHuanJiApp", "TimesPhoto");
                break;
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
                break;
            case 5:
                LogReporter.uploadEvent("LaunPhotoApp", "TimesPhoto");
                break;
            case 16:
                LogReporter.uploadEvent("LaunTidyApp", "TimesPhoto");
                break;
            case 17:
                LogReporter.uploadEvent("LaunPhotoBankApp", "TimesPhoto");
                break;
            case 18:
                LogReporter.uploadEvent("LaunHuanJiApp", "TimesPhoto");
                break;
            case 19:
                LogReporter.uploadEvent("LaunDynamicApp", "TimesPhoto");
                break;
            case 20:
                LogReporter.uploadEvent("LaunMainDynamicApp", "TimesPhoto");
                break;
            default:
                LogHelper.logInfo(tag, "tag === "+type);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleShortcut(this.getIntent());
        resultIntent=HuanjiIntentHelper.buildRedirectIntent(this.context, this.getIntent());
        // With no redirect, this activity keeps running normally.
        if(resultIntent!=null){
            this.startActivity(resultIntent);
            this.finish();
        }
    }
}
