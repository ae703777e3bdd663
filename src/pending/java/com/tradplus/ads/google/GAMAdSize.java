/*
 * Holds either a width and height pair or a ready AdSize so that apps can pass GAM banner sizes
 * through a localParams map, then turns them into the AdSize list for a request. Apps create
 * instances with custom and store them with putAdSizes, either under "gam_ad_sizes" or under a
 * per-placement "gam_ad_sizes_<placementId>" key. toGoogleAdSizes later reads the placement key
 * first, then the general key, and falls back to one inline adaptive or server-coded size when no
 * usable local size is found. getBannerAdSize and updateBannerAdSize report the loaded ad's size
 * back as a string.
 */
package com.tradplus.ads.google;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdSize;
import unnamed.AdSizeFactory;
import unnamed.BannerAd;
import unnamed.CaseDispatcher;

public final class GAMAdSize {
    private static final String TAG = "GAMAdSize";
    static final String LOCAL_PARAM_AD_SIZES = "gam_ad_sizes";
    private static final String PLACEMENT_PARAM_AD_SIZES = "gam_ad_sizes_";

    /**
     * width and height are used only when adSize is null; each constructor fills one form or the
     * other.
     */
    private int width;
    private int height;
    private AdSize adSize;

    private GAMAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    private GAMAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Non-positive width or height goes to CaseDispatcher.throwIllegalArgument; the null return is
     * reached only if that call returns.
     */
    public static GAMAdSize custom(int width, int height) {
        if (width > 0 && height > 0) {
            return new GAMAdSize(width, height);
        }
        CaseDispatcher.throwIllegalArgument("GAM banner width and height must be greater than 0");
        return null;
    }

    public static GAMAdSize custom(AdSize adSize) {
        if (adSize != null) {
            return new GAMAdSize(adSize);
        }
        CaseDispatcher.throwIllegalArgument("GAM banner width and height must not be null");
        return null;
    }

    /**
     * Builds a new map holding just the general "gam_ad_sizes" entry.
     */
    public static Map<String, Object> localParams(GAMAdSize... gamAdSizes) {
        Map<String, Object> localParams = new HashMap<>();
        putAdSizes(localParams, gamAdSizes);
        return localParams;
    }

    public static void putAdSizes(Map<String, Object> localParams, GAMAdSize... gamAdSizes) {
        putAdSizesWithKey(localParams, LOCAL_PARAM_AD_SIZES, gamAdSizes);
    }

    /**
     * For placementId "p1" the list goes under "gam_ad_sizes_p1", which getLocalAdSizes prefers
     * over the general key for that placement; an empty id is reported and nothing is stored.
     */
    public static void putAdSizes(Map<String, Object> localParams, String placementId, GAMAdSize... gamAdSizes) {
        if (!isEmpty(placementId)) {
            putAdSizesWithKey(
                    localParams,
                    getPlacementAdSizesKey(placementId),
                    gamAdSizes);
            Log.i(TAG, "put placement GAM ad sizes, placementId: " + placementId);
        } else {
            CaseDispatcher.throwIllegalArgument("placementId must not be empty");
        }
    }

    /**
     * Any earlier list under the same key is replaced; null entries are reported one by one
     * through addAdSize and left out of the list.
     */
    private static void putAdSizesWithKey(Map<String, Object> localParams, String key, GAMAdSize... gamAdSizes) {
        if (localParams == null) {
            CaseDispatcher.throwIllegalArgument("localParams must not be null");
            return;
        }
        if (gamAdSizes == null || gamAdSizes.length == 0) {
            CaseDispatcher.throwIllegalArgument("GAMAdSize must not be empty");
            return;
        }

        ArrayList<GAMAdSize> adSizeList = new ArrayList<GAMAdSize>();
        for (GAMAdSize gamAdSize : gamAdSizes) {
            addAdSize(adSizeList, gamAdSize);
        }
        localParams.put(key, adSizeList);
        Log.i(TAG, "put local GAM ad sizes count: " + adSizeList.size());
    }

    private static void addAdSize(ArrayList<GAMAdSize> adSizeList, GAMAdSize gamAdSize) {
        if (gamAdSize != null) {
            adSizeList.add(gamAdSize);
        } else {
            CaseDispatcher.throwIllegalArgument("GAMAdSize must not be null");
        }
    }

    /**
     * Local sizes win. If the stored object is not Iterable or holds no GAMAdSize items, the list
     * stays empty and exactly one fallback size is added, so the result is never empty.
     * inlineAdaptive picks resolveInlineAdaptiveBannerAdSize; otherwise the server size code in
     * adSizeStr decides.
     */
    public static List<AdSize> toGoogleAdSizes(String placementId, String adSizeStr, Context context, int adWidthDP,
            int adHeightDP, Map<String, Object> localParams, boolean inlineAdaptive) {
        ArrayList<AdSize> googleAdSizeList = new ArrayList<AdSize>();

        Object localAdSizes = getLocalAdSizes(placementId, localParams);
        if (localAdSizes != null) {
            Log.i(TAG, "Use local GAM ad sizes");
            addLocalBannerAdSizes(googleAdSizeList, localAdSizes);
        }

        if (googleAdSizeList.isEmpty()) {
            if (inlineAdaptive) {
                AdSize googleAdSize = resolveInlineAdaptiveBannerAdSize(
                        context,
                        adWidthDP,
                        adHeightDP);
                Log.i(TAG, "Use inline_adaptive GAM ad size: " + googleAdSize);
                googleAdSizeList.add(googleAdSize);
            } else {
                AdSize googleAdSize = calculateBannerAdSize(adSizeStr, context, adWidthDP, adHeightDP);
                Log.i(TAG, "Use server GAM ad size: " + googleAdSize);
                googleAdSizeList.add(googleAdSize);
            }
        } else {
            Log.i(TAG, "Final local GAM ad size count: " + googleAdSizeList.size());
        }

        return googleAdSizeList;
    }

    /**
     * Same lookup with no placement key and without the inline adaptive path.
     */
    public static List<AdSize> toGoogleAdSizes(String adSizeStr, Context context, int adWidthDP, int adHeightDP, Map<String, Object> localParams) {
        return toGoogleAdSizes(null, adSizeStr, context, adWidthDP, adHeightDP, localParams, false);
    }

    /**
     * A placement key that is present but mapped to null returns null without falling back to the
     * general key, because containsKey decides the branch.
     */
    private static Object getLocalAdSizes(String placementId, Map<String, Object> localParams) {
        if (localParams == null) {
            return null;
        }
        if (!isEmpty(placementId)) {
            String placementKey = getPlacementAdSizesKey(placementId);
            if (localParams.containsKey(placementKey)) {
                return localParams.get(placementKey);
            }
        }
        if (localParams.containsKey(LOCAL_PARAM_AD_SIZES)) {
            return localParams.get(LOCAL_PARAM_AD_SIZES);
        }
        return null;
    }

    private static String getPlacementAdSizesKey(String placementId) {
        return PLACEMENT_PARAM_AD_SIZES + placementId;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * Accepts any Iterable, not only the ArrayList that putAdSizesWithKey stores; items that are
     * not GAMAdSize are logged and skipped.
     */
    private static void addLocalBannerAdSizes(ArrayList<AdSize> googleAdSizeList, Object localAdSizes) {
        if (!(localAdSizes instanceof Iterable)) {
            Log.i(TAG, "Invalid local GAM ad sizes: " + localAdSizes);
            return;
        }
        Iterable<?> localAdSizeList = (Iterable<?>) localAdSizes;
        for (Object item : localAdSizeList) {
            if (item instanceof GAMAdSize) {
                AdSize googleAdSize = toGoogleAdSize((GAMAdSize) item);
                Log.i(TAG, "Add local GAM ad size: " + googleAdSize);
                googleAdSizeList.add(googleAdSize);
            } else {
                Log.i(TAG, "Ignore invalid GAM ad size item: " + item);
            }
        }
    }

    /**
     * A wrapped AdSize is returned as is; otherwise one is built from the stored width and height.
     */
    private static AdSize toGoogleAdSize(GAMAdSize gamAdSize) {
        if (gamAdSize.adSize != null) {
            return gamAdSize.adSize;
        }
        return new AdSize(gamAdSize.width, gamAdSize.height);
    }

    /**
     * Maps the server code: "2" LARGE_BANNER, "3" MEDIUM_RECTANGLE, "4" FULL_BANNER, "5"
     * LEADERBOARD, "6" inline adaptive; any other value, including null, gives BANNER.
     */
    public static AdSize calculateBannerAdSize(String bannerAdSize, Context context, int adViewWidthDP, int adViewHeightDP) {
        if ("2".equals(bannerAdSize)) {
            Log.i(TAG, "Fallback server ad size: LARGE_BANNER");
            return AdSize.LARGE_BANNER;
        }
        if ("3".equals(bannerAdSize)) {
            Log.i(TAG, "Fallback server ad size: MEDIUM_RECTANGLE");
            return AdSize.MEDIUM_RECTANGLE;
        }
        if ("4".equals(bannerAdSize)) {
            Log.i(TAG, "Fallback server ad size: FULL_BANNER");
            return AdSize.FULL_BANNER;
        }
        if ("5".equals(bannerAdSize)) {
            Log.i(TAG, "Fallback server ad size: LEADERBOARD");
            return AdSize.LEADERBOARD;
        }
        if ("6".equals(bannerAdSize)) {
            if (adViewWidthDP > 0 && adViewHeightDP > 0) {
                Log.i(TAG, "Fallback server ad size: INLINE_ADAPTIVE custom " + adViewWidthDP + "x" + adViewHeightDP);
                return AdSizeFactory.inlineAdaptive(adViewWidthDP, adViewHeightDP);
            }

            // context is needed only here; a 1080 px wide screen at density 2.75 gives 392.7,
            // truncated to 392 dp.
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int widthDP = (int) (displayMetrics.widthPixels / displayMetrics.density);
            Log.i(TAG, "Fallback server ad size: INLINE_ADAPTIVE screen width " + widthDP);
            return AdSizeFactory.inlineAdaptiveForWidth(context, widthDP);
        }

        Log.i(TAG, "Fallback server ad size: BANNER");
        return AdSize.BANNER;
    }

    /**
     * Tries both dimensions, then width alone, then the screen width in dp, combined with the
     * height when one is given. For example width 0, height 50 on a 360 dp screen gives
     * inlineAdaptive(360, 50).
     */
    public static AdSize resolveInlineAdaptiveBannerAdSize(
            Context context, int adViewWidthDP, int adViewHeightDP) {
        Log.i(TAG, "Inline adaptive banner, mAdViewWidth=" + adViewWidthDP
                + ", devHeight=" + adViewHeightDP);

        if (adViewWidthDP > 0 && adViewHeightDP > 0) {
            return AdSizeFactory.inlineAdaptive(adViewWidthDP, adViewHeightDP);
        }
        if (adViewWidthDP > 0) {
            return AdSizeFactory.inlineAdaptiveForWidth(context, adViewWidthDP);
        }

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int widthDP = (int) (displayMetrics.widthPixels / displayMetrics.density);
        Log.i(TAG, "Inline adaptive banner, screenWidthDp=" + widthDP);

        if (adViewHeightDP > 0) {
            return AdSizeFactory.inlineAdaptive(widthDP, adViewHeightDP);
        }

        return AdSizeFactory.inlineAdaptiveForWidth(context, widthDP);
    }

    /**
     * The map is empty when getBannerAdSize returns an empty string, so callers can merge it
     * without checks.
     */
    public static Map<String, Object> updateBannerAdSize(AdView adView) {
        String size = getBannerAdSize(adView);
        Map<String, Object> info = new HashMap<>();
        if (size != null && size.length() != 0) {
            Log.i(TAG, "updateBannerAdSize: " + size);
            info.put("banner_ad_size", size);
        }
        return info;
    }

    /**
     * Returns "" when the view, its banner ad or its size is missing.
     */
    public static String getBannerAdSize(AdView adView) {
        if (adView == null) {
            return "";
        }
        BannerAd bannerAd = adView.getBannerAd();
        if (bannerAd == null) {
            return "";
        }
        AdSize size = bannerAd.getAdSize();
        if (size == null) {
            return "";
        }
        // Cuts the string form at the first underscore, so a form such as "320x50_x" becomes
        // "320x50"; an underscore at index 0 or none leaves it whole.
        String sizeString = "" + size;
        int index = sizeString.indexOf("_");
        if (index > 0) {
            sizeString = sizeString.substring(0, index);
        }
        return sizeString;
    }
}
