/*
 * Receives client-rewards messages posted from a WebView's JavaScript, parses each JSON payload
 * into ClientRewardsProperties and hands it, with the held Context, to the client-rewards listener
 * registered on VelvaTro.Companion. The Context can be swapped through setContext, and each later
 * message uses the current one.
 */
package ai.velvatro.sdk.campaign;

import ai.velvatro.sdk.VelvaTro;
import ai.velvatro.sdk.campaign.properties.ClientRewardsProperties;

import android.content.Context;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CameraUtils;

public final class LinkClientRewardsListener {
    private Context context;

    public LinkClientRewardsListener(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    @JavascriptInterface
    public final void postMessage(String str) {
        ClientRewardsProperties clientRewardsProperties = new ClientRewardsProperties();
        try {
            clientRewardsProperties.responseDataToProperties(new JSONObject(str));
        } catch (JSONException e) {
            // A parse failure is only logged; the listener below is still called with this same
            // properties object.
            CameraUtils.logJsonException(e, new StringBuilder("Parsing client rewards listener content is occurs exception."));
        }
        VelvaTro.Companion companion = VelvaTro.Companion;
        CampaignBuilder.ClientRewardsListener clientRewardsListener = companion.getClientRewardsListener();
        // The callback is read from VelvaTro.Companion on every message, so one set later is
        // still used.
        if (clientRewardsListener != null) {
            clientRewardsListener.onSuccess(this.context, clientRewardsProperties);
        }
    }

    public final void setContext(Context context) {
        this.context = context;
    }
}
