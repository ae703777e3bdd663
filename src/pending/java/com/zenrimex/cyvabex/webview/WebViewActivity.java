package com.zenrimex.cyvabex.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.cyvabex.R;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.moment.db.MomentLink;

import unnamed.AppPrefs;
import unnamed.AppSchedulers;
import unnamed.BaseWebViewActivity;
import unnamed.CustomViewChromeClient;
import unnamed.DeferredTaskAction;
import unnamed.NoOpCallbacks;
import unnamed.PermissionHelper;
import unnamed.ResourceHolder2;
import unnamed.ScreenUtils;
import unnamed.ShareCallbacks;
import unnamed.ShareDialogParams;
import unnamed.ShareDialogs;
import unnamed.ShareLauncher;
import unnamed.ShareMessageContent;
import unnamed.ShareRequest;
import unnamed.ShareStream;
import unnamed.Streams;
import unnamed.ThemeUtils;
import unnamed.UrlCleaner;
import unnamed.ViewCompatInsets;
import unnamed.WebUrlUtil;

public class WebViewActivity extends BaseWebViewActivity {

    public ProgressBar progressBar;
    public SuperJsWebView webView;
    public String pageTitle;
    public boolean loading = true;
    public String from;

    @NonNull
    @Override
    public final String getLogTag() {
        return "WebViewActivity";
    }

    @Override
    public final void setTitle(CharSequence title) {
        // The title passed in the intent wins only on the first page; once the user can go back,
        // the page's own title is shown instead.
        if (!TextUtils.isEmpty(pageTitle) && (webView.innerWebView == null || !webView.innerWebView.canGoBack())) {
            title = pageTitle;
        }
        // Avoids redundant title updates when onPageFinished reports the same title again.
        if (TextUtils.equals(getTitle(), title)) {
            return;
        }
        super.setTitle(title);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View appBarContainer = findViewById(R.id.appBarContainer);
        ViewCompatInsets.applyInsets(appBarContainer, false, false, false, false, 63);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public final void initContent(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The url must be set before super.initContent, which may read it.
        pageUrl = intent.getStringExtra("extra_url");
        pageTitle = intent.getStringExtra("title");

        super.initContent(savedInstanceState);

        // Must run after setContentView has assigned webView, otherwise webView is still null
        // here.
        ResourceHolder2.attachLayoutListener(this, webView);

        webView.setSuperJsWebChromeClient(new CustomViewChromeClient(this));
        webView.loadUrl(0L, pageUrl);
    }

    @Override
    public final String getInitialTitle() {
        return "";
    }

    @Override
    public final SuperJsWebView getWebView() {
        return webView;
    }

    public final String getCurrentUrl() {
        // Falls back to the intent url while the web view has not reported one yet, for example
        // before the first load finishes.
        String url = webView.getUrl();
        if (TextUtils.isEmpty(url)) {
            url = pageUrl;
        }
        return UrlCleaner.clean(url);
    }

    @Override
    public final String getTrackFrom() {
        return "web";
    }

    @Override
    public final String getTrackFrom2() {
        // Resolved once and cached; with no "from" extra it falls back to "web".
        if (TextUtils.isEmpty(from)) {
            from = getIntent().getStringExtra("from");
            if (TextUtils.isEmpty(from)) {
                from = "web";
            }
        }
        return from;
    }

    @Override
    public final void onPageStarted() {
        // Stop is shown while loading and refresh when not, so the menu is rebuilt on every page
        // start and finish.
        loading = true;
        invalidateOptionsMenu();
    }

    @Override
    public final void onPageFinished(SuperJsWebView webView) {
        loading = false;
        invalidateOptionsMenu();
        setTitle(webView.getTitle());
    }

    @Override
    public final boolean onCreateOptionsMenu(@NonNull Menu menu) {
        getMenuInflater().inflate(R.menu.activity_webview, menu);
        boolean result = super.onCreateOptionsMenu(menu);

        // tint icons with the primary text color
        int textColor = ThemeUtils.resolveThemeInt(this, android.R.attr.textColorPrimary);
        ScreenUtils.tintMenu(textColor, menu);
        // Item 0 is assumed to hold a submenu whose icons also need tinting.
        ScreenUtils.tintMenu(textColor, menu.getItem(0).getSubMenu());

        return result;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        ScreenUtils.setItemVisible(menu, R.id.forward, webView.innerWebView != null && webView.innerWebView.canGoForward());
        ScreenUtils.setItemVisible(menu, R.id.stop, loading);
        ScreenUtils.setItemVisible(menu, R.id.refresh, !loading);
        // Sharing is offered only when an auto login value is stored.
        ScreenUtils.setItemVisible(menu, R.id.share, !AppPrefs.getAutoLogin().isEmpty());
        ScreenUtils.setItemVisible(menu, R.id.share_moment, !AppPrefs.getAutoLogin().isEmpty());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.forward) {
            if (webView.innerWebView != null) {
                webView.innerWebView.goForward();
            }
            return true;
        } else if (id == R.id.stop) {
            if (webView.innerWebView != null) {
                webView.innerWebView.stopLoading();
            }
            return true;
        } else if (id == R.id.refresh) {
            if (webView.innerWebView != null) {
                webView.innerWebView.reload();
            }
            return true;
        } else if (id == R.id.open_browser) {
            PermissionHelper.startActivitySafely(this, new Intent(Intent.ACTION_VIEW, Uri.parse(getCurrentUrl())), true, true);
            return true;
        } else if (id == R.id.share_moment) {
            String link = getCurrentUrl();
            MomentLink momentLink = new MomentLink();
            momentLink.url = link;
            // An empty title is stored as null rather than an empty string.
            momentLink.title = TextUtils.isEmpty(getTitle()) ? null : getTitle().toString();
            // The description field carries the favicon url of the shared link.
            momentLink.description = WebUrlUtil.faviconUrl(link);
            ProHelper.getInstance().openMomentPublish(this, momentLink, null, false).subscribe();
            return true;
        } else if (id == R.id.share_chat) {
            // Falls back to a default share title when the page has no title yet.
            String shareTitle = !TextUtils.isEmpty(getTitle()) ? getTitle().toString() : ShareMessageContent.defaultTitle(this);
            String shareUrl = getCurrentUrl();
            ShareMessageContent content = new ShareMessageContent(1);
            content.title = shareTitle;
            content.url = shareUrl;
            content.text = null;
            ShareRequest request = new ShareRequest(10, false);
            request.recipient = null;
            request.callback = null;
            request.payload = null;
            request.type = 6;
            request.content = content;
            ShareLauncher.launch(this, request);
            return true;
        } else if (id == R.id.share) {
            String shareTitle = !TextUtils.isEmpty(getTitle()) ? getTitle().toString() : ShareMessageContent.defaultTitle(this);
            String message = getString(2132017565);
            String shareUrl = getCurrentUrl();
            ShareMessageContent content = new ShareMessageContent(1);
            content.title = shareTitle;
            content.url = shareUrl;
            content.text = null;
            // Waits for the share dialog choice and pairs it with the built message before the
            // result is handled on the main thread.
            ShareStream stream = Streams.combine(
                    ShareDialogs.show(new ShareDialogParams(getSupportFragmentManager(), "type_share", 1)),
                    Streams.of(content.build(message)),
                    new ShareCallbacks(21));
            new DeferredTaskAction(stream, new ShareCallbacks(22), NoOpCallbacks.EMPTY_CONSUMER, NoOpCallbacks.EMPTY_ACTION)
                    .observeOn(AppSchedulers.MAIN)
                    .subscribe();
            return true;
        } else if (id == android.R.id.home) {
            finish();
            return true;
        }
        // Unknown items are left unhandled so other handlers can process them.
        return false;
    }
}
