/*
 * Shows a welcome card with a title and a description. bindEnvironment looks up the two text views
 * once. onBindItem fills them from the item's content and then reports the show to the card's
 * environment.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyvabex.R;

import zen.CardData;
import zen.FeedItem;

public class IceboardWelcomeCardView extends CardViewStub {
    // views
    private TextView titleView;
    private TextView descriptionView;

    public IceboardWelcomeCardView(Context context) {
        super(context);
    }

    public IceboardWelcomeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IceboardWelcomeCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // protected apu
    @Override
    protected final void bindEnvironment(CardData environment) {
        // get views
        titleView = (TextView) findViewById(R.id.card_iceboard_title);
        descriptionView = (TextView) findViewById(R.id.card_iceboard_description);
    }

    @Override
    protected final void onBindItem(FeedItem item) {
        // set views
        titleView.setText(item.content.title);
        descriptionView.setText(item.content.description);
        // The show is reported on every bind, not in onStart, so binding the same item again
        // reports it again.
        environment.reportShow(item);
    }
}
