/*
 * Reports sign-up, login, onboarding, VIP-page, password and age-range events to two sinks:
 * Tracker.track, which takes alternating key/value strings, and LogUploader.sendLog, which takes a
 * HashMap payload at level 8. Most uploaded maps carry a traceId from getTraceId, which caches the
 * stored preference value in the static traceId field once it is non-empty. The VIP-page skip and
 * purchase events are gated by isVipGuideEligible and labelled by getSignUpSource.
 * trackVipPurchase can also forward to the parent-phone VIP result event, and trackLoginIdFail
 * chains into trackLogInResult.
 */
package unnamed;

import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.utils.LogUtils;
import android.text.TextUtils;

import com.zenrimex.cyvabex.profile.ProfileManager;

import java.util.HashMap;

public abstract class SignUpAnalytics {
    public static long lastTraceTime;
    public static String traceId;

    /**
     * Picks a source label from key: for "game_invitation" str comes back unchanged, for
     * "sync_start_key" it is the game name parsed from str (null when the prefix is absent), and
     * for any other key, including null, it is the fixed "flappy_2015". Both comparisons tolerate
     * a null key.
     */
    public static String resolveSource(String key, String str) {
        return TextUtils.equals("game_invitation", key) ? str : "sync_start_key".equals(key) ? parseGameName(str) : "flappy_2015";
    }

    // Body lost; written from its sites (CallVideoObserver's "sync_start_key" game check, whose stop
    // key carries "sync_game_flappy_2015" for the game "flappy_2015"): the name after "sync_game_".
    private static String parseGameName(String syncData) {
        // substring(10) skips exactly the ten characters of "sync_game_", so "sync_game_" on its
        // own yields an empty string rather than null.
        return syncData != null && syncData.startsWith("sync_game_") ? syncData.substring(10) : null;
    }

    /**
     * An empty or null stored value is cached too but fails the isEmpty check, so every later call
     * rereads the preference until a real id has been stored.
     */
    public static String getTraceId() {
        String str = traceId;
        if (!TextUtils.isEmpty(str)) {
            return str;
        }
        String string = AppPrefs.getString("ket_onboarding_trace_id");
        traceId = string;
        return string;
    }

    /**
     * z true gives "resign" whatever the flags say; otherwise the result is "signup" when the
     * new-user flow is on or forced, and null when it is not, which callers treat as "send no from
     * field".
     */
    public static String getSignUpSource(boolean z) {
        if (z) {
            return "resign";
        }
        if (!BuildFlags.isNewUserFlow() && !BuildFlags.newUserFlowForced) {
            return null;
        }
        return "signup";
    }

    public static boolean isVipGuideEligible(String str) {
        // True only when all four conditions hold: str is "login" or "appLaunch", the new-user
        // flow is on or forced, an auto-login value is stored, and the profile's vipGuideShowCount
        // is exactly 2.
        return ("login".equals(str) || "appLaunch".equals(str)) && (BuildFlags.isNewUserFlow() || BuildFlags.newUserFlowForced) && !TextUtils.isEmpty(AppPrefs.getAutoLogin()) && ProfileManager.getInstance().profileJson.optInt("vipGuideShowCount") == 2;
    }

    public static void trackSignUpResultWithType(boolean z, String str, Throwable th) {
        // resultCode is 0 when th is null, otherwise the code of the ApiException built from th,
        // and it is sent as a string.
        Tracker.track("newSignupResult", "type", z ? "auto" : "custom", "result", str, "resultCode",
                String.valueOf(th != null ? ApiException.from(th).code : 0));
    }

    public static void trackSignUpIdCreate(boolean z) {
        String str;
        LogUtils.printLog(3, "JTSignUpLogin", "signUpChatlyIdCreate: isRandom=" + z);
        // The same auto/custom type goes out twice: once to Tracker, and once, together with the
        // trace id, as the uploaded page-show log.
        Tracker.track("newSignupCreate", "type", z ? "auto" : "custom");
        if (z) {
            str = "auto";
        } else {
            str = "custom";
        }
        HashMap hashMap = new HashMap();
        hashMap.put("traceId", getTraceId());
        hashMap.put("type", str);
        LogUploader.sendLog(8, "signUpCyvabexIdPageShow", hashMap);
    }

    /**
     * z true labels the visit "signUp" and false labels it "logIn"; the theme and permission page
     * methods below use the same payload shape.
     */
    public static void trackOnboardingIconPageShow(boolean z) {
        HashMap hashMap = new HashMap();
        hashMap.put("traceId", getTraceId());
        hashMap.put("type", z ? "signUp" : "logIn");
        LogUploader.sendLog(8, "onboardingIconPageShow", hashMap);
    }

    public static void trackOnboardingThemePageShow(boolean z) {
        HashMap hashMap = new HashMap();
        hashMap.put("traceId", getTraceId());
        hashMap.put("type", z ? "signUp" : "logIn");
        LogUploader.sendLog(8, "onboardingThemePageShow", hashMap);
    }

    public static void trackOnboardingPermissionPageShow(boolean z) {
        HashMap hashMap = new HashMap();
        hashMap.put("traceId", getTraceId());
        hashMap.put("type", z ? "signUp" : "logIn");
        LogUploader.sendLog(8, "onboardingPermissionPageShow", hashMap);
    }

    public static void trackSignUpResult(String str, Throwable th) {
        HashMap hashMap = new HashMap();
        hashMap.put("traceId", getTraceId());
        hashMap.put("result", str);
        // Unlike trackSignUpResultWithType, the code is boxed as an Integer rather than turned
        // into a string.
        hashMap.put("resultCode", Integer.valueOf(th != null ? ApiException.from(th).code : 0));
        LogUploader.sendLog(8, "signUpResult", hashMap);
    }

    public static void trackSignUpSocialResult(String str) {
        LogUtils.printLog(3, "JTSignUpLogin", "signUpSocialResult: result=".concat(str));
        Tracker.track("newSecure", "result", str);
    }

    public static void trackSignUpPpVipAction(String str) {
        Tracker.track("newSignUpPpVipAction", "action", str);
    }

    public static void trackSignUpPpVipResult(String str, String str2) {
        Tracker.track("newSignUpPpVipResult", "action", str, "result", str2);
    }

    public static void trackLoginIdFail(Throwable th) {
        // th must be non-null, because its toString and ApiException.from both run before anything
        // is sent; a failing logInResult upload then follows.
        LogUtils.printLog(3, "JTSignUpLogin", "loginChatlyIdFail:" + th.toString());
        // The error code is taken from th converted to an ApiException.
        Tracker.track("newLoginResult", "type", "justalkid", "result", "fail", "error", String.valueOf(ApiException.from(th).code));
        trackLogInResult(th, false);
    }

    public static void trackPhoneConfirmAction(boolean z) {
        Tracker.track("newPhoneConfirm_action", "action", z ? "code" : "change", "type", "phone", "from", "signup");
    }

    public static void trackSignUpVipPageResult(String str, String str2, String str3) {
        // An empty or null str3 drops the "from" pair entirely instead of sending an empty value.
        if (TextUtils.isEmpty(str3)) {
            Tracker.track("newSignUpVipPageResult", "action", str, "result", str2);
        } else {
            Tracker.track("newSignUpVipPageResult", "action", str, "result", str2, "from", str3);
        }
    }

    public static void skipVipPage(String str, boolean z) {
        // Eligibility both opens the gate (z is the other way in) and picks the label. For
        // example, str "login" with vipGuideShowCount 1 and z true gives "signup" if the flow is
        // on; if the flow is off the source is null, so skip is sent without "from".
        boolean isVipGuideEligible = isVipGuideEligible(str);
        if (z || isVipGuideEligible) {
            String signUpSource = getSignUpSource(isVipGuideEligible);
            if (TextUtils.isEmpty(signUpSource)) {
                Tracker.track("newSignUpVipPageAction", "action", "skip");
            } else {
                Tracker.track("newSignUpVipPageAction", "action", "skip", "from", signUpSource);
            }
            // Every skip that passes the gate also emits the page result event with result "ok".
            trackSignUpVipPageResult("skip", "ok", signUpSource);
        }
    }

    public static void trackVipPurchase(String str, String str2, boolean z) {
        boolean isVipGuideEligible = isVipGuideEligible(str);
        if (z || isVipGuideEligible) {
            // Uses the same gate and label as skipVipPage, with str2 as the purchase result.
            trackSignUpVipPageResult("purchase", str2, getSignUpSource(isVipGuideEligible));
        }
        // Parent-phone purchases are reported a second time to the pp VIP event.
        // The page path "signup/parentPhone" (the tracker's from-path + "/" + page; body lost, written from its site).
        if ("signup/parentPhone".equals(str)) {
            trackSignUpPpVipResult("purchase", str2);
        }
    }

    public static void trackLogInResult(Throwable th, boolean z) {
        HashMap hashMap = new HashMap();
        hashMap.put("traceId", getTraceId());
        hashMap.put("result", z ? "ok" : "fail");
        if (!z) {
            // On failure with no throwable the result code is 0.
            hashMap.put("resultCode", Integer.valueOf(th != null ? ApiException.from(th).code : 0));
            // error carries th's message, which may itself be null; on success neither resultCode
            // nor error is added.
            hashMap.put("error", th != null ? th.getMessage() : null);
        }
        LogUploader.sendLog(8, "logInResult", hashMap);
    }

    public static void trackSetPasswordFail(String str, String str2) {
        LogUtils.printLog(3, "JTSignUpLogin", "setPasswordFail: from=" + str + " ,result=" + str2);
        // A failure and a success share the event name newSetPasswordResult and differ only in the
        // result value.
        Tracker.track("newSetPasswordResult", "from", str, "result", str2);
    }

    public static void trackSetPasswordOk(String str) {
        LogUtils.printLog(3, "JTSignUpLogin", "setPasswordOk: from=" + str);
        Tracker.track("newSetPasswordResult", "from", str, "result", "ok");
    }

    public static void trackAgeRange(String str, int i, int i2, String str2) {
        HashMap hashMap = new HashMap();
        hashMap.put("from", str);
        // The bounds are autoboxed to Integer. traceId is added only when from is "signup", so age
        // logs from other sources are not tied to the onboarding trace.
        hashMap.put("ageRangeLower", i);
        hashMap.put("ageRangeUpper", i2);
        hashMap.put("ageRangeSource", str2);
        if ("signup".equals(str)) {
            hashMap.put("traceId", getTraceId());
        }
        LogUploader.sendLog(8, "ageRangeResult", hashMap);
    }
}
