/*
 * Handles a login request posted from a WebView's JavaScript, ignoring the message body. When
 * VelvaTro.Companion holds a login activity reference but no login callback, it starts that
 * activity; when a callback is registered, it calls the callback instead, so the two branches
 * never both run. Both branches call setIsTriggerLoginListener when the context is a
 * CampaignWebviewActivity.
 */
package ai.velvatro.sdk.campaign;

import ai.velvatro.sdk.VelvaTro;
import ai.velvatro.sdk.utils.VelvaTroLogger;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import unnamed.ActivityClassResolver;
import unnamed.ActivityReference;

public final class LinkLoginListener {
    private Context context;

    public LinkLoginListener(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    @JavascriptInterface
    public final void postMessage(String str) {
        VelvaTro.Companion companion = VelvaTro.Companion;
        CampaignBuilder.LoginListenerCallback loginListenerCallback = companion.getLoginListenerCallback();
        if (companion.getLoginActivity() != null && loginListenerCallback == null) {
            try {
                ActivityReference loginActivity;
                Intent intent = new Intent(this.context,
                        (loginActivity = companion.getLoginActivity()) != null ? ActivityClassResolver.resolveActivityClass(loginActivity) : null);
                Context context = this.context;
                // The flag is set before startActivity, so it is in place even if the launch
                // throws, whereas a failure while resolving the activity class skips it.
                if (context instanceof CampaignWebviewActivity) {
                    ((CampaignWebviewActivity) context).setIsTriggerLoginListener();
                }
                this.context.startActivity(intent);
            } catch (Exception e) {
                // Any failure to resolve or start the activity is logged as a warning and not
                // rethrown.
                VelvaTroLogger.w("An exception occurred when invoking the login activity reference." + e.getMessage());
            }
        }
        if (loginListenerCallback != null) {
            loginListenerCallback.onSuccess(this.context);
            Context context2 = this.context;
            if (context2 instanceof CampaignWebviewActivity) {
                ((CampaignWebviewActivity) context2).setIsTriggerLoginListener();
            }
        }
    }

    public final void setContext(Context context) {
        this.context = context;
    }
}
