/*
 * Header bar showing a locale-dependent logo and a menu icon, both optionally tinted from theme
 * attributes. The constructors read a view attribute that can turn tinting off, onFinishInflate
 * looks up the two child images and applies the logo and tint, and the remaining methods swap the
 * logo or show, hide or scale the menu. The child lookups happen only after inflation, so
 * setCustomLogo, setMenuVisibility and animateMenu need onFinishInflate to have run.
 */
package com.yandex.zenkit.feed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvabex.R;

import java.util.Locale;

import zen.DisplayUtils;

public class FeedListLogoHeader extends FrameLayout {
    private ImageView logoView;
    private ImageView menuView;
    private boolean colorFilterEnabled = true;

    public FeedListLogoHeader(Context context) {
        super(context);
        readAttributes(context, null, 0);
    }

    public FeedListLogoHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public FeedListLogoHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZenFeedListLogoHeader, defStyleAttr, 0);
            this.colorFilterEnabled = a.getBoolean(R.styleable.ZenFeedListLogoHeader_zen_header_set_color_filter, true);
            // The TypedArray must be recycled after reading; without attributes, tinting stays
            // enabled.
            a.recycle();
        }
    }

    private static int getLogoResourceID() {
        // Example: a Russian-language default locale picks the Russian logo; any other language,
        // such as en, picks the English one.
        return Locale.getDefault().getLanguage().equals("ru") ? R.drawable.zen_header_logo_rus : R.drawable.zen_header_logo_eng;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.logoView = (ImageView) findViewById(R.id.feed_header_logo);
        this.menuView = (ImageView) findViewById(R.id.feed_header_menu);
        this.logoView.setImageResource(FeedListLogoHeader.getLogoResourceID());
        // Tint is applied only when both the theme attribute and this view's attribute allow it.
        if (DisplayUtils.getBooleanAttr(getContext(), R.attr.zen_set_color_filter) && this.colorFilterEnabled) {
            int color = DisplayUtils.getColorAttr(getContext(), R.attr.zen_color_filter_color);
            this.logoView.setColorFilter(color);
            this.menuView.setColorFilter(color);
        }
    }

    public void setCustomLogo(Drawable drawable) {
        ImageView view = (ImageView) this.logoView.findViewById(R.id.feed_header_logo);
        view.setImageDrawable(drawable);
        // Clearing the filter keeps a custom logo in its own colors.
        view.setColorFilter(null);
    }

    public void setMenuVisibility(boolean visible) {
        this.menuView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void animateMenu(boolean visible) {
        float start;
        float end;
        if (visible) {
            start = 0.0f;
        } else {
            start = 1.0f;
        }
        if (visible) {
            end = 1.0f;
        } else {
            end = 0.0f;
        }
        // Scale is reset to the start value first, so each call animates the full 0-to-1 or 1-to-0
        // range over 250 ms; visibility itself is not changed.
        this.menuView.setScaleX(start);
        this.menuView.setScaleY(start);
        this.menuView.animate().setDuration(250).scaleX(end).scaleY(end).start();
    }
}
