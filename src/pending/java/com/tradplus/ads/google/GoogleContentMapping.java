/*
 * Reads an app-supplied URL list from localParams under "google_neighboring_contenturls" and
 * applies it to ad request and signal request builders. from decides once whether the list becomes
 * a single content URL or a capped set of neighboring URLs. Each apply overload then sets
 * whichever of the two is present on its builder, preferring the content URL, and logs instead of
 * rethrowing a RuntimeException from the builder. Fields are final, so one mapping can be applied
 * to several builders.
 */
package com.tradplus.ads.google;

import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AdRequest;
import unnamed.AppOpenSignalRequest;
import unnamed.BannerAdRequest;
import unnamed.BannerSignalRequest;
import unnamed.InterstitialSignalRequest;
import unnamed.NativeAdRequest;
import unnamed.NativeSignalRequest;
import unnamed.RewardedSignalRequest;

class GoogleContentMapping {
    private static final String TAG = "GoogleContentMapping";
    /**
     * Iteration in from stops once the set holds 4 distinct non-empty strings.
     */
    private static final int MAX_NEIGHBORING_CONTENT_URLS = 4;

    private final String contentUrl;
    /**
     * LinkedHashSet keeps input order and drops duplicates; null unless the list had two or more
     * entries.
     */
    private final Set<String> neighboringUrls;

    private GoogleContentMapping(String contentUrl, Set<String> neighboringUrls) {
        this.contentUrl = contentUrl;
        this.neighboringUrls = neighboringUrls;
    }

    /**
     * A missing or empty map, a value that is not a List, or an empty list yields both fields
     * null, so every apply call leaves the builder untouched.
     */
    public static GoogleContentMapping from(Map<String, Object> localParams) {
        if (localParams == null || localParams.isEmpty()) {
            return new GoogleContentMapping(null, null);
        }

        Object value = localParams.get("google_neighboring_contenturls");
        if (!(value instanceof List)) {
            return new GoogleContentMapping(null, null);
        }

        List<?> urlList = (List<?>) value;
        int size = urlList.size();

        Log.i(TAG, "contentUrl size : " + size);

        String contentUrl = null;
        Set<String> neighboringUrls = null;

        // A single entry is the content URL; two or more are neighboring URLs
        if (size == 1) {
            // A single entry that is not a String or is empty leaves contentUrl null, so nothing
            // is applied.
            Object item = urlList.get(0);
            if (item instanceof String) {
                contentUrl = (String) item;
                if (TextUtils.isEmpty(contentUrl)) {
                    contentUrl = null;
                }
            }
        } else if (size >= 2) {
            // For ["a", "", "a", "b", "c", "d", "e"]: "a" is added, "" skipped, the second "a"
            // ignored, then "b", "c", "d" bring the size to 4 and "e" is never read. Two equal
            // entries such as ["a", "a"] give a one-element neighboring set, never a content URL.
            neighboringUrls = new LinkedHashSet<String>();
            for (Object item : urlList) {
                if (item instanceof String) {
                    String url = (String) item;
                    if (!TextUtils.isEmpty(url)) {
                        neighboringUrls.add(url);
                    }
                }
                if (neighboringUrls.size() >= MAX_NEIGHBORING_CONTENT_URLS) {
                    break;
                }
            }
        }

        return new GoogleContentMapping(contentUrl, neighboringUrls);
    }

    /**
     * Sets at most one of the two values; the neighboring set is passed only when contentUrl is
     * empty.
     */
    public void apply(BannerAdRequest builder) {
        if (builder == null) {
            return;
        }

        try {
            if (!TextUtils.isEmpty(contentUrl)) {
                builder.setContentUrl(contentUrl);
            } else if (neighboringUrls != null && !neighboringUrls.isEmpty()) {
                builder.setNeighboringContentUrls(neighboringUrls);
            }
        } catch (RuntimeException e) {
            Log.i(TAG, "failed to apply content mapping for BannerAdRequest", e);
        }
    }

    public void apply(BannerSignalRequest builder) {
        if (builder == null) {
            return;
        }

        try {
            if (!TextUtils.isEmpty(contentUrl)) {
                builder.setContentUrl(contentUrl);
            } else if (neighboringUrls != null && !neighboringUrls.isEmpty()) {
                builder.setNeighboringContentUrls(neighboringUrls);
            }
        } catch (RuntimeException e) {
            Log.i(TAG, "failed to apply content mapping for BannerSignalRequest", e);
        }
    }

    /**
     * Same rule as the banner overloads; a failure in the builder is logged and the request goes
     * on without content mapping.
     */
    public void apply(AdRequest builder) {
        if (builder == null) {
            return;
        }

        try {
            if (!TextUtils.isEmpty(contentUrl)) {
                builder.setContentUrl(contentUrl);
            } else if (neighboringUrls != null && !neighboringUrls.isEmpty()) {
                builder.setNeighboringContentUrls(neighboringUrls);
            }
        } catch (RuntimeException e) {
            Log.i(TAG, "failed to apply content mapping for AdRequest", e);
        }
    }

    public void apply(InterstitialSignalRequest builder) {
        if (builder == null) {
            return;
        }

        try {
            if (!TextUtils.isEmpty(contentUrl)) {
                builder.setContentUrl(contentUrl);
            } else if (neighboringUrls != null && !neighboringUrls.isEmpty()) {
                builder.setNeighboringContentUrls(neighboringUrls);
            }
        } catch (RuntimeException e) {
            Log.i(TAG, "failed to apply content mapping for InterstitialSignalRequest", e);
        }
    }

    public void apply(RewardedSignalRequest builder) {
        if (builder == null) {
            return;
        }

        try {
            if (!TextUtils.isEmpty(contentUrl)) {
                builder.setContentUrl(contentUrl);
            } else if (neighboringUrls != null && !neighboringUrls.isEmpty()) {
                builder.setNeighboringContentUrls(neighboringUrls);
            }
        } catch (RuntimeException e) {
            Log.i(TAG, "failed to apply content mapping for RewardedSignalRequest", e);
        }
    }

    public void apply(AppOpenSignalRequest builder) {
        if (builder == null) {
            return;
        }

        try {
            if (!TextUtils.isEmpty(contentUrl)) {
                builder.setContentUrl(contentUrl);
            } else if (neighboringUrls != null && !neighboringUrls.isEmpty()) {
                builder.setNeighboringContentUrls(neighboringUrls);
            }
        } catch (RuntimeException e) {
            Log.i(TAG, "failed to apply content mapping for AppOpenSignalRequest", e);
        }
    }

    public void apply(NativeSignalRequest builder) {
        if (builder == null) {
            return;
        }

        try {
            if (!TextUtils.isEmpty(contentUrl)) {
                builder.setContentUrl(contentUrl);
            } else if (neighboringUrls != null && !neighboringUrls.isEmpty()) {
                builder.setNeighboringContentUrls(neighboringUrls);
            }
        } catch (RuntimeException e) {
            Log.i(TAG, "failed to apply content mapping for NativeSignalRequest", e);
        }
    }

    /**
     * Last overload, for native ad requests, with the same precedence and logging.
     */
    public void apply(NativeAdRequest builder) {
        if (builder == null) {
            return;
        }

        try {
            if (!TextUtils.isEmpty(contentUrl)) {
                builder.setContentUrl(contentUrl);
            } else if (neighboringUrls != null && !neighboringUrls.isEmpty()) {
                builder.setNeighboringContentUrls(neighboringUrls);
            }
        } catch (RuntimeException e) {
            Log.i(TAG, "failed to apply content mapping for NativeAdRequest", e);
        }
    }
}
