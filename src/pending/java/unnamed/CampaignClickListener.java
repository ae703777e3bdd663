/*
 * Forwards a click to one of two static handlers on the campaign activity. kind 0 goes to the
 * first handler, and any other value goes to the second. Both receive the clicked view.
 */
package unnamed;

import ai.velvatro.sdk.campaign.CampaignWebviewActivity;

import android.view.View;

public final class CampaignClickListener implements View.OnClickListener {
    public final int kind;
    public final CampaignWebviewActivity activity;

    public CampaignClickListener(CampaignWebviewActivity campaignWebviewActivity, int kind) {
        this.kind = kind;
        this.activity = campaignWebviewActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        CampaignWebviewActivity campaignWebviewActivity = this.activity;
        switch (kind) {
            case 0:
                CampaignWebviewActivity.A(campaignWebviewActivity, view);
                return;
            default:
                CampaignWebviewActivity.y(campaignWebviewActivity, view);
                return;
        }
    }
}
