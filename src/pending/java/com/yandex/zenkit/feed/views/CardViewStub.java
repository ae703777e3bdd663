/*
 * Gives every abstract CardView hook an empty body. A card type can subclass this and override
 * only the hooks it needs, as the banner and sign-in cards do with binding.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.util.AttributeSet;

import zen.CardData;
import zen.FeedItem;

public class CardViewStub extends CardView {
    public CardViewStub(Context context) {
        super(context);
    }

    public CardViewStub(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CardViewStub(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void bindEnvironment(CardData environment) {
    }

    @Override
    protected void onActivate() {
    }

    @Override
    protected void onBindItem(FeedItem item) {
    }

    @Override
    protected void onFocusChanged(boolean focused) {
    }

    @Override
    protected void onPause() {
    }

    @Override
    protected void onResume() {
    }

    @Override
    protected void onUnbind() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    protected void onFinish() {
    }
}
