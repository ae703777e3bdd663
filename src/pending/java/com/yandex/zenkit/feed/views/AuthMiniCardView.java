/*
 * Shows a small sign-in card whose start button runs an AuthClickListener; binding the environment
 * only wires that listener and ignores the environment itself.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cyvabex.R;

import zen.AuthClickListener;
import zen.CardData;

public class AuthMiniCardView extends CardViewStub {
    private View.OnClickListener clickListener = new AuthClickListener();

    public AuthMiniCardView(Context context) {
        super(context);
    }

    public AuthMiniCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AuthMiniCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public final void bindEnvironment(CardData environment) {
        // Each setup sets the same listener object again, replacing it with itself.
        findViewById(R.id.card_auth_start).setOnClickListener(clickListener);
    }
}
