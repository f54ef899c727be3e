/*
 * Owner key for a download task, identifying it by the package name that the page requested.
 */
package com.cx.module.launcher.ui.b;

import com.cx.base.download.PackageKeyed;

class PkgNameProvider implements PackageKeyed {
	String pkgName;
	final ApkDownloadAction owner;

	PkgNameProvider(ApkDownloadAction apkDownloadAction, String strName) {
		owner = apkDownloadAction;
		pkgName = strName;
	}

	@Override
	public String getPackageName() {
		return pkgName;
	}
}
