/*
 * Caches screen height, width and density in public static fields, which stay at -1 until
 * saveMetrics copies them from a DisplayMetrics.
 */
package com.cx.tools.b;

import android.util.DisplayMetrics;

public final class ScreenMetrics {

	// 屏幕高
	public static int screenHeight = -1;
	
	// 屏幕宽
	public static int screenWidth = -1;
	
	// 屏幕密度
	public static float screenDensity = -1.0f;
	
	public static void saveMetrics(DisplayMetrics dm){
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		screenDensity = dm.density;
	}
}
