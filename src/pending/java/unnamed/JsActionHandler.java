/*
 * Drives the UI and state of a SuperJsWebView from reactive streams, with one handler instance per
 * job chosen by the action code given at construction. As a Consumer, it shows or hides the error,
 * loading and inner web views, sends the profile phone number to the page callback, handles a load
 * timeout, or signals that loading finished. As a Predicate, it filters stream items, either by
 * which web view owns an event or by whether the view's loadState is 1.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.view.SuperLoadingView;
import com.zenrimex.cyvabex.vip.model.JTVipExpireInfo;
import com.zenrimex.cyvabex.webview.SuperJsWebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.functions.Consumer;

public final class JsActionHandler implements Consumer, io.reactivex.functions.Predicate {

    /**
     * Action code that selects the branch in both accept and test; it is final, so a given handler
     * always does the same job.
     */
    public final int action;

    public final SuperJsWebView webView;

    public JsActionHandler(SuperJsWebView webView, int action) {
        this.action = action;
        this.webView = webView;
    }

    @Override
    public void accept(Object t) throws JSONException {
        // Action codes 0, 1, 3, 6, 7 and 8 have their own branches; any other code, including 2,
        // stops the loading view.
        switch (action) {
            case 0:
                Integer value0 = (Integer) t;
                if (webView.errorAnimView != null) {
                    webView.errorAnimView.setVisibility(View.VISIBLE);
                    webView.errorAnimView.play();
                }
                if (webView.errorMessageView != null) {
                    webView.errorMessageView.setVisibility(View.VISIBLE);
                }
                if (webView.retryView != null) {
                    webView.retryView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                Integer value1 = (Integer) t;
                // Hides only the inner web page; the error views shown by action 0 are left as
                // they are.
                if (webView.innerWebView != null) {
                    webView.innerWebView.setVisibility(View.GONE);
                }
                break;
            case 3:
                Boolean value3 = (Boolean) t;

                JSONObject data3 = new JSONObject();
                // Any Throwable from building the JSON or from the callback is swallowed, so if
                // put fails the page gets no callback at all.
                try {
                    data3.put("phone", ProfileManager.getInstance().getPhone());
                    webView.jsCallback.invoke(data3.toString());
                } catch (Throwable ignored) {
                }

                break;
            case 6:
                Boolean value6 = (Boolean) t;
                SuperLoadingView loadingView = webView.loadingView;
                if (loadingView != null) {
                    // Runs only when the view is not already loading, so repeated calls keep the
                    // running pulse instead of restarting it.
                    if (!loadingView.isLoading) {
                        loadingView.isLoading = true;
                        loadingView.stepIndex = -1;
                        // The old animator is cancelled first so that two animators never drive
                        // the icon's alpha at once.
                        if (loadingView.alphaAnimator != null) {
                            loadingView.alphaAnimator.cancel();
                            loadingView.alphaAnimator = null;
                        }
                        loadingView.iconView.setAlpha(1.0F);
                        // Pulses alpha from 0.5 to 1.0 over 1000 ms, then back again, so one full
                        // fade out and in takes 2000 ms and repeats until cancelled.
                        loadingView.alphaAnimator = ObjectAnimator.ofFloat(loadingView.iconView, View.ALPHA, 0.5F, 1.0F);
                        loadingView.alphaAnimator.setDuration(1000L);
                        loadingView.alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                        loadingView.alphaAnimator.setRepeatMode(ValueAnimator.REVERSE);
                        loadingView.alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        loadingView.alphaAnimator.start();
                        loadingView.cancelSteps();
                        loadingView.scheduleStep();
                    }
                    // Set on every call, even when the view was already loading.
                    webView.loadingView.setVisibility(View.VISIBLE);
                }
                if (webView.errorAnimView != null) {
                    webView.errorAnimView.setVisibility(View.GONE);
                    webView.errorAnimView.stop();
                }
                if (webView.errorMessageView != null) {
                    webView.errorMessageView.setVisibility(View.GONE);
                }
                if (webView.retryView != null) {
                    webView.retryView.setVisibility(View.GONE);
                }
                if (webView.innerWebView != null) {
                    webView.innerWebView.setVisibility(View.VISIBLE);
                }
                break;
            case 7:
                // 加载超时
                Throwable value7 = (Throwable) t;
                LogUtils.e("SuperJsWebView", "js2App hide loading timeout");
                // Both pending tasks are dropped before hiding, so a queued show task cannot bring
                // the loading view back after the timeout.
                webView.removeCallbacks(webView.showLoadingTask);
                webView.removeCallbacks(webView.hideLoadingTask);
                webView.hideLoading();
                // Reports status code 3 with the reason "timeout", then stops the page load.
                webView.reportStatus(3, "timeout");
                if (webView.innerWebView != null) {
                    webView.innerWebView.stopLoading();
                }
                break;
            case 8:
                Integer value8 = (Integer) t;
                webView.onLoaded();
                break;
            default:
                // Reverses action 6 on the loading view only; the error and inner web views keep
                // their current visibility.
                Integer valueDefault = (Integer) t;
                SuperLoadingView stopLoadingView = webView.loadingView;
                if (stopLoadingView != null) {
                    stopLoadingView.isLoading = false;
                    if (stopLoadingView.alphaAnimator != null) {
                        stopLoadingView.alphaAnimator.cancel();
                        stopLoadingView.alphaAnimator = null;
                    }
                    // Restores full opacity so the icon is not left part-faded where the pulse was
                    // cancelled.
                    stopLoadingView.iconView.setAlpha(1.0F);
                    stopLoadingView.cancelSteps();
                    webView.loadingView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public boolean test(Object t) {
        boolean result = false;
        switch (action) {
            case 2:
                // only events addressed to this web view
                WebViewEvent event = (WebViewEvent) t;
                // Passes only events whose ownerHash equals this web view's hashCode.
                result = event.ownerHash == webView.hashCode();
                break;
            default:
                Long eventLongDefault = (Long) t;
                // For every other action code, passes items only while the web view's loadState is
                // 1.
                result = webView.loadState == 1;
                break;
        }
        return result;
    }
}
