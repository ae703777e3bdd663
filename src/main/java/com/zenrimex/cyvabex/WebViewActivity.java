/*
 * Shows one web page in a SuperJsWebView, with a progress bar, a title, and a toolbar menu for
 * forward, stop, reload, open-externally and share. The static launch methods put the URL, title
 * and source tag into the intent. onDidCreate reads them back, installs a chrome client and a page
 * client, then loads the URL from getUrl. The page client keeps mLoading current and invalidates
 * the menu, so onPrepareOptionsMenu swaps stop and reload. The chrome client drives the progress
 * bar and title, and moves full-screen custom views onto the window's decor view.
 */
package com.zenrimex.cyvabex;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.widget.ProgressBar;

import java.util.Locale;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.zenrimex.cyvabex.base.BaseWebViewActivity;
import com.zenrimex.cyvabex.common.BaseActionBarActivity;
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig;
import com.zenrimex.cyvabex.utils.SystemBarUtilsKt;
import com.zenrimex.cyvabex.utils.ThirdPartAppUtils;
import com.zenrimex.cyvabex.view.SuperJsWebView;
import com.cyvabex.R;
import com.cyvabex.ui.MtcUtils;

public class WebViewActivity extends BaseWebViewActivity {

    @BindView(R.id.bridgeWebView)
    public SuperJsWebView mWebView;

    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;
    /**
     * Title from the "title" intent extra; while it is non-empty, setTitle shows it instead of
     * page titles until the web view has back history.
     */
    public String mTitle;
    /**
     * Starts true so the menu offers stop, not reload, before the first page callback arrives; the
     * page client toggles it.
     */
    public boolean mLoading = true;
    /**
     * Source tag from the "from" extra, handed to the web view through setTrackFrom.
     */
    public String mFrom;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public BaseActionBarActivity.ThemeStyle getThemeStyle() {
        return BaseActionBarActivity.ThemeStyle.STYLE_NONE;
    }

    @Override
    public SuperJsWebView getWebView() {
        return mWebView;
    }

    @Override
    public boolean requestBaseHandlers() {
        // Returns true only for an http or https URL whose host, lowercased with Locale.ROOT, is
        // one of the two listed domains or a subdomain of one; an empty URL or host gives false.
        String url = getUrl();
        if (TextUtils.isEmpty(url) || !URLUtil.isNetworkUrl(url)) return false;
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) return false;
        host = host.toLowerCase(Locale.ROOT);
        return isHostInDomain(host, "messenger.example") || isHostInDomain(host, "calls.example");
    }

    private static boolean isHostInDomain(String host, String domain) {
        // The leading dot keeps "xcalls.example" from matching "calls.example", while
        // "a.calls.example" still matches.
        return host.equals(domain) || host.endsWith("." + domain);
    }

    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);
        MtcUtils.setupToolbar(this, mTitle, R.drawable.ic_close);
        MtcUtils.setToolbarNavigationIconColor(this, ContextCompat.getColor(this, R.color.text_color_secondary));
        Intent intent = getIntent();
        // mTitle must be assigned before loadUrl below, because the first page's title callbacks
        // consult it through setTitle.
        mFrom = intent.getStringExtra("from");
        mTitle = intent.getStringExtra("title");
        mWebView.setTrackFrom(mFrom);
        mWebView.setSuperJsWebChromeClient(new SuperJsWebView.SuperJsWebChromeClient() {

            // Saved at the first show so onHideCustomView can restore the orientation and system
            // UI flags.
            public int savedSystemUiVisibility;
            public int savedRequestedOrientation;
            public View customView;
            public WebChromeClient.CustomViewCallback customViewCallback;

            @Override
            public void onProgressChanged(SuperJsWebView bridgeWebView, int i) {
                super.onProgressChanged(bridgeWebView, i);
                // At 100 the bar is hidden; any lower value shows it again, so a new navigation
                // brings it back.
                if (i == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(i);
                }
            }

            @Override
            public void onReceivedTitle(SuperJsWebView bridgeWebView, String s) {
                super.onReceivedTitle(bridgeWebView, s);
                // Goes through the overridden setTitle, which may keep the intent's title instead.
                WebViewActivity.this.setTitle(s);
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // Orientation and UI flags are captured only when no view is showing, so a
                // repeated show does not overwrite the originals with landscape values.
                if (customView == null) {
                    savedRequestedOrientation = getRequestedOrientation();
                    savedSystemUiVisibility = getWindow().getDecorView().getWindowSystemUiVisibility();
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                SystemBarUtilsKt.setSystemUI(WebViewActivity.this, 102, 0);
                // A second view offered while one is attached is turned down through its own
                // callback, and the first view stays in place.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                // The view is added over the whole decor view at full size, covering the
                // activity's content.
                ViewGroup drawContent = (ViewGroup) getWindow().getDecorView();
                drawContent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                customView = view;
                customViewCallback = callback;
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (customView == null) {
                    return;
                }
                setRequestedOrientation(savedRequestedOrientation);
                getWindow().getDecorView().setSystemUiVisibility(savedSystemUiVisibility);
                ViewGroup drawContent = (ViewGroup) getWindow().getDecorView();
                drawContent.removeView(customView);
                // Clearing both lets the next show save fresh orientation and UI state.
                customView = null;
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
        });

        mWebView.setSuperJsWebViewClient(new SuperJsWebView.SuperJsWebViewClient() {

            @Override
            public void onPageStarted(SuperJsWebView bridgeWebView, String s, Bitmap bitmap) {
                mLoading = true;
                // invalidateOptionsMenu makes onPrepareOptionsMenu run again, which reads mLoading
                // to swap the stop and reload items.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageFinished(SuperJsWebView bridgeWebView, String s, boolean b) {
                mLoading = false;
                invalidateOptionsMenu();
                // Uses the web view's current title, again filtered by the overridden setTitle.
                setTitle(bridgeWebView.getTitle());
            }
        });
        // Loaded last so both clients are installed before the first page reports progress and
        // title.
        mWebView.loadUrl(getUrl(), null);
    }

    @Override
    public void setTitle(CharSequence title) {
        // While the web view has no back history, a non-empty intent title replaces any page
        // title; after the user navigates, page titles show.
        if (!TextUtils.isEmpty(mTitle) && !mWebView.canGoBack()) {
            title = mTitle;
        }
        // Skips the base call when the title is unchanged, which happens often because both the
        // title callback and the page-finished callback set it.
        if (TextUtils.equals(getTitle(), title)) return;
        super.setTitle(title);
    }

    @Override
    public boolean realmRequest() {
        return false;
    }

    // The title hook is BaseActivity's getTitleText (getTitleStr is BaseActivityKt's name).
    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_web_view, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Forward shows only when there is forward history; stop and reload are mutually exclusive
        // on mLoading.
        MtcUtils.setMenuVisibleSafely(menu, R.id.action_forward, mWebView.canGoForward());
        MtcUtils.setMenuVisibleSafely(menu, R.id.action_stop, mLoading);
        MtcUtils.setMenuVisibleSafely(menu, R.id.action_reload, !mLoading);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_forward) {
            mWebView.goForward();
            return true;
        } else if (id == R.id.action_stop) {
            mWebView.stopLoading();
            return true;
        } else if (id == R.id.action_reload) {
            mWebView.reload();
            return true;
        } else if (id == R.id.action_open) {
            // Opens the URL the activity was started with, not the page currently shown, in
            // another app through an ACTION_VIEW intent.
            String url = getUrl();
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            ThirdPartAppUtils.startActivity(this, intent);
            return true;
        } else if (id == R.id.action_share) {
            // Shares the current title, or the invite title when none is set, together with the
            // launch URL.
            String shareText = !TextUtils.isEmpty(getTitle()) ? String.valueOf(getTitle()) : SnsShareContentConfig.getInviteTitle();
            new RxSnsShareDialog.Builder(this, getString(R.string.Share),
                    new SnsShareConfig.Builder(6, new SnsShareContentConfig.Builder(shareText, getUrl()).build()).build())
                    .build().request().compose(RxSnsShareDialog.Companion.snsShareTransformer(this)).subscribe();
            return true;
        } else if (id == android.R.id.home) {
            finish();
            return true;
        }
        // Unhandled items return false without calling the superclass.
        return false;
    }

    @Override
    public String getClassName() {
        return "WebViewActivity";
    }

    public final String getUrl() {
        String webUrl = getIntent().getStringExtra("web_url");
        if (webUrl == null) return "";
        if (!URLUtil.isNetworkUrl(webUrl) && !webUrl.startsWith("market://") && !webUrl.startsWith("amzn://")) {
            webUrl = "https://" + webUrl;
        }
        return webUrl;
    }

    @Override
    public boolean adjustSoftInput() {
        return true;
    }

    public static void launch(Context context, String url) {
        // Defaults the title to null, and through the next overload the source tag to "web".
        launch(context, url, null);
    }

    public static void launch(Context context, String url, String title) {
        launch(context, url, title, "web");
    }

    public static void launch(Context context, String url, String title, String from) {
        // When supportUrl returns true for the parsed URL, no activity is started; otherwise the
        // raw url, not the parsed one, goes into the intent.
        if (SuperJsWebView.supportUrl(context, parseSecurityUrl(url), from)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets context be a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("web_url", url);
        intent.putExtra("title", title);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public String getTrackFrom() {
        // Always "web", whatever the from extra stored in mFrom holds.
        return "web";
    }
}
