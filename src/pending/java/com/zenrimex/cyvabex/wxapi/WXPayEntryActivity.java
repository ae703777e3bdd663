package com.zenrimex.cyvabex.wxapi;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends BaseWXPayEntryActivity {

}
