/*
 * A frame layout that inflates a loading indicator into itself and animates it, choosing between a
 * frame-by-frame drawable and a rotation from the theme's data_loading_anim_type attribute.
 * setVisibility then stops the animation when the view becomes GONE and restarts it when it
 * becomes visible or invisible again.
 */
package com.cx.base.widgets;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cx.base.AnimRes;
import com.cx.base.AttrRes;
import com.cx.base.DrawableRes;
import com.cx.base.IdRes;
import com.cx.base.LayoutRes;
import com.cx.tools.log.LogHelper;

public class LoadingDataLayout extends FrameLayout {

	private ImageView loadingImage;
	private Animation rotateAnimation;
	private Drawable animDrawable;
	private int animType;

	public LoadingDataLayout(Context context) {
		// Unlike the other constructors it skips initView, so loadingImage stays null and
		// setVisibility only changes visibility.
		super(context);
	}

	public LoadingDataLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadingDataLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		animType = getAnimType();
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		// Attached to this layout, so the returned view is this layout itself and the lookup
		// searches the inflated children.
		View view = layoutInflater.inflate(LayoutRes.base_data_onloading_layout, this);
		loadingImage = (ImageView) view.findViewById(IdRes.iv_loading_bg);
		// 默认帧动画
		if (animType == 0) {
			// Only 0 reaches here; any other value, including getAnimType's -1 fallback, takes the
			// rotation branch.
			loadingImage.setImageResource(DrawableRes.base_data_loading_anim);
			animDrawable = loadingImage.getDrawable();
			((AnimationDrawable) animDrawable).start();
		} else {
			// 旋转的扭
			rotateAnimation = AnimationUtils.loadAnimation(getContext(), AnimRes.base_disvover_rotate);
			loadingImage.startAnimation(rotateAnimation);
		}
	}

	private int getAnimType() {
		int result = 0;

		TypedValue typedValue = new TypedValue();
		Theme theme = getContext().getTheme();
		theme.resolveAttribute(AttrRes.data_loading_anim_type, typedValue, true);
		// 通过declare-styleable获取属性资源的ID
		final int[] sty = { AttrRes.data_loading_anim_type };
		// The attribute's value is read from the resource it resolved to; a missing entry yields
		// -1, which leads to rotation.
		TypedArray attrs = getContext().obtainStyledAttributes(typedValue.resourceId, sty);
		// 得到TypedArray对象后，可通过declare-styleable的属性名获取字段资源ID
		result = attrs.getInt(0, -1);
		attrs.recycle();

		LogHelper.logInfo(LoadingDataLayout.class.getSimpleName(), "getAnimType result=" + result);
		return result;
	}

	@Override
	public void setVisibility(int visibility) {
		int oldVisibility = getVisibility();
		super.setVisibility(visibility);
		// Acts only on a real change, so repeated calls with the same value do not restart the
		// animation; INVISIBLE counts as shown here, e.g. VISIBLE to INVISIBLE takes the start
		// branch, not the stop one.
		if (loadingImage != null && visibility != oldVisibility) {
			if (animType == 0) {
				if (visibility == View.GONE) {
					((AnimationDrawable) animDrawable).stop();

				} else {
					((AnimationDrawable) animDrawable).start();
				}
			} else {
				if (visibility == View.GONE) {
					loadingImage.clearAnimation();
				} else {
					loadingImage.startAnimation(rotateAnimation);
				}
			}
		}
	}

}
