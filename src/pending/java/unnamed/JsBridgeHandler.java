/*
 * Handles messages from a SuperJsWebView's JavaScript bridge, with the mode fixed at construction
 * choosing the action. Mode 0 marks the main page as loaded, and any mode other than 0, 1 or 2
 * shows the backup view. Both act only while the view is still loading and not released, and both
 * answer "true" or "false" to the callback. Modes 1 and 2 pass the message and callback to the web
 * view's message and request handlers.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.webview.SuperJsWebView;

public final class JsBridgeHandler implements JsMessageHandler {
    public final int mode;
    public final SuperJsWebView webView;


    public JsBridgeHandler(SuperJsWebView superJsWebView, int i) {
        mode = i;
        webView = superJsWebView;
    }


    @Override
    public final void handle(String str, StringCallback stringCallback) {
        int i = mode;
        SuperJsWebView webView = this.webView;
        switch (i) {
            case 0:
                int i2 = SuperJsWebView.DEFAULT_STATE;
                LogUtils.printLog(3, "SuperJsWebView", "loadingSuccess");
                // Only loadState 1 counts; a signal that arrives after release or after a state
                // change answers false and leaves the view untouched.
                if (webView.loadState == 1 && !webView.released) {
                    // Pending timeout and retry runnables are removed before the state becomes 2,
                    // so neither fires after a successful load.
                    webView.removeCallbacks(webView.timeoutRunnable);
                    webView.removeCallbacks(webView.retryRunnable);
                    webView.hideLoadingView();
                    webView.updateState(2, null);
                    // The answer is the string "true", not a boolean.
                    stringCallback.onResult(String.valueOf(Boolean.TRUE));
                    break;
                } else {
                    stringCallback.onResult(String.valueOf(Boolean.FALSE));
                    break;
                }
            case 1:
                SuperJsWebView.handleJsMessage(webView, str, stringCallback);
                break;
            case 2:
                SuperJsWebView.handleJsRequest(webView, str, stringCallback);
                break;
            default:
                int i3 = SuperJsWebView.DEFAULT_STATE;
                LogUtils.printLog(3, "SuperJsWebView", "BackupWebView loadingSuccess");
                if (webView.loadState == 1 && !webView.released) {
                    webView.showBackupView();
                    stringCallback.onResult(String.valueOf(Boolean.TRUE));
                    break;
                } else {
                    stringCallback.onResult(String.valueOf(Boolean.FALSE));
                    break;
                }
        }
    }
}
