/*
 * Hosts an in-app web page for one feed item, with an animated top and bottom bar, a popup menu
 * for page navigation, buttons to rate the item, and a progress bar tinted from the page icon's
 * colour. onCreate configures the WebView and either restores saved state or loads the launching
 * intent's URL. It then slides the bars in through one shared AnimatorSet, and the animationState
 * field tracks whether a show or a hide is running. Rating choices leave as package-scoped
 * "zen.web.card.like_dislike" broadcasts. A final like state is sent exactly once per instance, on
 * close or on pause, guarded by closeHandled. The static helpers at the end read and write private
 * state, so page loading and progress can be reported from outside the class.
 */
package com.yandex.zenkit.webBrowser;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebIconDatabase;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Checkable;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvabex.R;

import java.util.HashMap;

import zen.ExternalBrowserLauncher;
import zen.AdCardData;
import zen.DisplayUtils;
import zen.ColorHistogram;
import zen.ColorBucket;
import zen.ViewUtils;
import zen.BrowserStatsReporter;
import zen.FeedItem;
import zen.ThemeUtils;
import zen.DominantColorCache;
import zen.BrowserWebViewClient;
import zen.BrowserWebChromeClient;
import zen.BrowserDelayedRunnable;
import zen.BrowserPictureListener;
import zen.BaseBrowserActivity;
import zen.FullscreenBrowserActivity;

/**
 * Listens to its own animators, its bar and menu clicks, and Menu-key presses inside the popup.
 */
public class ItemBrowserActivity extends BaseBrowserActivity implements Animator.AnimatorListener, View.OnClickListener, View.OnKeyListener, AdCardData
{
    private AnimatorSet animatorSet;
    private ObjectAnimator actionBarAnimator;
    private ObjectAnimator bottomBarAnimator;
    /**
     * Height of the header in pixels, set in setupAnimations. It is the distance each bar travels
     * when it slides in or out.
     */
    private float headerHeight;
    private final WebChromeClient webChromeClient = new BrowserWebChromeClient(this);
    private final WebViewClient webViewClient = new BrowserWebViewClient(this);
    private View menuButton;
    private Checkable moreButton;
    private Checkable lessButton;
    private View likeBlock;
    private String cardUrl;
    /**
     * True while the rating controls belong to the page on screen. updateLikeBlock keeps it
     * current, and it also decides whether the popup's card block button is shown.
     */
    private boolean likeBlockVisible;
    /**
     * Last state reported for the more button. updateLikeState compares against it so that an
     * unchanged state is not broadcast again on close.
     */
    private boolean itemLiked;
    private View cardBlockButton;
    private TextView titleView;
    private TextView urlView;
    private ProgressBar progressBar;
    private TextView cardTitleView;
    private View bottomBar;
    private View actionBar;
    private Resources wrappedResources;
    /**
     * Epoch millis passed to sendStats. A value of 0 or less means no start has been recorded yet.
     */
    private long loadStartTime;
    private long loadEndTime;
    /**
     * Stops sendStats from reporting more than once per activity instance.
     */
    private boolean statsSent;
    private final WebView.PictureListener pictureListener = new BrowserPictureListener(this);
    /**
     * Last page load progress. It is -1 when idle, 0 to 99 while a page is loading and 100 when
     * done, and it picks between the stop and refresh buttons.
     */
    private int progress;
    private PopupWindow menuPopup;
    /**
     * popupY and popupGravity are worked out once, when the popup is first built, and reused for
     * every later showing.
     */
    private int popupY;
    private View stopButton;
    private View refreshButton;
    private View backwardButton;
    private View forwardButton;
    private int popupGravity;
    private boolean finishBroadcastEnabled;
    private boolean withStartAnimation = true;
    /**
     * Set to 1 while a show animation runs, to -1 while a hide or close animation runs, and back
     * to 0 by onAnimationEnd.
     */
    private int animationState;

    /**
     * Reset to 0 by each loadIntentUrl call. It is raised only through incrementClickCount.
     */
    private int clickCount;
    /**
     * Non-null while a custom view from the WebChromeClient is on screen, which sends the back key
     * to hideCustomView.
     */
    public WebChromeClient.CustomViewCallback customViewCallback;
    public final Runnable delayedRunnable = new BrowserDelayedRunnable(this);

    /**
     * Set when the share chooser is opened, so that the pause it causes is not taken as leaving
     * the page.
     */
    private boolean shareStarted = false;

    /**
     * Builds the entry animation, in which each bar starts one header height off screen and slides
     * to translation 0. Only bottomBarAnimator gets this listener at this point, so the entry set
     * finishing does not reach the animatorSet branch in onAnimationEnd.
     */
    private void setupAnimations()
    {
        float topOffset = headerHeight = getResources().getDimensionPixelSize(R.dimen.zen_browser_header_height);

        animatorSet = new AnimatorSet();

        if (actionBar != null)
        {
            // The action bar is optional in the layout, so it only gets an animator when it is
            // present.
            actionBarAnimator = ObjectAnimator.ofFloat(actionBar, View.TRANSLATION_Y, -topOffset, 0);
            animatorSet.play(actionBarAnimator);
        }

        bottomBarAnimator = ObjectAnimator.ofFloat(bottomBar, View.TRANSLATION_Y, topOffset, 0);
        bottomBarAnimator.addListener(this);
        animatorSet.play(bottomBarAnimator);
    }

    private boolean closeHandled = false;
    /**
     * Slides both bars out from where they are now and finishes the activity when the set ends.
     * The final like state is sent first, unless a close or pause has already sent it.
     */
    private void animateClose()
    {
        if (!closeHandled)
        {
            updateLikeState();
            closeHandled = true;
        }

        // Stopping and pausing the page first keeps it from loading or playing during the 200 ms
        // exit animation.
        webView.stopLoading();
        webView.onPause();

        AnimatorSet animatorSet = this.animatorSet;
        animatorSet.cancel();
        if (actionBarAnimator != null && actionBar != null) {
            // Restarting from the current translation keeps a bar that is half way through its
            // slide-in from jumping before it slides out.
            actionBarAnimator.setFloatValues(actionBar.getTranslationY(), -headerHeight);
        }
        bottomBarAnimator.setFloatValues(bottomBar.getTranslationY(), headerHeight);

        // Marks a hide as running, so onAnimationEnd makes the bottom bar GONE and showBar will
        // not start a slide-in.
        animationState = -1;
        animatorSet.setDuration(200);
        // Only this close path adds the listener to the set itself, so the end of the set is what
        // makes onAnimationEnd call finish.
        animatorSet.addListener(this);
        animatorSet.start();
    }

    /**
     * Sends the item's final rating state. A checked less button always sends 16. Otherwise 14 or
     * 15 is sent only when the more button differs from itemLiked. For example, when the page
     * opens with itemLiked true and the user unchecks more, 15 is sent and itemLiked becomes
     * false.
     */
    private void updateLikeState()
    {
        int uid;

        if (lessButton.isChecked())
        {
            uid = 16;
        }
        else
        {
            boolean moreEnabled = moreButton.isChecked();
            if (moreEnabled == itemLiked)
            {
                return;
            }

            itemLiked = moreEnabled;
            uid = moreEnabled ? 14 : 15;
        }

        sendLikeDislikeBroadcast(uid);
    }

    /**
     * Builds the popup lazily on first use. On every call it refreshes the stop and refresh,
     * navigation and card block buttons before showing the popup at the menu button.
     */
    private void showMenu()
    {
        if (menuPopup == null)
        {
            View view = getLayoutInflater().inflate(R.layout.activity_item_browser_popup, null);
            view.setFocusableInTouchMode(true);
            // The popup takes focus, so Menu-key presses reach onKey on this view rather than the
            // activity's onKeyUp.
            view.setOnKeyListener(this);

            stopButton = view.findViewById(R.id.stop);
            setClickListener(stopButton);
            refreshButton = view.findViewById(R.id.refresh);
            setClickListener(refreshButton);
            backwardButton = view.findViewById(R.id.backward);
            setClickListener(backwardButton);
            forwardButton = view.findViewById(R.id.forward);
            setClickListener(forwardButton);
            cardBlockButton = view.findViewById(R.id.card_block_button);
            setClickListener(cardBlockButton);
            setClickListener(view.findViewById(R.id.open_browser));
            setClickListener(view.findViewById(R.id.copy_url));

            // When the menu button sits inside the bottom bar, the popup is pinned bottom-left at
            // y 0. Otherwise it drops from the menu button's on-screen y, pinned top-right.
            if (bottomBar.findViewById(R.id.menu) != null)
            {
                popupY = 0;
                popupGravity = Gravity.LEFT | Gravity.BOTTOM;
            }
            else
            {
                int[] screenPosition = new int[2];
                menuButton.getLocationOnScreen(screenPosition);
                popupY = screenPosition[1];
                popupGravity = Gravity.TOP | Gravity.RIGHT;
            }

            // The popup is focusable, and a background drawable is set so that the window can be
            // dismissed by touching outside it.
            menuPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            menuPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        }

        updateStopRefreshVisibility();
        updateNavButtons();
        updateLikeBlockVisibility();
        menuPopup.showAtLocation(menuButton, popupGravity, 0, popupY);
    }

    private void dismissMenu()
    {
        if (menuPopup != null && menuPopup.isShowing())
        {
            menuPopup.dismiss();
        }
    }

    /**
     * Does nothing until the popup has been built and its buttons found. A progress of 0 to 99
     * shows stop, and any other value, including the idle value -1, shows refresh.
     */
    private void updateStopRefreshVisibility()
    {
        if (stopButton == null || refreshButton == null)
        {
            return;
        }

        // INVISIBLE rather than GONE keeps the two buttons' layout slot stable as they swap.
        if (progress >= 0 && progress < 100) {
            stopButton.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.INVISIBLE);
        } else {
            stopButton.setVisibility(View.INVISIBLE);
            refreshButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides back and forward when the WebView has no history in that direction. The buttons stay
     * INVISIBLE, so the menu layout does not shift.
     */
    private void updateNavButtons()
    {
        if (backwardButton != null) {
            backwardButton.setVisibility(webView.canGoBack() ? View.VISIBLE : View.INVISIBLE);
        }
        if (forwardButton != null) {
            forwardButton.setVisibility(webView.canGoForward() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void updateLikeBlockVisibility()
    {
        if (cardBlockButton != null)
        {
            cardBlockButton.setVisibility(likeBlockVisible ? View.VISIBLE : View.GONE);
        }
    }

    private boolean isMenuShowing()
    {
        return menuPopup != null && menuPopup.isShowing();
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.activity_item_browser;
    }

    /**
     * Wraps the resources before the base context is attached. getResources returns null for any
     * call made before this runs.
     */
    @Override
    protected void attachBaseContext(Context baseContext)
    {
        wrappedResources = ThemeUtils.wrapResources(baseContext);
        super.attachBaseContext(baseContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The theme style is applied over the current theme after super.onCreate, with force set
        // to true.
        getTheme().applyStyle(ThemeUtils.getThemeStyle(), true);

        // Opens the shared favicon database under the app's private "icons" directory. onDestroy
        // closes it.
        WebIconDatabase.getInstance().open(getDir("icons", MODE_PRIVATE).getPath());

        likeBlock = findViewById(R.id.like_block);

        menuButton = findViewById(R.id.menu);
        menuButton.setOnClickListener(this);

        View closeButton = findViewById(R.id.close);
        if (closeButton != null)
        {
            closeButton.setOnClickListener(this);
        }

        View shareButton = findViewById(R.id.share);
        if (shareButton != null)
        {
            shareButton.setOnClickListener(this);
        }

        actionBar = findViewById(R.id.zen_actionbar);
        bottomBar = findViewById(R.id.zen_bottombar);

        View more = findViewById(R.id.card_feedback_more);
        more.setOnClickListener(this);
        moreButton = (Checkable) more;

        View less = findViewById(R.id.card_feedback_less);
        less.setOnClickListener(this);
        lessButton = (Checkable) less;

        titleView = (TextView) findViewById(R.id.title);
        urlView = (TextView) findViewById(R.id.url);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        cardTitleView = (TextView) findViewById(R.id.card_title);

        ((BrowserWebView) webView).setZenListener(this);

        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.setPictureListener(pictureListener);
        webView.setHapticFeedbackEnabled(false);

        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        // This cache mode may be replaced by loadIntentUrl, which picks it from the current
        // connectivity.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);

        // Mixed-content mode exists only from API 21, so older devices keep the WebView default.
        if (Build.VERSION.SDK_INT >= 21)
        {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Starts idle, so the popup offers refresh until the WebChromeClient reports progress.
        progress = -1;

        // Restore path: the rating state, load times and WebView history come back from the bundle
        // written by onSaveInstanceState. The entry animation is built but not played.
        if (savedInstanceState != null)
        {
            cardUrl = savedInstanceState.getString("zenCardUrl");
            likeBlockVisible = savedInstanceState.getBoolean("likeBlockEnabled");

            itemLiked = savedInstanceState.getBoolean("itemLiked");
            moreButton.setChecked(savedInstanceState.getBoolean("buttonMore"));
            lessButton.setChecked(savedInstanceState.getBoolean("buttonLess"));

            loadStartTime = savedInstanceState.getLong("loadStart");
            loadEndTime = savedInstanceState.getLong("loadEnd");
            // Not saved in the bundle. It is read again from the launching intent's flags, as on a
            // fresh start.
            finishBroadcastEnabled = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;

            setupAnimations();

            // A null result means no usable WebView state was saved, for example when
            // onSaveInstanceState removed an oversized blob. The page is then reloaded from the
            // saved URL, or from the intent when that URL is empty.
            if (webView.restoreState(savedInstanceState) == null)
            {
                String url = savedInstanceState.getString("webViewUrl");
                if (DisplayUtils.isEmpty(url))
                {
                    loadIntentUrl(getIntent());
                }
                else
                {
                    webView.loadUrl(url);
                }
            }
        }
        else
        {
            Intent intent = getIntent();

            // Fresh start: loads the intent's URL, then sets up the rating controls and the
            // optional card title and entry animation from its extras.
            String url = loadIntentUrl(intent);

            // A missing uid (0) hides the rating block. Any non-zero uid shows it and ties it to
            // this URL, and 14 pre-checks the more button. For example, start() sends 1 for an
            // item that is not liked, which shows the block unchecked.
            int itemUid = intent.getIntExtra(Intent.EXTRA_UID, 0);
            if (itemUid != 0)
            {
                cardUrl = url;
                likeBlockVisible = true;

                itemLiked = itemUid == 14;
                moreButton.setChecked(itemLiked);
            }
            else
            {
                cardUrl = null;
                likeBlockVisible = false;
            }
            likeBlock.setVisibility(likeBlockVisible ? View.VISIBLE : View.GONE);

            String title = intent.getStringExtra(Intent.EXTRA_TITLE);
            if (!DisplayUtils.isEmpty(title))
            {
                ViewUtils.setText(titleView, title);
            }
            finishBroadcastEnabled = (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;

            // When this bundle is absent, withStartAnimation keeps its default of true.
            Bundle translatedViewData = intent.getBundleExtra("TRANSLATED_VIEW_PARAMS");
            if (translatedViewData != null)
            {
                if (cardTitleView != null)
                {
                    cardTitleView.setText(translatedViewData.getString("TITLE_TEXT"));
                }
                withStartAnimation = translatedViewData.getBoolean("WITH_START_ANIMATION");
            }

            setupAnimations();

            // The set plays for 320 ms with animationState 1. It has no listener of its own, so
            // only bottomBarAnimator's end, which resets the state to 0, is reported.
            if (withStartAnimation)
            {
                animationState = 1;
                AnimatorSet animatorSet = this.animatorSet;
                animatorSet.setDuration(320);
                animatorSet.start();
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        WebIconDatabase.getInstance().close();

        super.onDestroy();
    }

    @Override
    protected final int getWebViewId()
    {
        return R.id.zen_web_view;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        webView.onResume();
        // Kept when it is already positive, as after a restore, so the measured time counts from
        // the first resume.
        if (loadStartTime <= 0)
        {
            loadStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Order matters here. The menu is closed and the page paused, and then stats are sent once.
     * Unless a share chooser caused this pause, the final like state is also sent and closeHandled
     * stops animateClose from sending it again.
     */
    @Override
    protected void onPause()
    {
        dismissMenu();

        webView.onPause();
        // Cancels delayedRunnable if it was posted to the WebView, so it cannot run while the
        // activity is paused.
        webView.removeCallbacks(delayedRunnable);

        // Keeps the dominant colours computed by updateProgressColor.
        DominantColorCache.save();

        long now = System.currentTimeMillis();
        sendStats(now);

        // The share flag is used up by this one pause, so a later pause counts as leaving the page
        // again.
        if (shareStarted)
        {
            shareStarted = false;
        }
        else if (!closeHandled)
        {
            updateLikeState();
            closeHandled = true;
        }

        super.onPause();
    }

    /**
     * All resource lookups in this activity, including those in setupAnimations and showMenu, go
     * through the wrapped resources.
     */
    @Override
    public Resources getResources()
    {
        return wrappedResources;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putString("zenCardUrl", cardUrl);
        outState.putBoolean("likeBlockEnabled", likeBlockVisible);
        outState.putBoolean("itemLiked", itemLiked);
        outState.putBoolean("buttonMore", moreButton.isChecked());
        outState.putBoolean("buttonLess", lessButton.isChecked());
        outState.putLong("loadStart", loadStartTime);
        outState.putLong("loadEnd", loadEndTime);
        webView.saveState(outState);

        // The WebView stores its state under this key. A blob of 409600 bytes or more is dropped,
        // and on the next start onCreate falls back to loading the saved URL.
        byte[] webviewState = outState.getByteArray("WEBVIEW_CHROMIUM_STATE");
        if (webviewState == null || webviewState.length >= 409600)
        {
            // missing or oversized WebView state: keep only the current URL
            outState.remove("WEBVIEW_CHROMIUM_STATE");
            outState.putString("webViewUrl", webView.getUrl());
        }
    }

    /**
     * Every exit path ends here, including the end of the close animation and opening the page
     * externally.
     */
    @Override
    public void finish()
    {
        super.finish();
        // Replaces the default exit animation. It must follow super.finish to take effect.
        overridePendingTransition(0, R.anim.webview_to_card);
        if (finishBroadcastEnabled)
        {
            // Sent only when the activity was started with FLAG_ACTIVITY_NEW_TASK, as start() does
            // for the hideBrowser case.
            sendBroadcast(new Intent(getPackageName() + ".BROWSER_FINISHED"));
        }
    }

    @Override
    public void onAnimationStart(Animator animation)
    {

    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        // The set only has this listener after animateClose, so the end of the set means the close
        // animation has finished. The end of the bottom bar animator during a hide (state -1)
        // removes the bar from the layout.
        if (animation == animatorSet)
        {
            finish();
        }
        else if (animation == bottomBarAnimator && animationState < 0)
        {
            bottomBar.setVisibility(View.GONE);
        }

        animationState = 0;
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {

    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {

    }

    /**
     * Loads the intent's URL with any extra headers, shows the URL and the title extra, and
     * returns the URL, which may be null when the intent has no data. With no active or connecting
     * network it prefers cached copies, so pages seen before can still open offline.
     */
    private String loadIntentUrl(Intent intent)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean online = networkInfo != null && networkInfo.isConnectedOrConnecting();

        webView.getSettings().setCacheMode(online ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Each fresh load of the item URL restarts the click counter used through
        // incrementClickCount and getClickCount.
        clickCount = 0;
        String url = intent.getDataString();
        HashMap headers = getHeaders(intent);
        webView.loadUrl(url, headers);

        ViewUtils.setText(urlView, url);

        String title = intent.getStringExtra(Intent.EXTRA_TITLE);
        if (!DisplayUtils.isEmpty(title))
        {
            ViewUtils.setText(titleView, title);
        }

        return url;
    }

    /**
     * The menu button toggles only the popup. Every other click first closes the popup and then
     * acts.
     */
    @Override
    public void onClick(View v)
    {
        int resId = v.getId();
        if (resId == R.id.menu)
        {
            showMenu();
            return;
        }

        dismissMenu();

        if (resId == R.id.close)
        {
            animateClose();
            return;
        }

        Intent intent;
        // The more and less buttons exclude each other. A click toggles its own button, clears the
        // other and broadcasts right away: 10 or 11 for more, 12 or 13 for less, depending on the
        // new checked state.
        if (resId == R.id.card_feedback_more)
        {
            boolean newValue = !moreButton.isChecked();
            setLikeButtons(newValue, false);
            sendLikeDislikeBroadcast(newValue ? 10 : 11);
        }
        else if (resId == R.id.card_feedback_less)
        {
            boolean newValue = !lessButton.isChecked();
            setLikeButtons(false, newValue);
            sendLikeDislikeBroadcast(newValue ? 12 : 13);
        }
        else if (resId == R.id.card_block_button)
        {
            // The block code replaces the usual final like update, because closeHandled is set
            // before animateClose runs.
            sendLikeDislikeBroadcast(17);
            closeHandled = true;
            animateClose();
        }
        else if (resId == R.id.stop)
        {
            webView.stopLoading();
        }
        else if (resId == R.id.refresh)
        {
            // When the page on screen is still the item's URL, it is loaded again through
            // loadIntentUrl, which resends the intent headers and rechecks connectivity. A page
            // reached by following links is just reloaded.
            intent = getIntent();
            String intentUrl = intent.getDataString();
            if (intentUrl.equals(webView.getUrl()) || intentUrl.equals(webView.getOriginalUrl()))
            {
                loadIntentUrl(intent);
            }
            else
            {
                webView.reload();
            }
        }
        else if (resId == R.id.backward)
        {
            webView.goBack();
        }
        else if (resId == R.id.forward)
        {
            webView.goForward();
        }
        else if (resId == R.id.copy_url)
        {
            ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(webView.getUrl());
        }
        else if (resId == R.id.open_browser)
        {
            // Hands the current URL to an external browser and closes this screen.
            ExternalBrowserLauncher.openUrl(this, webView.getUrl());
            finish();
        }
        else if (resId == R.id.share)
        {
            // Opening the chooser pauses this activity, and this flag keeps that pause from
            // sending the final like state.
            this.shareStarted = true;

            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.zen_share_msg, webView.getUrl()));
            startActivity(Intent.createChooser(intent, getResources().getText(R.string.zen_share)));
        }
    }

    private void setLikeButtons(boolean more, boolean less)
    {
        moreButton.setChecked(more);
        lessButton.setChecked(less);
    }

    public static void reportStats(ItemBrowserActivity activity, long now)
    {
        activity.sendStats(now);
    }

    /**
     * Reports once, and only after onResume has recorded a start time. The intent's stat extras,
     * the start and end load times and the current time are passed through.
     */
    private void sendStats(long now)
    {
        long start = loadStartTime;
        if (!statsSent && start > 0)
        {
            statsSent = true;

            Intent intent = getIntent();
            BrowserStatsReporter.report(
                this,
                intent.getStringExtra("webBrowser.intent.extra.STAT_BULK"),
                intent.getStringExtra("webBrowser.intent.extra.STAT_LINK"),
                intent.getStringExtra("webBrowser.intent.extra.STAT_EVENT"),
                start,
                loadEndTime,
                start,
                now
            );
        }
    }

    /**
     * Builds the intent for one feed item and starts it. hideBrowser picks
     * FullscreenBrowserActivity and starts it in a new, cleared task. Only card, card_with_image
     * and story items carry a uid, which is 14 if the item is liked and 1 otherwise, so only those
     * items show the rating block in onCreate.
     */
    public static void start(Context context, FeedItem item, HashMap headers, int id, int size, boolean regular, boolean hideBrowser, Bundle translatedViewParams)
    {
        Intent intent = createIntent(context, item.card.link, id, size, regular, hideBrowser ? FullscreenBrowserActivity.class : ItemBrowserActivity.class);
        intent.putExtra(Intent.EXTRA_TITLE, item.card.title);
        if (headers != null)
        {
            intent.putExtra("EXTRA_ZEN_HEADERS", headers);
        }

        intent.putExtra("webBrowser.intent.extra.STAT_BULK", item.card.bulk);
        intent.putExtra("webBrowser.intent.extra.STAT_LINK", item.card.linkStat.value);
        intent.putExtra("webBrowser.intent.extra.STAT_EVENT", item.card.eventStat.value);

        String type = item.card.type;
        if ("card".equals(type) || "card_with_image".equals(type) || "story".equals(type))
        {
            intent.putExtra(Intent.EXTRA_UID, item.liked ? 14 : 1);
        }

        // In this class, onCreate reads FLAG_ACTIVITY_NEW_TASK to decide whether finish sends the
        // BROWSER_FINISHED broadcast.
        if (hideBrowser)
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        if (translatedViewParams != null)
        {
            // The translated-view extras are stored under the TRANSLATED_VIEW_PARAMS key that
            // onCreate reads.
            intent.putExtra("TRANSLATED_VIEW_PARAMS", translatedViewParams);
        }

        context.startActivity(intent);
    }

    private void setClickListener(View v)
    {
        if (v != null)
        {
            v.setOnClickListener(this);
        }
    }

    /**
     * Runs for keys on the focused popup. A Menu key release closes the popup and is consumed, and
     * every other key passes on unhandled.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        if (keyCode != KeyEvent.KEYCODE_MENU || event.getAction() != KeyEvent.ACTION_UP)
        {
            return false;
        }

        dismissMenu();
        return true;
    }

    /**
     * While the popup is closed, the Menu key release toggles it open. Other keys go to the
     * default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        if (keyCode != KeyEvent.KEYCODE_MENU)
        {
            return super.onKeyUp(keyCode, event);
        }

        if (isMenuShowing())
        {
            dismissMenu();
            return true;
        }

        showMenu();
        return true;
    }

    /**
     * Back first leaves a full-screen custom view, then steps back through page history, and only
     * then closes with the animation.
     */
    @Override
    public void onBackPressed()
    {
        if (customViewCallback != null)
        {
            hideCustomView();
        }
        else if (webView.canGoBack())
        {
            webView.goBack();
        }
        else
        {
            animateClose();
        }
    }

    /**
     * Hides and empties the custom view container and tells the WebChromeClient the view is gone.
     * The callback is cleared so the back key returns to normal handling.
     */
    public final void hideCustomView()
    {
        ViewGroup customViewContainer = (ViewGroup) findViewById(R.id.zen_customview_container);
        if (customViewContainer != null)
        {
            customViewContainer.setVisibility(View.GONE);
            customViewContainer.removeAllViews();
        }

        if (customViewCallback != null)
        {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }

    /**
     * Slides the bottom bar in over 200 ms, but only when no show is running and the bar is GONE.
     * If a hide is still flagged, the slide starts from the bar's current offset; otherwise it
     * starts a full header height below.
     */
    @Override
    public final void showBar()
    {
        if (this.animationState <= 0 && bottomBar.getVisibility() == View.GONE)
        {
            float startY;
            if (animationState < 0)
            {
                startY = bottomBar.getTranslationY();
                bottomBarAnimator.cancel();
            }
            else
            {
                startY = headerHeight;
            }
            animationState = 1;
            bottomBarAnimator.setFloatValues(startY, 0);
            bottomBarAnimator.setDuration(200);
            bottomBar.setVisibility(View.VISIBLE);
            bottomBarAnimator.start();
        }
    }

    /**
     * Slides the bottom bar out by playing its animator in reverse over 200 ms. onAnimationEnd
     * then makes it GONE because the state is -1. Nothing happens during another hide or when the
     * bar is already GONE.
     */
    @Override
    public final void hideBar()
    {
        if (this.animationState >= 0 && bottomBar.getVisibility() != View.GONE)
        {
            if (bottomBarAnimator == null)
            {
                bottomBar.setVisibility(View.GONE);
            }
            else
            {
                animationState = -1;
                bottomBarAnimator.setDuration(200).reverse();
            }
        }
    }

    public static TextView getTitleView(ItemBrowserActivity activity)
    {
        return activity.titleView;
    }

    public static TextView getUrlView(ItemBrowserActivity activity)
    {
        return activity.urlView;
    }

    /**
     * These static accessors let code outside the class read or change private fields.
     * incrementClickCount returns the count after it has been raised.
     */
    public static int incrementClickCount(ItemBrowserActivity activity)
    {
        return ++activity.clickCount;
    }

    public static int getClickCount(ItemBrowserActivity activity)
    {
        return activity.clickCount;
    }

    /**
     * Returns the stored time, so a caller can set and use the value in one expression.
     */
    public static long setLoadEndTime(ItemBrowserActivity activity, long time)
    {
        activity.loadEndTime = time;
        return time;
    }

    public static long getLoadEndTime(ItemBrowserActivity activity)
    {
        return activity.loadEndTime;
    }

    /**
     * Stores the progress and shows the bar only while the value is 0 to 99. For example, 100 or
     * -1 hides it. The popup's stop and refresh buttons are refreshed only while the popup is
     * open.
     */
    public static void setProgress(ItemBrowserActivity activity, int value)
    {
        activity.progress = value;
        if (value >= 0 && value < 100)
        {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(value);
        }
        else
        {
            activity.progressBar.setVisibility(View.INVISIBLE);
        }

        if (activity.isMenuShowing())
        {
            activity.updateStopRefreshVisibility();
        }
    }

    public static void refreshNavButtons(ItemBrowserActivity activity)
    {
        activity.updateNavButtons();
    }

    /**
     * Shows the rating block only when the loaded URL equals the item URL. Any other page makes it
     * INVISIBLE, so the layout keeps its space. An empty URL leaves the current state as it is,
     * but the popup button is still synced.
     */
    public static void updateLikeBlock(ItemBrowserActivity activity, String contentUrl)
    {
        if (!DisplayUtils.isEmpty(contentUrl))
        {
            boolean currentLikeBlock = activity.cardUrl != null && contentUrl.equals(activity.cardUrl);
            activity.likeBlockVisible = currentLikeBlock;
            if (currentLikeBlock)
            {
                activity.likeBlock.setVisibility(View.VISIBLE);
            }
            else
            {
                activity.likeBlock.setVisibility(View.INVISIBLE);
            }
        }

        activity.updateLikeBlockVisibility();
    }

    /**
     * Tints the progress bar with a dominant colour taken from the page icon. With an icon, the
     * colour is computed from sampled pixels and cached under the URL's key. Without one, the
     * cached colour is used if there is one. A colour of 0 clears the tint.
     */
    public static void updateProgressColor(ItemBrowserActivity activity, String contentUrl, Bitmap icon)
    {

        int color = 0;

        DominantColorCache cache = DominantColorCache.getInstance(activity);
        String key = DominantColorCache.keyFor(contentUrl);

        float[] hsv = null;
        if (icon != null)
        {
            int[] pixels;

            int w = icon.getWidth();
            int h = icon.getHeight();

            pixels = new int[w * h];
            icon.getPixels(pixels, 0, w, 0, 0, w, h);

            // Integer division comes before the square root, so the pixel grid is sampled at about
            // 2500 points. For example, a 200x200 icon gives 40000/2500 = 16 and a step of 4,
            // which is 50x50 samples. A 64x64 icon gives 1 and reads every pixel.
            int step = (int) Math.sqrt(pixels.length / 2500);
            step = Math.max(1, step);

            float[] pixelHsv = new float[3];

            ColorHistogram histogram = new ColorHistogram();

            for (int y = 0; y < h; y += step)
            {
                for (int x = 0; x < w; x += step)
                {
                    int pixel = pixels[y * w + x];

                    // skip mostly transparent pixels
                    if (Color.alpha(pixel) < 230)
                    {
                        continue;
                    }

                    Color.colorToHSV(pixel, pixelHsv);

                    // Only sufficiently opaque pixels are counted from here on. Colourless pixels
                    // are then counted apart and skipped.
                    histogram.totalCount++;

                    if (DisplayUtils.isColorless(pixelHsv))
                    {
                        histogram.colorlessCount++;
                        continue;
                    }

                    histogram.coloredCount++;

                    float h1 = pixelHsv[0];
                    float s = pixelHsv[1];
                    float v = pixelHsv[2];

                    // Pixels matched by ignoredColors count toward hueCount but are added to no
                    // bucket.
                    if (histogram.ignoredColors.matches(h1, s, v))
                    {
                        histogram.hueCount++;
                        continue;
                    }

                    // Sampled pixels fall into exactly one of three groups: dark (value below 0.2)
                    // is only counted, saturated is added to every bucket, and low-saturation adds
                    // its value to the grey average.
                    if (pixelHsv[2] < 0.2f)     // ignore dark colors
                    {
                        ++histogram.darkCount;
                    }
                    else if (!DisplayUtils.isLowSaturation(pixelHsv))
                    {
                        ++histogram.hueCount;

                        int i = histogram.buckets.size();
                        ColorBucket bucket;

                        while (i-- > 0)
                        {
                            bucket = (ColorBucket) histogram.buckets.get(i);
                            bucket.add(h1, s, v);
                        }
                    }
                    else
                    {
                        histogram.grayValueSum += pixelHsv[2];
                        ++histogram.grayCount;
                    }
                }
            }

            // Picks the bucket with the highest score. Scores must beat 0, so when no bucket
            // scores above 0 there is no winner. Because the scan runs from the end with a strict
            // comparison, a tie goes to the later index.
            int max = -1;
            float biggest = 0;
            int i = histogram.buckets.size();

            while (i-- > 0)
            {
                ColorBucket b = (ColorBucket) histogram.buckets.get(i);
                if (b.score > biggest)
                {
                    biggest = b.score;
                    max = i;
                }
            }

            ColorBucket bucket = max != -1 ? (ColorBucket) histogram.buckets.get(max) : null;

            if (bucket == null)
            {
                // With no winning bucket, a grey colour is used, but only if grey pixels were
                // seen. Its value is the mean grey value rounded to a 1/255 step. For example, a
                // sum of 3.0 over 4 pixels gives 0.75, then 191.25 + 0.5 truncates to 191, which
                // is 191/255.
                if (histogram.grayCount > 0)
                {
                    hsv = new float[3];
                    hsv[0] = 0;
                    hsv[1] = 0f;
                    hsv[2] = (int) (histogram.grayValueSum / histogram.grayCount * 255 + 0.5f) / 255f;
                }
            }
            else
            {
                hsv = new float[3];

                float avgHue;

                // Hue, saturation and value are weighted means of the bucket's sums. A zero weight
                // gives 0 instead of dividing by zero, and a mean hue of 360 or more wraps back
                // into range.
                if (bucket.weight == 0f)
                {
                    avgHue = 0;
                }
                else
                {
                    avgHue = bucket.hueSum / bucket.weight;
                    if (avgHue >= 360)
                    {
                        avgHue -= 360;
                    }
                }

                hsv[0] = avgHue;
                hsv[1] = bucket.weight > 0 ? bucket.saturationSum / bucket.weight : 0f;
                hsv[2] = bucket.weight > 0 ? bucket.valueSum / bucket.weight : 0f;
            }

            if (hsv == null)
            {
                color = 0xFFFAFAFA;
            }
            else
            {
                if (hsv != null)
                {
                    float h1 = hsv[0];
                    float s = hsv[1] * 100;
                    float b = hsv[2] * 100;

                    // A very saturated, very bright colour in these hue ranges is toned down. For
                    // example, hue 10 with s 80 and b 100 gets saturation (80 - 20) / 100 = 0.6,
                    // and hue 100 with the same values gets 0.5.
                    boolean hue = h1 < 14 || 352 < h1 || 58 < h1 && h1 < 182 || 298 < h1 && h1 < 318;
                    if (hue && s > 70f && b > 95f)
                    {
                        hsv[1] = (h1 < 14 ? s - 20f : 50f) / 100f;
                    }
                }

                // Low-saturation or colourless results become one of two fixed colours: 0xFF111111
                // when the value is below 0.45, and 0xFFFAFAFA otherwise.
                if (DisplayUtils.isLowSaturation(hsv) || DisplayUtils.isColorless(hsv))
                {
                    color = hsv[2] < 0.45f ? 0xFF111111 : 0xFFFAFAFA;
                }
                else
                {
                    color = Color.HSVToColor(hsv);
                }
            }

            // Either fixed colour means no tint. Only a real colour is stored, and the cache is
            // marked changed only when that colour is new for the key.
            if (color == 0xFFFAFAFA || color == 0xFF111111)
            {
                color = 0;
            }
            else if (key != null)
            {
                Integer cachedColor = (Integer) cache.colors.get(key);
                if (cachedColor == null || cachedColor != color)
                {
                    cache.colors.put(key, color);
                    cache.changed = true;
                }
            }
        }
        else if (key != null)
        {
            // With no icon, a colour cached for this URL is reused, so the tint can show before
            // the icon arrives.
            Integer cachedColor = (Integer) cache.colors.get(key);
            if (cachedColor != null)
            {
                color = cachedColor;
            }
        }

        // Only the progress layer of a layered drawable is tinted. SRC_IN keeps the layer's shape
        // and replaces its colour.
        Drawable progressDrawable = activity.progressBar.getProgressDrawable();
        if (progressDrawable != null && progressDrawable instanceof LayerDrawable)
        {
            Drawable progressLayer = ((LayerDrawable) progressDrawable).findDrawableByLayerId(android.R.id.progress);
            if (progressLayer != null)
            {
                if (color != 0)
                {
                    progressLayer.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                }
                else
                {
                    progressLayer.setColorFilter(null);
                }
            }
        }
    }

    /**
     * Sends the rating code as EXTRA_UID. The package is set, so only this app's receivers get the
     * broadcast.
     */
    private void sendLikeDislikeBroadcast(int id)
    {
        Intent intent = new Intent("zen.web.card.like_dislike");
        intent.setPackage(getPackageName());
        intent.putExtra(Intent.EXTRA_UID, id);
        sendBroadcast(intent);
    }

    public static boolean isMenuShowingFor(ItemBrowserActivity activity)
    {
        return activity.isMenuShowing();
    }
}
