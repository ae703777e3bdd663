// Stand-in for JsBridge (com.github.lzyzsd:jsbridge): a WebView whose page and app call each other's
// handlers by name. The page gets window.WebViewJavascriptBridge (callHandler, registerHandler); its
// messages come in through a JavaScript interface, and answers and app calls go out as script.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String INTERFACE = "JsBridgeNative";
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},seq=0;"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){var id=cb?'js_'+(++seq):'';if(cb)callbacks[id]=cb;"
            + INTERFACE + ".send(JSON.stringify({handlerName:n,data:d,callbackId:id}));},"
            + "_handleMessageFromNative:function(m){if(m.responseId){var cb=callbacks[m.responseId];"
            + "delete callbacks[m.responseId];if(cb)cb(m.responseData);return;}"
            + "var h=handlers[m.handlerName];if(h)h(m.data,function(r){" + INTERFACE
            + ".send(JSON.stringify({responseId:m.callbackId,responseData:r}));});}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeChannel(), INTERFACE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler of that name; its answer, if any, comes back to responseCallback. */
    public void callHandler(String handlerName, String data, CallBackFunction responseCallback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (responseCallback != null) {
                String callbackId = "java_" + (++uniqueId);
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            return;
        }
        // Sent at once, so a call made before the page has the bridge is lost here; JsBridge
        // queues it until the page has loaded.
        dispatchToPage(message);
    }

    private void dispatchToPage(JSONObject message) {
        String script = "WebViewJavascriptBridge._handleMessageFromNative(" + message + ");";
        mainHandler.post(() -> evaluateJavascript(script, null));
    }

    /** A message from the page: an answer to an app call, or a call of one of the app's handlers. */
    void onPageMessage(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String responseId = message.optString("responseId");
        if (!responseId.isEmpty()) {
            CallBackFunction callback = responseCallbacks.remove(responseId);
            if (callback != null) {
                callback.onCallBack(message.optString("responseData", null));
            }
            return;
        }
        BridgeHandler handler = messageHandlers.get(message.optString("handlerName"));
        if (handler == null) {
            return;
        }
        String callbackId = message.optString("callbackId");
        handler.handler(message.optString("data", null), data -> {
            if (callbackId.isEmpty()) {
                return;
            }
            JSONObject response = new JSONObject();
            try {
                response.put("responseId", callbackId);
                response.put("responseData", data);
            } catch (JSONException e) {
                return;
            }
            dispatchToPage(response);
        });
    }

    private final class NativeChannel {
        @JavascriptInterface
        public void send(String json) {
            mainHandler.post(() -> onPageMessage(json));
        }
    }
}
