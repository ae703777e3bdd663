/*
 * Base for activities that host a SuperJsWebView. Subclasses supply the view and two flags, and
 * onDidCreate uses them to register the JS bridge handlers, apply the soft-keyboard workaround and
 * route file-chooser requests. Back presses and activity results go to the web view first. Bridge
 * handlers answer the page through its CallBackFunction with JSON or "true"/"false" strings.
 * Static helpers build page URLs on channel-dependent hosts, and wrap links to other hosts in a
 * redirect prefix that parseSecurityUrl can undo.
 */
package com.zenrimex.cyvabex.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.zenrimex.cyvabex.JTUtilsKt;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.events.WebTracker;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.fix.FixAndroidBug5497Workaround;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.ThirdPartAppUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.utils.WebUtils;
import com.zenrimex.cyvabex.view.SuperJsWebView;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcProf;
import com.cyvabex.ui.MtcDelegate;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseWebViewActivity extends BaseActivity {

    /**
     * Computed once at class initialisation, so the web host is fixed by ChannelHelper.isCnPro at
     * that moment, unlike the getHttp* builders, which ask again on every call.
     */
    public static final String SECURITY_URL_PREFIX = "https://" + getWebHost() + "/sl/?link=";
    public static String HTTP_QR_CODE_HOST = "f.messenger.example";

    public static String HTTP_QR_CODE_HOST_CN = "cn.f.messenger.example";

    /**
     * When true, onDidCreate registers the bridge handlers listed in registerBaseHandlers.
     */
    public abstract boolean requestBaseHandlers();

    public abstract SuperJsWebView getWebView();

    /**
     * When true, onDidCreate applies FixAndroidBug5497Workaround to this activity and its web
     * view.
     */
    public abstract boolean adjustSoftInput();

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onDidCreate(Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);

        if (requestBaseHandlers()) {
            registerBaseHandlers();
        }

        if (adjustSoftInput()) {
            FixAndroidBug5497Workaround.assistActivity(this, null, getWebView());
        }

        // The page's file chooser is launched through ThirdPartAppUtils. Its result comes back
        // through onActivityResult, which forwards it to the web view.
        getWebView().setFileChooserCallback((intent, requestCode)
                -> ThirdPartAppUtils.startActivityForResult(this, intent, requestCode));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is torn down after the base class's own destroy handling.
        getWebView().onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back walks the web view's history first and only leaves the activity when there is no
        // page to go back to.
        if (getWebView().canGoBack()) {
            getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }

    public static String getH5Host() {
        return ChannelHelper.isCnPro() ? "cn.h5.messenger.example" : "h5.messenger.example";
    }

    public static String getWebHost() {
        return ChannelHelper.isCnPro() ? "cn.web.messenger.example" : "web.messenger.example";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, a file chooser opened by the page would never receive its
        // result.
        getWebView().onActivityResult_2(requestCode, resultCode, data);
    }

    /**
     * Each string is the handler name the page calls over the bridge. Each lambda passes the
     * page's data and reply callback on to the matching on* method.
     */
    public final void registerBaseHandlers() {
        getWebView().registerHandler("initWeb", (data, function)
                -> this.onInitWeb(data, function));
        getWebView().registerHandler("finishWeb", (data, function)
                -> this.onFinishWeb(data, function));
        getWebView().registerHandler("writeLog", (data, function)
                -> this.onWriteLog(data, function));
        getWebView().registerHandler("track", (data, function)
                -> this.onTrack(data, function));
        getWebView().registerHandler("getUid", (data, function)
                -> this.onGetUid(data, function));
        getWebView().registerHandler("getDeleteResult", (data, function)
                -> this.onDeleteAccount(data, function));
        getWebView().registerHandler("getUserInfo", (data, function)
                -> this.onGetUserInfo(data, function));
    }

    /**
     * Replies with the JSON from WebUtils.getBaseInitParam. If building it throws JSONException,
     * the page gets no reply at all.
     */
    public final void onInitWeb(String data, CallBackFunction function) {
        try {
            JSONObject initObj = WebUtils.getBaseInitParam(this);
            function.onCallBack(initObj.toString());
        } catch (JSONException ignore) {
        }
    }

    /**
     * The page's data is ignored, and no reply is sent before the activity finishes.
     */
    public final void onFinishWeb(String data, CallBackFunction function) {
        finish();
    }

    public final void onWriteLog(String data, CallBackFunction function) {
        LogUtils.d(getClassName(), data);
    }

    public final void onTrack(String data, CallBackFunction function) {
        WebTracker.track("", data);
    }

    /**
     * Replies with {"userType":"username","userId":<CyvaBex id>}. On JSONException the error is
     * only logged and no reply is sent.
     */
    public final void onGetUid(String data, CallBackFunction function) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userType", "username");
            jsonObject.put("userId", JTProfileManager.getInstance().getCyvaBexId());
            function.onCallBack(jsonObject.toString());
        } catch (JSONException e) {
            LogUtils.e(getClassName(), "onGetUid fail", e);
        }
    }

    /**
     * Parses data as JSON and accepts only result 0 or 2. Because optInt yields 0 when the key is
     * missing, a body without "result" is accepted too. Accepted results log the user out, show a
     * toast and reply "true". A malformed body or another code such as 1 becomes an error, which
     * onErrorReturnItem turns into the reply "false".
     */
    public final void onDeleteAccount(String data, CallBackFunction function) {
        LogUtils.d(getClassName(), "onDeleteAccount result info=" + data);
        Observable.just(data)
                .map(JSONObject::new)
                .map(jsonObject -> {
                    int result = jsonObject.optInt("result");
                    if (result != 0 && result != 2) {
                        throw Exceptions.propagate(new MtcException("invalid result code:" + result));
                    }
                    return jsonObject;
                })
                .compose(RxUtilsKt.initTransformer())
                .doOnNext(jsonObject -> logout())
                .doOnNext(jsonObject -> ToastUtils.success(this, R.string.Your_account_has_been_deleted))
                .map(jsonObject -> true)
                .onErrorReturnItem(false)
                .zipWith(Observable.just(function), (b, f) -> new RxSource<>(f, b))
                .doOnNext(source -> source.getParamX().onCallBack(String.valueOf((Object) source.getParamY())))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe();
    }

    /**
     * Deletes the current profile user and clears all Realm data and stored profile properties
     * before showing the progress dialog. MtcDelegate.logout is posted to MtcDelegate.sHandler, so
     * it runs later on that handler rather than inside this call.
     */
    public final void logout() {
        MtcProf.Mtc_ProfDeleteUser(MtcProf.Mtc_ProfGetCurUser());
        RealmHelper.deleteAllRealm();
        JTProfileManager.getInstance().deleteProperties();
        ProgressDialogFragment.Companion.show(this, getString(R.string.Logging_out));
        MtcDelegate.sHandler.post(MtcDelegate::logout);
    }

    /**
     * Replies with the user's uid and an app version string such as "cyvabex.android_123". On
     * JSONException no reply is sent.
     */
    public final void onGetUserInfo(String data, CallBackFunction function) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", JTProfileManager.getInstance().getUeUid());
            jsonObject.put("appVersion", getAppNameFormatVersion(this));
            function.onCallBack(jsonObject.toString());
        } catch (JSONException ignore) {
        }
    }

    public final String getAppNameFormatVersion(Context context) {
        String prefix = "cyvabex.android_";
        // Example: version code 123 yields "cyvabex.android_123".
        return prefix + JTUtilsKt.getVersionCode(context);
    }

    public static String getHttpReport() {
        return "https://" + getH5Host() + "/reportV2/?cyvaBexCode=2";
    }

    public static String getHttpDelAccount() {
        return "https://" + getH5Host() + "/delete/";
    }

    public static String getHttpOutCall() {
        return "https://" + getH5Host() + "/outcallV2/?cyvaBexCode=3";
    }

    public static String getHttpUserGuide() {
        return "https://" + getH5Host() + "/userGuide/";
    }

    /**
     * The from value is appended without encoding, so it must already be safe to place in a query
     * string.
     */
    public static String getHttpGiftBox(String from) {
        return "https://" + getH5Host() + "/giftBox/?from=" + from;
    }

    public static String getHttpAnnouncements() {
        return "https://" + getH5Host() + "/announcements/";
    }

    public static String getHttpEducation() {
        return "https://" + getH5Host() + "/education/apply/";
    }

    /**
     * Kids channels get the kidsStore path, and all others get store.
     */
    public static String getStickers() {
        String baseUrl;
        if (ChannelHelper.isKids()) {
            baseUrl = "https://" + getH5Host() + "/kidsStore/stickers/";
        } else {
            baseUrl = "https://" + getH5Host() + "/store/stickers/";
        }
        return baseUrl;
    }

    public static String getKidsTube() {
        return "https://" + getH5Host() + "/kidsTube/";
    }

    public static String getHttpParentOutCall() {
        return "https://" + getH5Host() + "/kids/parentOutCall/?cyvaBexCode=3";
    }

    public static String getSecurityUrlImpl(String url) {
        return SECURITY_URL_PREFIX + Uri.encode(url);
    }

    public static String getSecurityUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            String h = Uri.parse(url).getHost();
            // Only the own domain and its subdomains are passed through unwrapped
            if (!TextUtils.isEmpty(h) && (h.equals("messenger.example") || h.endsWith(".messenger.example"))) {
                return url;
            }
        }
        return getSecurityUrlImpl(url);
    }

    /**
     * Reverses getSecurityUrlImpl by stripping the prefix and decoding the remainder. A URL
     * wrapped under the other channel's web host does not match the prefix and is returned as it
     * is.
     */
    public static String parseSecurityUrl(String url) {
        return isSecurityUrl(url)
                ? Uri.decode(url.substring(SECURITY_URL_PREFIX.length()))
                : url;
    }

    public static boolean isSecurityUrl(String url) {
        // Null and empty strings count as not wrapped.
        return !TextUtils.isEmpty(url) && url.startsWith(SECURITY_URL_PREFIX);
    }

    public static String getSecondPhoneCountry() {
        return "https://" + getH5Host() + "/outcallV2/#/country";
    }

    public static String getMomentSquareReport(String postId) {
        // The post id is appended without encoding.
        return "https://" + getH5Host() + "/report-moments/?id=" + postId;
    }
}
