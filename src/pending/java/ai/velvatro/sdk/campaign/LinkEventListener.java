/*
 * Turns event messages posted from a WebView's JavaScript into a ListenerEventProperties and
 * passes it, with the held Context, to the event callback on VelvaTro.Companion. Each message sets
 * the companion's click-app-event toggle to true and reads eight string fields from the JSON
 * payload, with empty strings standing for any field not read.
 */
package ai.velvatro.sdk.campaign;

import ai.velvatro.sdk.VelvaTro;
import ai.velvatro.sdk.campaign.properties.ListenerEventProperties;

import android.content.Context;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CameraUtils;

public final class LinkEventListener {
    private Context context;

    public LinkEventListener(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    @JavascriptInterface
    public final void postMessage(String str) {
        // These empty-string defaults are what the callback receives for any field the parse below
        // did not reach.
        String campaignId = "";
        String campaignTitle = "";
        String campaignLang = "";
        String user = "";
        String arguments = "";
        String scheme = "";
        String campaignUrl = "";
        String additionalParam = "";
        // Fields are read in order; the failing field and all after it stay empty.
        try {
            JSONObject jSONObject = new JSONObject(str);
            // Only campaign_id may be absent without ending the parse; a missing key among the
            // rest throws JSONException.
            campaignId = jSONObject.has("campaign_id") ? jSONObject.getString("campaign_id") : "";
            campaignTitle = jSONObject.getString("campaign_title");
            campaignLang = jSONObject.getString("campaign_lang");
            user = jSONObject.getString("user");
            arguments = jSONObject.getString("arguments");
            scheme = jSONObject.getString("scheme");
            campaignUrl = jSONObject.getString("campaignUrl");
            additionalParam = jSONObject.getString("additionalParam");
        } catch (JSONException e) {
            CameraUtils.logJsonException(e, new StringBuilder("Parsing event listener content is occurs exception."));
        }
        VelvaTro.Companion companion = VelvaTro.Companion;
        // The toggle is set before the properties are built and whether or not the payload parsed.
        companion.setToggleClickAppEventListenerCallback(true);
        ListenerEventProperties listenerEventProperties = new ListenerEventProperties()
                .setArguments(arguments)
                .setCampaignId(campaignId)
                .setCampaignTitle(campaignTitle)
                .setCampaignLang(campaignLang)
                .setUser(user)
                .setScheme(scheme)
                .setCampaignUrl(campaignUrl)
                .setAdditionalParam(additionalParam);
        CampaignBuilder.EventListenerCallback eventListenerCallback = companion.getEventListenerCallback();
        // With no callback registered, the parsed properties are dropped after the toggle has
        // already been set.
        if (eventListenerCallback != null) {
            eventListenerCallback.onSuccess(this.context, listenerEventProperties);
        }
    }

    public final void setContext(Context context) {
        this.context = context;
    }
}
