/*
 * Adjusts the captured end parameters: scale becomes the target width over the card width, the
 * card moves to screen x 0, and the end size equals the start size.
 */
package com.yandex.zenkit.feed.anim;

import android.support.v7.widget.CardView;

public class StretchCompositeSimilarCardOpenAnimator extends StretchSimilarCardOpenAnimator {

    public StretchCompositeSimilarCardOpenAnimator(CardView card) {
        super(card);
    }

    @Override
    final protected void captureParams() {
        super.captureParams();

        int[] cardLocation = new int[2];
        card.getLocationOnScreen(cardLocation);

        // Computed before the next lines overwrite endParams.width; an end width of 1080 on a
        // 540-wide card gives scale 2.
        endParams.scale = endParams.width / (float)card.getWidth();
        endParams.offsetX = -cardLocation[0];
        endParams.width = startParams.width;
        endParams.height = startParams.height;
    }
}
