/*
 * Receives update-dialog button clicks, each tagged with the dialog type.
 */
package com.cx.module.photo.dialog;

/**
 * dialog callback
 */

public interface DialogCallback{

    void onConfirm(int type);

    void onCancel(int type,String btnText);

    void onTitleRightClick(int type);

}
