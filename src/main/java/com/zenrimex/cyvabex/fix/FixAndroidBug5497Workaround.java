package com.zenrimex.cyvabex.fix;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * The soft-keyboard fix for full-screen pages (Android issue 5497: adjustResize does nothing in
 * full screen): when the visible frame shrinks or grows, the content child is resized to the
 * visible height and the web view laid out again.
 */
public final class FixAndroidBug5497Workaround {

    private final View content;
    @Nullable
    private final View webView;
    /**
     * Starts at 0, so the first layout pass always resizes.
     */
    private int usableHeightPrevious;

    private FixAndroidBug5497Workaround(View content, @Nullable View webView) {
        this.content = content;
        this.webView = webView;
        content.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    /**
     * Watches the activity's content: contentChild, or with null the first child of
     * android.R.id.content; webView, if given, is laid out again after each resize.
     */
    public static void assistActivity(Activity activity, @Nullable View contentChild, @Nullable View webView) {
        View content = contentChild;
        if (content == null) {
            FrameLayout frame = activity.findViewById(android.R.id.content);
            // With no child under content, nothing is watched.
            content = frame.getChildAt(0);
        }
        if (content != null) {
            new FixAndroidBug5497Workaround(content, webView);
        }
    }

    private void possiblyResizeChildOfContent() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        // Keyboard example: with a 2000 px root, the limit is 500 px. A visible height of 1200
        // hides 800, so the child gets 1200 px. A visible height of 1900 hides 100, so the child
        // goes back to MATCH_PARENT.
        int usableHeightNow = visible.bottom - visible.top;
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        ViewGroup.LayoutParams params = content.getLayoutParams();
        int fullHeight = content.getRootView().getHeight();
        // More than a quarter of the screen hidden means the keyboard is up.
        params.height = fullHeight - usableHeightNow > fullHeight / 4 ? usableHeightNow : ViewGroup.LayoutParams.MATCH_PARENT;
        // The web view is laid out again too; its own height does not follow the parent's change.
        content.requestLayout();
        if (webView != null) {
            webView.requestLayout();
        }
        usableHeightPrevious = usableHeightNow;
    }
}
