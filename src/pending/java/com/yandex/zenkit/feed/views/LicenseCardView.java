/*
 * Shows a license card with a text line and an optional link line, and the whole card is one click
 * target. bindEnvironment finds the views, underlines the link and installs a click handler built
 * from the environment, so it must run before clicks can be handled. onBindItem then fills both
 * texts, and onStart reports the show.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyvabex.R;

import zen.CardData;
import zen.FeedItem;
import zen.LicenseClickHandler;
import zen.ViewUtils;

public class LicenseCardView extends CardViewStub {
    // views
    private TextView licenseText;
    private TextView linkText;

    public LicenseCardView(Context context) {
        super(context);
    }

    public LicenseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LicenseCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // protected apu
    @Override
    protected final void bindEnvironment(CardData environment) {
        // get views
        licenseText = (TextView) findViewById(R.id.zen_license_text);
        linkText = (TextView) findViewById(R.id.zen_license_link_text);

        // The link view is optional. If present, its text is underlined.
        if (linkText != null) {
            // OR-ing in the underline flag keeps any paint flags that are already set on the link
            // view.
            linkText.setPaintFlags(linkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        // The whole card is the click target.
        setOnClickListener(new LicenseClickHandler(this, environment));
    }

    @Override
    protected final void onBindItem(FeedItem item) {
        ViewUtils.setText(licenseText, item.content.text);
        ViewUtils.setText(linkText, item.content.linkText);
    }

    @Override
    public final void onStart() {
        // Reporting happens on start, not on bind.
        environment.reportShow(item);
    }
}
