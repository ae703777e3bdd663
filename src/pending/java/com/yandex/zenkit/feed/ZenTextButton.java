/*
 * Button that reapplies the library's font setup on creation from attributes and whenever
 * setTextAppearance switches style, so the font follows the chosen appearance.
 */
package com.yandex.zenkit.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import zen.ViewUtils2;

public class ZenTextButton extends Button {

    public ZenTextButton(Context context) {
        this(context, null);
    }

    public ZenTextButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenTextButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        ViewUtils2.applyFont(this, attrs, defStyle);
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);

        // Runs after super, so the font is applied on top of the new appearance instead of being
        // replaced by it.
        ViewUtils2.applyFont(this, null, resid);
    }

}
