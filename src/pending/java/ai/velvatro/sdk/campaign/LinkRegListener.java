/*
 * Handles a registration request posted from a WebView's JavaScript, ignoring the message body.
 * When VelvaTro.Companion holds a register activity reference and no register callback, it starts
 * that activity from the held Context; if a callback is registered it is called instead, and with
 * neither nothing happens.
 */
package ai.velvatro.sdk.campaign;

import ai.velvatro.sdk.VelvaTro;
import ai.velvatro.sdk.utils.VelvaTroLogger;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import unnamed.ActivityClassResolver;
import unnamed.ActivityReference;

public final class LinkRegListener {
    private Context context;

    public LinkRegListener(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    @JavascriptInterface
    public final void postMessage(String str) {
        VelvaTro.Companion companion = VelvaTro.Companion;
        CampaignBuilder.RegListenerCallback regListenerCallback = companion.getRegListenerCallback();
        // The null-callback check means a registered callback takes precedence over the activity
        // reference.
        if (companion.getRegActivity() != null && regListenerCallback == null) {
            try {
                ActivityReference regActivity;
                Intent intent = new Intent(this.context,
                        (regActivity = companion.getRegActivity()) != null ? ActivityClassResolver.resolveActivityClass(regActivity) : null);
                this.context.startActivity(intent);
            } catch (Exception e) {
                // Failures to resolve or start the activity are logged as warnings and not
                // rethrown.
                VelvaTroLogger.w("An exception occurred when invoking the register activity reference." + e.getMessage());
            }
        }
        if (regListenerCallback != null) {
            regListenerCallback.onSuccess(this.context);
        }
    }

    public final void setContext(Context context) {
        this.context = context;
    }
}
