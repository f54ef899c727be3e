/*
 * Frame layout that inflates a loading layout into itself and spins its loading image while it is
 * shown. The rotation animation is loaded once during construction and given a linear
 * interpolator, so the spin runs at a constant speed with no easing at each cycle. setVisibility
 * then starts or clears that animation on the image each time the visibility changes.
 */
package com.cx.module.photo.safebox.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cx.module.photo.AnimRes;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.ViewIds;

public class BankLoadingLayout extends FrameLayout {

    private Animation rotateAnimation;
    private ImageView loadingView;

    public BankLoadingLayout(Context context) {
        super(context);
        initView();
    }

    public BankLoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BankLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this layout as the root attaches the inflated views as its children, so
        // the lookup on the returned view searches inside this layout.
        View view = inflate(getContext(), LayoutIds.cloud_onloading_layout, this);
        loadingView = (ImageView) view.findViewById(ViewIds.iv_loading);

        rotateAnimation = AnimationUtils.loadAnimation(getContext(), AnimRes.base_disvover_rotate);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);


    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only GONE stops the spin; INVISIBLE counts as not GONE and starts the animation just as
        // VISIBLE does.
        if (visibility == GONE) {
            loadingView.clearAnimation();
        }
        else {
            loadingView.startAnimation(rotateAnimation);
        }


    }
}
