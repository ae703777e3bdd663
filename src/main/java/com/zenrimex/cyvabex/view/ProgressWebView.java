/*
 * Shows a WebView with a thin horizontal progress bar added as a child view at its top edge. The
 * constructor adds the bar and installs a chrome client that reports page load progress to it.
 * onScrollChanged moves the bar by the scroll offset so it stays at the top of the visible area.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView {

    private ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attr) {
        super(context, attr);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar is 10 pixels high at x=0, y=0. AbsoluteLayout params are required because
        // onScrollChanged casts the bar's params to the WebView's own LayoutParams type.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10, 0, 0));
        addView(progressBar);

        // A plain WebViewClient keeps link navigation inside this view instead of handing URLs to
        // another app.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new ProgressChromeClient());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Keep the progress bar at the top of the visible area
        LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any later value below 100 makes it visible again.
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
