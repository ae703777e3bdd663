/*
 * Hosts a web page inside a script-bridged WebView, tracks how its first load goes, can put a
 * native ad in front of the page first, and answers requests that the page's script sends.
 * onDidCreate reads the launch extras that getLaunchIntent writes, styles the system bars,
 * installs the chrome and page clients, and calls loadUrl only after the ad pipeline emits once.
 * Script messages reach onJsCallback, which routes each one by its "action" field to ad loading
 * and showing, adding a friend, placing a call, or a confirm dialog. The page can later close that
 * dialog or set it loading through RxBus events keyed by a confirmId. Ad events and profile
 * changes go back to the page through the "jtAppToJs" handler, and adTypeLoadIdMap supplies the
 * load id the page last gave for each ad type.
 */
package com.zenrimex.cyvabex.ui.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.beust.jcommander.internal.Maps;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.zenrimex.cyvabex.ads.AdEvent;
import com.zenrimex.cyvabex.ads.LaunchAdTracker;
import com.zenrimex.cyvabex.ads.admob.AdmobInterstitialManager;
import com.zenrimex.cyvabex.ads.admob.AdmobManager;
import com.zenrimex.cyvabex.ads.admob.AdmobNativeBiddingManager;
import com.zenrimex.cyvabex.ads.admob.AdmobNativeBiddingTier1Manager;
import com.zenrimex.cyvabex.ads.admob.AdmobNativeBiddingTier2Manager;
import com.zenrimex.cyvabex.ads.admob.AdmobNativeManager;
import com.zenrimex.cyvabex.ads.admob.AdmobRewardedVideoManager;
import com.zenrimex.cyvabex.base.BaseWebViewActivity;
import com.zenrimex.cyvabex.bean.H5AdInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.common.BaseActionBarActivity;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.events.H5Tracker;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.moment.MomentUtilsKt;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxParameter;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent;
import com.zenrimex.cyvabex.ui.friends.AddFriendFragment;
import com.zenrimex.cyvabex.ui.friends.RxAddFriend;
import com.zenrimex.cyvabex.utils.AdUtils;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.SystemBarUtilsKt;
import com.zenrimex.cyvabex.view.SuperJsWebView;
import com.zenrimex.cyvabex.vip.VipUtilsKt;
import com.cyvabex.R;
import com.cyvabex.ui.MtcCallDelegate;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;

import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用WebView支援與前端互動溝通的Activity。
 */

public class BridgeWebViewActivity extends BaseWebViewActivity implements SuperJsWebView.JsToAppInfoCallback {


    /**
     * The bridged WebView; onDidCreate wires its clients and registers this activity as its script
     * callback, so page messages arrive in onJsCallback.
     */
    public @BindView(R.id.bridgeWebView) SuperJsWebView mWebView;
    public @BindView(R.id.toolbar) Toolbar toolbar;

    /**
     * Parent that receives the full-screen video view in onShowCustomView and loses it again in
     * onHideCustomView.
     */
    public @BindView(R.id.clRootView) ViewGroup mRootView;
    /**
     * Elapsed-realtime milliseconds at the most recent page start; it stays zero until the first
     * start, which is how onDestroy tells whether a load ever began.
     */
    public long loadStartTime;
    /**
     * Turns true at the first page finish and never goes back, so H5Tracker load, loaded and fail
     * events are sent for the first load only.
     */
    public boolean loadOk;
    /**
     * Latest adLoadId the page sent for each adType key; a second adLoad of the same type replaces
     * the id, so later callbacks for that type carry the newer id.
     */
    public final Map<String, String> adTypeLoadIdMap = Maps.newHashMap();
    /**
     * Launch source handed to the ad managers and to launch-ad tracking; it falls back to "h5"
     * when the extra is missing or empty.
     */
    public String trackFrom;
    /**
     * Tag sent with every H5Tracker event; it may be null when the extra is absent.
     */
    public String fromTag;

    @Override
    public SuperJsWebView getWebView() {
        return mWebView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bridge_web_view;
    }

    @Override
    public BaseActionBarActivity.ThemeStyle getThemeStyle() {
        return BaseActionBarActivity.ThemeStyle.STYLE_NONE;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);

        // The URL is required: a launch without "extra_url" throws NullPointerException here,
        // before any view is set up. cdnUrl may be null and is passed to loadUrl together with the
        // URL.
        String url = getIntent().getStringExtra("extra_url");
        Objects.requireNonNull(url);
        String cdnUrl = getIntent().getStringExtra("extra_cdn_url");
        boolean isDark;
        // Bit 4 of the page's CyvaBex code forces the light background, whatever the app theme is.
        if ((SuperJsWebView.getCyvaBexCode(url) & 4) == 4) {
            isDark = false;
        } else {
            isDark = !getResources().getBoolean(R.bool.isLight);
        }
        // 设置背景色
        int color = ContextCompat.getColor(this, isDark ? R.color.background_dark : R.color.background_light);
        // 设置状态栏样式
        int appearance = SystemBarUtilsKt.transModeToFlags(getIntent().getIntExtra("extra_bar_state", 1));
        // The forced bar appearance depends on the same darkness decision as the background color,
        // so a page that forces the light background also gets the light variant here, whatever
        // the theme.
        int forceAppearance = isDark ? 2 : 1;
        SystemBarUtilsKt.setSystemUI(this, appearance, forceAppearance);

        // track来源
        trackFrom = getIntent().getStringExtra("extra_from");
        if (TextUtils.isEmpty(trackFrom)) {
            trackFrom = "h5";
        }
        fromTag = getIntent().getStringExtra("extra_from_tag");


        // The color is applied before any page loads, because the ad pipeline below can hold back
        // loadUrl for a long time and the WebView is visible meanwhile.
        mWebView.setBackgroundColor(color);

        // 配置WebView
        mWebView.setSuperJsWebChromeClient(new SuperJsWebView.SuperJsWebChromeClient() {

            // Non-null while a full-screen view is attached; it also marks that the saved
            // orientation and system UI values belong to the first, still open show.
            public View customView;
            public WebChromeClient.CustomViewCallback customViewCallback;
            public int savedRequestedOrientation;
            public int savedSystemUiVisibility;

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                if (customView == null) {
                    // These values are saved only on the first show, so a second show during a
                    // full-screen session cannot overwrite them with the landscape settings
                    // applied just below.
                    savedRequestedOrientation = getRequestedOrientation();
                    savedSystemUiVisibility = getWindow().getDecorView().getWindowSystemUiVisibility();
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                SystemBarUtilsKt.setSystemUI(BridgeWebViewActivity.this, 102, 0);
                mWebView.setVisibility(View.GONE);
                // 如果已经有一个全屏的，直接回调方法
                if (customView != null) {
                    // A second show is refused at once, and the view already attached stays in
                    // place.
                    callback.onCustomViewHidden();
                } else {
                    // Adding without an index puts the fullscreen view on top of the root, over
                    // any siblings. Both -1 values are MATCH_PARENT.
                    mRootView.addView(view, new ViewGroup.LayoutParams(-1, -1));
                    customView = view;
                    customViewCallback = callback;
                }
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // A hide with no attached view is ignored; this also keeps customViewCallback from
                // being used while it is null.
                if (customView == null) {
                    return;
                }
                // Orientation and system UI are restored before the WebView comes back, and
                // customView is cleared before the callback runs, so a show triggered from inside
                // the callback starts as a first show again.
                setRequestedOrientation(savedRequestedOrientation);
                getWindow().getDecorView().setSystemUiVisibility(savedSystemUiVisibility);
                mWebView.setVisibility(View.VISIBLE);
                mRootView.removeView(customView);
                customView = null;
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
        });
        mWebView.setSuperJsWebViewClient(new SuperJsWebView.SuperJsWebViewClient() {

            @Override
            public void onPageStarted(SuperJsWebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The timer restarts on every page start, redirects and later navigations
                // included, so getDuration always measures from the latest start.
                loadStartTime = SystemClock.elapsedRealtime();
                if (!loadOk) {
                    // Only starts before the first finish are reported; later navigations are not
                    // tracked.
                    H5Tracker.load(url, fromTag);
                }
            }

            @Override
            public void onPageFinished(SuperJsWebView view, String url, boolean timeout) {
                super.onPageFinished(view, url, timeout);
                // 如果出错，对应的track已经触发
                if (!loadOk && !mWebView.isLoadError()) {
                    // A finish flagged as timeout is reported as a failure with the reason
                    // "timeout"; any other clean finish is reported as loaded with its duration in
                    // seconds.
                    if (timeout) {
                        H5Tracker.loadFail(url, "timeout", getDuration(), fromTag);
                    } else {
                        H5Tracker.loaded(url, getDuration(), fromTag);
                    }
                }
                // This is set even when the load failed or timed out, so nothing after the first
                // finish is tracked.
                loadOk = true;
            }

            @Override
            public void onReceivedError(SuperJsWebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Errors before the first finish are reported here; onPageFinished then skips its
                // own report because isLoadError is true, so one load is not counted twice.
                if (!loadOk) {
                    H5Tracker.loadFail(failingUrl, description, getDuration(), fromTag);
                }
            }
        });
        // 设置前端交互回调
        mWebView.setOnJsToAppInfoCallback(this);


        // 把toolbar上的触摸事件传递给WebView
        toolbar.setOnTouchListener((v, event) -> mWebView.dispatchTouchEvent(event));

        // Registration lets onProfileChangedEvent receive profile changes; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);

        // Every AdEvent posted anywhere in the app while this activity lives is forwarded to the
        // page: types 1 to 3 as video events and 4 and 5 as interstitial events, each tagged with
        // the load id stored for that type. Type 6 and all other types are ignored here. The
        // subscription ends on DESTROY.
        RxBus.getInstance()
                .toObservable(AdEvent.class)
                .doOnNext(adEvent -> {
                    switch (adEvent.getType()) {
                        case 1: {
                            LogUtils.d("JusAdTracker", "h5OnVideoAdClicked");
                            // If the page never sent adLoad for "video", the map lookup returns
                            // null and H5AdInfo is built with that null id.
                            mWebView.callHandler("jtAppToJs", JSONHelper.toJson(new H5AdInfo(
                                    "onAdClicked",
                                    adTypeLoadIdMap.get("video"),
                                    "video")));
                            break;
                        }
                        case 2: {
                            LogUtils.d("JusAdTracker", "h5OnVideoAdRewarded");
                            mWebView.callHandler("jtAppToJs", JSONHelper.toJson(new H5AdInfo(
                                    "onAdRewarded",
                                    adTypeLoadIdMap.get("video"),
                                    "video")));
                            break;
                        }
                        case 3: {
                            LogUtils.d("JusAdTracker", "h5OnVideoAdClosed");
                            mWebView.callHandler("jtAppToJs", JSONHelper.toJson(new H5AdInfo(
                                    "onAdClosed",
                                    adTypeLoadIdMap.get("video"),
                                    "video")));
                            break;
                        }
                        case 4: {
                            LogUtils.d("JusAdTracker", "h5OnInterstitialAdClicked");
                            mWebView.callHandler("jtAppToJs", JSONHelper.toJson(new H5AdInfo(
                                    "onAdClicked",
                                    adTypeLoadIdMap.get("interstitial"),
                                    "interstitial")));
                            break;
                        }
                        case 5: {
                            LogUtils.d("JusAdTracker", "h5OnInterstitialAdClosed");
                            mWebView.callHandler("jtAppToJs", JSONHelper.toJson(new H5AdInfo(
                                    "onAdClosed",
                                    adTypeLoadIdMap.get("interstitial"),
                                    "interstitial")));
                            break;
                        }
                        default:
                            break;
                    }
                }).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe();

        // Whether an ad comes before the page depends on extra_display_ads, with
        // VipUtilsKt.requestAd() as the default when the extra is absent. The page URL is loaded
        // only after this stream emits: at once with false, or after the ad path below ends.
        Observable.just(getIntent().getBooleanExtra("extra_display_ads", VipUtilsKt.requestAd()))
                .flatMap(requestAd -> {
                    if (requestAd) {
                        // zipWith pairs the first close event, type 6, with the first shown ad, so
                        // this branch emits only after an ad has been shown and then closed. A
                        // type 6 event that arrives earlier is held and pairs with the ad the
                        // moment it shows.
                        return RxBus.getInstance()
                                .toObservable(AdEvent.class)
                                .filter(adEvent -> adEvent.getType() == 6)
                                .zipWith(AdmobNativeBiddingTier1Manager
                                        .adToView(BridgeWebViewActivity.this, trackFrom, false)
                                        .onErrorResumeNext(throwable -> {
                                            // The four sources form a fallback chain: each one is
                                            // asked only after the one before it fails, starting
                                            // with tier 1, then tier 2, then bidding, then plain
                                            // native.
                                            return AdmobNativeBiddingTier2Manager
                                                    .adToView(BridgeWebViewActivity.this, trackFrom, false);
                                        })
                                        .onErrorResumeNext(throwable -> {
                                            return AdmobNativeBiddingManager
                                                    .adToView(BridgeWebViewActivity.this, trackFrom, false);
                                        })
                                        .onErrorResumeNext(throwable -> {
                                            return AdmobNativeManager
                                                    .adToView(BridgeWebViewActivity.this, trackFrom, false);
                                        })
                                        .map(ad -> new RxParameter<>(ad, AdUtils.getCloseTextView(BridgeWebViewActivity.this, v -> {
                                                    // The close view posts the same event onBackPressed
                                                    // posts while the ad is showing; either one
                                                    // completes the zip above.
                                                    RxBus.getInstance().post(new AdEvent(6));
                                                }
                                        )))
                                        .doOnNext(p -> toolbar.setVisibility(View.GONE))
                                        .doOnNext(p -> AdUtils.showAdView(BridgeWebViewActivity.this, p.getParamX(), p.getParamY()))
                                        .doOnNext(p -> LaunchAdTracker.launchAdLoadOk(trackFrom)), (adEvent, rxParameter) -> true)
                                .doOnNext(b -> AdUtils.hideAdView(BridgeWebViewActivity.this))
                                .doOnNext(arg -> LaunchAdTracker.launchAdDismiss("skip", trackFrom))
                                .onErrorReturnItem(false)
                                .doOnNext(arg -> toolbar.setVisibility(View.VISIBLE));
                    } else {
                        return Observable.just(false);
                    }
                })
                .zipWith(Observable.just(new RxSource<>(url, cdnUrl)), (b, m) -> m)
                .doOnNext(m -> mWebView.loadUrl(m.getParamX(), m.getParamY()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe();
    }


    @Override
    public void onDestroy() {
        // A load counts as closed only when a page started, never finished, and the WebView still
        // reports that a load started.
        if (loadStartTime != 0 && !loadOk && mWebView.isLoadStart()) {
            H5Tracker.loadClosed(mWebView.getUrl(), getDuration(), fromTag);
        }

        EventBus.getDefault().unregister(this);
        // The ad releases run only when VipUtilsKt.requestAd() is true at destroy time, whatever
        // the launch extra chose. All four native managers release the source stored in trackFrom.
        Observable.just(VipUtilsKt.requestAd())
                .filter(request -> request)
                .flatMap(b -> {
                    return Observable.mergeArray(
                            AdmobNativeBiddingTier1Manager.release(trackFrom),
                            AdmobNativeBiddingTier2Manager.release(trackFrom),
                            AdmobNativeBiddingManager.release(trackFrom),
                            AdmobNativeManager.release(trackFrom));
                })
                .doOnSubscribe(ds -> mWebView.setOnJsToAppInfoCallback(null))
                .subscribe();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While the pre-page ad is on screen, Back closes the ad through the type 6 event and
        // leaves the activity open.
        if (AdUtils.isAdViewShowing(BridgeWebViewActivity.this)) {
            RxBus.getInstance().post(new AdEvent(6));
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean realmRequest() {
        return false;
    }

    @Override
    public boolean requestBaseHandlers() {
        return true;
    }

    @Override
    public boolean adjustSoftInput() {
        return true;
    }

    @Override
    public String getClassName() {
        return "BridgeWebViewActivity";
    }

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    @NonNull
    public String getTrackFrom() {
        // This fixed value, not the trackFrom field, is the source callToPhone passes to the call
        // delegate.
        return "bridgeWeb";
    }


    @Override
    public boolean onJsCallback(JSONObject jsObject, final CallBackFunction function) {
        final String action = jsObject.optString("action");
        if ("adLoad".equals(action)) {
            handleAdLoad(
                    jsObject.optString("adLoadId"),
                    jsObject.optString("adType"),
                    jsObject.optString("from"),
                    jsObject.optString("googleId"));
            return true;
        }
        if ("adShow".equals(action)) {
            handleAdShow(
                    jsObject.optString("adType"),
                    jsObject.optString("from"),
                    function);
            return true;
        }
        if ("clickLaterBtn".equals(action)) {
            // The page's "later" button closes the activity.
            finish();
            return true;
        }
        /*加好友*/
        if ("addFriend".equals(action)) {
            addFriend(function,
                    jsObject.optString("uid"),
                    jsObject.optString("name"),
                    jsObject.optString("phone"),
                    jsObject.optString("addFrom"),
                    jsObject.optString("fromPage"),
                    jsObject.optString("previousPage"));
            return true;
        }
        /*拨打电话*/
        if ("callToPhone".equals(action)) {
            callToPhone(function, jsObject.optString("type"), jsObject.optString("uid"), jsObject.optString("name"), jsObject.optString("phone"));
            return true;
        }
        /*通用弹窗*/
        if ("confirmDialog".equals(action)) {
            // The sub-action "show" opens a new dialog; "close" and "loading" act on a dialog
            // already open, which they find by its confirmId.
            String actionType = jsObject.optString("actionType");
            /*弹出弹窗*/
            if ("show".equals(actionType)) {
                confirmDialog(
                        jsObject.optString("title"),
                        jsObject.optString("summary"),
                        jsObject.optString("confirmText"),
                        jsObject.optString("cancelText"),
                        jsObject.optBoolean("cancelable"),
                        function);
                return true;
            }

            String confirmId = jsObject.optString("confirmId");
            if (TextUtils.isEmpty(confirmId)) {
                // This answer is a plain string, not JSON like the other answers.
                function.onCallBack("confirmId is empty");
                return true;
            }

            /*关闭通用弹窗*/
            if ("close".equals(actionType)) {
                // Only the dialog stream in confirmDialog with the same id consumes this event; if
                // no such dialog is open, this request's callback is never called.
                RxBus.getInstance().post(new ConfirmDialogDismissEvent(confirmId, function));
                return true;
            }
            /*通用弹窗进入加载中*/
            if ("loading".equals(actionType)) {
                RxBus.getInstance().post(new ConfirmDialogStartLoadingEvent(confirmId, function));
                return true;
            }
            try {
                // Unknown sub-actions get {"result":"invalid action type:..."}; if building that
                // JSON throws, the page gets null.
                function.onCallBack(new JSONObject().put("result", "invalid action type:" + actionType)
                        .toString());
            } catch (JSONException e) {
                function.onCallBack(null);
            }
            return true;
        }

        if ("momentReportResult".equals(action)) {
            handleMomentReportResult(jsObject);
            return true;
        }
        return false;
    }

    /*动态举报成功后的处理*/
    public final void handleMomentReportResult(JSONObject jsObject) {
        // Only a result of "ok" triggers the follow-up for the moment; every other result is
        // ignored without an answer.
        if ("ok".equals(jsObject.optString("result"))) {
            String momentId = jsObject.optString("momentId");
            MomentUtilsKt.onMomentReportOkObservable(momentId).subscribe();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileChangedEvent(JTProfileManager.ProfileChangedEvent event) {
        // A change to any one of the five due-date keys pushes all five values to the page at
        // once.
        if (event.data.has("familyDue") ||
                event.data.has("myFamilyDue") ||
                event.data.has("premiumDue") ||
                event.data.has("plusDue") ||
                event.data.has("educationDue")) {
            updateExpireDate();
        }
    }


    // 把会员到期时间推送给H5
    public final void updateExpireDate() {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "getExpireDate");
            // Each value is sent through String.valueOf, so the page receives all due dates as
            // strings.
            jsonObject.put("myFamilyDue", String.valueOf(JTProfileManager.getInstance().getMyFamilyDue()));
            jsonObject.put("familyDue", String.valueOf(JTProfileManager.getInstance().getFamilyDue()));
            jsonObject.put("premiumDue", String.valueOf(JTProfileManager.getInstance().getPremiumDue()));
            jsonObject.put("plusDue", String.valueOf(JTProfileManager.getInstance().getPlusDue()));
            jsonObject.put("educationDue", String.valueOf(JTProfileManager.getInstance().getEducationDue()));
            log("updateExpireDate:" + jsonObject);
            mWebView.callHandler("jtAppToJs", jsonObject.toString());
        } catch (JSONException ignored) {
        }
    }


    public final void handleAdLoad(String adLoadId, String adType, String from, String googleAdId) {
        // The id is stored before loading starts, so load results and later click and close events
        // carry it. An adType other than "video" is stored under its own key, yet that branch's
        // callbacks read the "interstitial" key.
        adTypeLoadIdMap.put(adType, adLoadId);
        if ("video".equals(adType)) {
            // An empty googleAdId or an unavailable AdMob makes the next step throw MtcException,
            // which skips initialization and goes straight to the onAdLoadFailed message.
            Observable.just(!TextUtils.isEmpty(googleAdId) && AdmobManager.isAvailable())
                    .map(b -> {
                        if (!b) {
                            throw Exceptions.propagate(new MtcException("Ad not available"));
                        }
                        return true;
                    })
                    .flatMap(ready -> AdmobManager.initialize(BridgeWebViewActivity.this))
                    .zipWith(Observable.just(new RxParameter<>(BridgeWebViewActivity.this,
                            new RxParameter<>(googleAdId, from))), (b, m) -> m)
                    .flatMap(m -> AdmobRewardedVideoManager.preload(m.getParamX(), m.getParamY().getParamX(), m.getParamY().getParamY()))
                    .doOnNext(b -> mWebView.callHandler("jtAppToJs", JSONHelper.toJson(new H5AdInfo(
                            "onAdLoaded",
                            adTypeLoadIdMap.get("video"),
                            "video"))))
                    .doOnNext(b -> LogUtils.d("JusAdTracker", "h5OnVideoAdLoaded"))
                    .doOnError(throwable -> mWebView.callHandler("jtAppToJs", JSONHelper.toJson(
                            new H5AdInfo(
                                    "onAdLoadFailed",
                                    adTypeLoadIdMap.get("video"),
                                    "video"))))
                    .doOnError(throwable -> LogUtils.e("JusAdTracker", "h5OnVideoAdLoadFailed"))
                    .onErrorResumeNext(Observable.empty())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe();

        } else {
            // Same flow as the video branch, but preloading and reporting go through the
            // interstitial manager and the "interstitial" key.
            Observable.just(!TextUtils.isEmpty(googleAdId) && AdmobManager.isAvailable())
                    .map(b -> {
                        if (!b) {
                            throw Exceptions.propagate(new MtcException("Ad not available"));
                        }
                        return true;
                    })
                    .flatMap(ready -> AdmobManager.initialize(BridgeWebViewActivity.this))
                    .zipWith(Observable.just(new RxParameter<>(BridgeWebViewActivity.this,
                            new RxParameter<>(googleAdId, from))), (b, m) -> m)
                    .flatMap(m -> AdmobInterstitialManager.preload(m.getParamX(), m.getParamY().getParamX(), m.getParamY().getParamY()))
                    .doOnNext(b -> mWebView.callHandler("jtAppToJs", JSONHelper.toJson(new H5AdInfo(
                            "onAdLoaded",
                            adTypeLoadIdMap.get("interstitial"),
                            "interstitial"))))
                    .doOnNext(b -> LogUtils.d("JusAdTracker", "h5OnInterstitialAdLoaded"))
                    .doOnError(throwable -> mWebView.callHandler("jtAppToJs", JSONHelper.toJson(
                            new H5AdInfo(
                                    "onAdLoadFailed",
                                    adTypeLoadIdMap.get("interstitial"),
                                    "interstitial"))))
                    .doOnError(throwable -> LogUtils.e("JusAdTracker", "h5OnInterstitialAdLoadFailed"))
                    .onErrorResumeNext(Observable.empty())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe();
        }
    }

    /**
     * The page gets the show result as "true" or "false", with any error mapped to "false".
     * Pairing with a single callback means the page is answered at most once.
     */
    public final void handleAdShow(String adType, String from, CallBackFunction callBack) {
        Observable.just(new RxSource<>(adType, from))
                .flatMap(m -> {
                    if ("video".equals(m.getParamX())) {
                        // "video" uses the rewarded manager; any other adType, an empty one
                        // included, goes to the interstitial manager.
                        return AdmobRewardedVideoManager.show(this, m.getParamY());
                    } else {
                        return AdmobInterstitialManager.show(this, m.getParamY());
                    }
                })
                .doOnNext(success -> LogUtils.d("JusAdTracker", "h5HandleAdShow succeed"))
                .doOnError(throwable -> LogUtils.e("JusAdTracker", "h5HandleAdShow failed"))
                .onErrorReturnItem(false)
                .zipWith(Observable.just(callBack), (b, m) -> new RxParameter<>(m, b))
                .doOnNext(m -> m.getParamX().onCallBack(String.valueOf(m.getParamY())))
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe();
    }

    public final void addFriend(final CallBackFunction function, String uid, String name, String phone,
                           String new_addFrom, String new_fromPage, String new_previousPage) {
        // An empty uid is rejected at once with {"result":"uid is empty"}, and no friend request
        // is made.
        if (TextUtils.isEmpty(uid)) {
            JSONObject object = new JSONObject();
            try {
                object.put("result", "uid is empty");
            } catch (JSONException ignored) {
            }
            function.onCallBack(object.toString());
            return;
        }
        Observable.just(Person.create(null, uid, name)
                .setPhone(phone)
                .putUserInfoAddFrom(new_addFrom)
                .putUserInfoFromPage(new_fromPage)
                .putUserInfoPreviousPage(new_previousPage))
                .flatMap(person -> new RxAddFriend(this)
                        .addFriend(person, BridgeWebViewActivity.this, () -> null, () -> null))
                .map(AddFriendFragment.Companion::resultCodeToString)
                .map(result -> new JSONObject().put("result", result).toString())
                .zipWith(Observable.just(function), RxSource::new)
                .doOnNext(m -> m.getParamY().onCallBack(m.getParamX()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe();
    }

    /*拨打电话*/
    public final void callToPhone(CallBackFunction function, String callType, String uid, String name, String phone) {
        // The page is answered with null at once, before permission is asked, so it never learns
        // whether the call was placed. If permission is denied, nothing more happens.
        function.onCallBack(null);
        JTPermissions.Companion.requestForVoiceCall(this)
                .filter(p -> p.granted)
                .doOnNext(p -> {
                    // With an empty uid the phone number serves as the person's id, for example
                    // uid "" and phone "123" builds a target with id "123".
                    Person target = Person.create(null, TextUtils.isEmpty(uid) ? phone : uid, name).setPhone(phone);
                    MtcCallDelegate.callCyvaBexOut(BridgeWebViewActivity.this, target, getTrackFrom(), "others", callType);
                })
                .subscribe();
    }

    /*通用弹窗*/
    public final void confirmDialog(String title, String summary, String confirmText, String cancelText, boolean cancelable, final CallBackFunction callBack) {
        // A fresh random id per dialog; the page receives it in the first answer and must echo it
        // in later "close" or "loading" requests.
        final String confirmId = UUID.randomUUID().toString();
        new RxBasicConfirmDialog.Builder(BridgeWebViewActivity.this)
                .setTitle(title)
                .setMessage(summary)
                .setPositiveButtonText(confirmText)
                .setNegativeButtonText(cancelText)
                .setCancelable(cancelable)
                .setButtonClickFunction(new ConfirmDialogButtonClickFunction() {
                    @Override
                    public Observable<Boolean> apply(BasicConfirmDialogFragment fragment) {
                        // The page's "show" callback is first answered with
                        // {"result":"ok","confirmId":id}. The dialog then stays open until a
                        // matching close or loading event comes from the page.
                        return Observable.just(confirmId)
                                .doOnNext(id -> callBack.onCallBack(
                                        new JSONObject().put("result", "ok").put("confirmId", id).toString()
                                ))
                                .flatMap(id -> Observable.merge(
                                        RxBus.getInstance()
                                        .toObservable(ConfirmDialogDismissEvent.class)
                                        .filter(e -> TextUtils.equals(e.getConfirmId(), id))
                                                .firstElement().toObservable()
                                        .doOnNext(e -> e.getCallBack().onCallBack(
                                                new JSONObject().put("result", "ok").put("confirmId", e.getConfirmId()).toString())
                                        )
                                        .map(b -> true)
                                        .doOnNext(b -> {
                                            throw Exceptions.propagate(new MtcException());
                                        }),
                                        RxBus.getInstance()
                                                .toObservable(ConfirmDialogStartLoadingEvent.class)
                                        .filter(e -> TextUtils.equals(e.getConfirmId(), id))
                                                .doOnNext(e -> {
                                                    fragment.setCancelable(false);
                                                    fragment.startLoading();
                                                    e.getCallBack().onCallBack(
                                                            new JSONObject().put("result", "ok").put("confirmId", e.getConfirmId()).toString()
                                                    );
                                                })
                                                .flatMap(e -> Observable.empty())
                                ));
                    }
                })
                .build()
                .request()
                .map(b -> new JSONObject().put("result", b ? "ok" : "cancel").toString())
                .onErrorResumeNext(throwable -> {
                    // The MtcException from a close request ends the stream without a second
                    // answer, because the close callback already got its reply; any other error
                    // answers with an empty string.
                    if (throwable instanceof MtcException) {
                        return Observable.empty();
                    }
                    return Observable.just("");
                })
                .doOnNext(callBack::onCallBack)
                .subscribe();
    }

    /**
     * Posted by onJsCallback for a "loading" request. The dialog stream with the same confirmId
     * consumes it and answers callBack, the callback of that loading request.
     */
    public static class ConfirmDialogStartLoadingEvent {
        public final String confirmId;
        public final CallBackFunction callBack;

        public ConfirmDialogStartLoadingEvent(String confirmId, CallBackFunction callBack) {
            this.confirmId = confirmId;
            this.callBack = callBack;
        }

        public String getConfirmId() {
            return confirmId;
        }

        public CallBackFunction getCallBack() {
            return callBack;
        }
    }

    /**
     * Posted by onJsCallback for a "close" request. The first one with a matching confirmId closes
     * that dialog and answers its own callBack.
     */
    public static class ConfirmDialogDismissEvent {
        public final String confirmId;
        public final CallBackFunction callBack;

        public ConfirmDialogDismissEvent(String confirmId, CallBackFunction callBack) {
            this.confirmId = confirmId;
            this.callBack = callBack;
        }

        public String getConfirmId() {
            return confirmId;
        }

        public CallBackFunction getCallBack() {
            return callBack;
        }
    }

    public final String getDuration() {
        // Whole seconds since the last page start, rounded down by integer division; for example
        // 2500 ms elapsed gives "2".
        return String.valueOf((SystemClock.elapsedRealtime() - loadStartTime) / 1000);
    }

    /**
     * Each shorter overload fills in a default and calls the next one: cdnUrl null, from "h5",
     * barState 0, jsonData null, then fromTag "unknown" and requestAd from VipUtilsKt.requestAd().
     */
    public static void launch(Context context, String url) {
        launch(context, url, null);
    }

    public static void launch(Context context, String url, String cdnUrl) {
        launch(context, url, cdnUrl, "h5");
    }

    public static void launch(Context context, String url, String cdnUrl, String from) {
        launch(context, url, cdnUrl, from, 0);
    }

    public static void launch(Context context, String url, String cdnUrl, String from, int barState) {
        launch(context, url, cdnUrl, from, barState, null);
    }

    public static void launch(Context context, String url, String cdnUrl, String from, int barState, String jsonData) {
        launch(context, url, cdnUrl, from, barState, jsonData, "unknown", VipUtilsKt.requestAd());
    }

    public static void launch(Context context, String url, String cdnUrl, String from, int barState, String jsonData, String fromTag, boolean requestAd) {
        // The parsed URL is used only for the supportUrl check; when that check returns true, no
        // activity is started. The intent still carries the original url.
        String parseUrl = parseSecurityUrl(url);
        if (SuperJsWebView.supportUrl(context, parseUrl, from, fromTag, requestAd)) {
            return;
        }
        context.startActivity(getLaunchIntent(context, url, cdnUrl, from, barState, jsonData, fromTag, requestAd));
    }

    /**
     * Writes the extras onDidCreate reads back; "json_data" is added only when jsonData is not
     * null.
     */
    public static Intent getLaunchIntent(Context context, String url, String cdnUrl, String from, int barState, String jsonData, String fromTag, boolean requestAd) {
        Intent intent = new Intent(context, BridgeWebViewActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_cdn_url", cdnUrl);
        intent.putExtra("extra_bar_state", barState);
        intent.putExtra("extra_from", from);
        intent.putExtra("extra_from_tag", fromTag);
        intent.putExtra("extra_display_ads", requestAd);
        if (jsonData != null) {
            intent.putExtra("json_data", jsonData);
        }
        return intent;
    }
}
