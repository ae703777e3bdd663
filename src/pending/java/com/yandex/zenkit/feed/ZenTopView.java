/*
 * A FrameLayout that shows one screen at a time, chosen by ViewMode: a shared welcome layout for
 * the WELCOME, WAITING, OFFLINE and ERROR modes, a native onboarding list, an onboarding WebView,
 * or the feed. All of these are driven by the CardData instance from CardData.getInstance().
 * setModeFromFeedController maps the controller's state to a mode, and setMode first tears down
 * the old mode's view and then builds the new one. init and destroy pair up controller and view
 * listeners, and attach and detach pair up data, lifecycle, player-state and theme listeners.
 * Logos, the custom header, insets and pull-up progress are kept in fields so that views created
 * later still receive them.
 */
package com.yandex.zenkit.feed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyvabex.R;
import com.yandex.zenkit.Zen;
import com.yandex.zenkit.ZenFeedMenuItem;
import com.yandex.zenkit.ZenTeasers;
import com.yandex.zenkit.ZenTeasersListener;
import com.yandex.zenkit.config.IZenThemeListener;
import com.yandex.zenkit.config.ZenTheme;

import java.util.HashMap;
import java.util.List;

import zen.AdCardData;
import zen.DisplayUtils;
import zen.MenuAnalytics;
import zen.StepTimer;
import zen.Logger;
import zen.ZenFeedListeners;
import zen.ViewUtils;
import zen.Settings;
import zen.ZenImageLoader;
import zen.WelcomeInfo;
import zen.CardData;
import zen.ClickAnimations;
import zen.HeaderMenuHelper;
import zen.FeedState;
import zen.PlayerStateListener;
import zen.AppFlags;
import zen.ControllerState;
import zen.VisibilityState;
import zen.ViewMode;
import zen.SourceAdapter;
import zen.FeedViewParams;
import zen.ThemeListener;
import zen.ErrorMenuClickListener;
import zen.FeedDataListener;
import zen.ControllerListener;
import zen.ViewListener;
import zen.LifecycleListener;
import zen.PreDrawListener;
import zen.FeedStateListener;
import zen.StartClickListener;
import zen.EulaClickListener;
import zen.LoginClickListener;
import zen.OfflineRetryClickListener;
import zen.ErrorRetryClickListener;
import zen.BrowsingOnboardingListener;
import zen.OnboardingWebViewClient;
import zen.OnboardingListener;
import zen.PullupProgressHolder;
import zen.PullupProgressHolderImpl;
import zen.PerfTrace;
import zen.ThemeUtils;
import zen.ViewUtils2;
import zen.UrlParams;

public class ZenTopView extends FrameLayout {
    public static final Logger logger = CardData.logger;

    /**
     * The no-argument Handler binds to the looper of the constructing thread. The JavaScript
     * interfaces post here, and onDetachedFromWindow clears every pending post.
     */
    final Handler uiHandler;
    /**
     * Starts as NONE. setMode compares a requested mode against this value to decide what to tear
     * down and what to build.
     */
    public ViewMode mode;
    /**
     * While set, setModeFromFeedController switches to FEED as soon as the controller leaves
     * LOADING, and clears the flag in the same step.
     */
    public boolean pendingFeedMode;
    /**
     * When true, an onboarding state skips the welcome screen even if welcomeData is present.
     */
    public boolean forceOnboarding;
    private Drawable headerLogo;
    private Drawable welcomeLogo;
    private View customHeader;
    protected List customFeedMenuItemList;
    public WelcomeInfo welcomeData;

    protected FeedView feedView;
    protected OnboardingView nativeOnboardingView;
    /**
     * Copied from the controller during ONBOARDING. Its url picks native onboarding (empty) or
     * WebView onboarding (non-empty), and it supplies the URL that the WebView modes load.
     */
    public ZenImageLoader onboardingConfig;
    public WebView onboardingWebView;
    private WelcomeView welcomeView;
    /**
     * Mirrors controller.feedHidden. showFeedView refuses to make the feed visible while this is
     * set.
     */
    private boolean feedHidden;

    public CardData feedController;
    /**
     * Last insets delivered by fitSystemWindows. They are used whenever feedViewParams carries no
     * explicit insets.
     */
    private Rect systemInsets;
    private ZenFeedListeners zenFeedListeners;
    /**
     * Settings that are applied to the feed and onboarding views as they are created. A
     * pullupProgress of -1 means no progress has been set.
     */
    protected final FeedViewParams feedViewParams;
    private IZenThemeListener themeListener;
    private final ViewTreeObserver.OnPreDrawListener preDrawListener;
    private PlayerStateListener feedStateListener;
    private final View.OnClickListener startClickListener;
    private final View.OnClickListener eulaClickListener;
    private final View.OnClickListener loginClickListener;
    private final View.OnClickListener offlineRetryClickListener;
    private final View.OnClickListener errorRetryClickListener;
    private final View.OnClickListener errorMenuClickListener;
    private final AdCardData feedDataListener;
    private final AdCardData controllerListener;
    private final AdCardData viewListener;
    private final AdCardData lifecycleListener;
    /**
     * Written from the JavaScript bridge, reset to false each time an onboarding page is shown,
     * and reported to the controller when BROWSING ends.
     */
    boolean pageLoaded;
    public boolean webViewReady;
    /**
     * Together with welcomeOpenedLogged, this keeps zen_opened logged once per view and
     * welcome_opened logged at most once.
     */
    private boolean opened;
    private boolean welcomeOpenedLogged;

    private static ViewGroup.LayoutParams matchParentLayoutParams() {
        // -1 is MATCH_PARENT, so every child added with these params fills the whole view.
        return new ViewGroup.LayoutParams(-1, -1);
    }

    private void hideFeedView() {
        if(this.feedView != null) {
            // 8 is View.GONE. Hiding takes effect no matter what feedHidden is.
            this.feedView.setVisibility(8);
        }

    }

    private void showFeedView() {
        if(this.feedView != null && !this.feedHidden) {
            // 0 is View.VISIBLE. The feedHidden check keeps a controller-hidden feed from
            // reappearing.
            this.feedView.setVisibility(0);
        }

    }

    /**
     * Only copies the flag. Callers decide whether to hide or show the view afterwards.
     */
    private void updateHiddenState(CardData controller) {
        this.feedHidden = controller.feedHidden;
    }

    @Deprecated
    public void setWebBrowserWindowFlags(int flags, int mask) {
        this.feedController.setWebBrowserWindowFlags(flags, mask);
    }

    public void disableAnimationOnClick() {
        ClickAnimations.setEnabled(this.feedController.animationConfig, false);
    }

    public void enableAnimationOnClick() {
        ClickAnimations.setEnabled(this.feedController.animationConfig, true);
    }

    public ZenTopView(Context context) {
        this(context, (AttributeSet)null);
    }

    public ZenTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenTopView(Context context, AttributeSet attrs, int defStyle) {
        // Every listener field is built before init() because init registers several of them and
        // may call setMode, which wires the click listeners into new views.
        super(createThemedContext(context), attrs, defStyle);
        this.uiHandler = new Handler();
        this.mode = ViewMode.NONE;
        this.pendingFeedMode = false;
        this.forceOnboarding = false;
        this.pageLoaded = false;
        this.webViewReady = false;
        this.opened = false;
        this.welcomeOpenedLogged = false;
        this.zenFeedListeners = new ZenFeedListeners();
        this.feedViewParams = new FeedViewParams();
        this.themeListener = new ThemeListener(this);
        this.preDrawListener = new PreDrawListener(this);
        this.feedStateListener = new FeedStateListener(this);
        this.startClickListener = new StartClickListener(this);
        this.eulaClickListener = new EulaClickListener(this);
        this.loginClickListener = new LoginClickListener(this);
        this.offlineRetryClickListener = new OfflineRetryClickListener(this);
        this.errorRetryClickListener = new ErrorRetryClickListener(this);
        this.errorMenuClickListener = new ErrorMenuClickListener(this);
        this.feedDataListener = new FeedDataListener(this);
        this.controllerListener = new ControllerListener(this);
        this.viewListener = new ViewListener(this);
        this.lifecycleListener = new LifecycleListener(this);
        init();
    }

    // Runs before the superclass constructor, so the initialization check precedes theming
    private static Context createThemedContext(Context context) {
        PerfTrace.stopTiming("after init");
        PerfTrace.beginSection("ZenTopView");
        Zen.checkInitialized();
        // Layouts inflated through getContext() use this wrapper and the theme from Settings.
        // setTheme later casts getContext() back to ThemeUtils, which depends on this wrapping.
        return new ThemeUtils(ViewUtils2.wrapContext(context), Settings.getTheme());
    }

    public void show() {
        new StringBuilder("show : ").append(toString());
        CardData feedController = this.feedController;
        PerfTrace.stopTiming("endInitilize-show");
        feedController.displayController.show();
        // Staleness is read before the visibility change so that it reflects the state at the time
        // of the call.
        boolean stale = feedController.isStale();
        ControllerState visibilityState = feedController.visibilityState;
        boolean wasVisible = visibilityState.isVisible();
        visibilityState.visibility = VisibilityState.VISIBLE;
        // onShown fires only on a hidden-to-visible transition. A repeated show() on a visible
        // feed instead reloads, and only if the data were stale.
        if(wasVisible != visibilityState.isVisible()) {
            feedController.onShown();
        } else if(feedController.visibilityState.isVisible() && stale) {
            feedController.reload();
            feedController.requestLoad();
        }

        // reportOpened logs at most once per view, so calling show() repeatedly adds no new open
        // events.
        this.reportOpened();
    }

    public void hide() {
        new StringBuilder("hide : ").append(toString());
        CardData feedController = this.feedController;
        feedController.displayController.hide();
        ControllerState visibilityState = feedController.visibilityState;
        boolean wasVisible = visibilityState.isVisible();
        visibilityState.visibility = VisibilityState.HIDDEN;
        // As in show(), the controller callback runs only when the visibility really changed, so a
        // repeated hide() does nothing beyond displayController.hide().
        if(wasVisible != visibilityState.isVisible()) {
            feedController.onHidden();
        }
    }

    @Deprecated
    public void resume() {
        new StringBuilder("resume : ").append(toString());
        this.feedController.resume();
    }

    @Deprecated
    public void pause() {
        new StringBuilder("pause : ").append(toString());
        this.feedController.pause();
    }

    @Deprecated
    public ZenTeasers addTeasersListener(ZenTeasersListener listener) {
        return this.feedController.addTeasersListener(listener);
    }

    @Deprecated
    public void removeTeasersListener(ZenTeasersListener listener) {
        this.feedController.removeTeasersListener((ZenTeasersListener)listener);
    }

    /**
     * The listener goes into two lists: the controller's list and this view's own list, which
     * setMode consults when it changes screens.
     */
    public void addZenFeedListener(AdCardData listener) {
        this.zenFeedListeners.add(listener);
        this.feedController.zenFeedListeners.add(listener);
    }

    public boolean isLoaded() {
        return this.feedController.state == FeedState.LOADED;
    }

    public void removeZenFeedListener(AdCardData listener) {
        this.zenFeedListeners.remove(listener);
        this.feedController.zenFeedListeners.remove(listener);
    }

    /**
     * Modes other than FEED and NATIVEONBOARDING report true. The other two need their view to
     * exist and be scrolled to the very top.
     */
    public boolean isOnTopOfFeed() {
        boolean isOnTop = true;
        if(this.mode == ViewMode.FEED) {
            isOnTop &= this.feedView != null && this.feedView.feedListView.scrolledToTop();
        } else if(this.mode == ViewMode.NATIVEONBOARDING) {
            isOnTop = this.nativeOnboardingView != null && this.nativeOnboardingView.listView.getScrollFromTop() == 0;
        }

        return isOnTop;
    }

    public void openTeaser(String url) {
    }

    /**
     * Does nothing when the context already carries this theme. With mode NONE there are no views
     * to rebuild, so the theme is applied directly.
     */
    public final void setTheme(ZenTheme theme) {
        ThemeUtils themeContext = (ThemeUtils)this.getContext();
        if(themeContext.theme != theme) {
        	ViewMode oldMode = this.mode;
        	// Switch to NONE and back so the current views are rebuilt with the new theme
        	if(oldMode != ViewMode.NONE) {
        		setMode(ViewMode.NONE);
        		themeContext.applyTheme(themeContext, theme);
        		setMode(oldMode);
        	} else {
        		themeContext.applyTheme(themeContext, theme);
        	}
        	
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.feedController.setTopView(this);
        this.feedController.addDataListener(this.feedDataListener);
        this.feedController.lifecycleListeners.add(this.lifecycleListener);
        this.feedController.addPlayerStateListener(this.feedStateListener);
        // Reapplies the current theme in case it changed while the view was detached. The listener
        // then tracks later changes.
        this.setTheme(Settings.getTheme());
        Settings.addThemeListener(this.themeListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Passing null removes every pending runnable and message, including queued JavaScript
        // callbacks, so none of them runs against a detached view.
        this.uiHandler.removeCallbacksAndMessages((Object)null);
        this.feedController.removePlayerStateListener(this.feedStateListener);
        this.feedController.lifecycleListeners.remove(this.lifecycleListener);
        this.feedController.removeDataListener(this.feedDataListener);
        this.feedController.setTopView((View)null);
        // The shared controller is released here only when AppFlags.releaseOnDetach is set.
        // Otherwise it keeps its state for the next attach.
        if(AppFlags.releaseOnDetach) {
            this.feedController.release();
        }

        MenuAnalytics.refresh();
        Settings.removeThemeListener(this.themeListener);
        // Undoes the registration made in init. super is called last, after all controller links
        // are cut.
        this.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
        super.onDetachedFromWindow();
    }

    private void init() {
        new StringBuilder("init : ").append(toString());
        this.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
        Context context = this.getContext();
        ViewUtils2.prepareTheme();
        // The one-column feed style is layered onto the themed context before any layout is
        // inflated.
        context.getTheme().applyStyle(R.style.ZenFeedMode_OneColumn, true);
        // Every ZenTopView takes the same controller instance, and the listeners added here are
        // removed in destroy().
        this.feedController = CardData.getInstance();
        this.updateHiddenState(this.feedController);
        this.feedController.addListener(this.controllerListener);
        this.feedController.viewListeners.add(this.viewListener);
        // The first mode is chosen right away, so the matching child view may be built inside the
        // constructor.
        this.setModeFromFeedController(this.feedController);
        MenuAnalytics.refresh();
        PerfTrace.endSection("ZenTopView");
        PerfTrace.startTiming("ZenTopView-afterInit");
    }

    protected void createFeedView() {
        LayoutInflater inflater;
        PerfTrace.startTiming("createFeedView");
        StepTimer timer = new StepTimer("createFeedView", 0L);
        timer.start();
        // setMode reuses an existing feed view and only creates one when the field is null. A
        // second creation is treated as a programming error.
        if(this.feedView != null) {
            throw new IllegalStateException("Feed view already exists");
        } else {
            inflater = (LayoutInflater)this.getContext().getSystemService("layout_inflater");
            this.feedView = (FeedView)inflater.inflate(R.layout.yandex_zen_feed, this, false);
            timer.mark("Inflate yandex_zen_feed");
            this.addView(this.feedView, matchParentLayoutParams());
            // 4 is INVISIBLE and 0 is VISIBLE. A hidden feed keeps its layout space while it is
            // created.
            this.feedView.setVisibility(this.feedHidden?4:0);
            timer.mark("addView");
            // Attach the feed view and its listeners to the controller
            FeedView feedView = this.feedView;
            CardData feedController = this.feedController;
            feedView.feedController = feedController;
            // The adapter is built against the controller before any controller listener is added,
            // so the first callbacks find an adapter in place.
            feedView.adapter = feedView.feedListView.createAndSetAdapter(feedView.getContext(), feedController);
            feedController.addListener(feedView.stateListener);
            feedController.contentListeners.add(feedView.contentListener);
            feedController.statusListeners.add(feedView.statusListener);
            feedController.addListener(feedView.controllerListener);
            feedController.itemListeners.add(feedView.itemListener);
            feedController.scrollListeners.add(feedView.scrollListener);
            feedController.menuListeners.add(feedView.menuListener);
            feedController.headerListeners.add(feedView.headerListener);
            // The helper is refreshed only when it points at a different controller, which avoids
            // a needless refresh.
            if(feedView.headerMenuHelper != null) {
                HeaderMenuHelper headerMenuHelper = feedView.headerMenuHelper;
                if(headerMenuHelper.feedController != feedController) {
                    headerMenuHelper.feedController = feedController;
                    headerMenuHelper.refresh(false);
                }
            }

            feedView.onControllerAttached();
            timer.mark("feedView.init");
            this.applyFeedViewParams();
            timer.mark("applyFeedViewParams");
            // Customizations set before the feed existed are stored in fields and replayed here
            // after the params are applied.
            if(this.headerLogo != null) {
                this.feedView.setCustomLogo(this.headerLogo);
            }

            if(this.feedView != null) {
                this.feedView.setCustomHeader(this.customHeader);
            }

            this.feedView.setCustomFeedMenuItemList(this.customFeedMenuItemList);
            PerfTrace.stopTiming("createFeedView");
            timer.finish();
        }
    }

    /**
     * Builds the native onboarding list, applying pull-up progress, extra insets, the logo and
     * menu items saved in this view's fields.
     */
    protected void createNativeOnboardingView() {
        if(this.nativeOnboardingView != null) {
            throw new IllegalStateException("Native onboarding view already exists");
        } else {
            LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService("layout_inflater");
            this.nativeOnboardingView = (OnboardingView)inflater.inflate(R.layout.yandex_zen_onboarding_view, this, false);
            // The -1 sentinel means no progress was set. The holder is created lazily and apply()
            // runs only when the value actually changes.
            if(this.feedViewParams.pullupProgress != -1.0F) {
                OnboardingView onboardingView = this.nativeOnboardingView;
                float progress = this.feedViewParams.pullupProgress;
                if(onboardingView.pullupProgressHolder == null) {
                    onboardingView.pullupProgressHolder = new PullupProgressHolderImpl(onboardingView);
                }

                PullupProgressHolder holder = onboardingView.pullupProgressHolder;
                if(holder.progress != progress) {
                    holder.progress = progress;
                    holder.apply();
                }
            }

            if(this.feedViewParams.extraInsets != null) {
                this.nativeOnboardingView.setExtraInsets(this.feedViewParams.extraInsets);
            }

            // The list starts untranslated. The controller is attached before setRootScreen
            // receives onboardingConfig, which setMode and destroy undo with detachController.
            this.nativeOnboardingView.setListTranslationY(0.0F);
            this.addView(this.nativeOnboardingView, matchParentLayoutParams());
            this.nativeOnboardingView.attachController(this.feedController);
            this.nativeOnboardingView.setRootScreen(this.onboardingConfig);
            if(this.headerLogo != null) {
                this.nativeOnboardingView.setCustomLogo(this.headerLogo);
            }

            this.nativeOnboardingView.setCustomFeedMenuItemList(this.customFeedMenuItemList);
        }
    }

    /**
     * Pushes insets, extra insets and pull-up progress to the feed. It is called at creation and
     * from setInsets and setFeedExtraInsets, and does nothing without a feed view.
     */
    protected void applyFeedViewParams() {
        if(this.feedView != null) {
            this.feedView.setFeedTranslationY(0.0F);
            // getInsets prefers explicit feedViewParams.insets over the system insets.
            this.feedView.setInsets(this.getInsets());
            this.feedView.setFeedExtraInsets(this.getFeedExtraInsets());
            if(this.feedViewParams.pullupProgress != -1.0F) {
                float progress = this.feedViewParams.pullupProgress;
                if(this.feedView.feedListView != null) {
                    this.feedView.feedListView.applyPullupProgress(progress);
                }
            }

            this.feedView.feedListView.setOverscrollListener(this.feedView.overscrollListener);
        }

    }

    /**
     * Returns false on any exception, including the already-exists case below, which the same
     * handler catches. setMode then falls back to FEED.
     */
    protected boolean showOnboardingView(String url, HashMap headers, AdCardData jsInterface) {
        try {
            if (this.onboardingWebView != null) {
                throw new IllegalStateException("Onboarding view already exists");
            } else {
                LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService("layout_inflater");
                View rootView = inflater.inflate(R.layout.yandex_zen_onboarding, this, false);
                this.onboardingWebView = (WebView) rootView.findViewById(R.id.zen_web_view);
                // The error menu in the onboarding layout is wired to errorMenuClickListener.
                ViewUtils.setClickListener(rootView.findViewById(R.id.zen_menu_state_error), this.errorMenuClickListener);
                this.addView(rootView, matchParentLayoutParams());
                // Only the top and bottom insets become padding on the onboarding container. The
                // sides stay at 0.
                Rect insets = this.getInsets();
                if (insets != null) {
                    rootView.setPadding(0, insets.top, 0, insets.bottom);
                }

                rootView.setVisibility(View.VISIBLE);
                this.onboardingWebView.setVerticalScrollBarEnabled(false);
                this.onboardingWebView.setHorizontalScrollBarEnabled(false);
                // A transparent background lets the layout behind the WebView show through until
                // the page paints.
                this.onboardingWebView.setBackgroundColor(0);
                this.onboardingWebView.setWebViewClient(new OnboardingWebViewClient(this, (byte) 0));
                // The page reaches jsInterface as the global object ZENKIT. setMode removes it
                // under the same name before destroying the WebView.
                this.onboardingWebView.addJavascriptInterface(jsInterface, "ZENKIT");
                final WebSettings mWebSettings = this.onboardingWebView.getSettings();// 获取webView的设置。
                mWebSettings.setJavaScriptEnabled(true); // 支持js
                mWebSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
                mWebSettings.setMinimumFontSize(2);// 设置 WebView支持的最小字体大小
                mWebSettings.setTextZoom(100); // 设置指定的 页面字体大小百分比
                // Reset before every load.
                this.webViewReady = false;
                this.onboardingWebView.loadUrl(url, headers);
                return true;
            }
        } catch (Exception E) {
            return false;
        }
    }

    /**
     * True only for a non-null config whose url is null or empty. A null config makes both this
     * and hasUrl false.
     */
    private static boolean isUrlEmpty(ZenImageLoader config) {
        return config != null && TextUtils.isEmpty(config.url);
    }

    public static boolean hasUrl(ZenImageLoader config) {
        return config != null && !TextUtils.isEmpty(config.url);
    }

    /**
     * The branches are tested in order, and the first match wins. Example: state OFFLINE, no data,
     * Settings.isOnline() true, not onboarding, no pending feed gives OFFLINE. The same state with
     * data present falls through to FEED.
     */
    public void setModeFromFeedController(CardData controller) {
        int state = controller.state;
        boolean hasData = controller.hasData;
        boolean isOnline = Settings.isOnline();
        // Leaving the onboarding state while native onboarding is on screen goes straight to the
        // feed, before any other check.
        if(state != FeedState.ONBOARDING && this.mode == ViewMode.NATIVEONBOARDING) {
            this.setMode(ViewMode.FEED);
        } else if(state == FeedState.ONBOARDING) {
            this.welcomeData = controller.welcomeInfo;
            this.onboardingConfig = controller.onboardingConfig;
            // With a null onboardingConfig, neither of the URL tests below matches, so the last
            // branch shows WELCOME even when forceOnboarding is set.
            if(this.welcomeData != null && !this.forceOnboarding) {
                this.setMode(ViewMode.WELCOME);
            } else if(isUrlEmpty(this.onboardingConfig)) {
                this.setMode(ViewMode.NATIVEONBOARDING);
            } else if(hasUrl(this.onboardingConfig)) {
                this.setMode(ViewMode.WEBVIEWONBOARDING);
            } else {
                this.setMode(ViewMode.WELCOME);
            }
        } else if(state != FeedState.LOADING && this.pendingFeedMode) {
            this.pendingFeedMode = false;
            this.setMode(ViewMode.FEED);
        } else if(!hasData && isOnline && state == FeedState.OFFLINE) {
            this.setMode(ViewMode.OFFLINE);
        } else if(!hasData && isOnline && (state == FeedState.FAILED || state == FeedState.FAILED_WITH_MESSAGE)) {
            this.setMode(ViewMode.ERROR);
        } else if(!hasData && isOnline && (state == FeedState.LOADING || state == FeedState.STARTING)) {
            this.setMode(ViewMode.WAITING);
        } else if(hasData && (this.mode == ViewMode.WAITING || this.mode == ViewMode.OFFLINE || this.mode == ViewMode.ERROR || this.mode == ViewMode.NONE)) {
            this.setMode(ViewMode.FEED);
        } else {
            this.setMode(ViewMode.FEED);
        }

    }

    /**
     * Runs once per view. The event records the mode that was current when the view was first
     * opened.
     */
    public final void reportOpened() {
        if(!this.opened) {
            this.opened = true;
            DisplayUtils.logEventWithParam("zen_opened", "state", this.mode.name());
            // The four modes that share the welcome layout also log welcome_opened and set the
            // flag, so setMode does not log it a second time.
            switch (this.mode) {
                case WELCOME:
                case WAITING:
                case OFFLINE:
                case ERROR:
                    DisplayUtils.logEvent("welcome_opened");
                    this.welcomeOpenedLogged = true;
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Phase one removes the current mode's view. Phase two stores newMode and builds its view.
     * Requesting the current mode does nothing.
     */
    public void setMode(ViewMode newMode) {
        Object[] logArgs = {toString(), this.mode, newMode};
        if(newMode != this.mode) {
            switch (this.mode) {
                case WELCOME:
                case WAITING:
                case OFFLINE:
                case ERROR:
                    if(this.welcomeView != null) {
                        this.removeView(this.welcomeView);
                        this.welcomeView = null;
                    }
                    break;
                case NATIVEONBOARDING:
                    if(this.nativeOnboardingView != null) {
                        this.nativeOnboardingView.detachController();
                        this.removeView(this.nativeOnboardingView);
                        this.nativeOnboardingView = null;
                    }
                    break;
                case WEBVIEWONBOARDING:
                case BROWSING:
                    if(this.onboardingWebView != null) {
                        // The WebView's parent is the container inflated in showOnboardingView, so
                        // this removes the whole onboarding layout.
                        this.removeView((View)this.onboardingWebView.getParent());
                        this.onboardingWebView.removeJavascriptInterface("ZENKIT");
                        this.onboardingWebView.setWebViewClient(null);
                        this.onboardingWebView.destroy();
                        this.onboardingWebView = null;
                    }

                    // mode still holds the old value here, so this identifies a BROWSING session
                    // that is ending. It reports whether its page loaded.
                    if(this.mode == ViewMode.BROWSING && this.feedController != null) {
                        this.feedController.onBrowsingFinished(this.pageLoaded);
                    }
                    break;
                case FEED:
                    if(this.feedView != null) {
                        // Browsing only hides the feed view, so when FEED returns it is shown
                        // again instead of rebuilt.
                        if(newMode == ViewMode.BROWSING) {
                            this.hideFeedView();
                        } else {
                            this.feedView.removeListeners();
                            this.removeView(this.feedView);
                            this.feedView = null;
                        }
                    }
                    break;
                default:
                    break;
            }

            this.mode = newMode;
            switch (this.mode) {
                case WELCOME:
                case WAITING:
                case OFFLINE:
                case ERROR:
                    // Phase one has already removed any welcome view of the old mode. A view still
                    // present here is an error.
                    if(this.welcomeView != null) {
                        throw new IllegalStateException("Welcome view already exists");
                    } else {
                        LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService("layout_inflater");
                        this.welcomeView = (WelcomeView)inflater.inflate(R.layout.yandex_zen_welcome, this, false);
                        this.addView(this.welcomeView, matchParentLayoutParams());
                        this.welcomeView.setVisibility(View.VISIBLE);
                        WelcomeView welcomeView = this.welcomeView;
                        TextView mainText = (TextView)welcomeView.findViewById(R.id.welcome_main);
                        TextView secondText = (TextView)welcomeView.findViewById(R.id.welcome_second);
                        TextView offlineText = (TextView)welcomeView.findViewById(R.id.welcome_offline);
                        View offlineRetry = welcomeView.findViewById(R.id.welcome_offline_retry);
                        TextView errorText = (TextView)welcomeView.findViewById(R.id.welcome_error);
                        View errorRetry = welcomeView.findViewById(R.id.welcome_error_retry);
                        TextView startButton = (TextView)welcomeView.findViewById(R.id.welcome_start);
                        TextView loginButton = (TextView)welcomeView.findViewById(R.id.welcome_login);
                        TextView eulaText = (TextView)welcomeView.findViewById(R.id.welcome_eula);
                        Spinner spinner = (Spinner)welcomeView.findViewById(R.id.welcome_country);
                        ProgressBar progress = (ProgressBar)welcomeView.findViewById(R.id.welcome_progress);
                        // Below API 21, the indeterminate progress drawable is tinted with the
                        // accent colour through SRC_IN.
                        if(progress != null && Build.VERSION.SDK_INT < 21) {
                            int accentColor = this.getResources().getColor(R.color.zen_welcome_accent);
                            Drawable indeterminate = progress.getIndeterminateDrawable();
                            if(indeterminate != null) {
                                indeterminate.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
                            }
                        }

                        startButton.setOnClickListener(this.startClickListener);
                        // Layouts without dedicated retry buttons make the offline and error texts
                        // themselves clickable.
                        if(offlineRetry == null) {
                            offlineText.setOnClickListener(this.offlineRetryClickListener);
                        } else {
                            offlineRetry.setOnClickListener(this.offlineRetryClickListener);
                        }

                        if(errorRetry == null) {
                            errorText.setOnClickListener(this.errorRetryClickListener);
                        } else {
                            errorRetry.setOnClickListener(this.errorRetryClickListener);
                        }

                        loginButton.setOnClickListener(this.loginClickListener);
                        MenuAnalytics.refresh();
                        // With shouldShowLin false, the login button is always set to 4
                        // (INVISIBLE).
                        boolean shouldShowLin = false;
                        loginButton.setVisibility(shouldShowLin?0:4);
                        if(eulaText != null) {
                            eulaText.setOnClickListener(this.eulaClickListener);
                            // The EULA text is visible (0) only when welcomeData has both a
                            // non-empty text and a non-empty link. Otherwise it is INVISIBLE (4).
                            int visibility = this.welcomeData != null && !DisplayUtils.isEmpty(this.welcomeData.eulaText) && !DisplayUtils.isEmpty(this.welcomeData.eulaLink)?0:4;
                            eulaText.setVisibility(visibility);
                        }

                        if(this.welcomeData != null) {
                            mainText.setText(this.welcomeData.title);
                            // Layouts without a second text view show the subtitle on the login
                            // button instead.
                            if(secondText != null) {
                                secondText.setText(this.welcomeData.subtitle);
                            } else {
                                loginButton.setText(this.welcomeData.subtitle);
                            }

                            if(eulaText != null) {
                                eulaText.setText(Html.fromHtml(this.welcomeData.eulaText));
                            }

                            startButton.setText(this.welcomeData.startText);
                            if(spinner != null) {
                                if(this.welcomeData.countries != null) {
                                    spinner.setVisibility(View.VISIBLE);
                                    spinner.setAdapter(new SourceAdapter(this.feedController, this.welcomeData.countries));
                                } else {
                                    spinner.setVisibility(View.GONE);
                                }
                            }
                        }

                        // Titles longer than 40 characters shrink to 80%. For example, a
                        // 45-character title at 20 px becomes 16 px. Unit 0 is pixels, matching
                        // getTextSize.
                        int textLength = mainText.getText() == null?0:mainText.getText().length();
                        boolean longText = textLength > 40;
                        float textScale = longText?0.8F:1.0F;
                        mainText.setTextSize(0, textScale * mainText.getTextSize());
                        // The welcome view is already added, so lookups from this view find its
                        // footers. Each mode shows exactly one footer (0) and hides the other
                        // three (8).
                        View footer = this.findViewById(R.id.welcome_footer_active);
                        int footerVisibility = this.mode == ViewMode.WELCOME?0:8;
                        footer.setVisibility(footerVisibility);
                        footer = this.findViewById(R.id.welcome_footer_offline);
                        footerVisibility = this.mode == ViewMode.OFFLINE?0:8;
                        footer.setVisibility(footerVisibility);
                        footer = this.findViewById(R.id.welcome_footer_waiting);
                        footerVisibility = this.mode == ViewMode.WAITING?0:8;
                        footer.setVisibility(footerVisibility);
                        footer = this.findViewById(R.id.welcome_footer_error);
                        footerVisibility = this.mode == ViewMode.ERROR?0:8;
                        footer.setVisibility(footerVisibility);
                        // A controller failure that carries a message shows that message. Any
                        // other case shows the generic error string.
                        if(this.feedController.state == FeedState.FAILED_WITH_MESSAGE) {
                            errorText.setText(this.feedController.errorMessage);
                        } else {
                            errorText.setText(R.string.zeninit_welcome_error);
                        }

                        if(this.welcomeLogo != null) {
                            this.welcomeView.setCustomLogo(this.welcomeLogo);
                        }

                        if(this.zenFeedListeners.hasListeners()) {
                            // The listeners are iterated without being called
                            for(Object listener : this.zenFeedListeners) {
                            }
                        }

                        // This covers a view that was first opened in a mode that did not log
                        // welcome_opened. The flag keeps it to a single event.
                        if(this.mode == ViewMode.WELCOME && this.opened && !this.welcomeOpenedLogged) {
                            this.welcomeOpenedLogged = true;
                            DisplayUtils.logEvent("welcome_opened");
                        }
                        break;
                    }
                case NATIVEONBOARDING:
                    // After the onboarding list is built, the controller is asked to load.
                    this.createNativeOnboardingView();
                    if(this.zenFeedListeners.hasListeners()) {
                        // The listeners are iterated without being called
                        for(Object listener : this.zenFeedListeners) {
                        }
                    }

                    if(this.feedController != null) {
                        this.feedController.requestLoad();
                    }
                    break;
                case WEBVIEWONBOARDING:
                case BROWSING:
                    // Headers are built from the context, then extended by fillHeaders, before
                    // they go with the URL to loadUrl.
                    HashMap headers = UrlParams.createHeaders(this.getContext());
                    this.getContext();
                    UrlParams.fillHeaders(headers);
                    // BROWSING and WebView onboarding load the same onboardingConfig URL, but each
                    // receives its own JavaScript listener object.
                    boolean shown = this.showOnboardingView(this.onboardingConfig.url, headers, (AdCardData)(this.mode == ViewMode.BROWSING?new BrowsingOnboardingListener(this, (byte) 0):new OnboardingListener(this, (byte) 0)));
                    // If the WebView cannot be shown, the feed is shown instead through a
                    // recursive setMode call.
                    if(!shown) {
                        this.setMode(ViewMode.FEED);
                    } else {
                        if(this.zenFeedListeners.hasListeners()) {
                            // The listeners are iterated without being called
                            for(Object listener : this.zenFeedListeners) {
                            }
                        }

                        this.pageLoaded = false;
                    }
                    break;
                case FEED:
                    // Clearing the welcome data means back() cannot return to WELCOME from screens
                    // entered later.
                    this.welcomeData = null;
                    if(this.feedView != null) {
                        this.showFeedView();
                    } else {
                        this.createFeedView();
                    }
                    break;
                default:
                    break;
            }

        }
    }

    protected ViewMode getMode() {
        return this.mode;
    }

    /**
     * Stored so views created later get the same value, and pushed at once to the onboarding and
     * feed views.
     */
    protected void setFeedExtraInsets(Rect insets) {
        this.feedViewParams.extraInsets = insets;
        if(this.nativeOnboardingView != null) {
            this.nativeOnboardingView.setExtraInsets(insets);
        }

        this.applyFeedViewParams();
    }

    /**
     * Returns the extra insets held in feedViewParams, which may be null. systemInsets is used
     * only when feedViewParams itself is null.
     */
    private Rect getFeedExtraInsets() {
        return this.feedViewParams == null?this.systemInsets:this.feedViewParams.extraInsets;
    }

    public void setCustomHeader(View headerView) {
        this.customHeader = headerView;
        if(this.feedView != null) {
            this.feedView.setCustomHeader(this.customHeader);
        }

    }

    /**
     * Does nothing unless a feed view exists and the controller holds a feed menu.
     */
    public void showFeedMenu(int anchorResId) {
        if(this.feedView != null && this.feedController != null && this.feedController.feedMenu != null) {
            this.feedView.showMenu(anchorResId);
        }

    }

    public void onFeedMenuItemClicked(ZenFeedMenuItem info) {
        this.feedController.onFeedMenuItemClicked(info);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch that passes through this view counts as user interaction. Interception
        // itself is left to FrameLayout.
        this.feedController.onUserInteraction();
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        this.systemInsets = insets;
        // The identity check forwards system insets only when no explicit insets were set. After
        // setInsets(r), getInsets returns r, so the feed keeps r.
        if(this.feedView != null && this.getInsets() == this.systemInsets) {
            this.feedView.setInsets(this.systemInsets);
        }

        return super.fitSystemWindows(insets);
    }

    /**
     * Returns whether this view handled the back press. Onboarding goes back to the welcome screen
     * when welcomeData exists.
     */
    public boolean back() {
        this.feedController.onUserInteraction();
        boolean processed = false;
        if(this.mode == ViewMode.WEBVIEWONBOARDING && this.welcomeData != null) {
            processed = true;
            this.setMode(ViewMode.WELCOME);
        } else if(this.mode == ViewMode.NATIVEONBOARDING) {
            if(this.welcomeData != null) {
                processed = true;
                this.setMode(ViewMode.WELCOME);
            } else if(this.nativeOnboardingView != null) {
                return this.nativeOnboardingView.closeSubscreen();
            }
        }

        // Leaving BROWSING recomputes the mode from the controller's current state instead of
        // returning to a fixed screen.
        if(this.mode == ViewMode.BROWSING) {
            this.setModeFromFeedController(this.feedController);
            processed = true;
        }

        return processed;
    }

    private Rect getInsets() {
        return this.feedViewParams != null && this.feedViewParams.insets != null?this.feedViewParams.insets:this.systemInsets;
    }

    /**
     * Stored in feedViewParams for views created later, and pushed to an existing feed view
     * through applyFeedViewParams.
     */
    public void setInsets(Rect insets) {
        this.feedViewParams.insets = insets;
        this.applyFeedViewParams();
    }

    /**
     * Reads feedHidden from the given controller and hides or shows the feed view to match. This
     * does nothing when there is no feed view.
     */
    public void setFeedVisibilityFromController(CardData controller) {
        this.updateHiddenState(controller);
        if(this.feedHidden) {
            this.hideFeedView();
        } else {
            this.showFeedView();
        }

    }

    /**
     * Undoes the registrations made in init and removes the feed and onboarding views' links to
     * the controller. Child views stay in place.
     */
    public void destroy() {
        this.feedController.removeListener(this.controllerListener);
        this.feedController.viewListeners.remove(this.viewListener);
        if(this.feedView != null) {
            this.feedView.removeListeners();
        }

        if(this.nativeOnboardingView != null) {
            this.nativeOnboardingView.detachController();
        }

    }

    /**
     * Applies the same drawable as both the header logo and the welcome logo.
     */
    public void setCustomLogo(Drawable logo) {
        this.setHeaderLogo(logo);
        this.setWelcomeLogo(logo);
    }

    /**
     * Stored so createFeedView and createNativeOnboardingView apply it to views created later.
     */
    public void setHeaderLogo(Drawable logo) {
        this.headerLogo = logo;
        if(this.feedView != null) {
            this.feedView.setCustomLogo(logo);
        }

        if(this.nativeOnboardingView != null) {
            this.nativeOnboardingView.setCustomLogo(logo);
        }

    }

    /**
     * Stored so a welcome view built later by setMode gets the same logo.
     */
    public void setWelcomeLogo(Drawable logo) {
        this.welcomeLogo = logo;
        if(this.welcomeView != null) {
            this.welcomeView.setCustomLogo(logo);
        }

    }
}
