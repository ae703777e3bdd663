/*
 * A card that holds several child cards inside its composite layout and shows one
 * CompositeFeedItem across them. bindEnvironment collects the CardView children and sets each one
 * up with the same environment, so it has to run before binding. The item's entries are then
 * handed out to the children by position. Focus, activation, start, stop, finish and unbind are
 * passed on to every child, while pause and resume do nothing here.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cyvabex.R;

import java.util.ArrayList;
import java.util.List;

import zen.CardData;
import zen.CompositeFeedItem;
import zen.FeedItem;

public class CompositeCardView extends CardView {
    private ViewGroup compositeLayout;
    /**
     * Appended to in bindEnvironment in layout order and never cleared.
     */
    private List<CardView> children = new ArrayList();

    public CompositeCardView(Context context) {
        super(context);
    }

    public CompositeCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CompositeCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected final void onFocusChanged(boolean z) {
        for (CardView cardView : children) {
            cardView.setFocused(z);
        }
    }

    @Override
    protected final void onPause() {
    }

    @Override
    protected final void onResume() {
    }

    @Override
    protected final void onActivate() {
        for (CardView cardView : children) {
            // Children get onActivate directly rather than activate, so their scroll tracking and
            // ACTIVE state are not set up here.
            cardView.onActivate();
        }
    }

    @Override
    public final void bindEnvironment(CardData environment) {
        this.compositeLayout = (ViewGroup) findViewById(R.id.zen_card_composite_layout);
        if (this.compositeLayout != null) {
            int childCount = this.compositeLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = this.compositeLayout.getChildAt(i);
                // Only direct children that are CardViews are added; other views in the layout are
                // skipped.
                if (childAt instanceof CardView) {
                    CardView cardView = (CardView) childAt;
                    cardView.setup(environment);
                    children.add(cardView);
                }
            }
            if (Build.VERSION.SDK_INT >= 21) {
                // Outline clipping is turned off only from API 21, where setClipToOutline exists.
                setClipToOutline(false);
            }
        }
    }

    @Override
    public final void onBindItem(FeedItem feedItem) {
        // An item that is not a CompositeFeedItem leaves every child as it was.
        if (feedItem instanceof CompositeFeedItem) {
            CompositeFeedItem compositeItem = (CompositeFeedItem) feedItem;
            int i = 0;
            // Children and entries are paired by index up to the shorter list. For example, 3
            // children and 2 entries bind the first two children and hide the third below. Entries
            // beyond the number of children are not shown.
            while (i < children.size() && i < compositeItem.items.size()) {
                CardView cardView = (CardView) children.get(i);
                cardView.setItem((FeedItem) compositeItem.items.get(i));
                cardView.setVisibility(View.VISIBLE);
                i++;
            }
            for (int i2 = i; i2 < children.size(); i2++) {
                ((CardView) children.get(i2)).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onUnbind() {
        for (CardView cardView : children) {
            cardView.unbindItem();
            // Every child is hidden after unbinding; onBindItem makes visible again only the
            // children it fills.
            cardView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onStart() {
        for (CardView cardView : children) {
            cardView.onStart();
        }
    }

    @Override
    public final void onStop() {
        for (CardView cardView : children) {
            cardView.onStop();
        }
    }

    @Override
    protected final void onFinish() {
        for (CardView cardView : children) {
            cardView.onFinish();
        }
    }
}
