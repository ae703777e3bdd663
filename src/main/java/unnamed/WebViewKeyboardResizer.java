package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps a web page inside the part of the window the soft keyboard leaves visible: on each layout
 * pass the view's height is set to reach the bottom of the visible frame, and only when that frame
 * changed (ResourceHolder2.attachLayoutListener un-merged: its holder kept the activity,
 * the view and the view's layout params; the listener's lines are lost and written from the site,
 * WebViewActivity).
 */
public final class WebViewKeyboardResizer implements ViewTreeObserver.OnGlobalLayoutListener {

    private final Activity activity;
    private final View view;
    private final ViewGroup.LayoutParams params;
    /**
     * -1 matches no real bottom, so the first layout pass always applies.
     */
    private int visibleBottom = -1;

    private WebViewKeyboardResizer(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
        // The params are captured once. If the view has none when attached, it is never resized.
        this.params = view.getLayoutParams();
    }

    public static void attach(Activity activity, View view) {
        // The listener is never removed and lives as long as the view's tree observer.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new WebViewKeyboardResizer(activity, view));
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // Skipping an unchanged bottom stops requestLayout below from retriggering this listener
        // on every pass.
        if (frame.bottom == visibleBottom || params == null) {
            return;
        }
        visibleBottom = frame.bottom;
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // A frame bottom of 1200 with the view's top at 200 in the window gives a height of 1000.
        params.height = frame.bottom - location[1];
        view.requestLayout();
    }
}
