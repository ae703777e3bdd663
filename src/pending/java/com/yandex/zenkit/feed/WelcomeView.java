/*
 * Header view that, once its children are inflated, shows a logo chosen by the device language and
 * optionally tints it from theme attributes; setCustomLogo can replace the image afterwards.
 */
package com.yandex.zenkit.feed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvabex.R;

import java.util.Locale;

import zen.DisplayUtils;

public class WelcomeView extends LinearLayout {
    public WelcomeView(Context context) {
        super(context);
    }

    public WelcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WelcomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses the Russian-language logo only when the default locale's language code is exactly "ru";
     * every other locale gets the English logo.
     */
    private static int getLogoResourceID() {
        return Locale.getDefault().getLanguage().equals("ru") ? R.drawable.zen_header_logo_rus : R.drawable.zen_header_logo_eng;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ImageView logo = (ImageView) findViewById(R.id.welcome_logo);

        logo.setImageResource(getLogoResourceID());

        // The tint is applied only when the theme sets zen_set_color_filter to true.
        if (DisplayUtils.getBooleanAttr(getContext(), R.attr.zen_set_color_filter)) {
            logo.setColorFilter(DisplayUtils.getColorAttr(getContext(), R.attr.zen_color_filter_color));
        }
    }

    /**
     * Relies on the welcome_logo child already being inflated.
     */
    public void setCustomLogo(Drawable logo)
    {
        ImageView logoView = (ImageView) findViewById(R.id.welcome_logo);
        logoView.setImageDrawable(logo);
    }

}
