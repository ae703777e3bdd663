/*
 * Answers JavaScript bridge calls for one BridgeWebViewActivity, with the kind fixed at
 * construction choosing the behaviour. Kind 0 runs an Rx chain on an account-deletion result and
 * replies through the callback. Kind 1 replies with the user id and app version, kind 2 replies
 * with user info merged with trace data and safe-area insets, and any other kind closes the
 * activity.
 */
package unnamed;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent;
import com.zenrimex.cyvabex.utils.LogUtils;
import android.net.Uri;

import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.webview.BridgeWebViewActivity;
import com.zenrimex.cyvabex.webview.SuperJsWebView;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class BridgeJsHandler implements BridgeHandler {
    /**
     * Selects the branch in handler; every value other than 0, 1 or 2 falls to the default and
     * finishes the activity.
     */
    public final int kind;
    public final BridgeWebViewActivity activity;

    public BridgeJsHandler(BridgeWebViewActivity bridgeWebViewActivity, int i) {
        this.kind = i;
        this.activity = bridgeWebViewActivity;
    }

    @Override
    public final void handler(String str, CallBackFunction stringCallback) {
        BridgeWebViewActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                int i = BridgeWebViewActivity.NO_FLAGS;
                LogUtils.printLog(3, "BridgeWebViewActivity", "onDeleteAccount result info=" + str);
                // Starts from the raw bridge payload and passes it through two ResultMapper steps,
                // then attaches an activity consumer with the default Rx consumer and action.
                RxFlatMap flatMapped = RxSingle.just(str).flatMap(new ResultMapper(10)).flatMap(new ResultMapper(11));
                BridgeActivityConsumer activityConsumer = new BridgeActivityConsumer(activity, 1);
                OnSubscribeConsumer consumer;
                ActionHolder action;
                DeferredTaskAction deferredTaskAction = new DeferredTaskAction(flatMapped, activityConsumer, consumer = RxDefaults.consumer, action = RxDefaults.action);
                BridgeResultHandler resultHandler = new BridgeResultHandler(5);
                // defaultIfEmpty turns an empty result into FALSE, so the zip still has a value to
                // pair with the callback; the zip hands both to the combining handler.
                RxZip zipped = RxSingle.zip(new DeferredTaskAction(deferredTaskAction, resultHandler, consumer, action).flatMap(new ResultMapper(12)).defaultIfEmpty(Boolean.FALSE), RxSingle.just(stringCallback), new BridgeResultHandler(6));
                BridgeResultHandler finalHandler = new BridgeResultHandler(7);
                // bindUntilEvent(DESTROY) ends the chain when the activity is destroyed, so a late
                // result is not delivered to a finished page.
                new DeferredTaskAction(zipped, finalHandler, consumer, action).compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe();
                return;
            case 1:
                int i2 = BridgeWebViewActivity.NO_FLAGS;
                try {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("uid", ProfileManager.getInstance().uid);
                    jSONObject.put("appVersion", "exampleapp.android_" + AppInfo.versionName(activity));
                    // If building the JSON throws JSONException, the catch below swallows it and
                    // this callback is never invoked.
                    stringCallback.onCallBack(jSONObject.toString());
                } catch (JSONException e) {
                }
                return;
            case 2:
                int i3 = BridgeWebViewActivity.NO_FLAGS;
                try {
                    JSONObject buildUserInfo = WebUtils.buildUserInfo(activity);
                    // Trace entries are copied over the base user info, so a trace key with the
                    // same name replaces the built value.
                    Iterator<String> keys = activity.traceData.keys();
                    while (keys.hasNext()) {
                        String next = keys.next();
                        buildUserInfo.put(next, activity.traceData.opt(next));
                    }
                    buildUserInfo.put("traceId", activity.traceId);
                    buildUserInfo.put("supportShareVideo", true);
                    // Insets stored on the activity win; they are read from the web view only when
                    // none are stored.
                    Insets2 systemInsets = activity.backPressListener;
                    if (systemInsets == null) {
                        SuperJsWebView superJsWebView = activity.webView;
                        superJsWebView.getClass();
                        systemInsets = ViewCompatInsets.getInsets(superJsWebView, 647);
                    }
                    // Each inset is sent as a decimal string, for example a left inset of 24
                    // becomes "24".
                    buildUserInfo.put("safeBarLeft", String.valueOf(systemInsets.left));
                    buildUserInfo.put("safeBarTop", String.valueOf(systemInsets.top));
                    buildUserInfo.put("safeBarRight", String.valueOf(systemInsets.right));
                    buildUserInfo.put("safeBarBottom", String.valueOf(systemInsets.bottom));
                    // freePageLimit is added only when the host of the current page passes the
                    // TrustedHosts check.
                    if (TrustedHosts.isTrusted(Uri.parse(activity.webView.getUrl()).getHost())) {
                        buildUserInfo.put("freePageLimit", "4");
                    }
                    stringCallback.onCallBack(buildUserInfo.toString());
                } catch (JSONException e2) {
                }
                return;
            default:
                int i4 = BridgeWebViewActivity.NO_FLAGS;
                activity.finish();
                return;
        }
    }
}
