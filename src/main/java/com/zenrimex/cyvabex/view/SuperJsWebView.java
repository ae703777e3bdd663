/*
 * Hosts a JavaScript-bridge WebView inside a FrameLayout and turns messages from the page into
 * native app actions. Construction inflates the layout, reads the loadingEnabled attribute,
 * optionally inflates the loading and error widgets, then builds the web view in addNewWebView,
 * which attaches the client wrappers and registers the bridge handlers. Most page messages arrive
 * through the jtJsToApp handler, which dispatches on the JSON action field to purchase, pricing,
 * membership, profile and navigation helpers that each reply through the page's CallBackFunction.
 * loadUrl drives a load-state machine through the state field and RxBus ok/fail events, with an
 * optional single retry on a CDN address. The owning activity must forward results to
 * onActivityResult_2 and call onDestroy to release the web view and the purchase manager.
 */
package com.zenrimex.cyvabex.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beust.jcommander.internal.Lists;
import com.beust.jcommander.internal.Maps;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.avatar.MediaPickIntents;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.base.BaseWebViewActivity;
import com.zenrimex.cyvabex.bean.H5ProductListInfo;
import com.zenrimex.cyvabex.bean.H5StickersInfo;
import com.zenrimex.cyvabex.bean.H5ToKidsInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.call.dialog.utils.DialogFragmentUtils;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.common.BaseActionBarActivity;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.event.GetChatHistoryEvent;
import com.zenrimex.cyvabex.event.WebBadgerChangedEvent;
import com.zenrimex.cyvabex.events.PurchaseTracker;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.family.ServerFamilyManager;
import com.zenrimex.cyvabex.fix.FixBridgeWebView;
import com.zenrimex.cyvabex.fix.FixWebChromeClient;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.http.model.OutCallBean;
import com.zenrimex.cyvabex.im.ChatHistoryPickSupportActivity;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.purchase.BasePurchaseManager;
import com.zenrimex.cyvabex.purchase.H5PayResult;
import com.zenrimex.cyvabex.purchase.IapInfo;
import com.zenrimex.cyvabex.purchase.PurchaseDetails;
import com.zenrimex.cyvabex.purchase.PurchaseManagerExecutor;
import com.zenrimex.cyvabex.vip.model.JTVipExpireInfo;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.realm.media.MediaFile;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxParameter;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent;
import com.zenrimex.cyvabex.rx.lifecycle.RxLifecycleAndroid;
import com.zenrimex.cyvabex.settings.RingtonesActivity;
import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import unnamed.ThemeGuideFragment;
import com.zenrimex.cyvabex.ui.account.RxVerifyPhone;
import com.zenrimex.cyvabex.ui.pick.RxPickUser;
import com.zenrimex.cyvabex.ui.settings.TrafficModeNavFragment;
import com.zenrimex.cyvabex.utils.AppLinkUtils;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.utils.SdkUtils;
import com.zenrimex.cyvabex.utils.SystemBarUtilsKt;
import com.zenrimex.cyvabex.utils.ThirdPartAppUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.vip.FamilyDialog;
import com.zenrimex.cyvabex.vip.RewardsUtils;
import com.zenrimex.cyvabex.vip.RxH5VipPay;
import com.zenrimex.cyvabex.vip.RxPurchaseDialog;
import com.zenrimex.cyvabex.vip.VipManager;
import com.zenrimex.cyvabex.vip.VipUtilsKt;
import com.zenrimex.cyvabex.vip.kids.KidsVipRouterConstantsKt;
import com.zenrimex.cyvabex.vip.premium.RxPremiumPurchase;
import com.cyvabex.R;
import com.cyvabex.ui.LanguageUtil;
import com.cyvabex.ui.MtcUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs a context that resolves to a BaseActivity. Many handlers go through getActivity(), which
 * throws when no activity is found, and their Rx chains end on that activity's DESTROY event.
 * handlerMemberAction and onJsSetStatusBar go further and cast getContext() itself.
 */
public class SuperJsWebView extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "SuperJsWebView";

    /**
     * ButterKnife binds these from the inflated layout, and inflateLoadingWidgets re-points them
     * into the ViewStub content when loading is enabled. Every use checks for null because the
     * stub may never be inflated.
     */
    @BindView(R.id.tvDescription)
    @Nullable
    public TextView tvLoadFail;
    @BindView(R.id.btnReload)
    @Nullable
    public Button btnReload;
    @BindView(R.id.loadingView)
    @Nullable
    public SuperLoadingView loadingView;

    /**
     * Read from the loadingEnabled styled attribute. It decides whether the stub is inflated and
     * whether loadUrl runs its loading and timeout watcher at all.
     */
    public boolean loadingEnabled;

    /**
     * Load state. It is 0 before any load, 1 once loadUrl's watcher subscribes, 2 after the page
     * calls loadingSuccess, 3 after onReceivedError, and 4 after the watcher times out.
     * onPageFinished reports isError only for 4, and onLoadingSuccess never overwrites 4.
     */
    public int state = 0;
    /**
     * The current web view. removeWebView replaces it on renderer loss and the reload button
     * replaces it too, so it can be null between teardown and rebuild; every accessor checks it
     * for that reason.
     */
    public FixBridgeWebView bridgeWebView;

    /**
     * Kept by loadUrl so that onClick can replay the same primary and CDN pair after rebuilding
     * the web view.
     */
    public String url;
    public String cdnUrl;

    public SuperJsWebViewClient superJsWebViewClient;
    public SuperJsWebChromeClient superJsWebChromeClient;

    /**
     * Tracking source handed to supportUrl for in-page links. When it is empty, "web" is used.
     */
    public String from;

    /**
     * Applied to every new web view. initValues sets it before the first addNewWebView, so the
     * call order in init matters.
     */
    public int backgroundColor = 0;

    /**
     * Pending file-chooser callbacks. Request 100 answers mFilePathCallback with a Uri array and
     * request 101 answers mUploadFileCallback with a single Uri. hasMultiple records the chooser
     * mode so that onActivityResult_2 reads the matching extra.
     */
    public ValueCallback<Uri[]> mFilePathCallback;
    public ValueCallback<Uri> mUploadFileCallback;
    public boolean hasMultiple;

    /**
     * Gets each parsed jtJsToApp message first. Returning true stops the built-in action dispatch.
     */
    public JsToAppInfoCallback jsToAppInfoCallback;

    public FileChooserCallback fileChooserCallback;

    /**
     * Remembers handlers registered from outside so that addNewWebView can register them again on
     * every rebuilt web view. Without it, a reload or a renderer loss would drop them.
     */
    public final Map<String, BridgeHandler> messageHandlers = Maps.newHashMap();

    /**
     * Shared by every price and purchase flow. onDestroy destroys it and sets it to null.
     */
    public PurchaseManagerExecutor purchaseManager = new PurchaseManagerExecutor();

    /**
     * Holds the bridge callback of the latest openBindPhone request. A newer request replaces it
     * before its verification finishes.
     */
    public CallBackFunction mBindPhoneCallback;

    /**
     * Passes defStyleAttr 0 so that XML inflation goes through the single three-argument init
     * path.
     */
    public SuperJsWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperJsWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * The order is required. The layout must exist before ButterKnife binds and before the stub
     * lookup. initAttrs must set loadingEnabled before inflateLoadingWidgets reads it. initValues
     * must set backgroundColor before addNewWebView applies it.
     */
    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.layout_super_js_web_view, this);
        ButterKnife.bind(this, this);
        initAttrs(context, attrs, defStyleAttr);
        initValues(context);
        inflateLoadingWidgets(context);
        addNewWebView(context, false);
    }

    public final void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        // The TypedArray is recycled in finally, so it is released even if reading the attribute
        // throws. The default is false, so without the attribute no loading widgets exist and
        // loadUrl skips its watcher.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperJsWebView, defStyleAttr, 0);
        try {
            loadingEnabled = a.getBoolean(R.styleable.SuperJsWebView_loadingEnabled, false);
        } finally {
            a.recycle();
        }
    }

    public final void initValues(Context context) {
        backgroundColor = ContextCompat.getColor(context, R.color.background);
    }

    /**
     * The stub is inflated only when loading is enabled, and the three fields then point at views
     * inside it. The reload button is wired to this view's onClick, which rebuilds the web view
     * and reloads.
     */
    public final void inflateLoadingWidgets(Context context) {
        if (loadingEnabled) {
            View container = ((ViewStub) findViewById(R.id.vsLoading)).inflate();
            loadingView = container.findViewById(R.id.loadingView);
            tvLoadFail = container.findViewById(R.id.tvDescription);
            btnReload = container.findViewById(R.id.btnReload);
            btnReload.setOnClickListener(this);
            ProHelper.getInstance().drawFillRoundButton(context, btnReload);
        }
    }

    /**
     * Builds a fresh bridge web view at child index 0, so it is drawn beneath the loading and
     * error widgets. It then configures settings, attaches the client wrappers and registers the
     * built-in and saved handlers. With clearCache true the cache mode becomes LOAD_NO_CACHE,
     * which the reload button uses.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void addNewWebView(Context context, boolean clearCache) {
        bridgeWebView = new FixBridgeWebView(context);
        bridgeWebView.setBackgroundColor(backgroundColor);
        bridgeWebView.setWhiteListEnable(true);
        bridgeWebView.setWhiteList(Collections.singletonList("cyvabex.com"));
        addView(bridgeWebView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // These settings belong to this one web view instance, so each rebuilt web view receives
        // them again.
        WebSettings mWebSettings = bridgeWebView.getSettings();
        // ua
        mWebSettings.setUserAgentString(mWebSettings.getUserAgentString() + MtcUtils.getUserAgentSuffix(context));
        // js交互
        mWebSettings.setJavaScriptEnabled(true);
        // localStorage
        mWebSettings.setDomStorageEnabled(true);
        // 缓存
        mWebSettings.setAppCacheMaxSize(1024 * 1024 * 8L);
        // The app cache goes in the application's cache directory. The cap set above is 1024 *
        // 1024 * 8 = 8,388,608 bytes.
        String appCachePath = context.getApplicationContext().getCacheDir().getAbsolutePath();
        mWebSettings.setAppCachePath(appCachePath);
        // 取消本地文件的访问
        mWebSettings.setAllowFileAccess(false);
        // 密码
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setSavePassword(false);
        // 字号
        mWebSettings.setTextZoom(100);
        // 不使用缓存
        mWebSettings.setCacheMode(clearCache ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);
        // 图片加载
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // 某些网站跨域问题
        mWebSettings.setAllowUniversalAccessFromFileURLs(true);
        // h5 自动播放
        mWebSettings.setMediaPlaybackRequiresUserGesture(false);
        //自适应屏幕
        mWebSettings.setUseWideViewPort(true);
        // The wide viewport combined with overview mode lays the page out at its declared width
        // and zooms it out to fit the view.
        mWebSettings.setLoadWithOverviewMode(true);
        // The force-dark strategy is applied only when the WebView feature check passes. Any
        // Throwable is swallowed, so an older WebView package cannot break construction.
        try {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                WebSettingsCompat.setForceDarkStrategy(mWebSettings, WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY);
            }
        } catch (Throwable ignored) {

        }

        // Each override first runs the bridge client's behaviour, then forwards to the optional
        // superJsWebViewClient. It passes this container rather than the inner WebView.
        bridgeWebView.setWebViewClient(new BridgeWebViewClient(bridgeWebView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (superJsWebViewClient != null) {
                    superJsWebViewClient.onPageStarted(SuperJsWebView.this, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (superJsWebViewClient != null) {
                    // isError is true only after the watcher has timed out (state 4). A load that
                    // failed through onReceivedError (state 3) is reported here as not an error.
                    superJsWebViewClient.onPageFinished(SuperJsWebView.this, url, state == 4);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.e(TAG, "onReceivedError:" + errorCode + ", " + description);

                // Sets state 3 and posts the fail event. loadUrl's watcher is waiting for that
                // event, so its wait ends before the timeout.
                updateLoadInfo(3);
                RxBus.getInstance().post(new OnH5LoadFailEvent());

                if (superJsWebViewClient != null) {
                    superJsWebViewClient.onReceivedError(SuperJsWebView.this, errorCode, description, failingUrl);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Checked in order: the external client, then supportUrl routing with from
                    // defaulting to "web", then the bridge client. Any NullPointerException raised
                    // along the way counts as not handled, so the WebView loads the URL itself.
                    if ((superJsWebViewClient != null && superJsWebViewClient.shouldOverrideUrlLoading(SuperJsWebView.this, url))
                            || supportUrl(getContext(), url, TextUtils.isEmpty(from) ? "web" : from) || super.shouldOverrideUrlLoading(view, url)) {
                        return true;
                    }
                    return false;
                } catch (NullPointerException e) {
                    return false;
                }
            }

            // On API 24 and later, the external client and supportUrl are checked first. After
            // that, a gesture-driven main-frame navigation away from a page that is not a security
            // URL goes to an external ACTION_VIEW activity, unless the target host names the app.
            // If no activity can take it, the bridge client decides.
            @TargetApi(24)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (superJsWebViewClient != null && superJsWebViewClient.shouldOverrideUrlLoading(SuperJsWebView.this, url) || supportUrl(getContext(), url, TextUtils.isEmpty(from) ? "web" : from)) {
                    return true;
                }

                // getOriginalUrl() is the page being navigated away from, not the request's
                // target.
                if (!BaseWebViewActivity.isSecurityUrl(view.getOriginalUrl())) {
                    boolean isJus = false;
                    String host = request.getUrl().getHost();
                    // This is a substring match, so any host containing either word counts as
                    // in-app and stays in the web view.
                    if (!TextUtils.isEmpty(host) && (host.contains("cyvabex") || host.contains("juscall"))) {
                        isJus = true;
                    }

                    // Navigations without a user gesture and sub-frame requests never leave the
                    // app this way. They fall through to the bridge client.
                    if (request.isForMainFrame() && request.hasGesture() && !isJus) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                            getContext().startActivity(intent);
                            return true;
                        } catch (ActivityNotFoundException e) {
                            // Ignore
                        }
                    }
                }

                return super.shouldOverrideUrlLoading(view, request);
            }

            // Always returns true, so the app process keeps running after the renderer dies. The
            // dead web view is torn down only when it is the current one. No replacement is built
            // here, so the container stays empty until something calls addNewWebView again, such
            // as the reload button.
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                String msg = "onRenderProcessGone, view:[ url:"
                        + view.getUrl() + ", originalUrl:" + view.getOriginalUrl()
                        + ", equal:" + (bridgeWebView.equals(view)) + "]";
                // The crash flag and renderer priority are added to the log only when
                // SdkUtils.hasO() holds.
                if (SdkUtils.hasO()) {
                    msg += ", detail:[ didCrash:" + detail.didCrash() +
                            ", rendererPriorityAtExit:" + detail.rendererPriorityAtExit() +
                            "]";
                }
                LogUtils.e(TAG, msg);
                super.onRenderProcessGone(view, detail);
                // 渲染进程终止后移除当前WebView，返回true避免应用崩溃
                if (bridgeWebView.equals(view)) {
                    // After this, bridgeWebView is null, and the null-guarded helpers such as
                    // goBack, reload and getUrl become no-ops.
                    removeWebView();
                }
                return true;
            }
        });
        // Uses the same forwarding pattern as the web client: the FixWebChromeClient base runs
        // first, then the optional superJsWebChromeClient.
        bridgeWebView.setWebChromeClient(new FixWebChromeClient(context) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (superJsWebChromeClient != null) {
                    superJsWebChromeClient.onProgressChanged(SuperJsWebView.this, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (superJsWebChromeClient != null) {
                    superJsWebChromeClient.onReceivedTitle(SuperJsWebView.this, title);
                }
            }

            // 5.0以上
            @TargetApi(21)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Without a fileChooserCallback the base chooser handles the request. Otherwise
                // any still-pending callback is answered with null first, so the page's earlier
                // request ends with no files instead of staying open. The picker then launches
                // with request code 100, and onActivityResult_2 completes it.
                if (fileChooserCallback == null) {
                    return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                }

                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                    mFilePathCallback = null;
                }
                mFilePathCallback = filePathCallback;

                // MODE_OPEN_MULTIPLE selects the multi-select picker and tells onActivityResult_2
                // to read the list extra instead of the single one.
                hasMultiple = fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE;
                boolean result = fileChooserCallback.startActivityForResult(getMediaPickIntent(hasMultiple), 100);
                // When the launch reports failure, the callback is dropped, and returning false
                // tells the WebView that no chooser was shown.
                if (!result) {
                    mFilePathCallback = null;
                    return false;
                }
                return true;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                if (superJsWebChromeClient != null) {
                    superJsWebChromeClient.onShowCustomView(view, callback);
                }
            }

            // The orientation overload forwards to the same two-argument callback and drops
            // requestedOrientation.
            @Override
            public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
                super.onShowCustomView(view, requestedOrientation, callback);
                if (superJsWebChromeClient != null) {
                    superJsWebChromeClient.onShowCustomView(view, callback);
                }
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (superJsWebChromeClient != null) {
                    superJsWebChromeClient.onHideCustomView();
                }
            }
        });

        // The h5ToKids handler exists only in the kids channel. jtJsToApp and loadingSuccess are
        // always registered. The saved external handlers are registered after the built-ins.
        if (ChannelHelper.isKids()) {
            bridgeWebView.registerHandler("h5ToKids", this::onH5ToKids);
        }

        bridgeWebView.registerHandler("jtJsToApp", this::onJs2App);
        bridgeWebView.registerHandler("loadingSuccess", this::onLoadingSuccess);

        for (String key : messageHandlers.keySet()) {
            bridgeWebView.registerHandler(key, messageHandlers.get(key));
        }
    }

    /**
     * Only the !multiple and multiple flags and the multiple ? 2 : 1 argument change between
     * single and multi selection. All the other arguments are fixed.
     */
    public final Intent getMediaPickIntent(boolean multiple) {
        // The picker's intent with the max pick count left at its default (flag 0x400: 9).
        return MediaPickIntents.createIntent(MediaPickActivity.launcher, getContext(), 1, !multiple, false, multiple, false, null,
                multiple ? 2 : 1, false, 0, 0x400);
    }

    /**
     * The clients are detached before destroy, so late callbacks from the dying view no longer
     * call into this container. Setting the field to null turns every guarded accessor into a
     * no-op until addNewWebView runs.
     */
    public final void removeWebView() {
        if (bridgeWebView != null) {
            removeView(bridgeWebView);
            bridgeWebView.setWebViewClient(null);
            bridgeWebView.setWebChromeClient(null);
            bridgeWebView.destroy();
            bridgeWebView = null;
        }
    }

    /**
     * Handles h5ToKids messages. When parsing yields null, the message is logged and dropped
     * without a reply. Only the checkParentControl action ever answers the page; the openAppView
     * actions only launch screens.
     */
    public final void onH5ToKids(String data, CallBackFunction function) {
        H5ToKidsInfo info = JSONHelper.fromJson(data, H5ToKidsInfo.class);
        if (info == null) {
            LogUtils.e(TAG, "onH5ToKids invalid data:" + data);
            return;
        }

        LogUtils.d(TAG, "onH5ToKids:" + data);
        // For membershipList, the membership screen launches on each value the parental-control
        // check emits. For membership, the router comes from routerPath, or from bannerPage when
        // routerPath is empty.
        if ("openAppView".equals(info.getAction())) {
            if ("membershipList".equals(info.getName())) {
                ProHelper.getInstance().requestParentalControl(getActivity(), com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager.JTKidsParentControlFrom.Unknown).toObservable()
                        .doOnNext(b -> ProHelper.getInstance().launchKidsMembershipActivity(getActivity()))
                        .subscribe();
            } else if ("membership".equals(info.getName())) {
                String from = checkEmptyToH5(info.getFrom());
                int router = KidsVipRouterConstantsKt.transformsRouterFormH5(TextUtils.isEmpty(info.getRouterPath()) ? info.getBannerPage() : info.getRouterPath());
                ProHelper.getInstance().launchRxKidsPurchase(getActivity(), from, router, false).subscribe();
            }
        } else if ("checkParentControl".equals(info.getAction())) {
            checkParentControl(function);
        }
    }

    /**
     * Entry point for jtJsToApp. Malformed JSON is logged and never answered. jsToAppInfoCallback
     * sees the parsed object first; otherwise the action string selects a handler, and unknown
     * actions are ignored, which leaves the page's callback unanswered.
     */
    public final void onJs2App(String data, CallBackFunction function) {
        JSONObject json;
        try {
            json = new JSONObject(data);
        } catch (JSONException e) {
            LogUtils.e(TAG, "onJs2App invalid data:" + data);
            return;
        }

        LogUtils.d(TAG, "onJs2App:" + data);
        // Fields are read with optString, optInt, optDouble and optBoolean, so missing keys arrive
        // as "", 0, NaN or false instead of throwing.
        String action = json.optString("action");

        // 业务特殊处理
        if (jsToAppInfoCallback != null && jsToAppInfoCallback.onJsCallback(json, function)) {
            return;
        }

        if ("changeStatusBar".equals(action)) {
            // A missing statusBar key reads as 0, which selects the default system-UI call.
            int statusBar = json.optInt("statusBar");
            onJsSetStatusBar(statusBar);
        } else if ("refreshMembership".equals(action)) {
            onJsRefreshMemberShip();
        } else if ("redDot".equals(action)) {
            int num = json.optInt("redDotNum");
            onJsBadgerChanged(num);
        } else if ("subMembership".equals(action)) {
            String type = json.optString("type");
            String index = json.optString("index");
            String from = json.optString("from");
            handlerMemberAction(type, index, from);
        } else if ("reportInfo".equals(action)) {
            handleReportAction(function);
        } else if ("hdPlusWifi".equals(action)) {
            boolean on = json.optBoolean("on");
            handleHDPlusWifi(on);
        } else if ("hdPlusCellular".equals(action)) {
            boolean on = json.optBoolean("on");
            handleHDPlusCellular(on);
        } else if ("openTheme".equals(action)) {
            handleOpenTheme();
        } else if ("openSound".equals(action)) {
            handleOpenSound();
        } else if ("familyInvite".equals(action)) {
            String code = json.optString("code");
            handleFamilyInvite(code, function);
        } else if ("vipPay".equals(action)) {
            String type = json.optString("type");
            double months = json.optDouble("months");
            boolean isSubscription = json.optBoolean("isSubscription");
            boolean isDiscount = json.optBoolean("isDiscount");
            String extra = "";
            String from = checkEmptyToH5(json.optString("from"));
            handleVipPay(type, months, isSubscription, isDiscount, extra, from, function);
        } else if ("vipPrice".equals(action)) {
            String type = json.optString("type");
            double months = json.optDouble("months");
            boolean isSubscription = json.optBoolean("isSubscription");
            boolean isDiscount = json.optBoolean("isDiscount");
            handleVipPrice(type, months, isSubscription, isDiscount, function);
        } else if ("getTrial".equals(action)) {
            JSONArray jsonArray = json.optJSONArray("stickers");
            // The list is sized to the array and keeps array order. Each element goes through its
            // JSON text to become an H5StickersInfo.
            List<H5StickersInfo> list = Lists.newArrayList(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                H5StickersInfo info = JSONHelper.fromJson(object.toString(), H5StickersInfo.class);
                list.add(info);
            }
            handleGetTrial(list, function);
        } else if ("getTrialData".equals(action)) {
            handleGetTrialData(function);
        } else if ("getChatHistory".equals(action)) {
            String userId = json.optString("uid");
            handleGetChatHistory(userId, function);
        } else if ("openBindPhone".equals(action)) {
            // The callback is stored before opening so that the later verification result can
            // answer this particular request.
            mBindPhoneCallback = function;
            openBindPhone();
        } else if ("getIapInfo".equals(action)) {
            // Unlike vipPrice, these fields stay as strings. An empty value means "every option"
            // in getGetIapProductIdList, which a parsed boolean or double could not express.
            String type = json.optString("type");
            String months = json.optString("months");
            String isSubscription = json.optString("isSubscription");
            String isDiscount = json.optString("isDiscount");
            handleGetIapInfo(type, months, isSubscription, isDiscount, function);
        } else if ("purchase".equals(action)) {
            String type = json.optString("type");
            double months = json.optDouble("months");
            boolean isSubscription = json.optBoolean("isSubscription");
            boolean isDiscount = json.optBoolean("isDiscount");
            String extra = json.optString("extra");
            String from = checkEmptyToH5(json.optString("from"));
            handleVipPay(type, months, isSubscription, isDiscount, extra, from, function);
        } else if ("getExpireTime".equals(action)) {
            boolean queryVip = json.optBoolean("queryVip");
            handleGetExpireTime(queryVip);
        } else if ("getIapInfoV2".equals(action)) {
            JSONArray jsonArray = json.optJSONArray("productList");
            List<H5ProductListInfo> list = Lists.newArrayList(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                H5ProductListInfo info = JSONHelper.fromJson(object.toString(), H5ProductListInfo.class);
                list.add(info);
            }
            String platForm = json.optString("platform");
            handleGetIapInfoV2(platForm, list, function);
        } else if ("purchaseV2".equals(action)) {
            String platform = json.optString("platform");
            String purchaseType = json.optString("purchaseType");
            String productId = json.optString("productId");
            String from = checkEmptyToH5(json.optString("from"));
            String extra = json.optString("extra");
            handlePurchaseV2(platform, purchaseType, productId, from, extra, function);
        } else if ("initH5Pay".equals(action)) {
            handleInitH5Pay(function);
        } else if ("h5Pay".equals(action)) {
            // h5Pay passes the whole raw message text, not a parsed field, as the result handed
            // back to the calling activity.
            handleH5Pay(function, data);
        } else if ("shareSystemLink".equals(action)) {
            JSONObject content = json.optJSONObject("content");
            handleShareSystemLink(content.toString(), function);
        }
    }

    /**
     * Reads the json_data extra of the hosting activity's intent. Both reportInfo and initH5Pay
     * depend on it.
     */
    @Nullable
    private String getIntentJsonString() {
        return getActivity().getIntent().getStringExtra("json_data");
    }

    /**
     * Called by the page once it has rendered. The state moves to 2 unless the watcher already
     * recorded a timeout (4). The ok event ends loadUrl's wait, and the page always gets "true"
     * back.
     */
    public final void onLoadingSuccess(String data, CallBackFunction function) {
        LogUtils.d(TAG, "loadingSuccess");
        if (state != 4) {
            updateLoadInfo(2);
        }
        RxBus.getInstance().post(new OnH5LoadOkEvent());

        function.onCallBack(String.valueOf(true));
    }

    /**
     * Registers on the current web view if one exists, and always records the handler so that
     * later rebuilt web views get it too. It therefore works before or after a rebuild.
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (bridgeWebView != null) {
            bridgeWebView.registerHandler(handlerName, handler);
        }

        messageHandlers.put(handlerName, handler);
    }

    /**
     * Calls the page's handler without a response callback. It does nothing while no web view
     * exists.
     */
    public void callHandler(String handlerName, String data) {
        if (bridgeWebView != null) {
            bridgeWebView.callHandler(handlerName, data, null);
        }
    }

    public final void showWebView() {
        if (bridgeWebView != null) {
            bridgeWebView.setVisibility(VISIBLE);
        }
    }

    public final void hideWebView() {
        if (bridgeWebView != null) {
            bridgeWebView.setVisibility(GONE);
        }
    }

    /**
     * start() and stop() are paired with the visibility changes, so the loader only runs while it
     * is shown.
     */
    public final void showLoadingView() {
        if (loadingView != null) {
            loadingView.start();
            loadingView.setVisibility(VISIBLE);
        }
    }

    public final void hideLoadingView() {
        if (loadingView != null) {
            loadingView.stop();
            loadingView.setVisibility(GONE);
        }
    }

    public final void showLoadErrorView() {
        if (tvLoadFail != null) {
            tvLoadFail.setVisibility(VISIBLE);
        }

        if (btnReload != null) {
            btnReload.setVisibility(VISIBLE);
        }
    }

    public final void hideLoadErrorView() {
        if (tvLoadFail != null) {
            tvLoadFail.setVisibility(GONE);
        }
        if (btnReload != null) {
            btnReload.setVisibility(GONE);
        }
    }

    /**
     * @param action membership type, "family" or other
     * @param index  subscribe index
     */
    public final void handlerMemberAction(String action, String index, String from) {
        // The index string maps to a dialog page number, which differs between the family dialog
        // and the premium flow. For example, "noAds" gives 13 for family and 4 otherwise. Unknown
        // indexes, and kidsAccount, keep the default of 1.
        boolean isFamily = "family".equals(action);

        int dialogIndex = 1;
        if ("hd".equals(index)) {
            dialogIndex = isFamily ? 6 : 1;
        } else if ("phone".equals(index)) {
            dialogIndex = isFamily ? 7 : 3;
        } else if ("noAds".equals(index)) {
            dialogIndex = isFamily ? 13 : 4;
        } else if ("ringtones".equals(index)) {
            dialogIndex = isFamily ? 12 : 1;
        } else if ("themes".equals(index)) {
            dialogIndex = isFamily ? 11 : 1;
        } else if ("videoRecord".equals(index)) {
            dialogIndex = isFamily ? 2 : 1;
        } else if ("voiceRecord".equals(index)) {
            dialogIndex = isFamily ? 3 : 1;
        } else if ("largeMeeting".equals(index)) {
            dialogIndex = isFamily ? 4 : 2;
        } else if ("games".equals(index)) {
            dialogIndex = isFamily ? 5 : 1;
        } else if ("stickersCalls".equals(index)) {
            dialogIndex = isFamily ? 9 : 1;
        } else if ("stickers".equals(index)) {
            dialogIndex = isFamily ? 10 : 1;
        } else if ("upperLimit".equals(index)) {
            dialogIndex = isFamily ? 0 : 1;
        } else if ("kidsAccount".equals(index)) {
            // 不支持这种类型
        }

        // This is a direct cast of the context, unlike getActivity(), so the view must be created
        // with a FragmentActivity context itself rather than a wrapper.
        FragmentActivity activity = (FragmentActivity) getContext();
        String from1 = checkEmptyToH5(from);
        // from is already "h5" when empty, so spliceFrom's "none" path is not reached from here.
        // For example, index "hd" with no from gives PurchaseTracker.formatFrom("hd", "h5").
        String trackFrom = spliceFrom(index, from1);
        if (isFamily) {
            // 以dialog形式展示
            DialogFragmentUtils.showDialogFragment(activity, FamilyDialog.class, activity.getSupportFragmentManager(),
                    RxPurchaseDialog.createArguments(dialogIndex, trackFrom));
        } else {
            // 展示支付流程
            new RxPremiumPurchase(activity)
                    .launchPurchaseFlow(trackFrom, dialogIndex)
                    .subscribe();
        }
    }

    /**
     * An empty from becomes "none". An empty action returns from unchanged. Otherwise
     * PurchaseTracker decides the combined format.
     */
    public final String spliceFrom(String action, String from) {
        if (TextUtils.isEmpty(from)) {
            from = "none";
        }
        if (TextUtils.isEmpty(action)) {
            return from;
        }
        return PurchaseTracker.formatFrom(action, from);
    }

    /**
     * Answers only when the intent JSON exists and has a defendant key, echoing just that field.
     * Missing or malformed JSON leaves the page without a reply.
     */
    public final void handleReportAction(CallBackFunction function) {
        String intentJson = getIntentJsonString();
        if (TextUtils.isEmpty(intentJson)) {
            return;
        }

        try {
            JSONObject object = new JSONObject(intentJson);
            if (object.has("defendant")) {
                String data = new JSONObject().put("defendant", object.optString("defendant")).toString();
                function.onCallBack(data);
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Turning HD on stores mode 0. Turning it off stores the helper's default mode for wifi, where
     * the flag is true; the cellular variant below passes false. The value is stored as a string.
     */
    public final void handleHDPlusWifi(boolean on) {
        com.zenrimex.cyvabex.profile.ProfileManager.getInstance().putValue(String.valueOf(!on ? unnamed.TrafficModeHelper.getDefaultMode(getContext(), true) : 0), "wifiTrafficMode");
    }

    public final void handleHDPlusCellular(boolean on) {
        com.zenrimex.cyvabex.profile.ProfileManager.getInstance().putValue(String.valueOf(!on ? unnamed.TrafficModeHelper.getDefaultMode(getContext(), false) : 0), "cellularTrafficMode");
    }

    /**
     * Shows the theme guide fragment inside the placeholder activity, starting from this view's
     * context.
     */
    public final void handleOpenTheme() {
        // ThemeActivity exists in no form: the program's theme chooser, as AppLinkRouter's /theme opens it.
        PlaceholderSupportActivity.Companion.loadFragment(getContext(), ThemeGuideFragment.class);
    }

    public final void handleOpenSound() {
        BaseActivity.launch(getContext(), RingtonesActivity.class);
    }

    /**
     * Errors show a toast and become 0, so the page always gets a reply: the acceptance result as
     * text, or "0" on failure. The chain ends if the activity is destroyed first.
     */
    public final void handleFamilyInvite(String code, CallBackFunction function) {
        ServerFamilyManager.getRxAcceptInvitation(getContext(), code)
                .doOnError(throwable -> ServerFamilyManager.toastError(getContext(), throwable))
                .onErrorReturnItem(0)
                .zipWith(Observable.just(function), (val, func) -> new RxParameter<>(func, val))
                .doOnNext(value -> value.getParamX().onCallBack(String.valueOf(value.getParamY())))
                .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    /**
     * The whole purchase is built as one chain so that a single onErrorReturn can turn every
     * failure into a reply. The type selects the family, premium or kids launcher; any other type
     * goes through the HTTP purchase path with "sub" or "inapp" as its kind.
     */
    public final void handleVipPay(String type, double months, boolean isSubscription, boolean isDiscount, String extra, String from, CallBackFunction function) {
        // Months map to a product index: 12 → 0, 6 → 1, 1 → 2. Anything else, including NaN from a
        // missing key, fails with reason -137.
        Observable.just(type).zipWith(Observable.just(months), RxParameter::new)
                // 转换月份
                .map(val -> {
                    int monthIndex;
                    // For example, months 6.0 equals 6d, so index 1 selects the second ID of
                    // whichever product array is chosen below.
                    if (val.getParamY() == 12d) {
                        monthIndex = 0;
                    } else if (val.getParamY() == 6d) {
                        monthIndex = 1;
                    } else if (val.getParamY() == 1d) {
                        monthIndex = 2;
                    } else {
                        throw Exceptions.propagate(new MtcException(-137, "Unknown months:" + val.getParamY()));
                    }
                    return new RxParameter<>(val.getParamX(), monthIndex);
                })
                .zipWith(Observable.just(new RxParameter<>(new RxParameter<>(new RxParameter<>(isSubscription, isDiscount), from), extra)), RxParameter::new)
                .flatMap(val -> {
                    // The nested pairs unpack as ((isSubscription, isDiscount), from), extra,
                    // which explains the getParamX/getParamY depth on each line.
                    String channel = val.getParamX().getParamX();
                    int monthIndex = val.getParamX().getParamY();
                    boolean isSubscriptionParam = val.getParamY().getParamX().getParamX().getParamX();
                    boolean isDiscountParam = val.getParamY().getParamX().getParamX().getParamY();
                    String fromParam = val.getParamY().getParamX().getParamY();
                    String extraParam = val.getParamY().getParamY();
                    // Only the first platform in the manager's list is used on this path.
                    String platform = purchaseManager.getPlatformList().get(0);

                    String[] productIds;
                    // Both flags select the discounted subscription IDs, discount alone selects
                    // the discounted in-app IDs, subscription alone selects the regular
                    // subscription IDs, and neither flag selects the plain in-app IDs.
                    if (isDiscountParam && isSubscriptionParam) {
                        productIds = purchaseManager.getDiscountSubsProductIdsForPurchase(channel, platform);
                    } else if (isDiscountParam) {
                        productIds = purchaseManager.getDiscountInappProductIds(channel, platform);
                    } else if (isSubscriptionParam) {
                        productIds = purchaseManager.getSubsProductIdsForPurchase(channel, platform);
                    } else {
                        productIds = purchaseManager.getInappProductIds(channel, platform);
                    }

                    if ("family".equals(channel)) {
                        return RxH5VipPay.launchFamily(getActivity(), purchaseManager, productIds[monthIndex], platform, isSubscriptionParam, isDiscountParam, fromParam);
                    } else if ("premium".equals(channel)) {
                        return RxH5VipPay.launchPremium(getActivity(), purchaseManager, productIds[monthIndex], platform, isSubscriptionParam, isDiscountParam, fromParam, extraParam);
                    } else if ("kidsPremium".equals(channel)) {
                        return RxH5VipPay.launchKids(getActivity(), purchaseManager, productIds[monthIndex], platform, isSubscriptionParam, isDiscountParam, fromParam, extraParam);
                    } else {
                        return RxH5VipPay.launchHttpPurchase(getActivity(), purchaseManager, platform,
                                isSubscriptionParam ? "sub" : "inapp", productIds[monthIndex], fromParam, extraParam);
                    }
                })
                .map(vipExtendInfo -> new RxSource<>("ok", vipExtendInfo.getOrderId()))
                .onErrorReturn(throwable -> {
                    // Reason 4 becomes a silent "cancel". Reason 5 and every other reason show a
                    // toast, and the result is then the tracker error string built from the reason
                    // and message. The order ID is empty in every failure case.
                    MtcException e = (MtcException) throwable;
                    int reason = e.getReason();
                    if (reason == 4) {
                        return new RxSource<>("cancel", "");
                    } else if (reason == 5) {
                        ToastUtils.fail(getContext(), R.string.you_have_already_purchased_this_item);
                    } else {
                        ToastUtils.fail(getContext(), R.string.purchase_failed_please_try_again);
                    }
                    return new RxSource<>(MtcException.getMtcTrackerError(e.getReason(), e.getMessage()), "");
                })
                .zipWith(Observable.just(function), (val, func) -> {
                    // The page receives JSON with result and orderId. The boolean kept afterwards
                    // only records whether the result was "ok".
                    String data = new JSONObject()
                            .put("result", val.getParamX())
                            .put("orderId", val.getParamY())
                            .toString();
                    return new RxSource<>("ok".equals(val.getParamX()), func, data);
                })
                .doOnNext(value -> value.getParamY().onCallBack(value.getParamZ()))
                .map(RxSource::getParamX)
                .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    /**
     * Uses the same month-to-index table as handleVipPay, but takes IDs from the default platform.
     * The chosen ID is looked up after setting up that platform's billing, and the reply is a
     * price JSON, or an empty string on any failure.
     */
    public final void handleVipPrice(String type, double months, boolean isSubscription, boolean isDiscount, CallBackFunction function) {
        // val2 holds months and an (isSubscription, isDiscount) pair, so getParamY().getParamY()
        // is the discount flag and getParamY().getParamX() the subscription flag.
        Observable.just(type).zipWith(Observable.just(new RxParameter<>(months, new RxParameter<>(isSubscription, isDiscount))), (val1, val2) -> {
            int monthIndex;
            if (val2.getParamX() == 12d) {
                monthIndex = 0;
            } else if (val2.getParamX() == 6d) {
                monthIndex = 1;
            } else if (val2.getParamX() == 1d) {
                monthIndex = 2;
            } else {
                throw Exceptions.propagate(new MtcException(-137, "Unknown months:" + val2.getParamX()));
            }
            String[] productIds;
            if (val2.getParamY().getParamY() && val2.getParamY().getParamX()) {
                productIds = purchaseManager.getDiscountSubsProductIdsForPurchase(val1, purchaseManager.getDefaultPlatform());
            } else if (val2.getParamY().getParamY()) {
                productIds = purchaseManager.getDiscountInappProductIds(val1, purchaseManager.getDefaultPlatform());
            } else if (val2.getParamY().getParamX()) {
                productIds = purchaseManager.getSubsProductIdsForPurchase(val1, purchaseManager.getDefaultPlatform());
            } else {
                productIds = purchaseManager.getInappProductIds(val1, purchaseManager.getDefaultPlatform());
            }

            // The product ID is then paired with isSubscription. Setup must finish before
            // queryProductDetail runs; its own emission is discarded, and only that pair flows on.
            return productIds[monthIndex];
        })
                .zipWith(Observable.just(isSubscription), RxParameter::new)
                .flatMap(val -> purchaseManager.setup(getContext(), purchaseManager.getDefaultPlatform())
                        .zipWith(Observable.just(val), (ignore, value) -> value)
                        .flatMap(value -> purchaseManager.queryProductDetail(getContext(), value.getParamY(), Lists.newArrayList(value.getParamX()), purchaseManager.getDefaultPlatform()))
                        .zipWith(Observable.just(val.getParamX()), RxParameter::new))
                .map(val -> {
                    // If the returned map has no entry for the requested ID, the chain fails with
                    // reason 9, which the fallback below turns into an empty reply.
                    PurchaseDetails purchaseDetails = val.getParamX().get(val.getParamY());
                    if (purchaseDetails == null) {
                        throw Exceptions.propagate(new MtcException(9,
                                "RESULT_NO_VALID_PRODUCT_DETAIL:" + val.getParamY()));
                    }
                    return new JSONObject()
                            .put("price", purchaseDetails.getPrice())
                            .put("introductoryPrice", purchaseDetails.getIntroductoryPrice())
                            .put("currencyCode", purchaseDetails.getPriceCurrencyCode())
                            .toString();
                })
                .doOnError(throwable -> LogUtils.e(TAG, "handle vip price fail", throwable))
                .onErrorReturnItem("")
                .zipWith(Observable.just(function), (data, func) -> new RxParameter<>(func, data))
                .doOnNext(val -> val.getParamX().onCallBack(val.getParamY()))
                .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    /**
     * Stores each sticker's end time under its name, then answers "true". Any exception stops the
     * loop and leaves the page unanswered, with the earlier stickers already stored.
     */
    public final void handleGetTrial(List<H5StickersInfo> stickers, CallBackFunction function) {
        try {
            for (H5StickersInfo info : stickers) {
                JTProfileManager.getInstance().setRewardsTimestamp(info.getName(), info.getEndTime());
            }
            function.onCallBack(String.valueOf(true));
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Reports only those of the three fixed sticker names whose stored timestamp RewardsUtils
     * accepts, as a JSON object with a stickers array of name and endTime. An empty array is still
     * sent when none is valid.
     */
    public final void handleGetTrialData(CallBackFunction function) {
        try {
            JSONArray array = new JSONArray();
            if (RewardsUtils.isValidRewards(JTProfileManager.getInstance().getRewardsTimestamp("Panda"))) {
                array.put(new JSONObject()
                        .put("name", "Panda")
                        .put("endTime", JTProfileManager.getInstance().getRewardsTimestamp("Panda")));
            }

            if (RewardsUtils.isValidRewards(JTProfileManager.getInstance().getRewardsTimestamp("Christmas"))) {
                array.put(new JSONObject()
                        .put("name", "Christmas")
                        .put("endTime", JTProfileManager.getInstance().getRewardsTimestamp("Christmas")));
            }

            if (RewardsUtils.isValidRewards(JTProfileManager.getInstance().getRewardsTimestamp("Catdog"))) {
                array.put(new JSONObject()
                        .put("name", "Catdog")
                        .put("endTime", JTProfileManager.getInstance().getRewardsTimestamp("Catdog")));
            }

            function.onCallBack(new JSONObject().put("stickers", array).toString());
        } catch (JSONException e) {
            // Ignore
        }
    }

    /**
     * Values 0 to 3 select a system-UI style; any other value leaves the bars untouched. The
     * context must itself be an Activity for the cast to succeed.
     */
    public final void onJsSetStatusBar(int status) {
        LogUtils.d(TAG, "onJsSetStatusBar:" + status);
        switch (status) {
            case 0:
                SystemBarUtilsKt.setSystemUI((Activity) getContext());
                break;
            case 1:
                SystemBarUtilsKt.setSystemUI((Activity) getContext(), 150, 0);
                break;
            case 2:
                SystemBarUtilsKt.setSystemUI((Activity) getContext(), 0, 1);
                break;
            case 3:
                SystemBarUtilsKt.setSystemUI((Activity) getContext(), 0, 2);
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes VIP info on the IO scheduler and discards the result. The page gets no reply.
     */
    public final void onJsRefreshMemberShip() {
        VipManager.getVipInfos()
                .subscribeOn(RxSchedulers.Companion.ioThread())
                .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    /**
     * The event carries this view's toString() as its identifier, together with the badge count.
     */
    public final void onJsBadgerChanged(int data) {
        RxBus.getInstance().post(new WebBadgerChangedEvent(this.toString(), data));
    }

    /**
     * Resolves the uid to a Person and opens the chat-history picker with request code 102. It
     * then waits for the GetChatHistoryEvent that onActivityResult_2 posts. An unknown user or an
     * empty result ends the chain with false and gives the page no reply.
     */
    public final void handleGetChatHistory(String uid, CallBackFunction function) {
        Observable.just(new RxParameter<>(getActivity(), uid))
                .map(rx -> {
                    Person person = null;
                    // The Realm is closed when this block exits, so the Person is created from the
                    // group or friend while it is still open. A valid group ID looks up a group;
                    // anything else is treated as a friend uid.
                    try (Realm realm = RealmHelper.getInstance()) {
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
                    if (person == null) {
                        throw Exceptions.propagate(new MtcException("user not found:" + rx.getParamY()));
                    }
                    person.putUserInfoPreviousPage("h5");
                    return new RxParameter<>(rx.getParamX(), person);
                })
                .doOnNext(rx -> rx.getParamX().startActivityForResult(new Intent(rx.getParamX(), ChatHistoryPickSupportActivity.class).putExtra("arg_person", rx.getParamY()), 102))
                .zipWith(Observable.just(function), (ignore, func) -> func)
                .flatMap(func -> RxBus.getInstance().toObservable(GetChatHistoryEvent.class)
                        .map(event -> {
                            // A cancelled picker posts null JSON, which lands here as empty and
                            // fails the chain instead of answering the page.
                            if (TextUtils.isEmpty(event.getChatHistoryJson())) {
                                throw Exceptions.propagate(new MtcException("chat history json is empty"));
                            }
                            return event.getChatHistoryJson();
                        })
                        .zipWith(Observable.just(func), RxParameter::new)
                        .doOnNext(rx -> LogUtils.d(TAG, "chat history:" + rx.getParamX()))
                        .doOnNext(rx -> rx.getParamY().onCallBack(rx.getParamX()))
                        .map(rx -> true))
                .doOnError(throwable -> LogUtils.e(TAG, "get chat history failed", throwable))
                .onErrorReturnItem(false)
                .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    /**
     * On each emission of the verification request, replies to the saved callback with the
     * profile's current phone number. JSON and callback failures are ignored.
     */
    public final void openBindPhone() {
        RxVerifyPhone.Companion.request(getActivity(), 1)
                .doOnNext(it -> {
                    JSONObject data = new JSONObject();
                    try {
                        data.put("phone", JTProfileManager.getInstance().getPhone());
                        mBindPhoneCallback.onCallBack(data.toString());
                    } catch (Throwable ignore) {
                    }
                })
                .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    /**
     * Takes only the first result of the parental-control check and treats any error as false. It
     * always replies with a message of "success" or "fail". This chain is not bound to the
     * activity lifecycle.
     */
    public final void checkParentControl(CallBackFunction function) {
        ProHelper.getInstance().requestParentalControl(getActivity(), com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager.JTKidsParentControlFrom.Unknown).toObservable()
                .firstOrError()
                .toObservable()
                .onErrorReturnItem(false)
                .map(b -> new JSONObject().put("message", b ? "success" : "fail").toString())
                .zipWith(Observable.just(function), RxSource::new)
                .doOnNext(src -> src.getParamY().onCallBack(src.getParamX()))
                .subscribe();
    }

    /**
     * Expands the request into concrete IapInfo entries, sets up billing on each distinct platform
     * they name, and queries details per platform and per subscription or in-app group. It replies
     * with a JSON array of the entries that received details, or with an empty string on any
     * failure.
     */
    public final void handleGetIapInfo(String channel, String duration, String isSubs, String isDis, CallBackFunction function) {
        Observable.just(getGetIapProductIdList(channel, duration, isSubs, isDis))
                .flatMap(onlineGetIapList -> {
                    if (onlineGetIapList.isEmpty()) {
                        throw Exceptions.propagate(new MtcException("no matched product found"));
                    }
                    // Distinct platforms are collected in first-seen order.
                    List<String> allPlatforms = new ArrayList<>();
                    for (IapInfo info : onlineGetIapList) {
                        if (!allPlatforms.contains(info.getPlatform())) {
                            allPlatforms.add(info.getPlatform());
                        }
                    }
                    // A platform whose setup fails emits "" instead of an error, so one failing
                    // platform does not stop the others. Those blanks are removed from the list
                    // below.
                    return Observable.fromIterable(allPlatforms)
                            .flatMap(platform -> purchaseManager.setup(getContext(), platform)
                                    .zipWith(Observable.just(platform), (ignore, val) -> val)
                                    .onErrorReturnItem(""))
                            .toList()
                            .toObservable()
                            .map(platforms -> {
                                if (platforms.isEmpty()) {
                                    throw Exceptions.propagate(new MtcException("All platforms setup failed:"
                                            + Arrays.toString(allPlatforms.toArray(new String[0]))));
                                }

                                for (Iterator<String> iterator = platforms.iterator(); iterator.hasNext(); ) {
                                    String platform = iterator.next();
                                    if (TextUtils.isEmpty(platform)) {
                                        iterator.remove();
                                    }
                                }
                                return platforms;
                            })
                            .zipWith(Observable.just(onlineGetIapList), RxSource::new);
                })
                .map(setupPlatforms -> {
                    // Groups entries by platform, then splits each platform's entries into
                    // subscription and consumable lists, because queryProductDetail takes one
                    // subscription flag per call. For example, two platforms that each have both
                    // kinds give four query groups.
                    List<List<IapInfo>> queryProductList = Lists.newArrayList();
                    for (String androidPlatform : setupPlatforms.getParamX()) {
                        List<IapInfo> subscriptionProductList = Lists.newArrayList();
                        List<IapInfo> consumableProductList = Lists.newArrayList();
                        for (IapInfo iapInfo : setupPlatforms.getParamY()) {
                            if (iapInfo.getPlatform().equals(androidPlatform)) {
                                if (Boolean.parseBoolean(iapInfo.getIsSubscription())) {
                                    subscriptionProductList.add(iapInfo);
                                } else {
                                    consumableProductList.add(iapInfo);
                                }
                            }
                        }
                        if (subscriptionProductList.size() > 0) {
                            queryProductList.add(subscriptionProductList);
                        }
                        if (consumableProductList.size() > 0) {
                            queryProductList.add(consumableProductList);
                        }
                    }

                    if (queryProductList.isEmpty()) {
                        throw Exceptions.propagate(new MtcException("no product for platforms:"
                                + Arrays.toString(setupPlatforms.getParamX().toArray(new String[0]))));
                    }

                    return queryProductList;
                })
                .flatMap(queryIapProductList -> Observable.fromIterable(queryIapProductList)
                        .flatMap(querySameProductList -> {
                            // Each group is queried on its own platform with the flag of its first
                            // entry. A failed query yields an empty map, so the other groups still
                            // contribute.
                            List<String> ids = Lists.newArrayList();
                            for (IapInfo iap : querySameProductList) {
                                ids.add(iap.getProductId());
                            }
                            return purchaseManager.queryProductDetail(getContext(),
                                    Boolean.parseBoolean(querySameProductList.get(0).getIsSubscription()),
                                    ids,
                                    querySameProductList.get(0).getPlatform())
                                    .onErrorReturnItem(Maps.newHashMap());
                        })
                        .toList()
                        .toObservable()
                        .zipWith(Observable.just(queryIapProductList), RxSource::new))
                .map(productDetailIap -> {
                    // All detail maps are merged by product ID. An IapInfo with no details is left
                    // out of the reply rather than sent without a price.
                    JSONArray platformArray = new JSONArray();
                    Map<String, PurchaseDetails> purchaseDetailsMap = Maps.newHashMap();
                    for (Map<String, PurchaseDetails> map : productDetailIap.getParamX()) {
                        purchaseDetailsMap.putAll(map);
                    }
                    for (List<IapInfo> list : productDetailIap.getParamY()) {
                        for (IapInfo iap : list) {
                            PurchaseDetails purchaseDetails = purchaseDetailsMap.get(iap.getProductId());
                            if (purchaseDetails != null) {
                                iap.setPrice(purchaseDetails.getPrice());
                                iap.setIntroductoryPrice(purchaseDetails.getIntroductoryPrice());
                                iap.setCurrencyCode(purchaseDetails.getPriceCurrencyCode());
                                platformArray.put(new JSONObject(JSONHelper.toJson(iap)));
                            }
                        }
                    }
                    return platformArray.toString();
                })
                .doOnError(throwable -> LogUtils.e(TAG, "handle get iap info fail", throwable))
                .onErrorReturnItem("")
                .zipWith(Observable.just(function), RxSource::new)
                .doOnNext(val -> val.getParamY().onCallBack(val.getParamX()))
                .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    /**
     * Recursively fills in empty options. An empty duration expands to 12, 6 and 1, an empty
     * isSubs to true and false, and an empty isDis to true and false. For example, duration ""
     * with flags "true" and "" produces six leaf calls: 3 durations × 2 discount values.
     */
    public final List<IapInfo> getGetIapProductIdList(String channel, String duration, String isSubs, String isDis) {
        List<IapInfo> list = Lists.newArrayList();

        if (TextUtils.isEmpty(duration)) {
            list.addAll(getGetIapProductIdList(channel, "12", isSubs, isDis));
            list.addAll(getGetIapProductIdList(channel, "6", isSubs, isDis));
            list.addAll(getGetIapProductIdList(channel, "1", isSubs, isDis));
        } else if (TextUtils.isEmpty(isSubs)) {
            list.addAll(getGetIapProductIdList(channel, duration, "true", isDis));
            list.addAll(getGetIapProductIdList(channel, duration, "false", isDis));
        } else if (TextUtils.isEmpty(isDis)) {
            list.addAll(getGetIapProductIdList(channel, duration, isSubs, "true"));
            list.addAll(getGetIapProductIdList(channel, duration, isSubs, "false"));
        } else {
            // At a leaf, a duration other than 12, 6 or 1 adds nothing.
            int monthIndex;
            if ("12".equals(duration)) {
                monthIndex = 0;
            } else if ("6".equals(duration)) {
                monthIndex = 1;
            } else if ("1".equals(duration)) {
                monthIndex = 2;
            } else {
                return list;
            }

            // Each platform manager contributes its product ID for the month index only when that
            // ID is non-empty.
            BasePurchaseManager[] platforms = purchaseManager.getPlatforms();
            // The flags are compared with the literal "true", so any other text counts as false.
            if ("true".equals(isSubs) && "true".equals(isDis)) {
                for (BasePurchaseManager manager : platforms) {
                    String productId = manager.getDiscountSubsProductIdsForPurchase(channel)[monthIndex];
                    if (!TextUtils.isEmpty(productId)) {
                        // The three empty strings stay as given here. handleGetIapInfo later sets
                        // the price, introductory price and currency through setters.
                        list.add(new IapInfo(manager.getPlatform(), channel, duration, isDis, isSubs, "", "", "", productId));
                    }
                }
            } else if ("true".equals(isSubs)) {
                for (BasePurchaseManager manager : platforms) {
                    String productId = manager.getSubsProductIdsForPurchase(channel)[monthIndex];
                    if (!TextUtils.isEmpty(productId)) {
                        list.add(new IapInfo(manager.getPlatform(), channel, duration, isDis, isSubs, "", "", "", productId));
                    }
                }
            } else if ("true".equals(isDis)) {
                for (BasePurchaseManager manager : platforms) {
                    String productId = manager.getDiscountInappProductIds(channel)[monthIndex];
                    if (!TextUtils.isEmpty(productId)) {
                        list.add(new IapInfo(manager.getPlatform(), channel, duration, isDis, isSubs, "", "", "", productId));
                    }
                }
            } else {
                for (BasePurchaseManager manager : platforms) {
                    String productId = manager.getInappProductIds(channel)[monthIndex];
                    if (!TextUtils.isEmpty(productId)) {
                        list.add(new IapInfo(manager.getPlatform(), channel, duration, isDis, isSubs, "", "", "", productId));
                    }
                }
            }
        }

        return list;
    }

    /**
     * With queryVip true, the refresh runs first and its errors become false, so the report is
     * always sent. The report is then built on the main thread from the profile and pushed to the
     * page's getExpireTime handler.
     */
    public void handleGetExpireTime(boolean queryVip) {
        Observable.just(queryVip)
                .flatMap(refresh -> {
                    if (refresh) {
                        // 刷新会员信息，非kids端同时刷新副号
                        return Observable.just(ChannelHelper.isKids())
                                .compose(RxUtilsKt.connectTransformer())
                                .flatMap(isKids -> {
                                    if (isKids) {
                                        return Observable.merge(
                                                ServerFamilyManager.getRxRefresh(getContext()).onErrorReturnItem(false),
                                                VipManager.getVipInfos().subscribeOn(RxSchedulers.Companion.ioThread())
                                        );
                                    }
                                    return Observable.merge(
                                            ServerFamilyManager.getRxRefresh(getContext()).onErrorReturnItem(false),
                                            VipManager.getVipInfos().subscribeOn(RxSchedulers.Companion.ioThread()),
                                            VipManager.getSecondPhone().subscribeOn(RxSchedulers.Companion.ioThread())
                                    );
                                })
                                .takeLast(1)
                                .onErrorReturnItem(false);
                    }
                    // Without a refresh, the stored profile values are reported immediately.
                    return Observable.just(true);
                })
                .observeOn(RxSchedulers.Companion.mainThread())
                .doOnNext(v -> {
                    // Five fixed entries always come first, in this order: kidsPremium,
                    // parentOutCall, family, premium, edu.
                    JSONArray resultArray = new JSONArray();
                    JTProfileManager manager = JTProfileManager.getInstance();

                    // kids vip
                    resultArray.put(new JSONObject(JSONHelper.toJson(new JTVipExpireInfo("kidsPremium", manager.isKidsVipActive(), manager.getKidsVipDue()))));
                    // parent outCall
                    resultArray.put(new JSONObject(JSONHelper.toJson(new JTVipExpireInfo("parentOutCall", manager.isParentOutCallActive(), manager.getParentOutCallDue()))));

                    // family
                    resultArray.put(new JSONObject(JSONHelper.toJson(new JTVipExpireInfo("family", manager.isFamilyActive(), manager.getFamilyDue()))));

                    // premium
                    resultArray.put(new JSONObject(JSONHelper.toJson(new JTVipExpireInfo("premium", manager.isPremiumActive(), manager.getPremiumDue()))));

                    // edu vip
                    resultArray.put(new JSONObject(JSONHelper.toJson(new JTVipExpireInfo("edu", manager.isEducationActive(), manager.getEducationDue()))));

                    // 用户购买的额外outCall还是展示一下
                    for (OutCallBean item : manager.getOutCallList()) {
                        // Only the outCall500 and outCall1000 entries of the out-call list are
                        // appended; all other types are skipped.
                        if (!"outCall500".equals(item.getVipType()) && !"outCall1000".equals(item.getVipType())) {
                            continue;
                        }
                        resultArray.put(new JSONObject(JSONHelper.toJson(new JTVipExpireInfo(item.getVipType(), item.isVip(), item.getExpireTime()))));
                    }

                    // The jtJsToApp callback of this message is never answered; the result travels
                    // only through this call.
                    callHandler("getExpireTime", resultArray.toString());
                })
                .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    /**
     * Sets up the requested platform, splits the page's products into subscription IDs
     * (purchaseType "sub") and in-app IDs (everything else), and queries both groups together. Any
     * failure replies with an empty string.
     */
    public final void handleGetIapInfoV2(String platform, List<H5ProductListInfo> infoList, CallBackFunction function) {
        purchaseManager.setup(getContext(), platform)
                .zipWith(Observable.just(new RxSource<>(infoList, platform)), (ignore, value) -> value)
                .flatMap(val -> {
                    List<String> subIds = Lists.newArrayList();
                    List<String> inAppIds = Lists.newArrayList();
                    String targetPlatform = val.getParamY();
                    List<H5ProductListInfo> list = val.getParamX();
                    for (H5ProductListInfo info : list) {
                        if ("sub".equals(info.getPurchaseType())) {
                            subIds.add(info.getProductId());
                        } else {
                            inAppIds.add(info.getProductId());
                        }
                    }

                    // An empty product list fails with reason 9 before any query is made.
                    if (subIds.isEmpty() && inAppIds.isEmpty()) {
                        throw Exceptions.propagate(new MtcException(9, "RESULT_NO_VALID_PRODUCT_DETAIL"));
                    }

                    // Each query falls back to an empty map, so one failing group still lets the
                    // other's results through. The reply lists subscription entries first; only
                    // two empty maps fail with reason 9.
                    return Observable.zip(
                            purchaseManager.queryProductDetail(getContext(), true, subIds, targetPlatform)
                                    .onErrorReturnItem(new HashMap<>()),
                            purchaseManager.queryProductDetail(getContext(), false, inAppIds, targetPlatform)
                                    .onErrorReturnItem(new HashMap<>()),
                            (subMap, inAppMap) -> {
                                if (subMap.isEmpty() && inAppMap.isEmpty()) {
                                    throw Exceptions.propagate(new MtcException(9, "RESULT_NO_VALID_PRODUCT_DETAIL"));
                                }
                                JSONArray resultArray = new JSONArray();
                                for (PurchaseDetails details : subMap.values()) {
                                    resultArray.put(new JSONObject().put("productId", details.getSku())
                                            .put("price", details.getPrice())
                                            .put("introductoryPrice", details.getIntroductoryPrice())
                                            .put("currencyCode", details.getPriceCurrencyCode()));
                                }
                                for (PurchaseDetails details : inAppMap.values()) {
                                    resultArray.put(new JSONObject().put("productId", details.getSku())
                                            .put("price", details.getPrice())
                                            .put("introductoryPrice", details.getIntroductoryPrice())
                                            .put("currencyCode", details.getPriceCurrencyCode()));
                                }
                                return resultArray.toString();
                            }
                    );
                })
                .doOnError(throwable -> LogUtils.e(TAG, "handle get iap info v2 fail:" + MtcException.getErrorMsg(throwable)))
                .onErrorReturnItem("")
                .zipWith(Observable.just(function), RxSource::new)
                .doOnNext(val -> val.getParamY().onCallBack(val.getParamX()))
                .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();

    }

    public final void handlePurchaseV2(String platform, String purchaseType, String productId, String from, String extra, CallBackFunction function) {
        // Buys one product directly on the given platform. The reply has the same result and
        // orderId shape as handleVipPay, with the same cancel and toast rules for reasons 4 and 5.
        RxH5VipPay.launchHttpPurchase(getActivity(), purchaseManager, platform, purchaseType, productId, from, extra)
                .doOnNext(details -> LogUtils.d("JusVip", "purchase success:" + details.getSku()))
                .doOnError(throwable -> LogUtils.e("JusVip", "purchase fail:" + productId + ", error:" + MtcException.getErrorMsg(throwable)))
                .map(vipExtendInfo -> new RxSource<>("ok", vipExtendInfo.getOrderId()))
                .onErrorReturn(throwable -> {
                    MtcException e = (MtcException) throwable;
                    int reason = e.getReason();
                    if (reason == 4) {
                        return new RxSource<>("cancel", "");
                    } else if (reason == 5) {
                        ToastUtils.fail(getContext(), R.string.you_have_already_purchased_this_item);
                    } else {
                        ToastUtils.fail(getContext(), R.string.purchase_failed_please_try_again);
                    }
                    return new RxSource<>(MtcException.getMtcTrackerError(e.getReason(), e.getMessage()), "");
                })
                .map(val -> new JSONObject()
                        .put("result", val.getParamX())
                        .put("orderId", val.getParamY())
                        .toString()
                )
                .zipWith(Observable.just(function), RxSource::new)
                .doOnNext(val -> val.getParamY().onCallBack(val.getParamX()))
                .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    /**
     * Returns the intent's json_data to the page. When it is missing, the screen is closed
     * immediately with a fail result instead.
     */
    public final void handleInitH5Pay(CallBackFunction function) {
        String h5PayInfo = getIntentJsonString();
        if (TextUtils.isEmpty(h5PayInfo)) {
            LogUtils.e(TAG, "handleInitH5Pay fail, h5PayInfo is null");
            handleH5Pay(function, JSONHelper.toJson(new H5PayResult("fail", "intent json is null")));
        } else {
            function.onCallBack(h5PayInfo);
        }
    }

    /**
     * Answers the page with null, then hands the result back and finishes the hosting activity.
     * Every outcome, including failure, comes back as RESULT_OK, so the caller must read the
     * extra_purchase_result extra.
     */
    public final void handleH5Pay(CallBackFunction function, String h5PayResult) {
        // 关闭界面
        function.onCallBack(null);
        Intent intent = new Intent().putExtra("extra_purchase_result", h5PayResult);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    public final void handleShareSystemLink(String content, CallBackFunction function) {
        // Replies "ok" as soon as the chain is subscribed, before any friend is picked, so the
        // page never learns the outcome. Each picked person is sent a Link call-log message
        // carrying the content, and errors are swallowed.
        new RxPickUser.Builder(getActivity(), "type_friends")
                .setTitleText(getContext().getString(R.string.Choose_friend))
                .build()
                .request()
                .flatMap(Observable::fromIterable)
                .map(person -> CallLog.newOutCallLog(person, "Link", content))
                .doOnNext(MtcUserManager::sendImInfo)
                .takeLast(1)
                .onErrorResumeNext(Observable.empty())
                .doOnSubscribe(d -> function.onCallBack("ok"))
                .subscribe();
    }

    /**
     * Resumes the web view when attached; onDetachedFromWindow pauses it. Together they keep page
     * work tied to the window attachment of this container.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (bridgeWebView != null) {
            bridgeWebView.onResume();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bridgeWebView != null) {
            bridgeWebView.onPause();
        }
    }

    /**
     * Must be called by the owner. It detaches this view from its parent, stops loading and
     * disables JavaScript before destroying the web view, and destroys the purchase manager.
     */
    public void onDestroy() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }

        if (bridgeWebView != null) {
            bridgeWebView.stopLoading();
            bridgeWebView.getSettings().setJavaScriptEnabled(false);
            bridgeWebView.setWebViewClient(null);
            bridgeWebView.setWebChromeClient(null);
            bridgeWebView.destroy();
            bridgeWebView = null;
        }

        if (purchaseManager != null) {
            purchaseManager.destroy();
            purchaseManager = null;
        }

        // Reapplies the app's locale to the context through LanguageUtil as the last step.
        LanguageUtil.setLocale(getContext());
    }

    /**
     * The navigation helpers below return false, null or 0, or do nothing, while no web view
     * exists, for example after a renderer loss.
     */
    public boolean canGoBack() {
        return bridgeWebView != null && bridgeWebView.canGoBack();
    }

    public void goBack() {
        if (bridgeWebView != null) {
            bridgeWebView.goBack();
        }
    }

    public boolean canGoForward() {
        return bridgeWebView != null && bridgeWebView.canGoForward();
    }

    public void goForward() {
        if (bridgeWebView != null) {
            bridgeWebView.goForward();
        }
    }

    public void reload() {
        if (bridgeWebView != null) {
            bridgeWebView.reload();
        }
    }

    public void stopLoading() {
        if (bridgeWebView != null) {
            bridgeWebView.stopLoading();
        }
    }

    public String getUrl() {
        return bridgeWebView != null ? bridgeWebView.getUrl() : null;
    }

    /**
     * Records the primary and CDN URLs, starts the watcher when loading is enabled, and then loads
     * the primary URL. The watcher waits for the first ok (2) or fail (3) event. Any final result
     * other than 2 hides the web view behind the error view.
     */
    public void loadUrl(String url, String cdnUrl) {
        LogUtils.d(TAG, "load:" + url);

        this.url = url;
        this.cdnUrl = cdnUrl;

        // With loading disabled the filter passes nothing. Only the doOnSubscribe step runs (state
        // 1), and the page loads without timeout handling.
        Observable.just(loadingEnabled)
                .filter(enabled -> enabled)
                .doOnNext(enabled -> {
                    showLoadingView();
                    hideLoadErrorView();
                    showWebView();
                })
                .flatMap(enabled -> Observable.merge(
                        RxBus.getInstance().toObservable(OnH5LoadOkEvent.class).map(event -> 2),
                        RxBus.getInstance().toObservable(OnH5LoadFailEvent.class).map(event -> 3)
                )
                        .firstElement()
                        .toObservable()
                        .timeout(15, TimeUnit.SECONDS))
                .compose(observable -> {
                    // Without a CDN address, the result passes through unchanged under the
                    // 15-second wait alone, and a timeout there becomes state 4 below.
                    if (TextUtils.isEmpty(this.cdnUrl)) {
                        return observable;
                    }
                    // With a CDN address, any result other than 2 and a 5-second timeout both
                    // become errors. Because that timeout applies from subscription, each attempt
                    // is given 5 s rather than 15. Resubscribing also re-runs the show-loader
                    // step.
                    return observable
                            .map(state -> {
                                if (state != 2) {
                                    throw Exceptions.propagate(new MtcException(state));
                                }
                                return state;
                            })
                            .timeout(5, TimeUnit.SECONDS)
                            .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {

                                // This flag lives in this one function instance, so only the first
                                // failure is retried. A second failure passes through as the final
                                // error.
                                boolean isRetried = false;

                                @Override public ObservableSource<?> apply(@io.reactivex.annotations.NonNull Observable<Throwable> observable) throws Exception {
                                    return observable
                                            .flatMap(throwable -> {
                                                if (isRetried) {
                                                    return Observable.error(throwable);
                                                }
                                                // 主地址加载失败或超时，改用cdn地址重试一次
                                                return Observable.just(SuperJsWebView.this.cdnUrl)
                                                        .observeOn(RxSchedulers.Companion.mainThread())
                                                        .doOnNext(cdn -> {
                                                            // The switch to the CDN address runs on the main
                                                            // thread, as WebView calls must.
                                                            if (bridgeWebView != null) {
                                                                bridgeWebView.stopLoading();
                                                                bridgeWebView.loadUrl(cdn);
                                                            }
                                                        })
                                                        .doOnSubscribe(disposable -> isRetried = true);
                                            });
                                }
                            });
                })
                .onErrorResumeNext((Throwable error) -> Observable.just(error)
                        .map(throwable -> {
                            // An MtcException yields its reason, which the map above built from
                            // the state. Anything else, such as a TimeoutException, becomes 4.
                            if (throwable instanceof MtcException) {
                                return ((MtcException) throwable).getReason();
                            }
                            return 4;
                        })
                        .observeOn(RxSchedulers.Companion.mainThread())
                )
                .doOnNext(state -> {
                    if (state == 4) {
                        LogUtils.e(TAG, "js2App hide loading timeout");
                        updateLoadInfo(4);
                        if (bridgeWebView != null) {
                            bridgeWebView.stopLoading();
                        }
                    }
                })
                .doOnNext(state -> hideLoadingView())
                .filter(state -> state != 2)
                .doOnNext(state -> showLoadErrorView())
                .doOnNext(state -> hideWebView())
                .doOnSubscribe(disposable -> updateLoadInfo(1))
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe();

        // The load starts after the watcher has subscribed to the bus, so an early ok or fail
        // event still reaches it.
        bridgeWebView.loadUrl(url);
    }

    /**
     * Sets the source that supportUrl receives for links tapped inside the page.
     */
    public void setTrackFrom(String from) {
        this.from = from;
    }

    /**
     * Returns "" rather than null when there is no web view, unlike getUrl.
     */
    public String getTitle() {
        return bridgeWebView != null ? bridgeWebView.getTitle() : "";
    }

    /**
     * The reload button discards the current web view entirely, builds a new one with
     * LOAD_NO_CACHE, and replays the last URL pair. addNewWebView re-registers the saved handlers
     * on the new web view.
     */
    @Override
    public void onClick(View v) {
        removeWebView();
        addNewWebView(v.getContext(), true);

        loadUrl(url, cdnUrl);
    }

    public int getProgress() {
        return bridgeWebView != null ? bridgeWebView.getProgress() : 0;
    }

    /**
     * Only writes the state; isLoadStart, isLoadError and the state == 4 checks read it.
     */
    public final void updateLoadInfo(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
    }

    /**
     * True from the moment the watcher subscribes until an ok, fail or timeout is recorded.
     */
    public boolean isLoadStart() {
        return state == 1;
    }

    public boolean isLoadError() {
        return state == 3;
    }

    /**
     * Overrides the View method so that the web view is tinted rather than the container. The
     * color is kept for future rebuilt web views.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        if (bridgeWebView != null) {
            bridgeWebView.setBackgroundColor(backgroundColor);
        }

        // The dark background color gets the light primary text color; any other background gets
        // the dark one.
        if (tvLoadFail != null) {
            tvLoadFail.setTextColor(backgroundColor == ContextCompat.getColor(getContext(), R.color.background_dark) ?
                    ContextCompat.getColor(getContext(), R.color.text_color_primary_light) : ContextCompat.getColor(getContext(), R.color.text_color_primary_dark));
        }
    }

    /**
     * The host must forward its activity results here; the method always returns false. A result
     * other than RESULT_OK still answers the pending callback with null, so the page's chooser
     * finishes.
     */
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            if (mFilePathCallback != null) {
                Uri[] results = null;
                if (resultCode == Activity.RESULT_OK) {
                    // A single pick reads one MediaFile from out_media. Multi-select reads
                    // out_media_list instead.
                    if (!hasMultiple) {
                        results = new Uri[]{data.<MediaFile>getParcelableExtra("out_media").getContentUri()};
                    } else {
                        List<MediaFile> list = data.getParcelableArrayListExtra("out_media_list");
                        if (list != null) {
                            // For example, a list of three MediaFiles yields a three-element Uri
                            // array in list order. A null list leaves the results null.
                            results = new Uri[list.size()];
                            for (int i = 0; i < list.size(); i++) {
                                results[i] = list.get(i).getContentUri();
                            }
                        }
                    }
                }
                mFilePathCallback.onReceiveValue(results);
                mFilePathCallback = null;
            }
        } else if (requestCode == 101) {
            if (mUploadFileCallback != null) {
                Uri results = null;
                if (resultCode == Activity.RESULT_OK) {
                    results = data.<MediaFile>getParcelableExtra("out_media").getContentUri();
                }
                mUploadFileCallback.onReceiveValue(results);
                mUploadFileCallback = null;
            }
        } else if (requestCode == 102) {
            // Request 102 always posts an event, with null JSON when the picker was cancelled or
            // returned no data. handleGetChatHistory treats that null as failure.
            String chatHistoryJson = null;
            if (data != null && resultCode == Activity.RESULT_OK) {
                chatHistoryJson = data.getStringExtra("extra_history_json");
            }
            RxBus.getInstance().post(new GetChatHistoryEvent(chatHistoryJson));
        }

        return false;
    }

    /**
     * The client wrappers read this field on every callback, so it can be changed at any time
     * without rebuilding the web view.
     */
    public void setSuperJsWebViewClient(SuperJsWebViewClient superJsWebViewClient) {
        this.superJsWebViewClient = superJsWebViewClient;
    }

    public void setSuperJsWebChromeClient(SuperJsWebChromeClient superJsWebChromeClient) {
        this.superJsWebChromeClient = superJsWebChromeClient;
    }

    /**
     * Uses "unknown" as extra and the ad-request flag from VipUtilsKt as vipType.
     */
    public static boolean supportUrl(Context context, String url, String from) {
        return supportUrl(context, url, from, "unknown", VipUtilsKt.requestAd());
    }

    /**
     * Returns true when the URL was handled natively, and false leaves it to the web view. The two
     * scheme prefixes open an external ACTION_VIEW activity, and hosts ending in the two domains
     * at the next check go to a dedicated app jump. Everything else is offered to
     * AppLinkUtils.handleLink.
     */
    public static boolean supportUrl(Context context, String url, String from, String extra, boolean vipType) {
        // An empty string parses to a Uri with no host, so it skips both special checks and
        // reaches the activity lookup.
        Uri uri = Uri.parse(url);
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("market://") || url.startsWith("amzn://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                return ThirdPartAppUtils.startActivity(context, intent);
            }
        }

        String urlType = uri.getHost();
        // weibo 单独处理
        if (!TextUtils.isEmpty(urlType) && (urlType.endsWith("weibo.com") || urlType.endsWith("weibo.cn"))) {
            return ThirdPartAppUtils.jump2WeiboApp(context, url);
        }

        final Activity activity = ExtendContextKt.getActivity(context);

        // AppLinkUtils needs a BaseActionBarActivity behind the context. Without one, the failure
        // is logged and the URL is left to the web view.
        if (!(activity instanceof BaseActionBarActivity)) {
            LogUtils.e("JusError", "support url(" + url + ") fail, can not get base action bar activity from context");
            return false;
        }
        return AppLinkUtils.handleLink(((BaseActionBarActivity) activity), Uri.parse(url), from, extra, vipType);
    }

    /**
     * Returns the cyvaBexCode query parameter as an int, and 0 when no code can be read.
     */
    public static int getCyvaBexCode(String url) {
        int code = 0;
        try {
            code = Integer.parseInt(Uri.parse(url).getQueryParameter("cyvaBexCode"));
        } catch (Exception ignored) {
            // 解析失败时直接在字符串中查找，只取一位数字
            int index = url.indexOf("cyvaBexCode=");
            // The key "cyvaBexCode=" is 12 characters long, and the fallback needs it past index
            // 0. For example, "…?cyvaBexCode=7abc" fails the full parse but yields 7 here. A URL
            // that ends right after the key throws inside and leaves 0.
            if (index > 0) {
                try {
                    code = Integer.parseInt(url.substring(index + 12, index + 13));
                } catch (Exception ignoredInner) {

                }
            }
        }
        return code;
    }

    /**
     * No-op base class; subclasses override only the callbacks they need. Returning true from
     * shouldOverrideUrlLoading stops both supportUrl and the bridge client from handling the URL.
     */
    public static class SuperJsWebViewClient {

        public void onPageStarted(SuperJsWebView webView, String url, Bitmap favicon) {
        }

        public void onPageFinished(SuperJsWebView webView, String url, boolean isError) {

        }

        public void onReceivedError(SuperJsWebView webView, int errorCode, String description, String failingUrl) {

        }

        public boolean shouldOverrideUrlLoading(SuperJsWebView webView, String url) {
            return false;
        }
    }

    /**
     * No-op base class. Both onShowCustomView overloads of the chrome client forward to the
     * two-argument method here.
     */
    public static class SuperJsWebChromeClient {

        public void onProgressChanged(SuperJsWebView webView, int progress) {

        }

        public void onReceivedTitle(SuperJsWebView webView, String title) {

        }

        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

        }

        public void onHideCustomView() {

        }
    }

    /**
     * The private constructors mean only this class creates these events. loadUrl's watcher
     * listens for them on RxBus, and onPageStarted does not reset them.
     */
    public static class OnH5LoadOkEvent {
        private OnH5LoadOkEvent() {
        }
    }

    public static class OnH5LoadFailEvent {
        private OnH5LoadFailEvent() {
        }
    }

    /**
     * Returning true consumes the message and skips the built-in action dispatch. The
     * implementation then becomes responsible for answering the callback.
     */
    public interface JsToAppInfoCallback {

        boolean onJsCallback(JSONObject jsonObject, CallBackFunction function);
    }

    /**
     * Read on every jtJsToApp message; null restores the built-in dispatch for all actions.
     */
    public void setOnJsToAppInfoCallback(JsToAppInfoCallback callback) {
        this.jsToAppInfoCallback = callback;
    }

    /**
     * Empty or null tracking sources become "h5".
     */
    public static String checkEmptyToH5(String from) {
        return TextUtils.isEmpty(from) ? "h5" : from;
    }

    /**
     * Launches the picker on behalf of the file chooser. Returning false makes onShowFileChooser
     * drop the pending callback. The result must come back through onActivityResult_2 with request
     * code 100.
     */
    public interface FileChooserCallback {
        boolean startActivityForResult(Intent intent, int requestCode);
    }

    /**
     * Read on every onShowFileChooser call; null restores the base chooser behaviour.
     */
    public void setFileChooserCallback(FileChooserCallback callback) {
        this.fileChooserCallback = callback;
    }

    /**
     * Unwraps the context to its activity through ExtendContextKt and casts it to BaseActivity.
     * requireNonNull throws when no activity exists, which aborts the handler that called it.
     */
    private BaseActivity getActivity() {
        return (BaseActivity) Objects.requireNonNull(ExtendContextKt.getActivity(getContext()));
    }

}
