/*
 * A TextView that applies one typeface loaded from an asset font file, shared by every instance
 * through a static field that is filled on first construction. If loading fails, the error is
 * logged and the field stays null, so the next construction tries again.
 */
package com.cx.module.photo.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cx.tools.log.LogHelper;

/**
 * 使用assets中photo_hy.ttf字体的TextView
 */
public class HYTextView extends TextView {
	private static final String TAG = HYTextView.class.getSimpleName();
	private static Typeface typeface = null;

	public HYTextView(Context context) {
		super(context);
		applyFont(context);
	}
	public HYTextView(Context context,AttributeSet attr) {
		super(context, attr);
		applyFont(context);
	}

	public HYTextView(Context context,AttributeSet attr,int defStyle) {
		super(context, attr, defStyle);
		applyFont(context);
	}

	private static Typeface loadTypeface(Context context){
		if(typeface == null){
			// Double-checked locking on the TAG string lets only one thread create the typeface.
			synchronized (TAG){
				if(typeface == null){
					try {
						typeface = Typeface.createFromAsset(context.getAssets(),
								"fonts/photo_hy.ttf");
					} catch (Exception e) {
					    LogHelper.logInfo(TAG,"getMergeTypeface,load ttf error,ex:" + e);
					}
				}
			}
		}
		return typeface;
	}
	
	private void applyFont(Context context) {
		try{
			Typeface t = loadTypeface(context);
			setTypeface(t);
		}catch(Exception e){
		    LogHelper.logInfo(TAG,"initFont,load ttf error,ex:" + e);
		}
	}
}
