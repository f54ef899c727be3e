/*
 * Builds an explicit launch Intent inside the caller's own package: under com.cx.huanji it targets
 * the tidy screen with a fixed tidyType extra and a one-item tidyTypeSet list holding the image
 * type code, and under any other package it targets PhotoMainActivity with no extras.
 */
package com.cx.module.photo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.cx.base.model.FileInfo;

import java.util.ArrayList;

/**
 * 封装启动其他模块的逻辑
 */
public class PhotoIntentFactory {

    public static Intent createLaunchIntent(Context context) {
        Intent intent;
        String packageName = context.getPackageName();
        if ("com.cx.huanji".equals(packageName)) {
            intent = new Intent();
            intent.setComponent(new ComponentName(packageName, "com.cx.huanji.data.tidy.ui.TidyShowActivity"));
            intent.putExtra("tidyType", 17);
            ArrayList<Integer> list = new ArrayList<>();
            list.add(FileInfo.Type.IMAGE.toInt());
            intent.putIntegerArrayListExtra("tidyTypeSet", list);
        } else {
            intent = new Intent();
            intent.setComponent(new ComponentName(packageName, "com.cx.module.photo.ui.PhotoMainActivity"));
        }
        return intent;
    }
}
