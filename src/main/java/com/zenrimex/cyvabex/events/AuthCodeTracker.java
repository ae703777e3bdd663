/*
 * Logs and reports verification code requests and checks. A request sends requestAuthCode, then
 * one requestAuthCodeResult with ok or fail. The verify methods only write to the log under the
 * JusSMS tag and send no event.
 */
package com.zenrimex.cyvabex.events;

import com.zenrimex.cyvabex.utils.LogUtils;

/**
 * 验证码相关打点
 */

public class AuthCodeTracker {
    public static void request(String way, String phoneNumber) {
        LogUtils.d("JusSMS", "request: type=" + way + ", phone=" + phoneNumber);
        // Only the way goes to the tracker; the phone number appears only in the log line above.
        Tracker.track("requestAuthCode", "type", way);
    }

    public static void requestOk(String way) {
        LogUtils.d("JusSMS", "request ok: type=" + way);
        Tracker.track("requestAuthCodeResult", "type", way, "result", "ok");
    }

    public static void requestFail(String way, String reason) {
        LogUtils.e("JusSMS", "request fail: type=" + way + ", error=" + reason);
        Tracker.track("requestAuthCodeResult", "type", way, "result", "fail", "error", reason);
    }

    public static void verify(String way, String phoneNumber, String verifyCode) {
        LogUtils.d("JusSMS", "verify: type=" + way + ", phone=" + phoneNumber);
    }

    public static void verifyOk(String way) {
        LogUtils.d("JusSMS", "verify ok: type=" + way);
    }

    public static void verifyFail(String way, String reason) {
        LogUtils.e("JusSMS", "verify fail: type=" + way + ", error=" + reason);
    }
}
