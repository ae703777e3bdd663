/*
 * A browser activity that shows a URL and its request headers, both carried in the intent built by
 * launch, inside a WebView with a transparent background. onCreate sets up the error and loading
 * views, attaches MenuWebViewClient and a JavaScript bridge registered as "ZENKIT", configures the
 * WebView settings, starts the load and fades the background in. The static accessors let helper
 * classes that are given this activity read and change loaded and reach the state views. On
 * destroy it broadcasts PAGE_COMPLETE_ACTION to its own package, carrying the pageUpdated flag.
 */
package com.yandex.zenkit.webBrowser;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;

import com.cyvabex.R;

import java.util.HashMap;

import zen.BaseBrowserActivity;
import zen.MenuErrorClickListener;
import zen.MenuWebViewClient;

public class MenuBrowserActivity extends BaseBrowserActivity {
    public static final String ICEBOARD_ACTION = (MenuBrowserActivity.class.getCanonicalName() + ".iceboard");
    /**
     * Receivers have to match this exact string, so use the constant rather than retyping the
     * action name.
     */
    public static final String PAGE_COMPLETE_ACTION = (MenuBrowserActivity.class.getCanonicalName() + ".comlpete");
    Handler handler;
    private boolean loaded;
    private final View.OnClickListener errorClickListener = new MenuErrorClickListener(this);
    private View errorView;
    private View loadView;
    /**
     * Reset to false in onCreate and reported in the completion broadcast from onDestroy.
     */
    boolean pageUpdated;

    public static View getLoadView(MenuBrowserActivity menuBrowserActivity) {
        return menuBrowserActivity.loadView;
    }

    public static void launch(Context context, String originalUrl, HashMap headers, int x, int y, boolean fullscreen) {
        Intent intent = createIntent(context, originalUrl, x, y, fullscreen, MenuBrowserActivity.class);
        intent.addFlags(65536);
        // The headers travel as an extra, and onCreate reads them back with getHeaders and sends
        // them with the first loadUrl.
        intent.putExtra("EXTRA_ZEN_HEADERS", headers);
        context.startActivity(intent);
    }

    public static boolean isLoaded(MenuBrowserActivity menuBrowserActivity) {
        return menuBrowserActivity.loaded;
    }

    public static View getErrorView(MenuBrowserActivity menuBrowserActivity) {
        return menuBrowserActivity.errorView;
    }

    /**
     * Returns the value it stores, so a caller can assign and test the flag in one expression.
     */
    public static boolean setLoaded(MenuBrowserActivity menuBrowserActivity, boolean loaded) {
        menuBrowserActivity.loaded = loaded;
        return loaded;
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_menu_browser;
    }

    @Override
    protected final int getWebViewResId() {
        return R.id.zen_web_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.errorView = findViewById(R.id.zen_menu_state_error);
        this.loadView = findViewById(R.id.zen_menu_state_load);
        // The click listener is built around this activity and is attached only after the views
        // exist.
        this.errorView.setOnClickListener(this.errorClickListener);
        this.handler = new Handler(getMainLooper());
        this.pageUpdated = false;
        this.webView.setBackgroundColor(0);
        this.webView.setWebViewClient(new MenuWebViewClient(this));
        // Pages can reach the bridge as the global ZENKIT object, which only works because
        // JavaScript is enabled below; onDestroy removes it again.
        this.webView.addJavascriptInterface(new MenuBrowserActivity$MyJSInterface(this), "ZENKIT");
        WebSettings settings = this.webView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setCacheMode(-1);
        // Fixing text zoom at 100 keeps page text at its own size whatever the system font scale
        // is.
        settings.setTextZoom(100);
        // The mixed-content setting only exists from API 21, so older devices keep the platform
        // default.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        String url = getIntent().getDataString();
        HashMap headers = getHeaders(getIntent());
        // Cleared before the load starts, so the loaded flag only reflects this page.
        this.loaded = false;
        this.webView.loadUrl(url, headers);
        View bg = findViewById(R.id.zen_background);
        // Starting the background fully transparent and animating it to opaque gives the fade-in
        // on open.
        bg.setAlpha(0.0f);
        bg.animate().alpha(1.0f).start();
    }

    protected void onDestroy() {
        boolean updated = this.pageUpdated;
        Intent intent = new Intent(PAGE_COMPLETE_ACTION);
        // Limiting the broadcast to this package keeps the page-updated result inside the app.
        intent.setPackage(getPackageName());
        intent.putExtra("EXTRA_PAGE_UPDATED", updated);
        sendBroadcast(intent);
        // The bridge and client are taken off before super.onDestroy, so the WebView no longer
        // holds these objects built around this activity.
        this.webView.removeJavascriptInterface("ZENKIT");
        this.webView.setWebViewClient(null);
        super.onDestroy();
    }

    protected void onPause() {
        // Zero for both resources turns off the window transition animation when the activity
        // pauses or leaves.
        overridePendingTransition(0, 0);
        super.onPause();
    }
}
