/*
 * Web page callback base: subclasses must handle custom view show and hide, while progress and
 * title updates are optional no-ops.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;

public abstract class WebChromeCallback {
    public abstract void onHideCustomView();

    public void onProgressChanged(int i) {
    }

    public void onReceivedTitle(String str) {
    }

    public abstract void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback);
}
