/*
 * Default install filter: excludes null models, models with an empty package name, and three fixed
 * huanji package names.
 */
package com.cx.module.data.apk;

import android.text.TextUtils;

import com.cx.module.data.model.ApkModel;

final class HuanjiPackageFilter implements ApkModelFilter {
    @Override
    public boolean isExcluded(ApkModel am) {
        if (am != null) {
            String pkgName = am.getPackageName();
            // 包名为空或为以下包名之一时过滤
            return TextUtils.isEmpty(pkgName)
                    || "com.cx.huanji".equals(pkgName)
                    || "com.gf.huanji".equals(pkgName)
                    || "com.inter.huanji".equals(pkgName);
        }

        // A null model counts as excluded.
        return true;
    }
}
