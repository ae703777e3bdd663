/*
 * Hosts a recharge web page in a SuperJsWebView and answers the page through four named JavaScript
 * bridge handlers. getUserInfo replies with the user id and an app version tag, initWeb replies
 * with device information as JSON, rechargeSuccess reads the new credit from the page's JSON and
 * passes it to OutCallHelper, and writeLog copies page messages to the app log. The page calls the
 * handlers by these names, so renaming one breaks that call.
 */
package com.zenrimex.cyvabex.plus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.zenrimex.cyvabex.base.BaseWebViewActivity;
import com.zenrimex.cyvabex.discover.out.OutCallHelper;
import com.zenrimex.cyvabex.session.DeviceInfo;
import com.zenrimex.cyvabex.session.Logger;
import com.zenrimex.cyvabex.settings.AccountManager;
import com.zenrimex.cyvabex.view.SuperJsWebView;
import com.cyvabex.R;
import com.cyvabex.ui.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OutRedeemActivity extends BaseWebViewActivity {

    @BindView
    SuperJsWebView mWebView;

    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, OutRedeemActivity.class));
    }

    @Override
    protected SuperJsWebView getWebView() {
        return mWebView;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bridge_web_common;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.Redeem_a_gift_card);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView.loadPage("https://recharge.example/app/rechargeV2/");
        mWebView.registerHandler("getUserInfo", this::onGetUserInfo);
        mWebView.registerHandler("rechargeSuccess", this::onRechargeSuccess);
        mWebView.registerHandler("initWeb", this::onInitWeb);
        mWebView.registerHandler("writeLog", OutRedeemActivity::logWebMessage);
    }

    @Override
    public String getPageName() {
        return "OutRedeemActivity";
    }

    /**
     * The callback is never invoked, so the page gets no reply to log messages.
     */
    private static void logWebMessage(String msg, CallBackFunction callback) {
        Logger.log("WebView OutRedeemActivity", msg);
    }

    /**
     * If building the JSON fails, the callback is never called and the page gets no user info.
     */
    private void onGetUserInfo(String data, CallBackFunction callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", AccountManager.getInstance(this).getUid());
            jsonObject.put("appVersion", getAppVersion(this));
            callback.onCallBack(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onRechargeSuccess(String data, CallBackFunction callback) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString returns an empty string when "credit" is absent; no reply is sent to the
            // page in either case.
            OutCallHelper.updateCredits(jsonObject.optString("credit"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String getAppVersion(Context context) {
        // For example, version name "5.0" gives "cyvabex.android_5.0".
        return "cyvabex.android_" + DeviceUtils.getVersionName(context);
    }

    private void onInitWeb(String data, CallBackFunction callback) {
        try {
            // A JSONException while building the device JSON leaves the page without a reply.
            callback.onCallBack(DeviceInfo.toJson(this).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
