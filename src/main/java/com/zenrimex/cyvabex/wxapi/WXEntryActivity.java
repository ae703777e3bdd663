/*
 * Concrete entry activity; all WeChat response handling is inherited unchanged.
 */
package com.zenrimex.cyvabex.wxapi;

public class WXEntryActivity extends BaseWXEntryActivity {
}
