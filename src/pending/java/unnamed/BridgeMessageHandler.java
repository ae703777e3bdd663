/*
 * Implements StringCallback by reading a static BridgeWebView value and ignoring the string.
 */
package unnamed;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public final class BridgeMessageHandler implements StringCallback {

    @Override
    public final void onResult(String s) {
        int value = BridgeWebView.h;
    }

}
