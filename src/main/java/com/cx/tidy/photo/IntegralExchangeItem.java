/*
 * Card item that presents a point offer. It carries the score, the target url, and the colors and
 * image urls used to draw the card, and its intent opens the url in BaseWebActivity. hasImages
 * just returns the public enabled flag.
 */
package com.cx.tidy.photo;

import android.content.Context;
import android.content.Intent;

import com.cx.base.ui.BaseWebActivity;

public class IntegralExchangeItem extends TidyItem {
    public int score;

    public String url;
    public String cardColor;
    public String backgroundUrl;//背景图片的Url
    public String iconUrl;
    public String descColor;//desc字体颜色
    public String subTitleColor;//副标题字体颜色
    public String enterIconUrl;
    public String titleColor;//标题颜色
    public String scoreColor;//分值颜色

    /**
     * The enterIcon argument is not stored; enterIconUrl comes from the last parameter.
     * parseIntegralItem fills title from the JSON title, desc from subtitle and hint from
     * cardDesc.
     */
    public IntegralExchangeItem(Context context, int touchType,
                                String title, String desc, String hint, int priority,
                                int score, String cardColor,
                                String url,
                                String backgroundUrl, String iconUrl, String descColor, String subTitleColor, String enterIcon,
                                String titleColor, String scoreColor, String enterIconUrl

    ) {
        super(context, touchType, title, desc, hint, priority);
        this.score = score;
        this.url = url;
        this.cardColor = cardColor;

        this.backgroundUrl = backgroundUrl;
        this.iconUrl = iconUrl;

        this.descColor = descColor;
        this.subTitleColor = subTitleColor;
        this.enterIconUrl = enterIconUrl;

        this.titleColor = titleColor;
        this.scoreColor = scoreColor;
    }

    /**
     * Starts as true, so a new item reports hasImages as true until a caller clears it.
     */
    public boolean enabled = true;

    @Override
    public boolean hasImages() {
        return enabled;
    }

    @Override
    public Intent getIntent() {
        // The extras pass the title and url to the web screen, plus a help flag and the class name
        // of a help screen given as a string.
        Intent intent = new Intent();
        intent.setClass(this.context, BaseWebActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        intent.putExtra("help", true);
        intent.putExtra("helpclass", "com.cx.module.photo.ui.PointForActivity");
        return intent;
    }

    @Override
    public boolean handleIntent(Intent intent) {
        return false;
    }

    public String getCardColor() {
        return cardColor;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public int getScore() {
        return score;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDescColor() {
        return descColor;
    }

    public String getSubTitleColor() {
        return subTitleColor;
    }

    public String getEnterIconUrl() {
        return enterIconUrl;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getScoreColor() {
        return scoreColor;
    }
}
