/*
 * Shows an H5 page inside a FrameLayout and races two web views to load it. load() starts the
 * primary view and, on an initial load, posts a five-second timer that starts an invisible backup
 * view loading the same url. Whichever view first calls the page's loadingSuccess handler wins,
 * and a winning backup is moved into the primary slot. Load state lives in the state field and is
 * broadcast by setState on RxBus and to the H5LoadStateListener; load() waits on that bus to
 * replace its spinner with retry views on failure or timeout. Page actions arrive through the
 * jtJsToApp and h5ToKids handlers, child-window navigations go through handleOverrideUrl, and
 * shouldInterceptRequest answers the jt-* schemes from local files or decoded images; destroy()
 * tears all of it down.
 */
package com.zenrimex.cyvabex.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebViewClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebChromeClient;
import android.webkit.JavascriptInterface;
import com.zenrimex.cyvabex.utils.ThirdPartAppUtils;
import okhttp3.HttpUrl;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.webkit.WebViewFeature;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import com.cyvabex.R;
import com.zenrimex.cyvabex.bean.H5StickersInfo;
import com.zenrimex.cyvabex.bean.H5ToKidsInfo;
import com.zenrimex.cyvabex.fix.FixBridgeWebView;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.settings.AdvancedSettingsActivity;
import com.zenrimex.cyvabex.settings.RingtonesActivity;
import com.zenrimex.cyvabex.view.SuperLoadingView;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.zenrimex.cyvabex.config.ConfigManager;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.event.GetChatHistoryEvent;
import com.zenrimex.cyvabex.event.WebBadgerChangedEvent;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.im.ChatHistoryPickSupportActivity;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxParameter;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent;
import com.zenrimex.cyvabex.ui.account.RxVerifyPhone;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.vip.VipManager;
import com.cyvabex.ui.MtcDelegate;
import androidx.webkit.WebSettingsCompat;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.realm.Realm;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.BuildFlags;
import unnamed.OkHttpApi;
import unnamed.TrustedHosts;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.URISyntaxException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityUtils;
import unnamed.ApiRequests;
import unnamed.AppInfo;
import unnamed.AppLinkRouter;
import unnamed.AppPrefs;
import unnamed.BaseNavigationActivity;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import unnamed.CommonUtils;
import unnamed.DualWebViewClient;
import unnamed.JsonHelper;
import unnamed.ServerTimeSync;
import com.zenrimex.cyvabex.vip.model.JTVipExpireInfo;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;
import kotlin.Pair;
import unnamed.ThemeGuideFragment;
import unnamed.TrafficModeHelper;
import unnamed.UrlNormalizer;
import com.zenrimex.cyvabex.rx.lifecycle.RxLifecycleAndroid;
import unnamed.VipStatusHelper;
import unnamed.VipType;
import unnamed.WebChromeCallback;
import unnamed.WebJsBridge;
import unnamed.WebUtils;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * The static helpers below receive the instance as j and read these public fields directly, so
 * renaming a field or making it private affects them as well as the instance methods.
 */
public class SuperJsWebView extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "SuperJsWebView";

    /**
     * Each load() moves the state to LOADING. It then becomes LOAD_SUCCESS when a page calls
     * loadingSuccess or a backup is promoted, or LOAD_FAIL on timeout or a failed view creation.
     * DESTROYED is set only by destroy() while a load is running. Most callbacks act only while
     * the state is LOADING, so a late report from a view that lost the race is ignored.
     */
    private static final int STATE_INITIAL = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_LOAD_SUCCESS = 2;
    private static final int STATE_LOAD_FAIL = 3;
    private static final int STATE_DESTROYED = 4;

    /**
     * MAIN_TIMEOUT_MS is the delay, counted from the initial load, before the backup view starts;
     * reload() reuses it to work out how much of that delay is left. The 15-second value is how
     * long the spinner waits for an outcome on an initial load.
     */
    private static final long MAIN_TIMEOUT_MS = 5000L;
    private static final long ATTACH_DELAYED_RELOAD_TIMEOUT_MS = 15000L;

    public static final int INITIAL_STATE;

    static {
        INITIAL_STATE = 0;
    }

    public JsToAppInfoCallback jsToAppInfoCallback;
    public FileChooserCallback fileChooserCallback;
    public FixBridgeWebView primaryWebView;
    public String trackFrom;
    /**
     * Set by every load(). reload, the backup, the retry and addJsInterfaces all reuse it, and
     * shouldOpenExternally compares new targets against its domain.
     */
    public String currentUrl;
    public ValueCallback fileCallback;
    /**
     * Set by openBindPhone; a later request replaces it, so every verification result answers the
     * most recent page callback.
     */
    public CallBackFunction pendingCallback;
    public boolean pendingLoad;
    /**
     * Written only when load() runs with a timeout of 0, so reload() can measure the time elapsed
     * since the initial load rather than since the reload.
     */
    public long loadStartTime;
    /**
     * The spinner subscription of the current load; load() and destroy() dispose it before
     * replacing or dropping it, so two waits never run at once.
     */
    public Disposable loadDisposable;
    /**
     * Checked by NetworkCallback before it retries; cancelNetworkListener clears it, so network
     * changes after cancellation do nothing.
     */
    public boolean networkListening;
    public Disposable networkDisposable;
    /**
     * Non-null only between startBackupWebView and either promotion or destruction; it stays
     * invisible until promoted.
     */
    public FixBridgeWebView backupWebView;
    public H5LoadStateListener loadStateListener;
    public SuperJsWebViewClient clientListener;
    public WebChromeCallback chromeListener;
    /**
     * Every handler passed to registerHandler is kept here so that each web view built later
     * (reload, retry, backup, promotion) registers it again after the built-in handlers.
     */
    public final HashMap<String, BridgeHandler> extraHandlers = new HashMap<>();
    public int state = STATE_INITIAL;
    /**
     * Applied to each new web view; the constructor sets it from the theme background before the
     * first view exists.
     */
    public int backgroundColor = 0;
    /**
     * Limits the backup to one per initial load. load() with a timeout of 0 clears it, and a
     * failed backup creation clears it so a later timer can try again.
     */
    public boolean backupStarted = false;
    // TimeoutRunnable#0/#1 exist nowhere: when the page is slow the backup web view
    // starts beside it; the short retry after an error loads the page again in a fresh view
    public final Runnable timeoutRunnableMain = () -> startBackupWebView(this);
    public final Runnable timeoutRunnableBackup = () -> doRetryMain(this);
    /**
     * A single instance per view, so cancelNetworkListener unregisters the same object that was
     * handed to MtcDelegate.
     */
    public final NetworkCallback networkCallback = new NetworkCallback(this);
    /**
     * Read once from the loadingEnabled attribute. When false, the loading views stay null and
     * load() skips the spinner, the backup timer and the timeout wait entirely.
     */
    public final boolean showLoading;
    public SuperLoadingView loadingView;
    public LottieAnimationView lottieView;
    public TextView loadingText;
    public View loadingRetryView;

    public SuperJsWebView(Context context) {
        this(context, null);
    }

    public SuperJsWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated before the attributes are read because the loading views come from a
     * ViewStub inside it; the primary web view is created last.
     */
    public SuperJsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_super_js_webview, this);

        // The TypedArray is recycled in finally, so it is returned even if reading the attribute
        // throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperJsWebView, defStyleAttr, 0);
        try {
            showLoading = a.getBoolean(R.styleable.SuperJsWebView_loadingEnabled, false);
        } finally {
            a.recycle();
        }
        backgroundColor = context.getColor(R.color.color_bg_main);
        if (showLoading) {
            // The stub is inflated only when loading is enabled. The retry layout is looked up
            // from this view rather than the stub root, and its clicks reach onClick.
            View loadingViewRoot = ((ViewStub) findViewById(R.id.loading_stub)).inflate();
            loadingView = (SuperLoadingView) loadingViewRoot.findViewById(R.id.loading_view);
            lottieView = (LottieAnimationView) loadingViewRoot.findViewById(R.id.loading_lottie);
            loadingText = (TextView) loadingViewRoot.findViewById(R.id.loading_text);
            loadingRetryView = findViewById(R.id.loading_action_layout);
            loadingRetryView.setOnClickListener(this);
        }
        // skipCache is false only here, so the first page of a new view may be served from the
        // WebView cache; reloads and retries bypass it.
        createPrimaryWebView(context, false);
    }


    // ==================== WebView Factory ====================

    public final void createPrimaryWebView(Context context, boolean skipCache) {
        // Creating a WebView can throw. The failure is only logged and primaryWebView stays null,
        // which load() answers by showing the retry views.
        try {
            primaryWebView = new FixBridgeWebView(context);
        } catch (Exception e) {
            LogUtils.e(TAG, "Failed to load PrimaryWebView", e);
            return;
        }
        primaryWebView.setBackgroundColor(backgroundColor);
        int advancedMode = AdvancedSettingsActivity.NO_VALUE;
        // The host whitelist is switched off when the "version_advanced_test_mode" preference is
        // on, and enabled otherwise.
        primaryWebView.setWhiteListEnable(!AppPrefs.getBoolean("version_advanced_test_mode", false));
        primaryWebView.setWhiteList(TrustedHosts.DEFAULT_HOSTS);
        // Index 0 keeps the web view beneath the loading layer; -1 is MATCH_PARENT for both width
        // and height.
        addView(primaryWebView, 0, new FrameLayout.LayoutParams(-1, -1));
        // Settings are applied before the clients are installed and before any url is loaded.
        configureSettings(primaryWebView, skipCache);
        setupPrimaryWebViewClients(primaryWebView);
    }

    private void setupPrimaryWebViewClients(FixBridgeWebView webView) {
        // Mode 0 marks this view as the primary to DualWebViewClient, and true lets the chrome
        // client forward progress and title; the backup uses 1 and false.
        webView.setWebViewClient(new DualWebViewClient(this, webView, webView, 0));
        webView.setWebChromeClient(new PageChromeClient(this, true));

        // The h5ToKids handler exists only in kids builds.
        if (BuildFlags.kids) {
            webView.registerHandler("h5ToKids", (data, function) -> onH5ToKids(this, data, function));
        }
        webView.registerHandler("jtJsToApp", (data, function) -> onJs2App(this, data, function));
        // Only the first report during a load counts. It cancels both timers so no backup or retry
        // starts afterwards, hides the spinner, and sets LOAD_SUCCESS, which ends load()'s wait.
        // The page is told "true" when its report was taken and "false" when the view was not
        // loading.
        webView.registerHandler("loadingSuccess", (data, function) -> {
            LogUtils.printLog(3, "SuperJsWebView", "loadingSuccess");
            if (state == STATE_LOADING) {
                removeCallbacks(timeoutRunnableMain);
                removeCallbacks(timeoutRunnableBackup);
                hideLoadingView();
                setState(STATE_LOAD_SUCCESS, null);
                function.onCallBack(String.valueOf(Boolean.TRUE));
            } else {
                function.onCallBack(String.valueOf(Boolean.FALSE));
            }
        });
        // Extra handlers are registered after the three built-in ones, on every view this method
        // sets up.
        for (String key : extraHandlers.keySet()) {
            webView.registerHandler(key, extraHandlers.get(key));
        }
    }

    /**
     * Wired like the primary but with backup flags, so its progress and title do not reach the
     * host until it is promoted.
     */
    private void setupBackupWebViewClients(FixBridgeWebView webView) {
        webView.setWebViewClient(new DualWebViewClient(this, webView, webView, 1));
        webView.setWebChromeClient(new PageChromeClient(this, false));

        if (BuildFlags.kids) {
            webView.registerHandler("h5ToKids", (data, function) -> onH5ToKids(this, data, function));
        }
        webView.registerHandler("jtJsToApp", (data, function) -> onJs2App(this, data, function));
        // A backup that reports success first, while the primary is still loading, replaces the
        // primary.
        webView.registerHandler("loadingSuccess", (data, function) -> {
            LogUtils.printLog(3, "SuperJsWebView", "BackupWebView loadingSuccess");
            if (state == STATE_LOADING) {
                promoteBackupToPrimary();
                function.onCallBack(String.valueOf(Boolean.TRUE));
            } else {
                function.onCallBack(String.valueOf(Boolean.FALSE));
            }
        });
        for (String key : extraHandlers.keySet()) {
            webView.registerHandler(key, extraHandlers.get(key));
        }
    }

    /**
     * Must run before loadUrl so the interfaces exist when the page's scripts start; with no
     * currentUrl nothing is added.
     */
    public final void addJsInterfaces(FixBridgeWebView webView) {
        if (currentUrl == null) return;
        // A plain substring test on the whole url, not only its host.
        if (currentUrl.contains("gamifyspace")) {
            webView.addJavascriptInterface(new WebJsBridge(getActivity()), "JTOKSpinBridge");
        }
        if (isHostIntercepted(currentUrl)) {
            // The bridge captures clientListener as it is now, so a client set after this call is
            // not seen by this view's "Android" interface.
            webView.addJavascriptInterface(new AndroidJsBridge(clientListener), "Android");
        }
    }

    // ==================== Public API ====================

    public final void registerHandler(String handlerName, BridgeHandler handler) {
        // The handler is added to the current primary at once and remembered for every view
        // created later.
        if (primaryWebView != null) {
            primaryWebView.registerHandler(handlerName, handler);
        }
        extraHandlers.put(handlerName, handler);
    }

    /**
     * loadTimeout 0 means an initial load: the backup timer restarts and the spinner waits 15 s. A
     * positive value, as reload() passes, keeps the running backup schedule and waits
     * max(loadTimeout, 2000) ms, so 1000 gives 2000 and 8000 stays 8000.
     */
    public final void load(long loadTimeout, String url) {
        LogUtils.printLog(3, TAG, "load:" + url + ", timeout:" + loadTimeout);

        // With no url or no web view, only the retry views are shown and the state is left
        // unchanged; a click on retry then calls reload.
        if (TextUtils.isEmpty(url) || primaryWebView == null) {
            if (lottieView != null) {
                lottieView.setVisibility(VISIBLE);
                lottieView.playAnimation();
            }
            if (loadingText != null) {
                loadingText.setVisibility(VISIBLE);
            }
            if (loadingRetryView != null) {
                loadingRetryView.setVisibility(VISIBLE);
            }
            return;
        }

        // currentUrl is set before the state changes because the backup and retry runnables read
        // it.
        currentUrl = url;
        // setState returns early when the view is already LOADING, so a load started during
        // another load posts no second LOADING event.
        setState(STATE_LOADING, null);

        if (showLoading) {
            // 取消上一次加载
            if (loadDisposable != null && !loadDisposable.isDisposed()) {
                loadDisposable.dispose();
            }
            loadDisposable = null;
            cancelNetworkListener();

            // 重置主动备份计时器（仅初始加载时）
            if (loadTimeout == 0L) {
                // The monotonic clock is used so wall-clock changes do not shift the five-second
                // backup delay.
                loadStartTime = SystemClock.elapsedRealtime();
                backupStarted = false;
                // Removing before posting keeps at most one pending backup timer.
                removeCallbacks(timeoutRunnableMain);
                postDelayed(timeoutRunnableMain, MAIN_TIMEOUT_MS);
            }

            // 超时：0 → 15s，>0 → 取较大值（最低 2s）
            long finalTimeout = loadTimeout == 0L ? ATTACH_DELAYED_RELOAD_TIMEOUT_MS : Math.max(loadTimeout, 2000L);

            // JsActionHandler #6/#7/#8/#9/#0/#1 and TimeoutMapper un-merged, mended to
            // this view's fields: the loading view shows until this view's load ends (or times out);
            // a failed load shows the retry views instead of the page
            loadDisposable = Observable.just(Boolean.TRUE)
                    .doOnNext(b -> {
                        // The chain waits on RxBus for the first StateChangeEvent carrying this
                        // view's hash and LOAD_SUCCESS or LOAD_FAIL. This first step runs
                        // synchronously during subscribe, since Observable.just emits on the
                        // caller's thread, so the spinner starts and retry views from an earlier
                        // failure are hidden before loadUrl runs.
                        if (loadingView != null) {
                            loadingView.start();
                            loadingView.setVisibility(VISIBLE);
                        }
                        if (lottieView != null) {
                            lottieView.setVisibility(GONE);
                        }
                        if (loadingText != null) {
                            loadingText.setVisibility(GONE);
                        }
                        if (loadingRetryView != null) {
                            loadingRetryView.setVisibility(GONE);
                        }
                        if (primaryWebView != null) {
                            primaryWebView.setVisibility(VISIBLE);
                        }
                    })
                    .flatMap(b -> RxBus.getInstance().toObservable(StateChangeEvent.class)
                            .filter(event -> event.ownerHash == hashCode()
                                    && (event.state == STATE_LOAD_SUCCESS || event.state == STATE_LOAD_FAIL))
                            .map(event -> event.state)
                            .firstElement()
                            .toObservable()
                            .timeout(finalTimeout, TimeUnit.MILLISECONDS))
                    .observeOn(RxSchedulers.Companion.mainThread())
                    .doOnError(throwable -> {
                        // 加载超时
                        LogUtils.e(TAG, "js2App hide loading timeout");
                        // Reached when no outcome arrives within finalTimeout. The state becomes
                        // LOAD_FAIL and the page stops loading; onErrorReturnItem then turns the
                        // error into LOAD_FAIL so the steps below show the retry views. The
                        // LOAD_FAIL event posted here is not seen by this chain, which has already
                        // ended.
                        setState(STATE_LOAD_FAIL, "timeout");
                        if (primaryWebView != null) {
                            primaryWebView.stopLoading();
                        }
                    })
                    .onErrorReturnItem(STATE_LOAD_FAIL)
                    .doOnNext(loadState -> {
                        // Runs for both outcomes, so the spinner always stops once the wait ends.
                        if (loadingView != null) {
                            loadingView.stop();
                            loadingView.setVisibility(GONE);
                        }
                    })
                    .filter(loadState -> loadState == STATE_LOAD_FAIL)
                    .doOnNext(loadState -> {
                        // Only a failure gets here because the filter drops success; the web view
                        // is hidden so only the retry views remain.
                        if (lottieView != null) {
                            lottieView.setVisibility(VISIBLE);
                            lottieView.playAnimation();
                        }
                        if (loadingText != null) {
                            loadingText.setVisibility(VISIBLE);
                        }
                        if (loadingRetryView != null) {
                            loadingRetryView.setVisibility(VISIBLE);
                        }
                        if (primaryWebView != null) {
                            primaryWebView.setVisibility(GONE);
                        }
                    })
                    .compose(RxLifecycleAndroid.bindView(this))
                    .subscribe();
        }
        // Runs whether or not loading is enabled, just before the url is loaded.
        addJsInterfaces(primaryWebView);
        primaryWebView.loadUrl(url);
    }

    public void setFileChooserCallback(FileChooserCallback callback) {
        this.fileChooserCallback = callback;
    }

    public void setOnH5LoadStateChangeListener(H5LoadStateListener listener) {
        this.loadStateListener = listener;
    }

    public void setOnJsToAppInfoCallback(JsToAppInfoCallback callback) {
        this.jsToAppInfoCallback = callback;
    }

    public void setSuperJsWebChromeClient(WebChromeCallback callback) {
        this.chromeListener = callback;
    }

    public void setSuperJsWebViewClient(SuperJsWebViewClient callback) {
        this.clientListener = callback;
    }

    public String getTitle() {
        return primaryWebView != null ? primaryWebView.getTitle() : "";
    }

    public void setTrackFrom(String from) {
        trackFrom = from;
    }

    @Override
    public void setBackgroundColor(int color) {
        // The colour is stored so views created later use it too. The loading text takes the light
        // hint colour only when the colour equals color_background_color, and the dark one
        // otherwise.
        this.backgroundColor = color;
        if (primaryWebView != null) {
            primaryWebView.setBackgroundColor(color);
        }
        if (loadingText != null) {
            loadingText.setTextColor(color == getContext().getColor(R.color.color_background_color) ? getContext().getColor(R.color.clear_hint_text_color_light)
                    : getContext().getColor(R.color.clear_hint_text_color_dark));
        }
    }

    /**
     * Rebuilds from scratch: both timers are cancelled, any backup is destroyed so it cannot be
     * promoted over the new view, the primary is replaced by a new uncached one, and currentUrl
     * loads again with the same timeout.
     */
    public final void reload(Context context, long loadTimeout) {
        // 重置主动备份计时器
        removeCallbacks(timeoutRunnableMain);
        removeCallbacks(timeoutRunnableBackup);

        // With a positive timeout the backup delay continues from the initial load: remaining =
        // max(5000 − elapsed, 500), so 3200 ms elapsed leaves 1800 ms and 7000 ms elapsed leaves
        // 500 ms. With 0 nothing is posted here because load() posts a fresh five-second timer
        // itself.
        if (loadTimeout > 0 && !backupStarted) {
            long elapsed = SystemClock.elapsedRealtime() - loadStartTime;
            long remaining = Math.max(MAIN_TIMEOUT_MS - elapsed, 500L);
            postDelayed(timeoutRunnableMain, remaining);
        }
        // 优先销毁可能存在的备份
        destroyBackupWebView();
        // 创建全新的 PrimaryWebView
        destroyPrimaryWebView();
        createPrimaryWebView(context, true);
        load(loadTimeout, currentUrl);
    }

    /**
     * Clears the listener first so nothing is reported during teardown, then cancels timers, the
     * backup, the network listener and the spinner wait before destroying the primary.
     */
    public final void destroy() {
        if (state == STATE_LOADING) {
            // Written directly instead of through setState, so no event is posted; a finished
            // SUCCESS or FAIL state is left as it was.
            state = STATE_DESTROYED;
        }
        loadStateListener = null;
        // Removing this view from its parent detaches it, which pauses the primary through
        // onDetachedFromWindow.
        ViewParent p = getParent();
        if (p != null) {
            ((ViewGroup) p).removeView(this);
        }
        removeCallbacks(timeoutRunnableMain);
        removeCallbacks(timeoutRunnableBackup);
        destroyBackupWebView();
        cancelNetworkListener();
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        loadDisposable = null;

        if (primaryWebView != null) {
            primaryWebView.stopLoading();
            // JavaScript is turned off and both clients are removed before destroy, so the page's
            // callbacks no longer reach this object's clients.
            primaryWebView.getSettings().setJavaScriptEnabled(false);
            primaryWebView.setWebViewClient(null);
            primaryWebView.setWebChromeClient(null);
            primaryWebView.destroy();
            primaryWebView = null;
        }
    }

    // ==================== WebView 管理 ====================

    public static void startBackupWebView(SuperJsWebView j) {
        // Run by timeoutRunnableMain. It acts only while LOADING, at most once per load and only
        // with a url, so a page that already succeeded or failed never gets a backup.
        if (j.state != STATE_LOADING || j.backupStarted || TextUtils.isEmpty(j.currentUrl)) {
            return;
        }
        j.backupStarted = true;
        LogUtils.printLog(Log.DEBUG, TAG, "startBackupWebView:" + j.currentUrl);
        try {
            j.backupWebView = new FixBridgeWebView(j.getContext());
        } catch (Exception e) {
            LogUtils.e(TAG, "Failed to create BackupWebView", e);
            // Clearing the flag lets a later timer try again after a creation failure.
            j.backupStarted = false;
            return;
        }
        j.backupWebView.setBackgroundColor(j.backgroundColor);
        int advancedMode = AdvancedSettingsActivity.NO_VALUE;
        j.backupWebView.setWhiteListEnable(!AppPrefs.getBoolean("version_advanced_test_mode", false));
        j.backupWebView.setWhiteList(TrustedHosts.DEFAULT_HOSTS);
        // The backup always bypasses the cache, so it fetches the page afresh.
        configureSettings(j.backupWebView, true);
        // Invisible at index 1, just above the primary, so the user keeps seeing the primary until
        // promotion.
        j.backupWebView.setVisibility(INVISIBLE);
        j.addView(j.backupWebView, 1, new FrameLayout.LayoutParams(-1, -1));
        j.setupBackupWebViewClients(j.backupWebView);
        j.addJsInterfaces(j.backupWebView);
        j.backupWebView.loadUrl(j.currentUrl);
    }

    /**
     * Run by timeoutRunnableBackup and by NetworkCallback. Only while LOADING, the primary is
     * replaced by a fresh, uncached view loading currentUrl; a backup already running is left
     * alone and can still win.
     */
    public static void doRetryMain(SuperJsWebView j) {
        // 状态已变更时不再操作
        if (j.state != STATE_LOADING) return;

        LogUtils.printLog(Log.DEBUG, TAG, "doRetryMain");
        // 使用全新 WebView
        j.destroyPrimaryWebView();
        try {
            j.primaryWebView = new FixBridgeWebView(j.getContext());
        } catch (Exception e) {
            LogUtils.e(TAG, "Failed to create PrimaryWebView for retry", e);
            j.destroyBackupWebView();
            // When no new view can be made, the backup is dropped too and the load fails with
            // "webview_create_failed", which ends load()'s spinner wait.
            j.setState(STATE_LOAD_FAIL, "webview_create_failed");
            return;
        }
        j.primaryWebView.setBackgroundColor(j.backgroundColor);
        int advancedMode = AdvancedSettingsActivity.NO_VALUE;
        j.primaryWebView.setWhiteListEnable(!AppPrefs.getBoolean("version_advanced_test_mode", false));
        j.primaryWebView.setWhiteList(TrustedHosts.DEFAULT_HOSTS);
        configureSettings(j.primaryWebView, true);
        // Index 0 puts the new primary under the backup and the loading layer, as at creation.
        j.addView(j.primaryWebView, 0, new FrameLayout.LayoutParams(-1, -1));
        j.setupPrimaryWebViewClients(j.primaryWebView);
        j.addJsInterfaces(j.primaryWebView);
        j.primaryWebView.loadUrl(j.currentUrl);
    }

    /**
     * Moves the backup into the primary slot. Timers are cancelled, the old primary is destroyed,
     * and the view is re-added at index 0 and made visible. The primary clients are installed so
     * its progress and title now reach the host, and LOAD_SUCCESS ends load()'s wait as a primary
     * success would.
     */
    public final void promoteBackupToPrimary() {
        if (backupWebView == null) return;
        LogUtils.printLog(Log.DEBUG, TAG, "promoteBackupToPrimary");
        removeCallbacks(timeoutRunnableMain);
        removeCallbacks(timeoutRunnableBackup);
        destroyPrimaryWebView();
        primaryWebView = backupWebView;
        backupWebView = null;
        // The view is removed before it is added again because a view that still has a parent
        // cannot be added.
        removeView(primaryWebView);
        addView(primaryWebView, 0, new FrameLayout.LayoutParams(-1, -1));
        primaryWebView.setVisibility(VISIBLE);
        setupPrimaryWebViewClients(primaryWebView);
        setState(STATE_LOAD_SUCCESS, null);
    }

    /** Starts the page's file chooser for the host activity; true when it was started. */
    public interface FileChooserCallback {
        /**
         * The request code is passed through unchanged; the caller learns from the return value
         * whether a chooser activity started.
         */
        boolean startActivityForResult(Intent intent, int requestCode);
    }

    /** Posted on the app bus at each load state change of the web view whose hash it carries. */
    public static final class StateChangeEvent {
        /**
         * Every SuperJsWebView posts on the same bus, so listeners compare this with their own
         * hashCode() to pick out their events.
         */
        public final int ownerHash;
        public final int state;

        public StateChangeEvent(int ownerHash, int state) {
            this.ownerHash = ownerHash;
            this.state = state;
        }
    }

    /** The page's app actions: true when the host handled the action (its answer goes to callback). */
    public interface JsToAppInfoCallback {
        boolean handleAction(JSONObject action, CallBackFunction callback);
    }

    /** Told each load state change (the STATE_ values) with the failure reason, if any. */
    public interface H5LoadStateListener {
        void onLoadStateChanged(int state, String reason);
    }

    /** The host's page client: it may take over a url the page navigates to. */
    public static class SuperJsWebViewClient extends WebViewClient {
        /**
         * Returning true stops handleOverrideUrl and is what the "Android" JS interface reports to
         * the page; the default false lets every url through.
         */
        public boolean shouldOverrideUrl(String url) {
            return false;
        }

        /** The primary page started loading. */
        public void onPageStarted() {
        }

        /** The primary page finished loading. */
        public void onPageFinished(SuperJsWebView webView) {
        }

        /** The primary page failed to load. */
        public void onReceivedError(String description) {
        }
    }

    /** While an offline load waits, the first change to a connected network retries the page. */
    public static final class NetworkCallback implements MtcDelegate.Callback {
        private final SuperJsWebView webView;

        public NetworkCallback(SuperJsWebView webView) {
            this.webView = webView;
        }

        @Override
        public void mtcDelegateStateChanged(int state, int statCode) {
        }

        @Override
        public void mtcDelegateNetChanged(int net, int fromNet) {
            // Cancelling before the retry makes this fire only once; doRetryMain then does nothing
            // unless a load is still in progress.
            if (webView.networkListening && MtcDelegate.checkNet()) {
                webView.cancelNetworkListener();
                doRetryMain(webView);
            }
        }
    }

    /**
     * Only hides the spinner view; its animation is stopped by load()'s chain when the wait ends.
     */
    public final void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
    }

    /**
     * Stops the page and detaches its clients before destroy, then clears the field so later calls
     * return at once.
     */
    public final void destroyPrimaryWebView() {
        if (primaryWebView == null) return;
        primaryWebView.stopLoading();
        primaryWebView.setWebViewClient(null);
        primaryWebView.setWebChromeClient(null);
        removeView(primaryWebView);
        primaryWebView.destroy();
        primaryWebView = null;
    }

    public final void destroyBackupWebView() {
        if (backupWebView == null) return;
        removeView(backupWebView);
        backupWebView.stopLoading();
        backupWebView.setWebViewClient(null);
        backupWebView.setWebChromeClient(null);
        backupWebView.destroy();
        backupWebView = null;
    }

    // ==================== 网络监听 ====================

    public final void cancelNetworkListener() {
        // The flag is cleared before unregistering, so a network change that arrives meanwhile
        // does nothing; calling this with nothing registered only repeats the unregister.
        networkListening = false;
        MtcDelegate.unregisterCallback(networkCallback);
        if (networkDisposable != null && !networkDisposable.isDisposed()) {
            networkDisposable.dispose();
        }
        networkDisposable = null;
    }

    // ==================== 状态管理 ====================

    public final void setState(int newState, String retryReason) {
        // A repeated state is ignored, so RxBus and the listener see each change once (LOADING
        // then LOADING posts one event); the event is posted before the listener is told.
        if (state == newState) return;
        state = newState;

        // EventBus 事件
        RxBus.getInstance().post(new StateChangeEvent(hashCode(), newState));

        // H5 状态监听
        if (loadStateListener != null) {
            loadStateListener.onLoadStateChanged(newState, retryReason);
        }
    }

    /**
     * Throws NullPointerException when the context leads to no activity, and ClassCastException
     * when that activity is not a BaseNavigationActivity; every page action that calls it inherits
     * this.
     */
    public BaseNavigationActivity getActivity() {
        return (BaseNavigationActivity) Objects.requireNonNull(ActivityUtils.findActivity(getContext()));
    }

    public int getProgress() {
        return primaryWebView != null ? primaryWebView.getProgress() : 0;
    }

    /**
     * Never null: with no view or no url it gives "".
     */
    public String getUrl() {
        String url = primaryWebView != null ? primaryWebView.getUrl() : "";
        return url == null ? "" : url;
    }

    /**
     * Sends to the page's registered handler without waiting for an answer; does nothing when
     * there is no primary view.
     */
    public final void callJs(String method, String params) {
        if (primaryWebView != null) {
            primaryWebView.callHandler(method, params, null);
        }
    }

    /**
     * Only the primary is resumed here and paused in onDetachedFromWindow; a backup view is left
     * running.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (primaryWebView != null) {
            primaryWebView.onResume();
        }
    }

    @Override
    public final void onClick(View v) {
        if (lottieView != null && lottieView.getVisibility() == VISIBLE) {
            reload(v.getContext(), 0L);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (primaryWebView != null) {
            primaryWebView.onPause();
        }
    }

    /**
     * Returns null when the host activity's intent has no "json_data" extra.
     */
    private String getIntentJsonString() {
        Intent intent = getActivity().getIntent();
        return intent.getStringExtra("json_data");
    }

    /**
     * WebView 的一系列设置
     */
    public static void configureSettings(FixBridgeWebView webView, boolean isReload) {
        // The app's name, version name and build channel are appended to the default user agent,
        // so every request carries them.
        WebSettings settings = webView.getSettings();
        String ua = settings.getUserAgentString();
        Context context = webView.getContext();
        String versionData = " " + "Sampleapp/android." + AppInfo.getVersionName(context) + " (" + BuildFlags.channel + ")";
        settings.setUserAgentString(ua + versionData);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        // Multiple windows are on, so a page's new window reaches onCreateWindow; windows that
        // scripts try to open on their own are not allowed.
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setSavePassword(false);
        settings.setTextZoom(100);
        // Only the constructor's first primary uses LOAD_DEFAULT; reloads, retries and backups
        // pass true and bypass the cache.
        settings.setCacheMode(isReload ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // 使用 AndroidX WebKit 的深色模式实现
        try {
            // The Throwable catch keeps setup going when the darkening check or call fails on the
            // installed WebView.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, true);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * h5filecache 存储路径
     */
    public static File getCacheFile(Context context, String url) {
        File cacheDir = new File(context.getCacheDir(), "h5filecache");
        cacheDir.mkdirs();
        String ext = SuperJsWebView.getFileExtension(url);
        String hash = md5Hex(url);
        String fileName = ext.isEmpty() ? hash : hash + "." + ext;
        return new File(cacheDir, fileName);
    }

    // HashHelper.hash exists nowhere: the url's MD5 as 32 lowercase hex digits (as the app's other
    // file caches name their files)
    private static String md5Hex(String text) {
        // Each byte prints as two lowercase hex digits, since %02x prints a byte's unsigned value,
        // so 16 bytes give 32 characters. If MD5 is unavailable, the decimal String.hashCode is
        // used instead.
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }

    // DownloadTask#18 exists nowhere: the file is fetched within 30 seconds and written
    // whole, so a half-written file is never served
    private static void downloadTo(File file, String url) throws Exception {
        // The 30-second limit is a call timeout on a client derived from the shared
        // OkHttpApi.client, covering the whole request including reading the body.
        OkHttpClient client = OkHttpApi.client.newBuilder().callTimeout(30, TimeUnit.SECONDS).build();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                // A non-2xx status or missing body throws; the caller logs it and finds no file.
                throw new MtcException("download fail, code:" + response.code());
            }
            // Data goes to a ".tmp" sibling and is renamed into place only after the copy ends.
            // When the rename fails the temp file is deleted and the target stays absent.
            File tmp = new File(file.getPath() + ".tmp");
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if (!tmp.renameTo(file)) {
                tmp.delete();
            }
        }
    }

    // UrlHelper.getDomain exists nowhere: the registrable domain of the url's host (okhttp's
    // public-suffix list), else the host itself
    private static String getDomain(String url) {
        if (url == null) {
            return null;
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return Uri.parse(url).getHost();
        }
        String domain = httpUrl.topPrivateDomain();
        return domain != null ? domain : httpUrl.host();
    }

    // ProfileManager.getRewardEndTime exists nowhere: the end time getTrial stored in the profile's
    // "rewards" object
    private static long rewardEndTime(String name) {
        // 0 when the profile has no "rewards" object or no entry for the name.
        JSONObject rewards = ProfileManager.getInstance().profileJson.optJSONObject("rewards");
        return rewards == null ? 0L : rewards.optLong(name);
    }

    /** The page's "Android" interface: the injected url hooks ask the host before navigating. */
    public static final class AndroidJsBridge {
        private final SuperJsWebViewClient client;

        public AndroidJsBridge(SuperJsWebViewClient client) {
            this.client = client;
        }

        /**
         * Called by the page's script, on a thread WebView uses for JavaScript interfaces; false
         * when the host set no client.
         */
        @JavascriptInterface
        public boolean shouldOverrideUrl(String url) {
            return client != null && client.shouldOverrideUrl(url);
        }
    }

    /**
     * PrimaryChromeClient#0/#1 exist nowhere: the host's chrome callback gets the
     * primary view's progress, title and fullscreen video; a page's new window opens through
     * onCreateWindow.
     */
    public static final class PageChromeClient extends WebChromeClient {
        private final SuperJsWebView owner;
        private final boolean primary;

        public PageChromeClient(SuperJsWebView owner, boolean primary) {
            this.owner = owner;
            this.primary = primary;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (primary && owner.chromeListener != null) {
                owner.chromeListener.onProgressChanged(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (primary && owner.chromeListener != null) {
                owner.chromeListener.onReceivedTitle(title);
            }
        }

        /**
         * Fullscreen video from either view goes to the host. Without a host callback the view is
         * declared hidden at once, so the page leaves fullscreen.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (owner.chromeListener != null) {
                owner.chromeListener.onShowCustomView(view, callback);
            } else {
                callback.onCustomViewHidden();
            }
        }

        @Override
        public void onHideCustomView() {
            if (owner.chromeListener != null) {
                owner.chromeListener.onHideCustomView();
            }
        }

        /**
         * isUserGesture is passed as supportCrossDomain, so only popups opened from a user gesture
         * can later be opened outside the app.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return SuperJsWebView.onCreateWindow(owner, view, resultMsg, isUserGesture);
        }
    }

    /** ChildWebViewClient exists nowhere: a page's new window hands its url back. */
    public static final class ChildWebViewClient extends WebViewClient {
        private final SuperJsWebView owner;
        private final boolean supportCrossDomain;

        public ChildWebViewClient(SuperJsWebView owner, boolean supportCrossDomain) {
            this.owner = owner;
            this.supportCrossDomain = supportCrossDomain;
        }

        /**
         * Every navigation in the child window is taken over and returns true, so the child loads
         * nothing itself; its url goes through handleOverrideUrl and may end up in the primary.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            SuperJsWebView.handleOverrideUrl(owner, view, request.getUrl().toString(), supportCrossDomain);
            return true;
        }
    }

    public static WebResourceResponse shouldInterceptRequest(SuperJsWebView j, WebView webView, WebResourceRequest webResourceRequest) {
        String requestUrl = webResourceRequest.getUrl().toString();
        WebResourceResponse response = null;
        // Gives null for any url without a jt-* prefix, sending it to the else-if below.
        String resolverUrl = SuperJsWebView.resolveRequestUrl(requestUrl);
        if (!TextUtils.isEmpty(resolverUrl) && !resolverUrl.startsWith("encrypted://")) {
            boolean isOfficial = requestUrl.startsWith("jt-official://");
            TimeUnit unit = TimeUnit.MILLISECONDS;
            if (isOfficial) {
                // jt-official files come through a Glide download-only File request with the
                // source data disk-cached; Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, and the
                // wait is capped at 30 s.
                RequestManager requests = Glide.with(j.getContext().getApplicationContext());
                FutureTarget<File> future = requests.as(File.class).diskCacheStrategy(DiskCacheStrategy.DATA).load(resolverUrl)
                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
                try {
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    File file = future.get(30000L, unit);
                    String fileExtension = SuperJsWebView.getFileExtension(resolverUrl);
                    return new WebResourceResponse(SuperJsWebView.getMimeType(file, fileExtension), "UTF-8", new FileInputStream(file));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    LogUtils.e(TAG, "handleOfficialDownloadRequest interrupted:" + resolverUrl, e);
                } catch (Exception e) {
                    LogUtils.e(TAG, "handleOfficialDownloadRequest fail:" + resolverUrl, e);
                } finally {
                    // Runs for success and failure alike; after a failure response is still null
                    // and WebView handles the request.
                    requests.clear(future);
                }
            } else {
                // Other resolved urls (jt-unencrypted, now https) use the h5filecache file. A
                // non-empty file is served as is; otherwise it is downloaded first, and if it is
                // still missing or empty null is returned. Nothing here refreshes a file once
                // cached.
                File file = SuperJsWebView.getCacheFile(j.getContext(), resolverUrl);
                if (!file.isFile() || file.length() <= 0L) {
                    try {
                        downloadTo(file, resolverUrl);
                    } catch (Throwable th) {
                        LogUtils.e(TAG, "handleH5DownloadRequest download fail:" + resolverUrl, th);
                    }
                    if (!file.isFile() || file.length() <= 0L) {
                        return response;
                    }
                }
                try {
                    String fileExtension = SuperJsWebView.getFileExtension(resolverUrl);
                    // A failure to open the file is only logged, leaving response null.
                    response = new WebResourceResponse(SuperJsWebView.getMimeType(file, fileExtension), "UTF-8", new FileInputStream(file));
                } catch (Throwable th) {
                    LogUtils.e(TAG, "handleH5DownloadRequest fail:" + resolverUrl, th);
                }
            }
        } else if (!TextUtils.isEmpty(requestUrl) && requestUrl.contains("encrypted://")) {
            // Only requests whose Accept header mentions image are decoded; other requests for
            // encrypted urls return null.
            String accept = webResourceRequest.getRequestHeaders().get("Accept");
            if (!TextUtils.isEmpty(accept) && accept.contains("image")) {
                String v = requestUrl.substring(requestUrl.lastIndexOf("encrypted://"));
                FutureTarget<Bitmap> future = Glide.with(webView.getContext()).asBitmap().load(UrlNormalizer.normalizeUrl(v))
                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
                Bitmap bitmap = null;
                try {
                    // Waits without a time limit; any failure leaves bitmap null and the request
                    // unanswered here.
                    bitmap = future.get();
                } catch (Throwable e) {
                }
                if (bitmap != null) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // The image is re-encoded as PNG at quality 100 whatever its source format,
                    // and served as image/png.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    response = new WebResourceResponse("image/png", "UTF-8", new ByteArrayInputStream(byteArrayOutputStream.toByteArray()));
                }
            }
        }
        return response;
    }

    private static String resolveRequestUrl(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        if (url.startsWith("jt-unencrypted://")) {
            return "https://" + url.substring("jt-unencrypted://".length());
        } else if (url.startsWith("jt-encrypted://")) {
            return "encrypted://" + url.substring("jt-encrypted://".length());
        } else if (url.startsWith("jt-official://")) {
            return ApiRequests.getOfficialFileUrl(url.substring("jt-official://".length()));
        } else {
            return null;
        }
    }

    /**
     * The file name decides first, which for h5filecache files includes the url's extension.
     * Otherwise "file." + ext is tried, so ext "png" gives image/png; anything unknown becomes
     * application/octet-stream.
     */
    public static String getMimeType(File file, String ext) {
        String mime = URLConnection.guessContentTypeFromName(file.getName());
        if ((mime == null || mime.isEmpty()) && !ext.isEmpty()) {
            mime = URLConnection.guessContentTypeFromName("file." + ext);
        }
        return (mime != null && !mime.isEmpty()) ? mime : "application/octet-stream";
    }

    public static String getFileExtension(String url) {
        int q = url.indexOf('?');
        int h = url.indexOf('#');
        int end = url.length();
        if (q >= 0) end = q;
        if (h >= 0 && h < end) end = h;
        String path = url.substring(0, end);
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot > slash && dot < path.length() - 1) {
            return path.substring(dot + 1);
        }
        return "";
    }

    /**
     * Always false outside kids builds or for an empty url. The url is lowercased and matched as a
     * plain substring anywhere, against a fixed list of site names and then the config entries.
     */
    public static boolean isHostIntercepted(String url) {
        if (!BuildFlags.kids || TextUtils.isEmpty(url)) {
            return false;
        }
        url = url.toLowerCase(Locale.US);
        if (url.contains("youtube") || url.contains("youtu.be") || url.contains("bilibili")
                || url.contains("tiktok") || url.contains("instagram") || url.contains("twitter")
                || url.contains("facebook")) return true;
        // "hostInterceptList" is split on ';' and empty pieces are skipped, so "a.com;;b.com"
        // checks two hosts and an empty setting checks none.
        for (String host : Arrays.asList(ConfigManager.getInstance().getStringByKey("hostInterceptList", "").split(";"))) {
            if (!TextUtils.isEmpty(host) && url.contains(host)) return true;
        }
        return false;
    }

    /**
     * True means the url was handed off outside the WebView or routed in-app and must not load in
     * the page; false means the WebView should load it.
     */
    public static boolean isNativeUrl(Context ctx,
                                      String url,
                                      String trackFrom,
                                      String title,
                                      String category) {
        if (TextUtils.isEmpty(url)) return false;
        Uri uri = Uri.parse(url);
        // These schemes, including the bridge's wvjbscheme, stay inside the WebView.
        String scheme = uri.getScheme();

        // 1. 特殊协议
        if ("about".equals(scheme)
                || "data".equals(scheme)
                || "file".equals(scheme)
                || "javascript".equals(scheme)
                || "wvjbscheme".equals(scheme)) {
            // 允许继续走 WebView 处理
            return false;
        }

        if ("intent".equals(scheme)) {
            Intent intent;
            try {
                // A malformed intent: url is logged and returns false.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                LogUtils.e(TAG, "isNativeUrl bad intent:" + url, e);
                return false;
            }
            // With the browsable category and no component or selector, the intent can only
            // resolve by action and data to activities that declare the browsable category, and
            // the stripped flags carry no URI permission grants.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            ThirdPartAppUtils.startActivity(ctx, intent);
            // True even when nothing could start it, so the WebView never loads an intent: url
            // itself.
            return true;
        }

        // The normalized form is used only to pick the host; the branches below test or open the
        // raw url.
        String newUrl = UrlNormalizer.normalizeUrl(url);
        Uri newUri = TextUtils.equals(newUrl, url) ? uri : Uri.parse(newUrl);
        String host = newUri.getHost();
        // weibo.com and weibo.cn links open the native client only for the two paths below; any
        // other path on these hosts returns false and loads in the WebView.
        if (!TextUtils.isEmpty(host) && (host.endsWith("weibo.com") || host.endsWith("weibo.cn"))) {
            // 微博官方渠道分享
            String path = Uri.parse(newUrl).getPath();
            if (!TextUtils.isEmpty(path)) {
                if ("/SampleappApp".equals(path)) {
                    // 关注微博
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("sinaweibo://userinfo?uid=1000000000"));
                    // Returns whether the activity could be started, so a missing client lets the
                    // WebView load the page.
                    return ThirdPartAppUtils.startActivity(ctx, intent);
                } else if (path.startsWith("/1000000000")) {
                    // 微博详情
                    String mblogId = path.substring(path.lastIndexOf("/") + 1);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("sinaweibo://detail?mblogid=" + mblogId));
                    return ThirdPartAppUtils.startActivity(ctx, intent);
                }
            }
        } else if (!URLUtil.isNetworkUrl(url)) {
            // 非网络协议，交给外部调起
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Any non-http(s) scheme is offered to other apps; true is returned whether or not one
            // starts.
            ThirdPartAppUtils.startActivity(ctx, intent);
            return true;
        } else {
            // 处理 http/https 链接
            Activity activity = ActivityUtils.findActivity(ctx);
            // http(s) links may be app links handled in-app; without a FragmentActivity they fall
            // through to false.
            if (activity instanceof FragmentActivity) {
                return AppLinkRouter.handleUri(
                        (FragmentActivity) activity,
                        Uri.parse(url),
                        trackFrom,
                        title,
                        category
                );
            }
        }
        return false;
    }

    public final boolean shouldOpenExternally(String str, String str2, boolean z) {
        if (!TextUtils.isEmpty(str)) {
            str = UrlNormalizer.normalizeUrl(str);
        }
        // Opening outside the app applies only when the host activity is a BridgeWebViewActivity.
        boolean z2 = getActivity() instanceof BridgeWebViewActivity;
        boolean isCyvabexProtocol = AppLinkRouter.isAppLinkUri(Uri.parse(str2));
        boolean hasValidUrlHost = str2 != null && TrustedHosts.isTrustedHost(Uri.parse(str2).getHost());
        // Only http(s) targets qualify, and only when z and the host check hold.
        if (!z || !z2 || ((str2 == null || !str2.startsWith("http://")) && (str2 == null || !str2.startsWith("https://")))) {
            return false;
        }
        String domainFromUrl = getDomain(str2);
        // App links, trusted hosts and targets with no domain always stay in the app.
        if ((domainFromUrl == null || domainFromUrl.length() == 0) || isCyvabexProtocol || hasValidUrlHost) {
            return false;
        }
        String baseDomain = getDomain(str);
        // An unknown current page domain counts as different, so the target opens externally.
        if (baseDomain == null || baseDomain.length() == 0 || !domainFromUrl.equalsIgnoreCase(baseDomain)) {
            return true;
        }
        return false;
    }

    public static boolean onCreateWindow(
            SuperJsWebView target,
            WebView view,
            Message message,
            boolean supportCrossDomain) {
        // Returns false, opening no window, for a null view or message or a message that carries
        // no WebViewTransport.
        if (view == null || message == null) return false;

        Object obj = message.obj;
        if (!(obj instanceof WebView.WebViewTransport)) return false;
        WebView.WebViewTransport transport = (WebView.WebViewTransport) obj;

        // The child is never added to the layout; it exists only to catch the new window's first
        // navigation through ChildWebViewClient.
        WebView childView = new WebView(view.getContext());
        childView.setWebViewClient(
                new ChildWebViewClient(target, supportCrossDomain)
        );

        // Handing over the child and sending the message completes the window creation WebView
        // asked for.
        transport.setWebView(childView);
        message.sendToTarget();
        return true;
    }

    /**
     * Unparseable data is logged and the callback is never answered; only checkParentControl
     * answers the page.
     */
    public static void onH5ToKids(SuperJsWebView j, String data, CallBackFunction callback) {
        H5ToKidsInfo info = JsonHelper.fromJsonClass(data, H5ToKidsInfo.class);
        if (info == null) {
            LogUtils.e(TAG, "onH5ToKids invalid data:" + data);
            return;
        }
        LogUtils.printLog(3, TAG, "onH5ToKids:" + data);
        if ("openAppView".equals(info.getAction())) {
            // Opens the purchase page with the kids premium type; an empty "from" becomes "h5".
            if (info.getName().contains("membership")) {
                BaseNavigationActivity baseNavigationActivity = j.getActivity();
                String from = info.getFrom();
                if (TextUtils.isEmpty(from)) {
                    from = "h5";
                }
                boolean isVip = VipStatusHelper.hasVipAccess();
                String type = VipType.KidsPremium.getValue();
                // MessageRequestFactory.openMembership (R8's $default of the membership page's
                // opener) is the purchase page's start with its extras (sdks' finding): isVip has no
                // extra of its own
                baseNavigationActivity.startActivity(new Intent(baseNavigationActivity, JTVipPurchaseSupportActivity.class)
                        .putExtra("arg_from", from).putExtra("arg_type", type));
            }
        } else if ("checkParentControl".equals(info.getAction())) {
            try {
                // Always answers {"message":"success"}.
                callback.onCallBack(new JSONObject().put("message", "success").toString());
            } catch (JSONException e) {
                // ignore
            }
        }
    }

    public static void handleOverrideUrl(SuperJsWebView j, WebView webView, String url, boolean isCrossDomain) {
        // Checks run in order and the first match wins: wish links, the host client's veto, native
        // urls, opening outside the app, and finally loading in the primary.
        if (WebUtils.handleWishLink(j.getActivity(), j.currentUrl, url)) {
            return;
        }
        if (j.clientListener != null && j.clientListener.shouldOverrideUrl(url)) {
            LogUtils.printLog(Log.DEBUG, TAG, "PrimaryWebView url forbidden by shouldOverrideUrlLoading");
            return;
        }
        // An empty trackFrom is reported as "web".
        String trackFromLocal = TextUtils.isEmpty(j.trackFrom) ? "web" : j.trackFrom;
        if (isNativeUrl(j.getContext(), url, trackFromLocal, null, null)) {
            return;
        }
        // 需外部打开且调起成功时不再由 WebView 加载
        if (j.shouldOpenExternally(j.currentUrl, url, isCrossDomain)
                && ThirdPartAppUtils.startActivity(j.getContext(), new Intent(Intent.ACTION_VIEW, Uri.parse(url)))) {
            return;
        }
        // Reached only when every earlier step declined; the url loads in the primary, not in the
        // empty child window.
        if (j.primaryWebView != null) {
            j.primaryWebView.loadUrl(url);
            return;
        }
        LogUtils.e(TAG, "handleCreatedWindowUrl skipped because PrimaryWebView is unavailable:" + url);
    }

    /**
     * Invalid JSON is logged and the callback is never answered. Actions not matched below, and
     * several that are, leave the callback unanswered, so the page must not wait on it for every
     * action.
     */
    public static void onJs2App(SuperJsWebView j, String data, CallBackFunction callback) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            LogUtils.e(TAG, "onJs2App invalid data:" + data);
            return;
        }
        LogUtils.printLog(Log.DEBUG, TAG, "onJs2App:" + data);
        String action = jsonObject.optString("action");
        // The host callback gets the first chance; when it returns true none of the built-in
        // actions run.
        if (j.jsToAppInfoCallback != null && j.jsToAppInfoCallback.handleAction(jsonObject, callback)) {
            return;
        }
        if ("changeStatusBar".equals(action)) {
            // A missing statusBar reads as 0, which shows the status bar.
            int statusBar = jsonObject.optInt("statusBar");
            LogUtils.printLog(Log.DEBUG, TAG, "onJsSetStatusBar:" + statusBar);
            // WindowFullscreenHelper exists nowhere: the page's status bar modes on the window's
            // insets controller (0 shown again, 1 hidden, 2/3 light or dark icons, 4 transparent)
            Activity activity = (Activity) j.getContext();
            // The context must itself be an Activity here, or the cast throws.
            WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView());
            if (statusBar == 0) {
                controller.show(WindowInsetsCompat.Type.statusBars());
            } else if (statusBar == 1) {
                controller.hide(WindowInsetsCompat.Type.statusBars());
            } else if (statusBar == 2) {
                controller.setAppearanceLightStatusBars(true);
            } else if (statusBar == 3) {
                controller.setAppearanceLightStatusBars(false);
            } else if (statusBar == 4) {
                // Values outside 0–4 change nothing, and this action never answers the page.
                activity.getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
            }
        } else if ("refreshMembership".equals(action)) {
            // ApiProvider.refreshMembership: the program's membership refresh (view.SuperJsWebView's
            // onJsRefreshMemberShip, rule 1)
            VipManager.getVipInfos()
                    .subscribeOn(RxSchedulers.Companion.ioThread())
                    .takeUntil(j.getActivity().untilEvent(ActivityEvent.DESTROY))
                    .subscribe();
        } else if ("redDot".equals(action)) {
            // the page's badge count, as view.SuperJsWebView's onJsBadgerChanged posts it (rule 1)
            int redDotNum = jsonObject.optInt("redDotNum");
            // Keyed by this view's toString(); a missing redDotNum posts 0.
            RxBus.getInstance().post(new WebBadgerChangedEvent(j.toString(), redDotNum));
        } else if ("subMembership".equals(action)) {
            // DebugFlags2.IGNORE_MEMBERSHIP_TYPE exists in no form (a debug switch, off as every
            // BuildFlags switch is): the page's type is passed on
            String vipType = jsonObject.optString("type");
            String trackFrom = jsonObject.optString("from");
            // The context must be a FragmentActivity. The page's type is passed as sent ("" when
            // missing), and an empty "from" becomes "h5".
            FragmentActivity activity = (FragmentActivity) j.getContext();
            String safeTrackFrom = TextUtils.isEmpty(trackFrom) ? "h5" : trackFrom;
            boolean isVip = VipStatusHelper.hasVipAccess();
            // the membership page's start, as openAppView's (MessageRequestFactory.openMembership)
            activity.startActivity(new Intent(activity, JTVipPurchaseSupportActivity.class)
                    .putExtra("arg_from", safeTrackFrom).putExtra("arg_type", vipType));
        } else if ("reportInfo".equals(action)) {
            // 举报行为带引参
            String requestJson = j.getIntentJsonString();
            // No answer when the host intent has no "json_data".
            if (TextUtils.isEmpty(requestJson)) return;
            try {
                JSONObject reqObj = new JSONObject(requestJson);
                // optString on a nested object returns its JSON text, so "defendant" reaches the
                // page as a string; without that key no answer is sent.
                if (reqObj.has("defendant")) {
                    String defendantJson = reqObj.optString("defendant");
                    callback.onCallBack(new JSONObject()
                            .put("defendant", defendantJson)
                            .toString());
                }
            } catch (Exception e3) {
                // no-op
            }
        } else if ("hdPlusWifi".equals(action)) {
            boolean on = jsonObject.optBoolean("on");
            // "on": true stores mode 0; false stores the default mode for wifi (true) or cellular
            // (false). The value is saved as a string, and no answer is sent.
            int mode = !on ? TrafficModeHelper.getDefaultMode(j.getContext(), true) : 0;
            ProfileManager.getInstance().putValue(String.valueOf(mode), "wifiTrafficMode");
        } else if ("hdPlusCellular".equals(action)) {
            boolean on = jsonObject.optBoolean("on");
            int mode = !on ? TrafficModeHelper.getDefaultMode(j.getContext(), false) : 0;
            ProfileManager.getInstance().putValue(String.valueOf(mode), "cellularTrafficMode");
        } else if ("openTheme".equals(action)) {
            // SocialAccountFragment is a name clash here (the theme page exists under no other
            // name): the program's theme chooser, ThemeGuideFragment, opens with its defaults
            PlaceholderSupportActivity.Companion.loadFragment(
                    j.getContext(),
                    ThemeGuideFragment.class);
        } else if ("openSound".equals(action)) {
            Intent intent = new Intent(j.getContext(), RingtonesActivity.class);
            j.getContext().startActivity(intent);
        } else if ("familyInvite".equals(action)) {
            // Always answers "0".
            callback.onCallBack("0");
        } else if ("getTrial".equals(action)) {
            JSONArray stickers = jsonObject.optJSONArray("stickers");
            // Each sticker object is turned into an H5StickersInfo before anything is stored.
            List<H5StickersInfo> items = new ArrayList<>(stickers.length());
            for (int i = 0; i < stickers.length(); i++) {
                items.add(JsonHelper.fromJsonClass(stickers.optJSONObject(i).toString(), H5StickersInfo.class));
            }
            try {
                for (H5StickersInfo h5StickersInfo : items) {
                    ProfileManager manager = ProfileManager.getInstance();
                    String name = h5StickersInfo.getName();
                    long endTime = h5StickersInfo.getEndTime();
                    // Existing rewards are kept; a sticker with the same name overwrites its end
                    // time.
                    JSONObject rewards = manager.profileJson.optJSONObject("rewards");
                    if (rewards == null) {
                        rewards = new JSONObject();
                    }
                    rewards.put(name, endTime);
                    manager.put(rewards, "rewards");
                }
                // "true" is sent after all stickers are stored; a JSONException skips the answer.
                callback.onCallBack(String.valueOf(Boolean.TRUE));
            } catch (JSONException e) {
                // ignore
            }
        } else if ("getTrialData".equals(action)) {
            try {
                JSONArray array = new JSONArray();
                // Only rewards whose end time is in the future are listed: with Panda in the
                // future and the others unset, the answer is
                // {"stickers":[{"name":"Panda","endTime":…}]}.
                if (CommonUtils.isInFuture(rewardEndTime("Panda"))) {
                    array.put(new JSONObject().put("name", "Panda").put("endTime", rewardEndTime("Panda")));
                }
                if (CommonUtils.isInFuture(rewardEndTime("Christmas"))) {
                    array.put(new JSONObject().put("name", "Christmas").put("endTime", rewardEndTime("Christmas")));
                }
                if (CommonUtils.isInFuture(rewardEndTime("Catdog"))) {
                    array.put(new JSONObject().put("name", "Catdog").put("endTime", rewardEndTime("Catdog")));
                }
                callback.onCallBack(new JSONObject().put("stickers", array).toString());
            } catch (JSONException e) {
                // ignore
            }
        } else if ("getChatHistory".equals(action)) {
            // ResultTransformer#1/#2, RegistryErrors#20-#22 exist nowhere: the chat history is picked
            // as view.SuperJsWebView's handleGetChatHistory does (rule 1)
            String uid = jsonObject.optString("uid");
            // Looks up the uid as a group or a friend, opens the picker with request code 102,
            // then forwards each GetChatHistoryEvent's json to the page until the activity is
            // destroyed.
            BaseNavigationActivity base = j.getActivity();
            Observable.just(new RxParameter<>(base, uid))
                    .map(rx -> {
                        Person person = null;
                        try (Realm realm = RealmHelper.getInstance()) {
                            // A valid group id is looked up as a group; anything else is looked up
                            // as a friend uid.
                            if (MtcExtUtils.Mtc_GroupIsValidGroupId(rx.getParamY())) {
                                ServerGroup group = ServerGroupHelpers.getGroupById(realm, rx.getParamY());
                                if (group != null) {
                                    person = Person.create("", group.getId(), group.getName());
                                }
                            } else {
                                ServerFriend friend = realm.where(ServerFriend.class).equalTo("uid", rx.getParamY()).findFirst();
                                if (friend != null) {
                                    person = Person.create(friend);
                                }
                            }
                        }
                        // An unknown uid errors the chain, which logs it and ends with FALSE; the
                        // page is never answered.
                        if (person == null) {
                            throw Exceptions.propagate(new MtcException("user not found:" + rx.getParamY()));
                        }
                        // Marks "h5" as the previous page for the picker.
                        person.putUserInfoPreviousPage("h5");
                        return new RxParameter<>(rx.getParamX(), person);
                    })
                    .doOnNext(rx -> rx.getParamX().startActivityForResult(new Intent(rx.getParamX(), ChatHistoryPickSupportActivity.class).putExtra("arg_person", rx.getParamY()), 102))
                    .flatMap(rx -> RxBus.getInstance().toObservable(GetChatHistoryEvent.class)
                            .map(event -> {
                                // An empty history errors the chain and stops the wait, so later
                                // events are not forwarded.
                                if (TextUtils.isEmpty(event.getChatHistoryJson())) {
                                    throw Exceptions.propagate(new MtcException("chat history json is empty"));
                                }
                                return event.getChatHistoryJson();
                            })
                            .doOnNext(json -> LogUtils.d(TAG, "chat history:" + json))
                            .doOnNext(callback::onCallBack)
                            .map(json -> true))
                    .doOnError(throwable -> LogUtils.e(TAG, "get chat history failed", throwable))
                    .onErrorReturnItem(Boolean.FALSE)
                    .takeUntil(base.untilEvent(ActivityEvent.DESTROY))
                    .subscribe();
        } else if ("openBindPhone".equals(action)) {
            // Stored on the view, so a second request replaces the first one's callback.
            j.pendingCallback = callback;
            FragmentActivity activity = j.getActivity();
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            // FragmentPager(fm, 1, 1) is the phone verification's request (view.SuperJsWebView's
            // openBindPhone: RxVerifyPhone, type 1); JsActionHandler#3 answers the bound phone
            RxVerifyPhone.Companion.request(supportFragmentManager, 1)
                    .doOnNext(verified -> {
                        // Each emission of the verification answers {"phone": …} with the
                        // profile's current phone.
                        JSONObject data3 = new JSONObject();
                        try {
                            data3.put("phone", ProfileManager.getInstance().getPhone());
                            j.pendingCallback.onCallBack(data3.toString());
                        } catch (Throwable ignored) {
                        }
                    })
                    .takeUntil(j.getActivity().untilEvent(ActivityEvent.DESTROY))
                    .subscribe();
        } else if ("getExpireTime".equals(action)) {
            // ResultTransformer(3) is a name clash whose body is lost: with queryVip the
            // membership is refreshed first (VipManager.getVipInfos, as refreshMembership does);
            // then JsActionHandler#5's lines send the expiry dates to the page
            Observable.just(jsonObject.optBoolean("queryVip"))
                    .flatMap(queryVip -> queryVip
                            ? VipManager.getVipInfos().subscribeOn(RxSchedulers.Companion.ioThread())
                                    .takeLast(1).map(infos -> Boolean.TRUE).onErrorReturnItem(Boolean.FALSE)
                            : Observable.just(Boolean.TRUE))
                    .observeOn(RxSchedulers.Companion.mainThread())
                    .doOnNext(refreshed -> {
                        // Runs on the main thread after an optional refresh: with queryVip only
                        // the refresh's last emission passes, and a failed refresh still sends the
                        // stored values. The result goes to the page's getExpireTime handler, not
                        // the callback.
                        JSONArray dataArray5 = new JSONArray();
                        final ProfileManager pm = ProfileManager.getInstance();
                        dataArray5.put(new JSONObject(JsonHelper.toJson(new JTVipExpireInfo(VipType.Family.getValue(), pm.isFamilyActive(), pm.getFamilyDue()))));
                        dataArray5.put(new JSONObject(JsonHelper.toJson(new JTVipExpireInfo(VipType.PlatinumFamily.getValue(), pm.isPlatinumFamilyActive(), pm.getPlatinumFamilyDue()))));
                        dataArray5.put(new JSONObject(JsonHelper.toJson(new JTVipExpireInfo(VipType.Premium.getValue(), pm.profileJson.optBoolean("isPremiumActive"), pm.getPremiumDue()))));
                        dataArray5.put(new JSONObject(JsonHelper.toJson(new JTVipExpireInfo(VipType.Education.getValue(), pm.profileJson.optBoolean("isEducationActive"), pm.getEducationDue()))));
                        // The kids entry is sent only when the flag is on, so the array holds four or five
                        // objects.
                        if (BuildFlags.kidsVipEnabled) {
                            // Example: kids due 100, family active with due 250, and a platinum
                            // extra time of 300 ahead of server time give isVip true and
                            // expireTime 300, the latest among them.
                            final JTVipExpireInfo info = new JTVipExpireInfo(VipType.KidsPremium.getValue(), pm.profileJson.optBoolean("isKidsVipActive"), pm.getKidsVipDue());
                            // KidsPremium 取所有包含该权益的最大时间
                            if (pm.isFamilyActive()) {
                                // Any active family plan grants the kids entitlement, even when
                                // the kids plan itself is off.
                                info.setVip(true);
                                info.setExpireTime(Math.max(info.getExpireTime(), pm.getFamilyDue()));
                            }
                            // Extra times are compared with server time, not the device clock, so a wrong
                            // local clock does not change the result.
                            if (pm.getFamilyExtraExpireTime() > ServerTimeSync.getServerTimeMillis()) {
                                info.setVip(true);
                                info.setExpireTime(Math.max(info.getExpireTime(), pm.getFamilyExtraExpireTime()));
                            }
                            if (pm.isPlatinumFamilyActive()) {
                                info.setVip(true);
                                info.setExpireTime(Math.max(info.getExpireTime(), pm.getPlatinumFamilyDue()));
                            }
                            if (pm.getPlatinumFamilyExtraExpireTime() > ServerTimeSync.getServerTimeMillis()) {
                                info.setVip(true);
                                info.setExpireTime(Math.max(info.getExpireTime(), pm.getPlatinumFamilyExtraExpireTime()));
                            }
                            dataArray5.put(new JSONObject(JsonHelper.toJson(info)));
                        }
                        // The array is sent in a fixed order: Family, PlatinumFamily, Premium, Education,
                        // then KidsPremium when present.
                        j.callJs("getExpireTime", dataArray5.toString());
                    })
                    .takeUntil(j.getActivity().untilEvent(ActivityEvent.DESTROY))
                    .subscribe();
        } else if ("clearHistory".equals(action)) {
            // Clears only the primary's back list; the answer is null.
            LogUtils.printLog(Log.DEBUG, TAG, "clearHistory");
            if (j.primaryWebView != null) {
                j.primaryWebView.clearHistory();
            }
            callback.onCallBack(null);
        }
    }
}
