package com.cx.module.launcher.model;

import java.util.ArrayList;

/**
 * A titled group of tidy cards ("体验完整版" apps, "高级工具" tools).
 */
public class TidyCardGroup {
    private String title;
    private ArrayList<TidyCardInfo> cards;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCards(ArrayList<TidyCardInfo> cards) {
        this.cards = cards;
    }
}
