package unnamed;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public final class BridgeCallback implements StringCallback {
    public final BridgeWebView webView;
    public final String handlerName;

    public BridgeCallback(BridgeWebView webView, String handlerName) {
        this.webView = webView;
        this.handlerName = handlerName;
    }

    @Override
    public final void onResult(String result) {
        BridgeWebView webView = this.webView;
        webView.getClass();
        // JsBridge's send of a message to the page's handler with no answer (R8's Message, its
        // startup queue d and dispatch b): the library's callHandler with a null callback.
        webView.callHandler(this.handlerName, result, null);

    }
}
