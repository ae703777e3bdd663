package com.zenrimex.cyvabex.fix;

import android.content.Context;
import android.webkit.WebChromeClient;

/**
 * The app's WebChromeClient base: keeps the context of the web view it serves; SuperJsWebView
 * overrides the callbacks it handles.
 */
public class FixWebChromeClient extends WebChromeClient {
    /**
     * Final and public, so it is fixed at construction and subclasses read it directly.
     */
    public final Context context;

    public FixWebChromeClient(Context context) {
        this.context = context;
    }
}
