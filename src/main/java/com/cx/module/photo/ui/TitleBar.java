/*
 * Wraps a title bar layout, finding its back, back icon and title views and applying any non-zero
 * colors and resources set on TitleBarFactory; zero keeps the layout's defaults. The select check
 * box is inflated from a stub only by ensureCheckBox.
 */
package com.cx.module.photo.ui;

import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.module.photo.ViewIds;

public class TitleBar {
    protected View rootView;
    protected View backView;
    protected TextView titleText;
    protected CheckBox selectCheckBox;
    protected ImageView backIconView;

    /**
     * Leaves every view field null, so no method that touches a view can be called on an instance
     * built this way.
     */
    protected TitleBar() {
    }

    public TitleBar(View rootView) {
        this.rootView = rootView;
        backView = rootView.findViewById(ViewIds.back);
        backIconView = (ImageView) rootView.findViewById(ViewIds.backIcon);
        titleText = (TextView) rootView.findViewById(ViewIds.title);

        if (TitleBarFactory.titleBackgroundColor != 0){
            this.rootView.setBackgroundColor(TitleBarFactory.titleBackgroundColor);
        }
        if (TitleBarFactory.backBackgroundRes != 0){
            backView.setBackgroundResource(TitleBarFactory.backBackgroundRes);
        }
        if (TitleBarFactory.backIconRes != 0){
            backIconView.setImageResource(TitleBarFactory.backIconRes);
        }
        if (TitleBarFactory.titleTextColor != 0){
            titleText.setTextColor(TitleBarFactory.titleTextColor);
        }
    }

    /**
     * Needs ensureCheckBox to have run first, because the check box is null until then; setChecked
     * has the same need.
     */
    public void setCheckListener(CompoundButton.OnCheckedChangeListener listener){
        selectCheckBox.setOnCheckedChangeListener(listener);
    }

    public void setTitle(String text) {
        titleText.setText(text);
    }

    public void setChecked(boolean checked) {
        selectCheckBox.setChecked(checked);
    }

    public void setBackClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setTitleRes(int textResId) {
        titleText.setText(textResId);
    }

    public void setVisibility(int visibility) {
        rootView.setVisibility(visibility);
    }

    public View getBackView() {
        return backView;
    }

    public void ensureCheckBox() {
        // Inflates once and keeps the check box, because a view stub cannot be inflated a second
        // time.
        if (null == selectCheckBox) {
            ViewStub chooseStub = (ViewStub) rootView.findViewById(ViewIds.viewsutb_chooose);
            selectCheckBox = (CheckBox) chooseStub.inflate();
        }
    }

    public CheckBox getCheckBox() {
        return selectCheckBox;
    }
}
