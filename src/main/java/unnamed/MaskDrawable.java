package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Body lost; written from its sites (IMMaskView's drawable interceptor, ValueChecker #2): the kind of
 * drawable the IM mask views draw as it is, without the rounded clip. No file of the program makes
 * one, so only its type is kept.
 */
public abstract class MaskDrawable extends Drawable {
}
