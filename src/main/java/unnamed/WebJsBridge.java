package unnamed;

import kotlin.text.StringsKt;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import java.net.URISyntaxException;

public final class WebJsBridge {

    public final Context context;

    /**
     * A null activity throws NullPointerException at construction.
     */
    public WebJsBridge(BaseNavigationActivity activity) {
        BaseNavigationActivity instance = activity;
        instance.getClass();
        context = instance;
    }

    @JavascriptInterface
    public final void close() {
        // Does nothing when no activity can be found from the context.
        Activity activity = ActivityUtils.findActivity(this.context);
        if (activity != null) {
            activity.finish();
        }
    }

    @JavascriptInterface
    public final void openBrowser(String uri) throws URISyntaxException {
        android.content.Intent launchIntent;
        uri.getClass();
        // The case-insensitive prefix check sends "intent" URIs to intent parsing; anything else
        // opens as a VIEW intent.
        if (StringsKt.startsWith(uri, "intent", false)) {
            launchIntent = android.content.Intent.parseUri(uri, 0);
            // Page-supplied intents may only reach browsable targets
            launchIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Explicit component and selector are cleared so the page cannot pick the target app
            // itself.
            launchIntent.setComponent(null);
            launchIntent.setSelector(null);
        } else {
            android.net.Uri uriObj = android.net.Uri.parse(uri);
            launchIntent = new android.content.Intent("android.intent.action.VIEW", uriObj);
        }
        // Body lost (PermissionHelper.startActivitySafely(context, intent, true, true)); written from its site:
        // a link that no installed app opens is dropped instead of crashing the page.
        try {
            this.context.startActivity(launchIntent);
        } catch (android.content.ActivityNotFoundException | SecurityException e) {
        }
    }

    @JavascriptInterface
    public final void openWebview(String url) {
        // A null URL from the page fails before any page opens.
        url.getClass();
        // R8's Config.openWebPage with every optional argument defaulted (mask 124): the app's web page.
        com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity.launch(context, url);
    }
}
