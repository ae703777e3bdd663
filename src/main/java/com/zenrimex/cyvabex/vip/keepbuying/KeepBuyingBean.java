/*
 * Plain holder for one KeepBuyingAdapter row: a drawable resource id, where 0 means no icon, and
 * its text.
 */
package com.zenrimex.cyvabex.vip.keepbuying;

public class KeepBuyingBean {
    public int drawableRes;
    public String content;

    public KeepBuyingBean(int drawableRes, String content) {
        this.drawableRes = drawableRes;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public int getDrawableRes() {
        return drawableRes;
    }
}
