/*
 * Tells whether a package name is one of three fixed names; null gives false.
 */
package com.cx.module.data.util;

public class HuanjiPackageChecker {

	public static boolean isHuanjiPackage(String pkg) {
		return "com.cx.huanji".equals(pkg) || "com.gf.huanji".equals(pkg)
				|| "com.inter.huanji".equals(pkg);
	}
}
