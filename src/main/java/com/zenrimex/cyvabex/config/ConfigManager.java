/*
 * Serves typed app settings read from a remote config source that JusHelper supplies. Each getter
 * goes through getStringByKey for the raw string. When the value is empty or will not parse, the
 * getter falls back to a default written in the code, so callers never see a parse error. Numeric
 * getters catch every Throwable, which covers both a missing key and a malformed number. Listeners
 * register through addConfigUpdateListener, and updateListener calls each of them once new values
 * have arrived. One shared instance is created lazily on the first getInstance call.
 */
package com.zenrimex.cyvabex.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.helpers.JusHelper;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.ui.MtcUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    /**
     * Every getter reads from this source; it is taken from JusHelper once, when the singleton is
     * built.
     */
    public final ConfigInterface mConfigOnline = JusHelper.getInstance().getConfigOnline();

    /**
     * Held in registration order; addConfigUpdateListener keeps duplicates out of it.
     */
    public final List<ConfigUpdateListener> mConfigUpdateListeners = Lists.newArrayList();
    /**
     * Caches the decoded resource value so that getGoogleRESTfulApiKey decodes it at most once per
     * process.
     */
    public String googleRestfulApiKeyValue;

    public void initConfig() {
        mConfigOnline.initConfig();
    }

    /**
     * The version is logged before the fetch starts, so the log shows the value that was active
     * before this fetch.
     */
    public void fetchConfig() {
        checkConfigVersion();
        mConfigOnline.fetchConfig();
    }

    public String getStringByKey(String key) {
        return mConfigOnline.getStringParams(key);
    }

    /**
     * Null and "" both fall back to defValue, so a remote entry set to an empty string cannot
     * clear a default.
     */
    public String getStringByKey(String key, String defValue) {
        String value = getStringByKey(key);
        return TextUtils.isEmpty(value) ? defValue : value;
    }

    /**
     * A missing key gives defValue through its string form; any other value except a
     * case-insensitive "true" gives false, e.g. "yes" -> false.
     */
    public boolean getBoolByKey(String key, boolean defValue) {
        String value = getStringByKey(key, Boolean.toString(defValue));
        return Boolean.parseBoolean(value);
    }

    /**
     * A missing key makes parseInt(null) throw NumberFormatException, which is caught, so both
     * absent and non-numeric values give 30000.
     */
    public int getWaitMsBeforeSuspend() {
        try {
            return Integer.parseInt(getStringByKey("WaitMsBeforeSuspend"));
        } catch (Throwable t) {
            // ignore
        }
        return 30 * 1000;
    }

    /**
     * The default depends on the channel: true only when ChannelHelper.isCnPro() holds.
     */
    public boolean isRiskControlEnabled() {
        return getBoolByKey("riskControl", ChannelHelper.isCnPro());
    }

    /**
     * The default is one semicolon-separated string, returned unchanged for the caller to split.
     */
    public String getRiskControlBlockPhonePrefixs() {
        return getStringByKey("blockPhonePrefixs", "86162;86165;86167;86170;86171");
    }

    public String getRiskControlAllowCCs() {
        return getStringByKey("allowCCs");
    }

    public String getRiskControlBlockCCs() {
        return getStringByKey("blockCCs");
    }

    public boolean isPreferOSS() {
        return getBoolByKey("preferOSS", ChannelHelper.isCnPro());
    }

    public String getBlockStrangers() {
        return getStringByKey("blockStrangers", "1");
    }

    public int getMomentMovieMaxLength() {
        try {
            return Integer.parseInt(getStringByKey("momentMovieMaxDuration"));
        } catch (Throwable t) {
            // ignore
        }
        return 2;
    }

    public int getMomentDescriptionMaxLength() {
        try {
            return Integer.parseInt(getStringByKey("momentDescriptionMaxLength"));
        } catch (Throwable t) {
            // ignore
        }
        return 140;
    }

    /**
     * The key is chosen by store channel, and any other channel returns null. An empty value or
     * malformed JSON also returns null. Fields missing from an entry take the optX defaults: ""
     * for strings, 0 for ints and false for booleans.
     */
    public List<JTConfigPremium> getPremiumList() {
        String premiumList = null;
        if (ChannelHelper.isAmazon()) {
            premiumList = getStringByKey("premiumPriceTestAmazon", null);
        } else if (ChannelHelper.isGooglePlay()) {
            premiumList = getStringByKey("premiumPriceTestGoogle", null);
        }
        if (TextUtils.isEmpty(premiumList)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray(premiumList);
            List<JTConfigPremium> configPremiumList = Lists.newArrayList();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // The discount may be stored under "sale" or "discount"; when both are present,
                // "sale" wins.
                String discountKey = jsonObject.has("sale") ? "sale" : "discount";
                JTConfigPremium jtConfigPremium = new JTConfigPremium(jsonObject.optString("productId"),
                        jsonObject.optInt("months"),
                        jsonObject.optString("price"), jsonObject.optInt(discountKey),
                        jsonObject.optInt("trial"), jsonObject.optBoolean("isSubscription"));
                configPremiumList.add(jtConfigPremium);
            }
            return configPremiumList;
        } catch (JSONException e) {
            // ignore
        }
        return null;
    }

    /**
     * This uses getString rather than optString, so a single entry missing productId, price or
     * vipType throws JSONException and the whole result becomes null.
     */
    public List<JTConfigSecondPhone> getRemoteSecondPhoneVipItemList() {
        String vipList = null;
        if (ChannelHelper.isAmazon()) {
            vipList = getStringByKey("secondPhonePriceTestAmazon", null);
        } else if (ChannelHelper.isGooglePlay()) {
            vipList = getStringByKey("secondPhonePriceTestGoogle", null);
        }
        if (TextUtils.isEmpty(vipList)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray(vipList);
            List<JTConfigSecondPhone> configPremiumList = Lists.newArrayList();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JTConfigSecondPhone jtConfigSecondPhone = new JTConfigSecondPhone(
                        jsonObject.getString("productId"),
                        jsonObject.getString("price"), jsonObject.getString("vipType"));
                configPremiumList.add(jtConfigSecondPhone);
            }
            return configPremiumList;
        } catch (JSONException e) {
            // ignore
        }
        return null;
    }

    /**
     * A non-empty routerTls forces type 1 and firstConnType is ignored. Otherwise the parsed value
     * is used, or 2 when parsing fails.
     */
    public int getFirstConnType() {
        if (!TextUtils.isEmpty(getRouterTls())) {
            return 1;
        }
        try {
            return Integer.parseInt(getStringByKey("firstConnType"));
        } catch (Throwable t) {
            // ignore
        }
        return 2;
    }

    public boolean getAsyncDns() {
        return getBoolByKey("asyncDns", true);
    }

    public int getPathAlgoType() {
        try {
            return Integer.parseInt(getStringByKey("pathAlgoType"));
        } catch (Throwable t) {
            // ignore
        }
        return 1;
    }

    public long getLaunchAdLoadTimeout() {
        try {
            return Long.parseLong(getStringByKey("launchAdLoadTimeout"));
        } catch (Throwable t) {
            // ignore
        }
        return 5 * 1000;
    }

    public long getLaunchAdShowTimeout() {
        try {
            return Long.parseLong(getStringByKey("launchAdShowTimeout"));
        } catch (Throwable t) {
            // ignore
        }
        return 4 * 1000;
    }

    public long getBgLaunchAdShowInMillis() {
        try {
            return Long.parseLong(getStringByKey("bgLaunchAdShowInMillis"));
        } catch (Throwable t) {
            // ignore
        }
        return 30 * 60 * 1000;
    }

    public boolean isBgLaunchAdLoad() {
        return getBoolByKey("bgLaunchAdLoad", true);
    }

    public String getStickerFormatUrl() {
        return getStringByKey("stickerFormatUrl");
    }

    /**
     * The remote value "0" switches this unit off and becomes ""; an empty remote value falls back
     * to the literal below. The four getters that follow work the same way.
     */
    public String getLaunchAdmobId() {
        String adId = getStringByKey("launchAdGoogleId",
                "YOUR_LAUNCH_AD_UNIT_ID");
        if ("0".equals(adId)) adId = "";
        return adId;
    }

    public String getLaunchAdmobVideoId() {
        String adId = getStringByKey("launchVideoAdGoogleId",
                "YOUR_LAUNCH_VIDEO_AD_UNIT_ID");
        if ("0".equals(adId)) adId = "";
        return adId;
    }

    public String getLaunchBiddingTier1Id() {
        String adId = getStringByKey("launchAdTier1Id",
                "YOUR_LAUNCH_TIER1_AD_UNIT_ID");
        if ("0".equals(adId)) adId = "";
        return adId;
    }

    public String getLaunchBiddingTier2Id() {
        String adId = getStringByKey("launchAdTier2Id",
                "YOUR_LAUNCH_TIER2_AD_UNIT_ID");
        if ("0".equals(adId)) adId = "";
        return adId;
    }

    public String getLaunchBiddingId() {
        String adId = getStringByKey("launchAdBiddingId",
                "YOUR_LAUNCH_BIDDING_AD_UNIT_ID");
        if ("0".equals(adId)) adId = "";
        return adId;
    }

    /**
     * A non-empty remote value always wins. Otherwise the resource string is Base64-decoded into
     * the platform default charset and cached. The context passed on later calls is then ignored.
     */
    public String getGoogleRESTfulApiKey(Context context) {
        String apiKey = getStringByKey("googleRESTfulApiKey");
        if (TextUtils.isEmpty(apiKey)) {
            if (googleRestfulApiKeyValue == null) {
                googleRestfulApiKeyValue = new String(
                        Base64.decode(MtcUtils.getString(context, "key_google_restful_api"),
                                Base64.NO_WRAP));
            }
            return googleRestfulApiKeyValue;
        }
        return apiKey;
    }

    public String getRouterIpv6() {
        String password = getStringByKey("routerIpv6");
        return password;
    }

    /**
     * Besides its own callers, getFirstConnType relies on this: any non-empty value here forces
     * connection type 1.
     */
    public String getRouterTls() {
        String password = getStringByKey("routerTls");
        return password;
    }

    public long getIncomingCallTimeoutInMillis() {
        try {
            return Long.parseLong(getStringByKey("incomingCallTimeoutInMillis"));
        } catch (Throwable t) {
            // ignore
        }
        return 5 * 60 * 1000;
    }

    /**
     * The key shares its name with the method. The fallback is 5, with whatever unit the caller
     * expects.
     */
    public long getAvailableCyvaBexIdsTimeout() {
        try {
            return Long.parseLong(getStringByKey("getAvailableCyvaBexIdsTimeout"));
        } catch (Throwable t) {
            // ignore
        }
        return 5;
    }

    /**
     * This is a constant false; no remote key is consulted.
     */
    public boolean isDbSetStsEnabled() {
        return false;
    }

    public String getDiscoverAdIds() {
        return getStringByKey("DP_ad_id_cyvabex_discover");
    }

    /**
     * contains compares with equals, so a listener added twice is notified only once.
     */
    public void addConfigUpdateListener(ConfigUpdateListener listener) {
        if (!mConfigUpdateListeners.contains(listener)) {
            mConfigUpdateListeners.add(listener);
        }
    }

    public final void checkConfigVersion() {
        int configOnlineVersion = mConfigOnline.getConfigVersion();
        LogUtils.d("JusConfig", "configOnlineVersion=" + configOnlineVersion);
    }

    /**
     * The version is logged first, then each listener runs synchronously on the caller's thread in
     * registration order.
     */
    public void updateListener() {
        checkConfigVersion();

        for (ConfigUpdateListener listener : mConfigUpdateListeners) {
            listener.onConfigUpdated();
        }
    }

    public interface ConfigUpdateListener {
        void onConfigUpdated();
    }

    /**
     * The holder idiom relies on JVM class initialisation, so INSTANCE is built on the first call
     * and only once.
     */
    public static ConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The constructor is private, so getInstance is the only way to get an instance.
     */
    private ConfigManager() {
    }

    public static class SingletonHolder {
        public static final ConfigManager INSTANCE = new ConfigManager();
    }
}
