/*
 * Receives payment results from the WeChat open SDK. Each launching intent is handed to IWXAPI,
 * which calls back onResp. onResp logs the response, broadcasts it as a WXPayEvent on RxBus, then
 * closes the activity.
 */
package com.zenrimex.cyvabex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenrimex.cyvabex.event.WXPayEvent;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BaseWXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI mWXApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id comes from the wx_app_id string resource. handleIntent must run after
        // creation so the launch intent is dispatched to this handler.
        mWXApi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id));
        mWXApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery before it is handled.
        setIntent(intent);
        mWXApi.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.d(BaseWXPayEntryActivity.class.getSimpleName(),
                "type:" + baseResp.getType() +
                        ", openId:" + baseResp.openId +
                        ", transaction:" + baseResp.transaction +
                        ", errCode:" + baseResp.errCode +
                        ", errStr:" + baseResp.errStr);
        RxBus.getInstance().post(new WXPayEvent(baseResp));
        // Because the activity closes right after posting, listeners get the result only through
        // RxBus. The zero ids suppress the exit animation.
        finish();
        overridePendingTransition(0, 0);
    }
}
