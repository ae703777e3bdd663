/*
 * Turns billing outcomes into a small local set of result codes plus a message. The BillingResult
 * constructor folds Google Play Billing response codes into that set and prefixes the debug
 * message with the response name, so causes that share a code stay distinguishable. The other
 * constructor sets both values directly.
 */
package com.zenrimex.cyvabex.purchase;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

/**
 * 支付库查询、支付等返回结果模型
 */
public class ResultInfo {

    /**
     * 0 成功, 1 连接已断开, 2 服务不可用或超时, 3 错误, 4 用户取消, 5 商品已拥有, 6 商品未拥有
     */
    public int resultCode;

    /**
     * Not a success indicator: an OK result keeps the raw debug message here, so check resultCode
     * instead.
     */
    public String errorMsg;

    /**
     * Takes the code as given without a range check, so a value outside 0 to 6 passes through and
     * counts as a failure.
     */
    public ResultInfo(int resultCode, String errorMsg) {
        this.resultCode = resultCode;
        this.errorMsg = errorMsg;
    }

    /**
     * google结果转本地定义结果
     *
     * @param billingResult google支付返回结果
     */
    public ResultInfo(BillingResult billingResult) {
        // Must run before the switch, because each case that builds a prefixed message reads this
        // debug text back through errorMsg.
        this.errorMsg = billingResult.getDebugMessage();
        switch (billingResult.getResponseCode()) {
            case BillingClient.BillingResponseCode.OK:
                resultCode = 0;
                break;
            case BillingClient.BillingResponseCode.ERROR:
                // Five response codes plus the default all collapse into 3, so the message prefix
                // is the only way to tell them apart.
                resultCode = 3;
                this.errorMsg = "ERROR:" + errorMsg;
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                resultCode = 3;
                this.errorMsg = "DEVELOPER_ERROR:" + errorMsg;
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                resultCode = 4;
                // The only case that discards the debug message, so a cancellation always reads
                // exactly USER_CANCELED.
                this.errorMsg = "USER_CANCELED";
                break;
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                resultCode = 3;
                this.errorMsg = "FEATURE_NOT_SUPPORTED:" + errorMsg;
                break;
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                resultCode = 6;
                this.errorMsg = "ITEM_NOT_OWNED:" + errorMsg;
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                resultCode = 5;
                this.errorMsg = "ITEM_ALREADY_OWNED:" + errorMsg;
                break;
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                resultCode = 3;
                this.errorMsg = "ITEM_UNAVAILABLE:" + errorMsg;
                break;
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                // Timeout and unavailable both map to 2, while disconnection gets its own code, 1.
                resultCode = 2;
                this.errorMsg = "SERVICE_TIMEOUT:" + errorMsg;
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                resultCode = 1;
                this.errorMsg = "SERVICE_DISCONNECTED:" + errorMsg;
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                resultCode = 2;
                this.errorMsg = "SERVICE_UNAVAILABLE:" + errorMsg;
                break;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                resultCode = 3;
                this.errorMsg = "BILLING_UNAVAILABLE:" + errorMsg;
                break;
            default:
                resultCode = 3;
                // Keeps the numeric code of an unrecognised response: a code n with debug text "x"
                // yields "UNKNOWN_ERROR:n,x".
                this.errorMsg = "UNKNOWN_ERROR:" + billingResult.getResponseCode() + "," + errorMsg;
        }
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Only 0 counts as success; isFailure is its exact complement.
     */
    public boolean isSuccess() {
        return resultCode == 0;
    }

    public boolean isFailure() {
        return resultCode != 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "ResultInfo{" +
                "resultCode=" + resultCode +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
