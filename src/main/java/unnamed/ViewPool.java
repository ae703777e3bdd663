package unnamed;

import android.view.View;

import java.util.ArrayDeque;

/**
 * The detached reaction chips of a ChatReactFlexboxLayout, kept for reuse (written from its
 * callers there): a removed child is recycled, and obtain hands one back, or null when none is
 * left.
 */
public final class ViewPool {
    private final ArrayDeque<View> views = new ArrayDeque<>();

    public void recycle(View view) {
        if (view != null) {
            views.push(view);
        }
    }

    public Object obtain() {
        return views.poll();
    }
}
