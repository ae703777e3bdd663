/*
 * Handles point messages posted from a WebView's JavaScript: it parses campaign fields and an
 * integer position from the JSON payload, reports page-view timing through CampaignLaunchTime when
 * position is 999, and then passes a ListenerPointProperties to the point callback on
 * VelvaTro.Companion with the held Context.
 */
package ai.velvatro.sdk.campaign;

import ai.velvatro.sdk.VelvaTro;
import ai.velvatro.sdk.campaign.properties.ListenerPointProperties;
import ai.velvatro.sdk.request.campaign.CampaignLaunchTime;

import android.content.Context;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CameraUtils;

public final class LinkPointsListener {
    private Context context;

    public LinkPointsListener(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    @JavascriptInterface
    public final void postMessage(String str) throws JSONException {
        String campaignId = "";
        String campaignTitle = "";
        String campaignLang = "";
        String campaignUrl = "";
        String user = "";
        int position = 0;
        // Fields are read in order; the failing field and all after it stay empty.
        try {
            JSONObject jSONObject = new JSONObject(str);
            // campaign_id is optional; a missing key among the later fields throws and ends the
            // parse.
            if (jSONObject.has("campaign_id")) {
                campaignId = jSONObject.getString("campaign_id");
            }
            campaignTitle = jSONObject.getString("campaign_title");
            campaignLang = jSONObject.getString("campaign_lang");
            campaignUrl = jSONObject.getString("campaign_url");
            user = jSONObject.getString("user");
            position = jSONObject.getInt("position");
        } catch (JSONException e) {
            CameraUtils.logJsonException(e, new StringBuilder("Parsing point listener content is occurs exception."));
            // Any parse failure leaves position at 0, so the timing report below is skipped.
            position = 0;
        }
        if (position == 999) {
            // This branch reads the timing getters from the context, so it relies on the context
            // being a CampaignWebviewActivity.
            CampaignWebviewActivity campaignWebviewActivity = (CampaignWebviewActivity) this.context;
            // A zero begin or end time skips the report; otherwise both durations count from
            // page-view begin, so with begin 1000, end 1800 and now 2500, launch gets 800 and 1500
            // along with the campaign hash id.
            if (campaignWebviewActivity.getPageViewBeginTime() != 0L && campaignWebviewActivity.getPageViewEndTime() != 0L) {
                CampaignLaunchTime.INSTANCE.launch(campaignWebviewActivity.getCampaignHashId(), campaignWebviewActivity.getPageViewEndTime() - campaignWebviewActivity.getPageViewBeginTime(), System.currentTimeMillis() - campaignWebviewActivity.getPageViewBeginTime());
            }
        }
        ListenerPointProperties listenerPointProperties = new ListenerPointProperties()
                .setCampaignId(campaignId)
                .setCampaignTitle(campaignTitle)
                .setCampaignLang(campaignLang)
                .setCampaignUrl(campaignUrl)
                .setUser(user)
                .setPosition(position);
        CampaignBuilder.PointListenerCallback pointListenerCallback = VelvaTro.Companion.getPointListenerCallback();
        if (pointListenerCallback != null) {
            pointListenerCallback.onSuccess(this.context, listenerPointProperties);
        }
    }

    public final void setContext(Context context) {
        this.context = context;
    }
}
