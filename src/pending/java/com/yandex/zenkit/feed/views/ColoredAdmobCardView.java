/*
 * AdMob card that, after the usual header handling, shows the multi header only when the card's
 * color mode equals the colored mode and hides it otherwise. This overrides the choice made by
 * style alone.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class ColoredAdmobCardView extends AdmobCardView {
    public ColoredAdmobCardView(Context context) {
        super(context);
    }

    public ColoredAdmobCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ColoredAdmobCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected final void bindFaces(List ads) {
        super.bindFaces(ads);
        multiHeader.setVisibility(cardColorMode == coloredMode ? View.VISIBLE : View.GONE);
    }
}
