package unnamed;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.util.List;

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
        MessageData message = new MessageData();
        message.handlerName = this.handlerName;
        message.data = result;
        // While a queue exists, messages wait in it; otherwise they are sent at once.
        List messageQueue = webView.d;
        if (messageQueue != null) {
            messageQueue.add(message);
        } else {
            webView.b(message);
        }

    }
}
