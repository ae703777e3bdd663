package com.zenrimex.cyvabex.fix;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's bridge web view: with the white list enabled, the app's handlers answer only pages
 * whose host is one of the listed domains or under one of them.
 */
public class FixBridgeWebView extends BridgeWebView {

    private final List<String> whiteList = new ArrayList<>();
    private boolean whiteListEnable;

    public FixBridgeWebView(Context context) {
        super(context);
    }

    public FixBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWhiteList(List<String> hosts) {
        whiteList.clear();
        whiteList.addAll(hosts);
    }

    public void setWhiteListEnable(boolean enable) {
        whiteListEnable = enable;
    }

    @Override
    public void registerHandler(String handlerName, BridgeHandler handler) {
        // Every handler is wrapped, so the white list is checked on each call, not at
        // registration.
        super.registerHandler(handlerName, (data, function) -> {
            if (isPageAllowed()) {
                // A page that is not allowed gets no answer; the function is never called.
                handler.handler(data, function);
            }
        });
    }

    private boolean isPageAllowed() {
        if (!whiteListEnable) {
            return true;
        }
        String url = getUrl();
        // A URL with no host, or no page loaded yet, is refused while the list is enabled.
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        for (String allowed : whiteList) {
            // For a listed "b.c", hosts "b.c" and "a.b.c" pass, but "xb.c" does not, because of
            // the leading dot.
            if (host.equals(allowed) || host.endsWith("." + allowed)) {
                return true;
            }
        }
        return false;
    }
}
