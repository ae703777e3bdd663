/*
 * Swaps an ImageView to a new bitmap with a cross-fade from whatever it showed before. It uses a
 * two-layer TransitionDrawable and posts a runnable that runs when the fade ends.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import zen.TransitionEndRunnable;

public class CardUtils {
    private CardUtils() {
    }

    public static void showBitmap(Context context, Bitmap bitmap, ImageView imageView) {
        // Uses a default fade of 200 milliseconds.
        crossfadeBitmap(context, bitmap, imageView, 200);
    }

    public static void crossfadeBitmap(Context context, Bitmap bitmap, ImageView imageView,
            int duration) {
        Drawable current = imageView.getDrawable();
        if (current == null) {
            // An empty image view gets a default ColorDrawable, so the transition always has a
            // first layer to fade from.
            current = new ColorDrawable();
        }
        Drawable[] layers = new Drawable[]{current, new BitmapDrawable(context.getResources(),
                bitmap)};
        TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
        imageView.setImageDrawable(transitionDrawable);
        transitionDrawable.startTransition(duration);
        // Posted with the same delay as the fade, so it runs once the transition has had its full
        // duration.
        imageView.postDelayed(new TransitionEndRunnable(imageView, transitionDrawable, bitmap),
                duration);
    }
}
