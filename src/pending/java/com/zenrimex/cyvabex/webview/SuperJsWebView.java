package com.zenrimex.cyvabex.webview;

import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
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
import com.zenrimex.cyvabex.settings.ringtone.ui.activity.RingtonesActivity;
import com.zenrimex.cyvabex.ui.settings.TrafficModeNavFragment;
import com.zenrimex.cyvabex.view.SuperLoadingView;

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
import unnamed.AndroidJsBridge;
import unnamed.ApiProvider;
import unnamed.ApiRequests;
import unnamed.AppInfo;
import unnamed.AppLinkRouter;
import unnamed.AppPrefs;
import unnamed.AvatarViewStyleable;
import unnamed.BaseCompatActivity;
import unnamed.BaseNavigationActivity;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import unnamed.CachePolicy;
import unnamed.CallableStream;
import unnamed.CallbackObserver3;
import unnamed.ChildWebViewClient;
import unnamed.CommonUtils;
import unnamed.ConfigReader;
import unnamed.DarkModeHelper;
import unnamed.DebugFlags2;
import unnamed.DebugLogger;
import unnamed.DerivedStream;
import unnamed.DisposableHelper;
import unnamed.DownloadClient;
import unnamed.DownloadTask;
import unnamed.DownloadUtils;
import unnamed.DualWebViewClient;
import unnamed.EventBus2;
import unnamed.EventDispatcher;
import unnamed.EventMessage;
import unnamed.FileChooserCallback;
import unnamed.FragmentPager;
import unnamed.HashHelper;
import unnamed.ImageFuture;
import unnamed.ImageLoader2;
import unnamed.ImageRequest;
import unnamed.ImageRequests;
import unnamed.JsActionHandler;
import unnamed.JsonHelper;
import unnamed.JustStream;
import unnamed.LazyConstants;
import unnamed.LogFileFactory;
import unnamed.LogFormatter;
import com.zenrimex.cyvabex.utils.LogUtils;
import unnamed.LongParser;
import unnamed.MainSchedulers;
import unnamed.MessageRequestFactory;
import com.cyvabex.ui.MtcDelegate;
import unnamed.NetworkCallback;
import unnamed.OperatorStream;
import kotlin.Pair;
import unnamed.PeekStream;
import unnamed.PermissionHelper;
import unnamed.PrimaryChromeClient;
import unnamed.RegistryErrors;
import unnamed.ResultTransformer;
import unnamed.RunAction;
import io.reactivex.internal.functions.Functions;
import unnamed.ScheduledStream;
import unnamed.SchedulerGroup;
import unnamed.SchedulerHolder;
import unnamed.ScreenUtils;
import unnamed.SocialAccountFragment;
import unnamed.StateChangeEvent;
import unnamed.Stream;
import unnamed.StringExtensions;
import unnamed.StringUtils3;
import unnamed.TimeoutMapper;
import unnamed.TimeoutRunnable;
import unnamed.TimeoutStream;
import unnamed.TrafficModeUtils;
import unnamed.UrlHelper;
import unnamed.UrlNormalizer;
import unnamed.UrlUtils;
import unnamed.ValueConsumer;
import unnamed.ViewAndFontHelpers;
import unnamed.VipStatusHelper;
import unnamed.VipType;
import unnamed.WebChromeCallback;
import unnamed.WebJsBridge;
import unnamed.WebUtils;
import unnamed.WindowFullscreenHelper;
import unnamed.WorkerScheduler;

public class SuperJsWebView extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "SuperJsWebView";

    private static final int STATE_INITIAL = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_LOAD_SUCCESS = 2;
    private static final int STATE_LOAD_FAIL = 3;
    private static final int STATE_DESTROYED = 4;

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
    public String currentUrl;
    public ValueCallback fileCallback;
    public CallBackFunction pendingCallback;
    public boolean pendingLoad;
    public long loadStartTime;
    public CallbackObserver3 loadDisposable;
    public boolean networkListening;
    public CallbackObserver3 networkDisposable;
    public FixBridgeWebView backupWebView;
    public H5LoadStateListener loadStateListener;
    public SuperJsWebViewClient clientListener;
    public WebChromeCallback chromeListener;
    public final HashMap<String, BridgeHandler> extraHandlers = new HashMap<>();
    public int state = STATE_INITIAL;
    public int backgroundColor = 0;
    public boolean backupStarted = false;
    public final TimeoutRunnable timeoutRunnableMain = new TimeoutRunnable(this, 0);
    public final TimeoutRunnable timeoutRunnableBackup = new TimeoutRunnable(this, 1);
    public final NetworkCallback networkCallback = new NetworkCallback(this);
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

    public SuperJsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_super_js_webview, this);

        TypedArray a = context.obtainStyledAttributes(attrs, AvatarViewStyleable.SUPER_JS_WEB_VIEW, defStyleAttr, 0);
        try {
            showLoading = a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
        backgroundColor = context.getColor(R.color.color_bg_main);
        if (showLoading) {
            View loadingViewRoot = ((ViewStub) findViewById(R.id.loading_stub)).inflate();
            loadingView = (SuperLoadingView) loadingViewRoot.findViewById(R.id.loading_view);
            lottieView = (LottieAnimationView) loadingViewRoot.findViewById(R.id.loading_lottie);
            loadingText = (TextView) loadingViewRoot.findViewById(R.id.loading_text);
            loadingRetryView = findViewById(R.id.loading_action_layout);
            loadingRetryView.setOnClickListener(this);
        }
        createPrimaryWebView(context, false);
    }


    // ==================== WebView Factory ====================

    public final void createPrimaryWebView(Context context, boolean skipCache) {
        try {
            primaryWebView = new FixBridgeWebView(context);
        } catch (Exception e) {
            LogUtils.e(TAG, "Failed to load PrimaryWebView", e);
            return;
        }
        primaryWebView.setBackgroundColor(backgroundColor);
        int advancedMode = AdvancedSettingsActivity.NO_VALUE;
        primaryWebView.setWhiteListEnable(!AppPrefs.getBoolean("version_advanced_test_mode"));
        primaryWebView.setWhiteList(ConfigReader.getWhiteList());
        addView(primaryWebView, 0, new FrameLayout.LayoutParams(-1, -1));
        configureSettings(primaryWebView, skipCache);
        setupPrimaryWebViewClients(primaryWebView);
    }

    private void setupPrimaryWebViewClients(FixBridgeWebView webView) {
        webView.setWebViewClient(new DualWebViewClient(this, webView, webView, 0));
        webView.setWebChromeClient(new PrimaryChromeClient(this, 0));

        if (DebugFlags2.IS_KIDS) {
            webView.registerHandler("h5ToKids", (data, function) -> onH5ToKids(this, data, function));
        }
        webView.registerHandler("jtJsToApp", (data, function) -> onJs2App(this, data, function));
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
        for (String key : extraHandlers.keySet()) {
            webView.registerHandler(key, extraHandlers.get(key));
        }
    }

    private void setupBackupWebViewClients(FixBridgeWebView webView) {
        webView.setWebViewClient(new DualWebViewClient(this, webView, webView, 1));
        webView.setWebChromeClient(new PrimaryChromeClient(this, 1));

        if (DebugFlags2.IS_KIDS) {
            webView.registerHandler("h5ToKids", (data, function) -> onH5ToKids(this, data, function));
        }
        webView.registerHandler("jtJsToApp", (data, function) -> onJs2App(this, data, function));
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

    public final void addJsInterfaces(FixBridgeWebView webView) {
        if (currentUrl == null) return;
        if (currentUrl.contains("gamifyspace")) {
            webView.addJavascriptInterface(new WebJsBridge(getActivity()), "JTOKSpinBridge");
        }
        if (isHostIntercepted(currentUrl)) {
            webView.addJavascriptInterface(new AndroidJsBridge(webView, clientListener), "Android");
        }
    }

    // ==================== Public API ====================

    public final void registerHandler(String handlerName, BridgeHandler handler) {
        if (primaryWebView != null) {
            primaryWebView.registerHandler(handlerName, handler);
        }
        extraHandlers.put(handlerName, handler);
    }

    public final void load(long loadTimeout, String url) {
        LogUtils.printLog(3, TAG, "load:" + url + ", timeout:" + loadTimeout);

        if (TextUtils.isEmpty(url) || primaryWebView == null) {
            if (lottieView != null) {
                lottieView.setVisibility(VISIBLE);
                lottieView.g();
            }
            if (loadingText != null) {
                loadingText.setVisibility(VISIBLE);
            }
            if (loadingRetryView != null) {
                loadingRetryView.setVisibility(VISIBLE);
            }
            return;
        }

        currentUrl = url;
        setState(STATE_LOADING, null);

        if (showLoading) {
            // 取消上一次加载
            if (loadDisposable != null && !loadDisposable.isDisposed()) {
                DisposableHelper.dispose(loadDisposable);
            }
            loadDisposable = null;
            cancelNetworkListener();

            // 重置主动备份计时器（仅初始加载时）
            if (loadTimeout == 0L) {
                loadStartTime = SystemClock.elapsedRealtime();
                backupStarted = false;
                removeCallbacks(timeoutRunnableMain);
                postDelayed(timeoutRunnableMain, MAIN_TIMEOUT_MS);
            }

            // 超时：0 → 15s，>0 → 取较大值（最低 2s）
            long finalTimeout = loadTimeout == 0L ? ATTACH_DELAYED_RELOAD_TIMEOUT_MS : Math.max(loadTimeout, 2000L);

            JustStream source = Stream.just(Boolean.TRUE);
            ValueConsumer emptyConsumer = Functions.emptyConsumer();
            RunAction emptyAction = Functions.EMPTY_ACTION;
            DerivedStream timeoutStream = new PeekStream(source, new JsActionHandler(this, 6), emptyConsumer, emptyAction)
                    .flatMap(new TimeoutMapper(this, finalTimeout))
                    .doOnError(new JsActionHandler(this, 7))
                    .onErrorReturnItem(3);
            PeekStream firstPeek = new PeekStream(timeoutStream, new JsActionHandler(this, 8), emptyConsumer, emptyAction);
            PeekStream secondPeek = new PeekStream(firstPeek, new JsActionHandler(this, 9), emptyConsumer, emptyAction);
            OperatorStream operatorStream = new OperatorStream(secondPeek, new RegistryErrors(18), 3);
            PeekStream thirdPeek = new PeekStream(operatorStream, new JsActionHandler(this, 0), emptyConsumer, emptyAction);
            loadDisposable = new PeekStream(thirdPeek, new JsActionHandler(this, 1), emptyConsumer, emptyAction)
                    .compose(ViewAndFontHelpers.autoDispose(this))
                    .subscribe();
        }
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
        this.backgroundColor = color;
        if (primaryWebView != null) {
            primaryWebView.setBackgroundColor(color);
        }
        if (loadingText != null) {
            loadingText.setTextColor(color == getContext().getColor(2131099704) ? getContext().getColor(2131101001)
                    : getContext().getColor(2131101003));
        }
    }

    public final void reload(Context context, long loadTimeout) {
        // 重置主动备份计时器
        removeCallbacks(timeoutRunnableMain);
        removeCallbacks(timeoutRunnableBackup);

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

    public final void destroy() {
        if (state == STATE_LOADING) {
            state = STATE_DESTROYED;
        }
        loadStateListener = null;
        ViewParent p = getParent();
        if (p != null) {
            ((ViewGroup) p).removeView(this);
        }
        removeCallbacks(timeoutRunnableMain);
        removeCallbacks(timeoutRunnableBackup);
        destroyBackupWebView();
        cancelNetworkListener();
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            DisposableHelper.dispose(loadDisposable);
        }
        loadDisposable = null;

        if (primaryWebView != null) {
            primaryWebView.stopLoading();
            primaryWebView.getSettings().setJavaScriptEnabled(false);
            primaryWebView.setWebViewClient(null);
            primaryWebView.setWebChromeClient(null);
            primaryWebView.destroy();
            primaryWebView = null;
        }
    }

    // ==================== WebView 管理 ====================

    public static void startBackupWebView(SuperJsWebView j) {
        if (j.state != STATE_LOADING || j.backupStarted || TextUtils.isEmpty(j.currentUrl)) {
            return;
        }
        j.backupStarted = true;
        LogUtils.appendAndLog(new StringBuilder("startBackupWebView:"), j.currentUrl, 3, TAG);
        try {
            j.backupWebView = new FixBridgeWebView(j.getContext());
        } catch (Exception e) {
            LogUtils.e(TAG, "Failed to create BackupWebView", e);
            j.backupStarted = false;
            return;
        }
        j.backupWebView.setBackgroundColor(j.backgroundColor);
        int advancedMode = AdvancedSettingsActivity.NO_VALUE;
        j.backupWebView.setWhiteListEnable(!AppPrefs.getBoolean("version_advanced_test_mode"));
        j.backupWebView.setWhiteList(ConfigReader.getWhiteList());
        configureSettings(j.backupWebView, true);
        j.backupWebView.setVisibility(INVISIBLE);
        j.addView(j.backupWebView, 1, new FrameLayout.LayoutParams(-1, -1));
        j.setupBackupWebViewClients(j.backupWebView);
        j.addJsInterfaces(j.backupWebView);
        j.backupWebView.loadUrl(j.currentUrl);
    }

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
            j.setState(STATE_LOAD_FAIL, "webview_create_failed");
            return;
        }
        j.primaryWebView.setBackgroundColor(j.backgroundColor);
        int advancedMode = AdvancedSettingsActivity.NO_VALUE;
        j.primaryWebView.setWhiteListEnable(!AppPrefs.getBoolean("version_advanced_test_mode"));
        j.primaryWebView.setWhiteList(ConfigReader.getWhiteList());
        configureSettings(j.primaryWebView, true);
        j.addView(j.primaryWebView, 0, new FrameLayout.LayoutParams(-1, -1));
        j.setupPrimaryWebViewClients(j.primaryWebView);
        j.addJsInterfaces(j.primaryWebView);
        j.primaryWebView.loadUrl(j.currentUrl);
    }

    public final void promoteBackupToPrimary() {
        if (backupWebView == null) return;
        LogUtils.printLog(Log.DEBUG, TAG, "promoteBackupToPrimary");
        removeCallbacks(timeoutRunnableMain);
        removeCallbacks(timeoutRunnableBackup);
        destroyPrimaryWebView();
        primaryWebView = backupWebView;
        backupWebView = null;
        removeView(primaryWebView);
        addView(primaryWebView, 0, new FrameLayout.LayoutParams(-1, -1));
        primaryWebView.setVisibility(VISIBLE);
        setupPrimaryWebViewClients(primaryWebView);
        setState(STATE_LOAD_SUCCESS, null);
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
        public boolean shouldOverrideUrl(String url) {
            return false;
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
            if (webView.networkListening && MtcDelegate.checkNet()) {
                webView.cancelNetworkListener();
                doRetryMain(webView);
            }
        }
    }

    public final void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
    }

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
        networkListening = false;
        MtcDelegate.unregisterCallback(networkCallback);
        if (networkDisposable != null && !networkDisposable.isDisposed()) {
            DisposableHelper.dispose(networkDisposable);
        }
        networkDisposable = null;
    }

    // ==================== 状态管理 ====================

    public final void setState(int newState, String retryReason) {
        if (state == newState) return;
        state = newState;

        // EventBus 事件
        EventDispatcher dispatcher = EventBus2.INSTANCE;
        EventBus2.INSTANCE.post(new StateChangeEvent(hashCode(), newState));

        // H5 状态监听
        if (loadStateListener != null) {
            loadStateListener.onLoadStateChanged(newState, retryReason);
        }
    }

    public BaseNavigationActivity getActivity() {
        return (BaseNavigationActivity) Objects.requireNonNull(ActivityUtils.findActivity(getContext()));
    }

    public int getProgress() {
        return primaryWebView != null ? primaryWebView.getProgress() : 0;
    }

    public String getUrl() {
        String url = primaryWebView != null ? primaryWebView.getUrl() : "";
        return url == null ? "" : url;
    }

    public final void callJs(String method, String params) {
        if (primaryWebView != null) {
            primaryWebView.callHandler(method, params, null);
        }
    }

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

    private String getIntentJsonString() {
        Intent intent = getActivity().getIntent();
        return intent.getStringExtra("json_data");
    }

    /**
     * WebView 的一系列设置
     */
    public static void configureSettings(FixBridgeWebView webView, boolean isReload) {
        WebSettings settings = webView.getSettings();
        String ua = settings.getUserAgentString();
        Context context = webView.getContext();
        String versionData = " " + "Sampleapp/android." + AppInfo.getVersionName(context) + " (" + ScreenUtils.getMetaData(context, "APP_CHANNEL") + ")";
        settings.setUserAgentString(ua + versionData);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setSavePassword(false);
        settings.setTextZoom(100);
        settings.setCacheMode(isReload ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // 使用 AndroidX WebKit 的深色模式实现
        try {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                DarkModeHelper.applyDarkening(settings);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * h5filecache 存储路径
     */
    public static File getCacheFile(Context context, String url) {
        File cacheDir = LogFileFactory.getDir(context, "h5filecache");
        String ext = SuperJsWebView.getFileExtension(url);
        String hash = HashHelper.hash(url);
        String fileName = ext.isEmpty() ? hash : StringUtils3.concat(hash, ".", ext);
        return new File(cacheDir, fileName);
    }

    public static WebResourceResponse shouldInterceptRequest(SuperJsWebView j, WebView webView, WebResourceRequest webResourceRequest) {
        String requestUrl = webResourceRequest.getUrl().toString();
        WebResourceResponse response = null;
        String resolverUrl = SuperJsWebView.resolveRequestUrl(requestUrl);
        if (!TextUtils.isEmpty(resolverUrl)) {
            boolean isOfficial = requestUrl.startsWith("jt-official://");
            TimeUnit unit = TimeUnit.MILLISECONDS;
            if (isOfficial) {
                ImageRequests requests = (ImageRequests) Glide.with(j.getContext().getApplicationContext());
                ImageFuture future = ((ImageRequest) ((ImageRequest) requests.as(File.class).cachePolicy(CachePolicy.DATA)).load(resolverUrl))
                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
                try {
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    File file = (File) future.get(30000L, unit);
                    String fileExtension = SuperJsWebView.getFileExtension(resolverUrl);
                    return new WebResourceResponse(SuperJsWebView.getMimeType(file, fileExtension), "UTF-8", new FileInputStream(file));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    LogUtils.e(TAG, "handleOfficialDownloadRequest interrupted:" + resolverUrl, e);
                } catch (Exception e) {
                    LogUtils.e(TAG, "handleOfficialDownloadRequest fail:" + resolverUrl, e);
                } finally {
                    requests.clear(future);
                }
            } else {
                File file = SuperJsWebView.getCacheFile(j.getContext(), resolverUrl);
                if (!file.isFile() || file.length() <= 0L) {
                    try {
                        DownloadClient client = DownloadUtils.CLIENT;
                        DownloadTask task = new DownloadTask(file, resolverUrl, "", 18);
                        TimeoutStream downloadStream = new CallableStream(task, 6).timeout(30000L, unit);
                        new OperatorStream(downloadStream, new RegistryErrors(19), 3).await();
                    } catch (Throwable th) {
                        LogUtils.e(TAG, "handleH5DownloadRequest download fail:" + resolverUrl, th);
                    }
                    if (!file.isFile() || file.length() <= 0L) {
                        return response;
                    }
                }
                try {
                    String fileExtension = SuperJsWebView.getFileExtension(resolverUrl);
                    response = new WebResourceResponse(SuperJsWebView.getMimeType(file, fileExtension), "UTF-8", new FileInputStream(file));
                } catch (Throwable th) {
                    LogUtils.e(TAG, "handleH5DownloadRequest fail:" + resolverUrl, th);
                }
            }
        } else if (!TextUtils.isEmpty(requestUrl) && requestUrl.contains("encrypted://")) {
            String accept = (String) webResourceRequest.getRequestHeaders().get("Accept");
            if (!TextUtils.isEmpty(accept) && accept.contains("image")) {
                String v = requestUrl.substring(requestUrl.lastIndexOf("encrypted://"));
                ImageFuture future = ImageLoader2.applyOptions((ImageRequest) ((ImageRequests) Glide.with(webView.getContext())).asBitmap().load(UrlNormalizer.normalize(v)), false)
                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
                Bitmap bitmap = null;
                try {
                    bitmap = (Bitmap) future.get();
                } catch (Throwable e) {
                }
                if (bitmap != null) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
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

    public static boolean isHostIntercepted(String url) {
        if (!DebugFlags2.IS_KIDS || TextUtils.isEmpty(url)) {
            return false;
        }
        url = url.toLowerCase(Locale.US);
        if (url.contains("youtube") || url.contains("youtu.be") || url.contains("bilibili")
                || url.contains("tiktok") || url.contains("instagram") || url.contains("twitter")
                || url.contains("facebook")) return true;
        for (String host : Arrays.asList(((DebugLogger) ConfigReader.config).getString("hostInterceptList").split(";"))) {
            if (!TextUtils.isEmpty(host) && url.contains(host)) return true;
        }
        return false;
    }

    public static boolean isNativeUrl(Context ctx,
                                      String url,
                                      String trackFrom,
                                      String title,
                                      String category) {
        if (TextUtils.isEmpty(url)) return false;
        Uri uri = Uri.parse(url);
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
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                LongParser.logException(e);
                return false;
            }
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            PermissionHelper.startActivitySafely(ctx, intent, true, true);
            return true;
        }

        String newUrl = UrlUtils.normalizeUrl(url);
        Uri newUri = TextUtils.equals(newUrl, url) ? uri : Uri.parse(newUrl);
        String host = newUri.getHost();
        if (!TextUtils.isEmpty(host) && (host.endsWith("weibo.com") || host.endsWith("weibo.cn"))) {
            // 微博官方渠道分享
            String path = Uri.parse(newUrl).getPath();
            if (!TextUtils.isEmpty(path)) {
                if ("/SampleappApp".equals(path)) {
                    // 关注微博
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("sinaweibo://userinfo?uid=1000000000"));
                    return PermissionHelper.startActivitySafely(ctx, intent, false, true);
                } else if (path.startsWith("/1000000000")) {
                    // 微博详情
                    String mblogId = path.substring(path.lastIndexOf("/") + 1);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("sinaweibo://detail?mblogid=" + mblogId));
                    return PermissionHelper.startActivitySafely(ctx, intent, false, true);
                }
            }
        } else if (!URLUtil.isNetworkUrl(url)) {
            // 非网络协议，交给外部调起
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            PermissionHelper.startActivitySafely(ctx, intent, true, true);
            return true;
        } else {
            // 处理 http/https 链接
            Activity activity = ActivityUtils.findActivity(ctx);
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
            str = UrlUtils.normalizeUrl(str);
        }
        boolean z2 = getActivity() instanceof BridgeWebViewActivity;
        boolean isCyvabexProtocol = AppLinkRouter.isCyvabexUri(Uri.parse(str2));
        boolean hasValidUrlHost = UrlUtils.isInternalUrl(str2);
        if (!z || !z2 || ((str2 == null || !StringExtensions.startsWith(str2, "http://", false)) && (str2 == null || !StringExtensions.startsWith(str2, "https://", false)))) {
            return false;
        }
        String domainFromUrl = UrlHelper.getDomain(str2);
        if ((domainFromUrl == null || domainFromUrl.length() == 0) || isCyvabexProtocol || hasValidUrlHost) {
            return false;
        }
        String baseDomain = UrlHelper.getDomain(str);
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
        if (view == null || message == null) return false;

        Object obj = message.obj;
        if (!(obj instanceof WebView.WebViewTransport)) return false;
        WebView.WebViewTransport transport = (WebView.WebViewTransport) obj;

        WebView childView = new WebView(view.getContext());
        childView.setWebViewClient(
                new ChildWebViewClient(target, supportCrossDomain)
        );

        transport.setWebView(childView);
        message.sendToTarget();
        return true;
    }

    public static void onH5ToKids(SuperJsWebView j, String data, CallBackFunction callback) {
        H5ToKidsInfo info = (H5ToKidsInfo) JsonHelper.fromJsonClass(data, H5ToKidsInfo.class);
        if (info == null) {
            LogFormatter.logPrefixed("onH5ToKids invalid data:", data, TAG);
            return;
        }
        LogUtils.printLog(3, TAG, "onH5ToKids:" + data);
        if ("openAppView".equals(info.getAction())) {
            if (info.getName().contains("membership")) {
                BaseNavigationActivity baseNavigationActivity = j.getActivity();
                String from = info.getFrom();
                if (TextUtils.isEmpty(from)) {
                    from = "h5";
                }
                boolean isVip = VipStatusHelper.isVip();
                String type = VipType.KidsPremium.getValue();
                MessageRequestFactory.openMembership(baseNavigationActivity, from, null, null, isVip, type, false, null, false, 30720).subscribe();
            }
        } else if ("checkParentControl".equals(info.getAction())) {
            try {
                callback.onCallBack(new JSONObject().put("message", "success").toString());
            } catch (JSONException e) {
                // ignore
            }
        }
    }

    public static void handleOverrideUrl(SuperJsWebView j, WebView webView, String url, boolean isCrossDomain) {
        if (WebUtils.handleWishLink(j.getActivity(), j.currentUrl, url)) {
            return;
        }
        if (j.clientListener != null && j.clientListener.shouldOverrideUrl(url)) {
            LogUtils.printLog(Log.DEBUG, TAG, "PrimaryWebView url forbidden by shouldOverrideUrlLoading");
            return;
        }
        String trackFromLocal = TextUtils.isEmpty(j.trackFrom) ? "web" : j.trackFrom;
        if (isNativeUrl(j.getContext(), url, trackFromLocal, null, null)) {
            return;
        }
        // 需外部打开且调起成功时不再由 WebView 加载
        if (j.shouldOpenExternally(j.currentUrl, url, isCrossDomain)
                && PermissionHelper.startActivitySafely(j.getContext(), new Intent(Intent.ACTION_VIEW, Uri.parse(url)), false, true)) {
            return;
        }
        if (j.primaryWebView != null) {
            j.primaryWebView.loadUrl(url);
            return;
        }
        LogFormatter.logPrefixed("handleCreatedWindowUrl skipped because PrimaryWebView is unavailable:", url, TAG);
    }

    public static void onJs2App(SuperJsWebView j, String data, CallBackFunction callback) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            LogFormatter.logPrefixed("onJs2App invalid data:", data, TAG);
            return;
        }
        LogUtils.logConcat(3, "onJs2App:", data, TAG);
        String action = jsonObject.optString("action");
        if (j.jsToAppInfoCallback != null && j.jsToAppInfoCallback.handleAction(jsonObject, callback)) {
            return;
        }
        if ("changeStatusBar".equals(action)) {
            int statusBar = jsonObject.optInt("statusBar");
            LogFormatter.logPrefixedInt("onJsSetStatusBar:", statusBar, 3, TAG);
            if (statusBar == 0) {
                WindowFullscreenHelper.resetStatusBar((BaseCompatActivity) j.getContext());
            } else if (statusBar == 1) {
                WindowFullscreenHelper.hideStatusBar((Activity) j.getContext());
            } else if (statusBar == 2) {
                WindowFullscreenHelper.setLightStatusBar((Activity) j.getContext(), true);
            } else if (statusBar == 3) {
                WindowFullscreenHelper.setLightStatusBar((Activity) j.getContext(), false);
            } else if (statusBar == 4) {
                WindowFullscreenHelper.setTranslucentStatusBar((Activity) j.getContext());
            }
        } else if ("refreshMembership".equals(action)) {
            Stream refreshStream = ApiProvider.refreshMembership();
            SchedulerGroup schedulerGroup = SchedulerHolder.DEFAULT;
            WorkerScheduler worker = LazyConstants.WORKER;
            refreshStream.subscribeOn(worker)
                    .compose(j.getActivity().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe();
        } else if ("redDot".equals(action)) {
            jsonObject.optInt("redDotNum");
            EventDispatcher dispatcher = EventBus2.INSTANCE;
            j.toString();
            EventMessage event = new EventMessage(1);
            EventBus2.INSTANCE.post(event);
        } else if ("subMembership".equals(action)) {
            String vipType = DebugFlags2.IGNORE_MEMBERSHIP_TYPE ? null : jsonObject.optString("type");
            String trackFrom = jsonObject.optString("from");
            FragmentActivity activity = (FragmentActivity) j.getContext();
            String safeTrackFrom = TextUtils.isEmpty(trackFrom) ? "h5" : trackFrom;
            boolean isVip = VipStatusHelper.isVip();
            MessageRequestFactory.openMembership(activity, safeTrackFrom, null, null, isVip, vipType, false, null, false, 32704).subscribe();
        } else if ("reportInfo".equals(action)) {
            // 举报行为带引参
            String requestJson = j.getIntentJsonString();
            if (TextUtils.isEmpty(requestJson)) return;
            try {
                JSONObject reqObj = new JSONObject(requestJson);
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
            List list = TrafficModeNavFragment.trafficModeNames;
            int mode = !on ? TrafficModeUtils.getDefaultMode(j.getContext(), true) : 0;
            ProfileManager.getInstance().putValue(String.valueOf(mode), "wifiTrafficMode");
        } else if ("hdPlusCellular".equals(action)) {
            boolean on = jsonObject.optBoolean("on");
            List list = TrafficModeNavFragment.trafficModeNames;
            int mode = !on ? TrafficModeUtils.getDefaultMode(j.getContext(), false) : 0;
            ProfileManager.getInstance().putValue(String.valueOf(mode), "cellularTrafficMode");
        } else if ("openTheme".equals(action)) {
            PlaceholderSupportActivity.Companion.loadFragment(
                    j.getContext(),
                    SocialAccountFragment.class);
        } else if ("openSound".equals(action)) {
            Intent intent = RingtonesActivity.createIntent(j.getContext(), "h5");
            j.getContext().startActivity(intent);
        } else if ("familyInvite".equals(action)) {
            callback.onCallBack("0");
        } else if ("getTrial".equals(action)) {
            JSONArray stickers = jsonObject.optJSONArray("stickers");
            List<H5StickersInfo> items = new ArrayList<>(stickers.length());
            for (int i = 0; i < stickers.length(); i++) {
                items.add((H5StickersInfo) JsonHelper.fromJsonClass(stickers.optJSONObject(i).toString(), H5StickersInfo.class));
            }
            try {
                for (H5StickersInfo h5StickersInfo : items) {
                    ProfileManager manager = ProfileManager.getInstance();
                    String name = h5StickersInfo.getName();
                    long endTime = h5StickersInfo.getEndTime();
                    manager.rewardEndTimes.put(name, endTime);
                    JSONObject rewards = manager.profileJson.optJSONObject("rewards");
                    if (rewards == null) {
                        rewards = new JSONObject();
                    }
                    rewards.put(name, endTime);
                    manager.putValue(rewards, "rewards");
                }
                callback.onCallBack(String.valueOf(Boolean.TRUE));
            } catch (JSONException e) {
                // ignore
            }
        } else if ("getTrialData".equals(action)) {
            try {
                JSONArray array = new JSONArray();
                if (CommonUtils.isNotExpired(ProfileManager.getInstance().getRewardEndTime("Panda"))) {
                    array.put(new JSONObject().put("name", "Panda").put("endTime", ProfileManager.getInstance().getRewardEndTime("Panda")));
                }
                if (CommonUtils.isNotExpired(ProfileManager.getInstance().getRewardEndTime("Christmas"))) {
                    array.put(new JSONObject().put("name", "Christmas").put("endTime", ProfileManager.getInstance().getRewardEndTime("Christmas")));
                }
                if (CommonUtils.isNotExpired(ProfileManager.getInstance().getRewardEndTime("Catdog"))) {
                    array.put(new JSONObject().put("name", "Catdog").put("endTime", ProfileManager.getInstance().getRewardEndTime("Catdog")));
                }
                callback.onCallBack(new JSONObject().put("stickers", array).toString());
            } catch (JSONException e) {
                // ignore
            }
        } else if ("getChatHistory".equals(action)) {
            RunAction emptyAction = Functions.EMPTY_ACTION;
            ValueConsumer emptyConsumer = Functions.emptyConsumer();
            String uid = jsonObject.optString("uid");
            BaseNavigationActivity base = j.getActivity();
            DerivedStream historyStream = Stream.just(new Pair(base, uid)).map(new ResultTransformer(1));
            Stream.zip(new PeekStream(historyStream, new RegistryErrors(20), emptyConsumer, emptyAction), Stream.just(callback), new RegistryErrors(21))
                    .flatMap(new ResultTransformer(2))
                    .doOnError(new RegistryErrors(22))
                    .onErrorReturnItem(Boolean.FALSE)
                    .compose(j.getActivity().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe();
        } else if ("openBindPhone".equals(action)) {
            RunAction emptyAction = Functions.EMPTY_ACTION;
            ValueConsumer emptyConsumer = Functions.emptyConsumer();
            j.pendingCallback = callback;
            FragmentActivity activity = j.getActivity();
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            FragmentPager pager = new FragmentPager(supportFragmentManager, 1, 1);
            new PeekStream(pager, new JsActionHandler(j, 3), emptyConsumer, emptyAction)
                    .compose(j.getActivity().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe();
        } else if ("getExpireTime".equals(action)) {
            RunAction emptyAction = Functions.EMPTY_ACTION;
            ValueConsumer emptyConsumer = Functions.emptyConsumer();
            Stream expireStream = Stream.just(jsonObject.optBoolean("queryVip")).flatMap(new ResultTransformer(3));
            SchedulerGroup schedulerGroup = SchedulerHolder.DEFAULT;
            ScheduledStream observed = expireStream.observeOn(MainSchedulers.mainThread());
            new PeekStream(observed, new JsActionHandler(j, 5), emptyConsumer, emptyAction)
                    .compose(j.getActivity().bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe();
        } else if ("clearHistory".equals(action)) {
            LogUtils.printLog(Log.DEBUG, TAG, "clearHistory");
            if (j.primaryWebView != null) {
                j.primaryWebView.clearHistory();
            }
            callback.onCallBack(null);
        }
    }
}
