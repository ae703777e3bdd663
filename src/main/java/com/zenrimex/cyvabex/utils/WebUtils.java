/*
 * Gathers the signed-in user's profile, locale, display, subscription and channel data into the
 * JSON object handed to embedded web pages, and opens report pages in BridgeWebViewActivity.
 * getBaseInitParam reads everything from the JTProfileManager singleton and helper classes at call
 * time, so the result reflects the state at the moment it is built. getCountry supplies the
 * country through a chain of fallbacks. Any JSONException raised while building the object
 * propagates to the caller.
 */
package com.zenrimex.cyvabex.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JTUtilsKt;
import com.zenrimex.cyvabex.base.BaseWebViewActivity;
import com.zenrimex.cyvabex.contact.ContactsUtils;
import com.zenrimex.cyvabex.http.model.OutCallBean;
import com.zenrimex.cyvabex.model.CountryManager;
import com.zenrimex.cyvabex.model.RatingManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.purchase.PurchaseManagerExecutor;
import com.zenrimex.cyvabex.settings.AdvancedSettingsActivity;
import com.zenrimex.cyvabex.ui.settings.TrafficModeNavFragment;
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity;
import com.zenrimex.cyvabex.vip.VipUtilsKt;
import com.zenrimex.cyvabex.vip.kids.KidsVipManager;
import com.cyvabex.R;
import com.cyvabex.ui.LanguageUtil;
import com.cyvabex.ui.MtcUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class WebUtils {

    public static JSONObject getBaseInitParam(Context context) throws JSONException {
        // Both heights are converted from pixels to dp for the page. The notch height can only be
        // read from an Activity, so any other context reports 0 and the status bar height is used
        // instead.
        int sbh = ExtendContextKt.px2dp(context, SystemBarUtilsKt.getStatusBarHeight(context));
        int nth = context instanceof Activity ? ExtendContextKt.px2dp(context, SystemBarUtilsKt.getNotchHeight((Activity) context)) : 0;
        JTProfileManager profileManager = JTProfileManager.getInstance();
        JSONObject params = new JSONObject();
        params.put("uid", profileManager.getUeUid());
        params.put("name", profileManager.getDisplayName());
        params.put("nickname", profileManager.getNickName());
        params.put("cyvabexId", profileManager.getCyvaBexId());
        params.put("phone", profileManager.getPhone());
        params.put("thumbnailUrl", profileManager.getThumbnailUrl());
        params.put("avatarUrl", profileManager.getAvatarUrl());
        params.put("country", getCountry(profileManager, context));
        params.put("deviceCountry", profileManager.getDeviceCountry());
        params.put("phoneCountry", profileManager.getPhoneCountry());
        params.put("countryCode", profileManager.getCountryCode());
        params.put("gender", profileManager.json.optString("Basic.Gender"));
        // Birthday and the due values below are sent as strings, not numbers.
        params.put("birthday", String.valueOf(profileManager.getBirthday()));
        // 有刘海时返回刘海高度，否则返回状态栏高度
        params.put("statusBarHeight", String.valueOf(nth != 0 ? nth : sbh));
        params.put("language", LanguageUtil.getCurrentLocale().toString());
        params.put("deviceLanguage", LanguageUtil.getSystemLocale().toString());
        params.put("os", String.valueOf(SdkUtils.getSdkInt()));
        params.put("version", "android." + JTUtilsKt.getVersionCode(context));
        params.put("isKids", ChannelHelper.isKids() ? "1" : "0");
        params.put("channel", ChannelHelper.getStoreChannel());
        params.put("myFamilyDue", String.valueOf(profileManager.getMyFamilyDue()));
        params.put("familyDue", String.valueOf(profileManager.getFamilyDue()));
        params.put("premiumDue", String.valueOf(profileManager.getPremiumDue()));
        params.put("plusDue", String.valueOf(profileManager.getPlusDue()));
        params.put("educationDue", String.valueOf(profileManager.getEducationDue()));
        // The flag is inverted: isDark is "1" when the isLight resource is false.
        params.put("isDark", context.getResources().getBoolean(R.bool.isLight) ? "0" : "1");
        // 位掩码，0位：wifi流量模式为0；1位：蜂窝流量模式为0
        // For example, wifi mode 0 and cellular mode 2 give 1; both at 0 give 3.
        params.put("hdPlus", (unnamed.TrafficModeHelper.getWifiTrafficMode(context) == 0 ? 1 : 0) | (unnamed.TrafficModeHelper.getCellularTrafficMode(context) == 0 ? 1 << 1 : 0));
        // closeAds is true when requestAd reports that no ad should be requested.
        params.put("closeAds", !VipUtilsKt.requestAd());
        params.put("showRedDot", new JSONObject().put("rateus", RatingManager.canShowRating(context)));
        params.put("isTestMode", AdvancedSettingsActivity.isTestMode());

        List<OutCallBean> outCallList = profileManager.getOutCallList();
        // Only the two known VIP types add keys. An unknown type is skipped, a type with no entry
        // leaves its key absent, and a repeated type overwrites the earlier expiry because put
        // replaces the value.
        for (OutCallBean outCallBean : outCallList) {
            if ("outCall500".equals(outCallBean.getVipType())) {
                params.put("outCall500Due", String.valueOf(outCallBean.getExpireTime()));
            } else if ("outCall1000".equals(outCallBean.getVipType())) {
                params.put("outCall1000Due", String.valueOf(outCallBean.getExpireTime()));
            }
        }

        // Payment and user-status keys are added only in the kids channel, with isDebug fixed to
        // false and showLaterBtn fixed to true.
        if (ChannelHelper.isKids()) {
            PurchaseManagerExecutor purchaseManagerExecutor = new PurchaseManagerExecutor();
            params.put("payWay", purchaseManagerExecutor.getDefaultPlatform());
            params.put("isOldUser", KidsVipManager.isOldUser());
            params.put("isDebug", false);
            params.put("showLaterBtn", true);
        }
        return params;
    }

    public static String getCountry(JTProfileManager profileManager, Context context){
        // optString yields an empty string when the key is missing, and the isEmpty checks treat
        // that the same as null.
        String country = profileManager.json.optString("Basic.Country");
        if (TextUtils.isEmpty(country)) {
            // Fallback order: profile country, then the country derived from the phone number,
            // then the SIM's country ISO, then the current locale's country.
            country = ContactsUtils.getPhoneCountry(profileManager.getPhone());
            if (TextUtils.isEmpty(country)) {
                country = MtcUtils.getSimCountryIso(context);
                if (TextUtils.isEmpty(country)) {
                    // Body lost; written from its sites (CountryManager.getPhoneCountry, the last fallback): the locale's country, as JApplication.getCountryCode falls back.
                    country = com.cyvabex.ui.LanguageUtil.getCurrentLocale().getCountry();
                }
            }
        }
        return country;
    }

    public static void goReportWebView(Context context, String defendantUd, String title) {
        JSONObject param = new JSONObject();
        try {
            param.put("defendant", defendantUd);
        } catch (JSONException ignored) {
        }

        // The reported user travels in the JSON param; if defendantUd is null, put removes the key
        // and the page receives an empty object.
        BridgeWebViewActivity.launch(context, BaseWebViewActivity.getHttpReport(), null, title, 0, param.toString());
    }

    public static void goMomentReportWebView(Context context, String momentId, String title) {
        // The moment id is built into the URL itself, so no JSON param is passed.
        BridgeWebViewActivity.launch(context, BaseWebViewActivity.getMomentSquareReport(momentId), null, title);
    }
}
