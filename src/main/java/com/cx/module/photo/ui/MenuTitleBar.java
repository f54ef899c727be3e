/*
 * Extends the title bar with a menu button and a select text. Each is inflated lazily from a view
 * stub the first time it is shown, then toggled by visibility. Colors and resources from
 * TitleBarFactory are applied only when non-zero, so zero keeps the layout's own look. Setters on
 * the select text do nothing until a show call has inflated it.
 */
package com.cx.module.photo.ui;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;

public class MenuTitleBar extends TitleBar {
    protected ViewStub menuStub = null;
    protected ViewStub cancelStub = null;
    protected View menuView = null;
    protected ImageView menuIconView = null;
    protected TextView selectText = null;

    protected MenuTitleBar(View baseView) {
        super(baseView);
        menuStub = (ViewStub) baseView.findViewById(ViewIds.viewsutb_menu);
        cancelStub = (ViewStub) baseView.findViewById(ViewIds.viewsutb_cancel);
    }

    public void hideMenu() {
        if (menuView != null) {
            menuView.setVisibility(View.GONE);
            menuView.setOnClickListener(null);
        }
    }

    public void setSelectTextColor(int color){
        if (selectText != null){
            selectText.setTextColor(color);
        }
    }
    public void showMenu(View.OnClickListener listener) {
        // A ViewStub can inflate only once, so the inflated view is kept and reused on later
        // calls.
        if (menuView == null) {
            menuView = menuStub.inflate();
            menuIconView = (ImageView) menuView.findViewById(ViewIds.menuIcon);

            if (TitleBarFactory.menuBackgroundRes != 0){
                menuView.setBackgroundResource(TitleBarFactory.menuBackgroundRes);
            }
            if (TitleBarFactory.menuIconRes != 0){
                menuIconView.setImageResource(TitleBarFactory.menuIconRes);
            }
        }

        menuView.setVisibility(View.VISIBLE);
        menuView.setOnClickListener(listener);
    }

    /**
     * With hideOrgRight the back view becomes INVISIBLE, keeping its space; hideSelectRestoreBack
     * shows it again.
     */
    public void showSelectWithListener(View.OnClickListener listener, boolean hideOrgRight) {
        if (selectText == null) {
            selectText = (TextView) cancelStub.inflate();
            selectText.setText(PhotoResourceIds.tv_select);
            if (TitleBarFactory.selectTextColor != 0){
                selectText.setTextColor(TitleBarFactory.selectTextColor);
            }
        }
        selectText.setVisibility(View.VISIBLE);
        selectText.setOnClickListener(listener);
        if (hideOrgRight) {
            backView.setVisibility(View.INVISIBLE);
        }
    }

    public void setSelectText(CharSequence text) {
        if (selectText != null) {
            selectText.setText(text);
        }
    }

    /**
     * Undoes showSelectWithListener: it hides the text, drops its listener and makes the back view
     * visible, even if the back view was never hidden.
     */
    public void hideSelectRestoreBack() {
        if (selectText != null) {
            selectText.setVisibility(View.GONE);
            selectText.setOnClickListener(null);
            backView.setVisibility(View.VISIBLE);
        }
    }

    public void setSelectTextRes(int resId) {
        if (selectText != null) {
            selectText.setText(resId);
        }
    }

    /**
     * Unlike hideSelectRestoreBack, this leaves the listener and the back view as they are.
     */
    public void hideSelect() {
        if (selectText != null) {
            selectText.setVisibility(View.GONE);
        }
    }

    public void showSelect() {
        if (selectText != null) {
            selectText.setVisibility(View.VISIBLE);
        }
    }

    public TextView getSelectText() {
        return selectText;
    }
}
