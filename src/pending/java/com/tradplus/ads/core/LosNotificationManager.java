/*
 * Counts los notifications for each cached waterfall ad, keyed by ad unit and ad source placement,
 * and once the count reaches a limit removes that ad from AdCacheManager and records the reported
 * price. Counts live only in a static in-memory map keyed by "adUnitId_aspid" and are gone when
 * the process ends. The price is written through SPUtil under the tp_los_price name and stays
 * there until getStoredPrice reads it once and deletes it. handleLosNotification does the
 * counting, while onCacheRemoved and onCacheUsed reset a key's count to start a fresh cycle.
 */
package com.tradplus.ads.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.base.common.SPUtil;
import com.tradplus.ads.base.config.ConfigLoadManager;
import com.tradplus.ads.base.network.response.ConfigResponse;
import com.tradplus.ads.common.util.LogUtil;
import com.tradplus.ads.core.cache.AdCache;

import java.util.HashMap;
import java.util.Map;

public class LosNotificationManager {

    private static final String SP_NAME_LOS_PRICE = "tp_los_price";
    private static final int DEFAULT_LOS_LIMIT = 3;
    private static final String TAG = "LosNotificationManager";
    private static final String SEPARATOR = "_";

    /**
     * Number of notifications counted so far per key; a key whose count is 0 is removed rather
     * than stored, so absence means 0.
     */
    private static final Map<String, Integer> sLosCountMap = new HashMap<>();

    /**
     * Read-once: a positive stored price is deleted as it is returned, so a second call gives 0
     * until another limit is reached. Returns 0 when the context or either id is missing or
     * nothing is stored; the value is kept as a float, so precision beyond float is lost.
     */
    public static double getStoredPrice(String adunitId, String aspid) {
        Context context = GlobalTradPlus.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(adunitId) || TextUtils.isEmpty(aspid)) {
            return 0d;
        }

        String cacheKey = generateCacheKey(adunitId, aspid);
        if (TextUtils.isEmpty(cacheKey)) {
            return 0d;
        }
        
        float price = SPUtil.getFloat(context, SP_NAME_LOS_PRICE, cacheKey, 0.0F);
        if (price > 0) {
            SPUtil.delete(context, SP_NAME_LOS_PRICE, cacheKey);
        }
        return price;
    }

    /**
     * Ignores the notification unless the ad unit's waterfall holds a cache whose config placement
     * id equals aspid, so counts only grow for ads actually cached.
     */
    public static void handleLosNotification(String adunitid, String aspid, Double price) {
        LogUtil.tpDebugLoad("handleLosNotification adunitid == " + adunitid + ",aspid == " + aspid + ",price == " + price);

        Context context = GlobalTradPlus.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(adunitid) || TextUtils.isEmpty(aspid)) {
            return;
        }

        String logStr;
        SparseArray<AdCache> adCaches = AdCacheManager.getInstance().getWaterFallCaches(adunitid);
        if (adCaches == null || adCaches.size() == 0) {
            logStr = "handleLosNotification adCaches == null or size == 0";
            LogUtil.tpDebugLoad(logStr);
            return;
        }

        AdCache targetCache = null;
        for (int i = 0; i < adCaches.size(); i++) {
            AdCache adCache = adCaches.valueAt(i);
            if (adCache != null && adCache.getConfigBean() != null && aspid.equals(adCache.getConfigBean().getAdsource_placement_id())) {
                targetCache = adCache;
                break;
            }
        }

        if (targetCache == null) {
            logStr = "handleLosNotification targetCache == null for aspid: " + aspid;
            LogUtil.tpDebugLoad(logStr);
            return;
        }

        String cacheKey = generateCacheKey(adunitid, aspid);
        if (TextUtils.isEmpty(cacheKey)) {
            logStr = "handleLosNotification cacheKey == null";
            LogUtil.tpDebugLoad(logStr);
            return;
        }

        int currentCount = getLosCount(context, cacheKey);
        int losLimit = getLosLimit(adunitid);

        LogUtil.tpDebugLoad("handleLosNotification currentCount == " + currentCount + ",losLimit ==" + losLimit);

        // With a limit of 3, the first two calls store counts 1 and 2 and return; the third makes
        // 3, which is not below 3, so the price is saved, the count reset and the cache removed.
        currentCount++;
        
        if (currentCount < losLimit) {
            saveLosCount(context, cacheKey, currentCount);
            return;
        }

        // A null or non-positive price saves nothing and leaves any price stored earlier for this
        // key.
        if (price != null && price > 0) {
            savePrice(context, cacheKey, price);
        }
        // Resetting before removal means the next cached ad for this pair starts counting from 0.
        saveLosCount(context, cacheKey, 0);

        LogUtil.tpDebugLoad("handleLosNotification removeAdsCache adunitid== " + adunitid + ",aspid ==" + aspid);

        AdCacheManager.getInstance().removeAdsCache(adunitid, aspid);

        logStr = "handleLosNotification getReadyAdNum == " + AdCacheManager.getInstance().getReadyAdNum(adunitid);
        LogUtil.tpDebugLoad(logStr);
    }

    private static int getLosCount(Context context, String cacheKey) {
        if (TextUtils.isEmpty(cacheKey)) {
            return 0;
        }
        Integer count = sLosCountMap.get(cacheKey);
        return count != null ? count : 0;
    }

    private static void saveLosCount(Context context, String cacheKey, int count) {
        if (TextUtils.isEmpty(cacheKey)) {
            return;
        }
        if (count == 0) {
            sLosCountMap.remove(cacheKey);
        } else {
            sLosCountMap.put(cacheKey, count);
        }
    }

    private static void savePrice(Context context, String cacheKey, double price) {
        if (context == null || TextUtils.isEmpty(cacheKey)) {
            return;
        }
        SPUtil.putFloat(context, SP_NAME_LOS_PRICE, cacheKey, (float) price);
        LogUtil.tpDebugLoad("savePrice : " + price);
    }

    /**
     * Takes price_strategy_times from the locally held config for the ad unit; no config, or a
     * value of 0 or less, falls back to 3.
     */
    private static int getLosLimit(String adUnitId) {
        ConfigResponse configResponse = ConfigLoadManager.getInstance().getLocalConfigResponse(adUnitId);

        if (configResponse != null) {
            int times = configResponse.getPrice_strategy_times();
            if (times > 0) {
                return times;
            }
        }

        return DEFAULT_LOS_LIMIT;
    }

    /**
     * Like onCacheUsed, drops the key's count so a later cache of the same pair starts at 0.
     */
    public static void onCacheRemoved(String adUnitId, String aspid) {
        if (TextUtils.isEmpty(adUnitId) || TextUtils.isEmpty(aspid)) {
            return;
        }

        String cacheKey = generateCacheKey(adUnitId, aspid);
        if (!TextUtils.isEmpty(cacheKey)) {
            saveLosCount(null, cacheKey, 0);
        }
    }

    public static void onCacheUsed(String adUnitId, String aspid) {
        if (TextUtils.isEmpty(adUnitId) || TextUtils.isEmpty(aspid)) {
            return;
        }

        String cacheKey = generateCacheKey(adUnitId, aspid);
        if (!TextUtils.isEmpty(cacheKey)) {
            saveLosCount(null, cacheKey, 0);
        }
    }

    /**
     * For "u1" and "p9" the key is "u1_p9"; null when either part is empty, which callers treat as
     * a reason to stop.
     */
    private static String generateCacheKey(String adUnitId, String aspid) {
        if (TextUtils.isEmpty(adUnitId) || TextUtils.isEmpty(aspid)) {
            return null;
        }
        return adUnitId + SEPARATOR + aspid;
    }
}
