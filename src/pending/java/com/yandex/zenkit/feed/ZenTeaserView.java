/*
 * Shows a single teaser as a feed-style card and keeps it current. The constructor wraps the
 * context in a ThemeUtils carrying the current theme, inflates the card layout and hides the
 * feedback controls. update() stores the teaser and fills the views. While attached, the view
 * listens for teaser-set changes and rebinds when its own teaser instance is in the new set. It
 * also listens for theme changes, and on each one it rebuilds the whole child tree under the new
 * theme.
 */
package com.yandex.zenkit.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvabex.R;
import com.yandex.zenkit.Zen;
import com.yandex.zenkit.ZenTeaser;
import com.yandex.zenkit.ZenTeasers;
import com.yandex.zenkit.ZenTeasersListener;
import com.yandex.zenkit.config.IZenThemeListener;
import com.yandex.zenkit.config.ZenTheme;

import zen.Settings;
import zen.ThemeUtils;
import zen.ViewUtils;
import zen.ViewUtils2;

public class ZenTeaserView
        extends FrameLayout
        implements ZenTeasersListener, IZenThemeListener {
    private ZenTeaser teaser;
    private ImageView logoView;
    private TextView domainView;
    private TextView titleView;
    private TextView textView;
    private ImageView photoView;
    /**
     * Title size taken from the freshly inflated layout; it is the base for shrinking long titles.
     */
    private float titleTextSize;

    public ZenTeaserView(Context context) {
        this(context, null, 0);
    }

    public ZenTeaserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenTeaserView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The ThemeUtils wrapper becomes this view's context, which onZenThemeChange later casts
        // back to reapply themes.
        super(new ThemeUtils(ViewUtils2.resolveContext(context), Settings.getZenTheme()), attrs, defStyleAttr);
        getContext().getTheme().applyStyle(R.style.ZenFeedMode_OneColumn, true);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.res_yandex_zen_feed_card_content_teaser, this, true);

        domainView = (TextView) findViewById(R.id.card_domain_text);
        logoView = (ImageView) findViewById(R.id.card_domain_logo);
        titleView = (TextView) findViewById(R.id.card_title);
        textView = (TextView) findViewById(R.id.card_text);
        photoView = (ImageView) findViewById(R.id.card_photo);

        // Read again on each initViews, so a theme change also updates the base size.
        titleTextSize = titleView.getTextSize();

        ViewUtils.setVisibility((View) findViewById(R.id.card_feedback_more), 8);
        ViewUtils.setVisibility((View) findViewById(R.id.card_feedback_less), 8);
        ViewUtils.setVisibility((View) findViewById(R.id.card_feedback_more_text), 8);
        ViewUtils.setVisibility((View) findViewById(R.id.card_feedback_less_text), 8);
    }

    /**
     * Does nothing until a teaser is set. The domain text and the logo always get opposite
     * visibility values, so only one of them fills that slot.
     */
    private void bindTeaser() {
        if (teaser != null) {
            boolean hasLogo = logoView != null && teaser.hasLogo();
            boolean hasImage = photoView != null && teaser.hasImage();

            ViewUtils.setVisibility((View) domainView, hasLogo ? 8 : 0);
            ViewUtils.setVisibility((View) logoView, !hasLogo ? 8 : 0);
            ViewUtils.setVisibility((View) photoView, !hasImage ? 8 : 0);

            setTag(teaser);
            ViewUtils.setText(domainView, teaser.getDomain());
            ViewUtils.setText(titleView, teaser.getTitle());
            ViewUtils.setText(textView, teaser.getText());

            // Titles longer than 70 characters use 0.8 of the base size: a 20 px base and an
            // 85-character title give 16 px, while 70 characters or fewer keep 20 px.
            boolean shortMod = teaser.getTitle().length() > 70;
            float size = titleTextSize * (shortMod ? 0.8f : 1f);
            ViewUtils.setTextSize(titleView, size);

            if (hasLogo) {
                ViewUtils.setImage(logoView, teaser.getLogo());
            }

            if (hasImage) {
                ViewUtils.setImage(photoView, teaser.getImage());
            }
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Both registrations are undone in onDetachedFromWindow, so a detached view gets no
        // callbacks.
        Settings.addThemeListener(this);
        Zen.addTeasersListener(this);
    }

    protected void onDetachedFromWindow() {
        Settings.removeThemeListener(this);
        Zen.removeTeasersListener(this);
        super.onDetachedFromWindow();
    }

    public void onTeasersChanged(ZenTeasers teasers) {
        for (int i = 0; i < teasers.getSize(); ++i) {
            ZenTeaser teaser = teasers.getTeaser(i);
            // Matches by reference, so an equal but distinct teaser object does not trigger a
            // rebind.
            if (this.teaser == teaser) {
                bindTeaser();
                break;
            }
        }
    }

    public void onZenThemeChange(ZenTheme theme) {
        // The views are discarded and re-inflated so they pick up the new theme, then bindTeaser
        // refills them.
        removeAllViews();
        ((ThemeUtils) getContext()).applyTheme(getContext(), theme);
        initViews();
        bindTeaser();
    }

    public void update(ZenTeaser teaser) {
        this.teaser = teaser;
        bindTeaser();
    }
}
