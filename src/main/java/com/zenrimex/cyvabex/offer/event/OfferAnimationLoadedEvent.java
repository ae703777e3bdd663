/*
 * Carries an animation view and a flag saying whether it loaded. The fields are public and are
 * also exposed through getters.
 */
package com.zenrimex.cyvabex.offer.event;

import android.view.View;

public class OfferAnimationLoadedEvent {
    public View animationView;
    public boolean loadSuccess;

    public OfferAnimationLoadedEvent(View animationView, boolean loadSuccess) {
        this.animationView = animationView;
        this.loadSuccess = loadSuccess;
    }

    public View getAnimationView() {
        return animationView;
    }

    public boolean isLoadSuccess() {
        return loadSuccess;
    }
}
