/*
 * Drives a WebView's fullscreen video and page chrome for a WebViewActivity. onShowCustomView
 * attaches the page's view over the whole decor view, forces landscape and hides the system bars,
 * and onHideCustomView undoes those steps. The customView and customViewCallback fields link the
 * two calls: a non-null customView means fullscreen is active. The progress and title callbacks
 * update the activity's progress bar and title.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.ProgressBar;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.zenrimex.cyvabex.webview.WebViewActivity;

public final class CustomViewChromeClient extends WebChromeCallback {
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Orientation requested before the first custom view was shown; onHideCustomView restores it.
     */
    public int savedOrientation;
    public final WebViewActivity activity;

    public CustomViewChromeClient(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onHideCustomView() {
        // A hide with nothing shown does nothing, so a repeated hide never reaches a cleared
        // callback.
        if (customView == null) {
            return;
        }

        activity.setRequestedOrientation(savedOrientation);
        new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView()).show(WindowInsetsCompat.Type.systemBars());
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(customView);
        customView = null;
        // The page is told the view is gone only after the view has been detached and its
        // reference cleared.
        this.customViewCallback.onCustomViewHidden();
        this.customViewCallback = null;
    }

    @Override
    public void onProgressChanged(int newProgress) {
        final ProgressBar progressBar = activity.progressBar;
        // At 100 the bar is hidden; any other value, for example 40, shows the bar filled to 40.
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        activity.setTitle(title);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (customView == null) {
            // Captured only while nothing is shown, so a second show request cannot replace the
            // orientation to restore with landscape.
            savedOrientation = activity.getRequestedOrientation();
        }

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView()).hide(WindowInsetsCompat.Type.systemBars());

        // A custom view is already shown: reject the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        final ViewGroup layout = (ViewGroup) activity.getWindow().getDecorView();
        layout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        customView = view;
        customViewCallback = callback;
    }
}
