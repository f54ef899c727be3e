package com.cx.module.photo.safebox.bean;

/**
 * Payload of RED_POINT events: whether the transfer-list red point shows.
 */
public class RedPointBean {
    private boolean showFlag;

    public RedPointBean(boolean showFlag) {
        this.showFlag = showFlag;
    }

    public boolean isShowFlag() {
        return showFlag;
    }
}
