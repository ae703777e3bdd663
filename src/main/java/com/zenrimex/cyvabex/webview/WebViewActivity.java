/*
 * An in-app browser screen built on BaseWebViewActivity. start passes a url and a title as extras,
 * and initContent reads them into currentUrl and pageTitle before the base setup runs, then
 * attaches a keyboard resizer and a chrome client and loads the url. The page start and finish
 * callbacks flip the loading flag and rebuild the options menu. The menu offers forward, stop or
 * refresh, opening the page in a browser, and share actions, two of which show only when the
 * stored auto-login value is non-empty. The title stays at the passed title while the page cannot
 * go back.
 */
package com.zenrimex.cyvabex.webview;

import android.content.Context;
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
import com.cyvabex.ui.MtcUtils;
import com.zenrimex.cyvabex.bean.ImSystemInfo;
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.moment.db.MomentLink;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig;
import com.zenrimex.cyvabex.ui.pick.RxPickUser;
import com.zenrimex.cyvabex.utils.ThirdPartAppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.AppPrefs;
import unnamed.BaseWebViewActivity;
import unnamed.CustomViewChromeClient;
import unnamed.WebViewKeyboardResizer;
import unnamed.ThemeUtils;
import unnamed.ViewCompatInsets;
import unnamed.WebUrlUtil;

public class WebViewActivity extends BaseWebViewActivity {

    public ProgressBar progressBar;
    public SuperJsWebView webView;
    public String pageTitle;
    /**
     * Starts true, so the first menu shows stop rather than refresh until onPageFinished clears
     * it.
     */
    public boolean loading = true;
    /**
     * Cache for getTrackFrom2, filled on its first call.
     */
    public String from;

    /** Opens url in this screen; title is shown until the page can go back (see setTitle). */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // These keys must match the ones initContent reads back.
        intent.putExtra("extra_url", url);
        intent.putExtra("title", title);
        // A context that is not an activity needs a task of its own to start one.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public final String getLogTag() {
        return "WebViewActivity";
    }

    @Override
    public final void setTitle(CharSequence title) {
        // The passed title wins while it is non-empty and the web view is absent or has no back
        // history. For example, with pageTitle "Help" on the first page, any page title is
        // replaced by "Help". After navigating deeper, the page's own title shows.
        if (!TextUtils.isEmpty(pageTitle) && (webView.primaryWebView == null || !webView.primaryWebView.canGoBack())) {
            title = pageTitle;
        }
        // Skips updates that would not change the title; TextUtils.equals treats two nulls as
        // equal.
        if (TextUtils.equals(getTitle(), title)) {
            return;
        }
        super.setTitle(title);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View appBarContainer = findViewById(R.id.appBarContainer);
        ViewCompatInsets.applyInsetsPadding(appBarContainer, true, true, true, true);
        // Both views are looked up here, once the layout is set, and stay null until this override
        // has run.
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
        // Both extras are read before super.initContent, so they are already set while the base
        // setup runs.
        currentUrl = intent.getStringExtra("extra_url");
        pageTitle = intent.getStringExtra("title");

        super.initContent(savedInstanceState);

        WebViewKeyboardResizer.attach(this, webView);

        webView.setSuperJsWebChromeClient(new CustomViewChromeClient(this));
        webView.load(0L, currentUrl);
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
        // Prefers the url the web view shows now and falls back to the opening url while the web
        // view reports none.
        String url = webView.getUrl();
        if (TextUtils.isEmpty(url)) {
            url = currentUrl;
        }
        // UrlCleaner.clean (lost; nothing adds parameters to the page's url): the url as it is.
        return url;
    }

    @Override
    public final String getTrackFrom() {
        return "web";
    }

    @Override
    public final String getTrackFrom2() {
        // Worked out once: the "from" extra, or "web" when that extra is missing or empty. The
        // result is kept in from for later calls.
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
        loading = true;
        // Invalidating makes onPrepareOptionsMenu run again, so the stop and refresh items follow
        // the loading flag.
        invalidateOptionsMenu();
    }

    @Override
    public final void onPageFinished(SuperJsWebView webView) {
        loading = false;
        invalidateOptionsMenu();
        // Goes through setTitle, so pageTitle may still replace the page's title.
        setTitle(webView.getTitle());
    }

    @Override
    public final boolean onCreateOptionsMenu(@NonNull Menu menu) {
        getMenuInflater().inflate(R.menu.activity_webview, menu);
        boolean result = super.onCreateOptionsMenu(menu);

        // tint icons with the primary text color
        int textColor = ThemeUtils.resolveThemeInt(this, android.R.attr.textColorPrimary);
        MtcUtils.tintMenuItemIcons(menu, textColor);
        // The icons inside the first item's submenu are tinted as well.
        MtcUtils.tintMenuItemIcons(menu.getItem(0).getSubMenu(), textColor);

        return result;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Forward shows only when there is history ahead. Stop and refresh exclude each other on
        // loading, and both share items need a non-empty auto-login value.
        MtcUtils.setMenuVisibleSafely(menu, R.id.forward, webView.primaryWebView != null && webView.primaryWebView.canGoForward());
        MtcUtils.setMenuVisibleSafely(menu, R.id.stop, loading);
        MtcUtils.setMenuVisibleSafely(menu, R.id.refresh, !loading);
        MtcUtils.setMenuVisibleSafely(menu, R.id.share, !AppPrefs.getAutoLogin().isEmpty());
        MtcUtils.setMenuVisibleSafely(menu, R.id.share_moment, !AppPrefs.getAutoLogin().isEmpty());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Every handled id returns true; any other id returns false.
        if (id == R.id.forward) {
            if (webView.primaryWebView != null) {
                webView.primaryWebView.goForward();
            }
            return true;
        } else if (id == R.id.stop) {
            if (webView.primaryWebView != null) {
                webView.primaryWebView.stopLoading();
            }
            return true;
        } else if (id == R.id.refresh) {
            if (webView.primaryWebView != null) {
                webView.primaryWebView.reload();
            }
            return true;
        } else if (id == R.id.open_browser) {
            ThirdPartAppUtils.startActivity(this, new Intent(Intent.ACTION_VIEW, Uri.parse(getCurrentUrl())));
            return true;
        } else if (id == R.id.share_moment) {
            String link = getCurrentUrl();
            MomentLink momentLink = new MomentLink();
            momentLink.url = link;
            // An empty title becomes null rather than an empty string, and the description field
            // carries the link's favicon url.
            momentLink.title = TextUtils.isEmpty(getTitle()) ? null : getTitle().toString();
            momentLink.description = WebUrlUtil.faviconUrl(link);
            ProHelper.getInstance().openMomentPublish(this, momentLink, null, false).subscribe();
            return true;
        } else if (id == R.id.share_chat) {
            // Falls back to the invite title when the page has no title.
            String shareTitle = !TextUtils.isEmpty(getTitle()) ? getTitle().toString() : SnsShareContentConfig.getInviteTitle();
            String shareUrl = getCurrentUrl();
            // The page's title and url through the share sheet (type 6, as the first commit's
            // other web screen shares its page).
            new RxSnsShareDialog.Builder(this, getString(R.string.Share),
                    new SnsShareConfig.Builder(6, new SnsShareContentConfig.Builder(shareTitle, shareUrl).build()).build())
                    .build().request().compose(RxSnsShareDialog.Companion.snsShareTransformer(this)).subscribe();
            return true;
        } else if (id == R.id.share) {
            String shareTitle = !TextUtils.isEmpty(getTitle()) ? getTitle().toString() : SnsShareContentConfig.getInviteTitle();
            String message = getString(R.string.with_context_web_view_activity);
            String shareUrl = getCurrentUrl();
            // The page as a link card (title, url, the summary line) to the people picked in the
            // share picker. The combiner and consumer (ShareCallbacks#21/#22) are lost: written
            // from the site with the program's link send, MtcUserManager.sendLink.
            ImSystemInfo.MtcImParametersKeyBean link = new ImSystemInfo.MtcImParametersKeyBean()
                    .setTitle(shareTitle).setLink(shareUrl).setSummary(message);
            // zip pairs the picker's result with the single card from just, so at most one pick
            // result is used. The sends run inside the combiner, one per picked person.
            Observable.zip(new RxPickUser.Builder(this, "type_share").build().request(), Observable.just(link),
                            (persons, card) -> {
                                for (Person person : persons) {
                                    MtcUserManager.sendLink(person, card);
                                }
                                return persons;
                            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
            return true;
        } else if (id == android.R.id.home) {
            // The up button closes this screen.
            finish();
            return true;
        }
        return false;
    }
}
