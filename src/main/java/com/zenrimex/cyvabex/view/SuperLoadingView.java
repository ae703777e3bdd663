package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The web view's loading indicator (view_super_js_webview): spins from start() until stop().
 */
public class SuperLoadingView extends ProgressBar {

    public SuperLoadingView(Context context) {
        this(context, null);
    }

    public SuperLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Made determinate whatever the style sets, so it doesn't spin before start().
        setIndeterminate(false);
    }

    public void start() {
        setIndeterminate(true);
    }

    public void stop() {
        setIndeterminate(false);
    }
}
