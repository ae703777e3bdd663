/*
 * A content card whose colors are pinned to a video style. Every call to applyCardColors swaps in
 * one cached CardColors with the video background and white text, then hands it to
 * ContentCardView's own color handling.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.cyvabex.R;

import zen.CardColors;

public class SimpleVideoCardView extends ContentCardView {
    private CardColors cardStyle;

    public SimpleVideoCardView(Context context) {
        super(context);
    }

    public SimpleVideoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleVideoCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The passed colors are ignored. A fixed video background with white text is always used,
     * built once.
     */
    @Override
    protected final void applyCardColors(CardColors cardColors) {
        // Built lazily on first use and then reused, so the resource color is read only once per
        // view.
        if (cardStyle == null) {
            cardStyle = new CardColors(getContext().getResources().getColor(R.color.zen_card_video_bcg), Color.WHITE, 0, 0);
        }

        super.applyCardColors(cardStyle);
    }
}
