/*
 * Receives WeChat SDK callbacks: each launching or new intent is handed to an IWXAPI built with
 * the wx_app_id string, and the activity finishes when the SDK does not handle it. A share or
 * invite response is logged to Analytics using metadata read from the response's transaction
 * string. The activity then finishes whatever the result.
 */
package com.zenrimex.cyvabex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenrimex.cyvabex.analytics.Analytics;
import com.cyvabex.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent2(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent2(intent);
    }

    private void handleIntent2(Intent intent) {
        // A fresh IWXAPI is created per intent; handleIntent dispatches to onReq or onResp on this
        // activity.
        IWXAPI api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id));
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        boolean isInvite = false;
        String from = "";
        boolean moments = false;
        // The transaction is expected to be a JSON object; a null or unparsable value keeps the
        // defaults set above.
        try {
            JSONObject object = new JSONObject(resp.transaction == null ? "" : resp.transaction);
            isInvite = object.optBoolean("isInvite");
            from = object.optString("from");
            moments = object.optBoolean("moments");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For example, isInvite true, moments false and ERR_OK log inviteResult with to=wechat and
        // result=ok; codes other than the three listed log nothing.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Analytics.logEvent(this, isInvite ? "inviteResult" : "shareResult", new String[]{"from", from, "to", moments ? "moments" : "wechat", "result", "ok"});
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Analytics.logEvent(this, isInvite ? "inviteResult" : "shareResult", new String[]{"from", from, "to", moments ? "moments" : "wechat", "result", "cancel"});
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                Analytics.logEvent(this, isInvite ? "inviteResult" : "shareResult", new String[]{"from", from, "to", moments ? "moments" : "wechat", "result", "fail", "error", resp.errStr});
                break;
        }
        finish();
    }
}
