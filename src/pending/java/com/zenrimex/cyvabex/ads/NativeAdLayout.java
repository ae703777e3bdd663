/*
 * Shows a native ad inside an inflated frame by trying ad type ids in a priority order until one
 * loads. Every constructor builds that order from a local setting or an online config value.
 * loadAd creates the ad for the current id, wires it to this layout's view holder provider and a
 * weakly held listener, and starts loading it. A load error destroys that ad, advances the index
 * and calls loadAd again. Results reach the caller through NativeAdLayoutListener, and the static
 * AdCache keeps one preloaded ad on a main-thread expiry timer.
 */
package com.zenrimex.cyvabex.ads;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.adcore.AdEventListener;
import com.zenrimex.cyvabex.adcore.AdLogger;
import com.zenrimex.cyvabex.adcore.AdViewHolder;
import com.zenrimex.cyvabex.adcore.ViewHolderProvider;
import com.zenrimex.cyvabex.settings.AdvancedSettingsActivity;
import com.cyvabex.R;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class NativeAdLayout extends FrameLayout {
    private static final String TAG = "NativeAdLayout";

    /**
     * Passed to NativeAd.create on each loadAd and to the view holder, which captures whatever
     * value it holds when the holder is first requested.
     */
    public AdRequest adRequest;
    public boolean closedManually;
    public NativeAd nativeAd;

    /**
     * The index only moves forward, one step per load error, and is never reset by loadAd.
     */
    private AdPriorities priorities;
    public ViewHolderProvider viewHolderProvider = new LayoutViewHolderProvider();

    public NativeAdLayout(Context context) {
        super(context);
        initPriorities();
    }

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPriorities();
    }

    public NativeAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPriorities();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NativeAdLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPriorities();
    }

    /**
     * False before the first loadAd and while the current ad has not reported itself loaded.
     */
    public final boolean isAdLoaded() {
        return nativeAd != null && nativeAd.isLoaded();
    }

    public void setClosedManually(boolean closedManually) {
        this.closedManually = closedManually;
    }

    private NativeAdLayoutListener listener;

    public void setNativeAdLayoutListener(NativeAdLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * index points at the id to try next, and any index past the end maps to -1. With ids {1002,
     * 1000}, index 0 gives 1002, index 1 gives 1000 and index 2 gives -1.
     */
    private static final class AdPriorities {
        private int[] ids;
        int index;

        public AdPriorities(int... ids) {
            index = 0;
            this.ids = ids;
        }

        // return -1 if invalid
        public final int currentId() {
            return index >= 0 && index < ids.length ? ids[index] : -1;
        }
    }

    /**
     * Creates the holder lazily on the first request and then returns that same holder for every
     * later ad on this layout.
     */
    private final class LayoutViewHolderProvider implements ViewHolderProvider {
        private AdViewHolder holder;

        @Override
        public final AdViewHolder getViewHolder() {
            AdLogger.log(TAG + ":getViewHolder");
            if (holder == null) {
                AdLogger.log(TAG + ":getViewHolder, create new");
                holder = new NativeAdViewHolder(NativeAdLayout.this, adRequest);
                holder.init(NativeAdLayout.this.getContext());
            }
            return holder;
        }
    }

    public static final class NativeAdListener implements AdEventListener {
        /**
         * Held weakly so a pending ad callback does not keep a discarded layout alive; once the
         * layout is collected, every callback does nothing.
         */
        private final WeakReference<NativeAdLayout> layoutRef;

        public NativeAdListener(NativeAdLayout layout) {
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public final void onAdLoaded() {
            AdLogger.log(TAG + ":onAdLoaded");
            NativeAdLayout layout = layoutRef.get();
            if (layout != null) {
                layout.notifyAdLoaded();
            }
        }

        @Override
        public final void onAdError() {
            AdLogger.log(TAG + ":onAdError");
            NativeAdLayout layout = layoutRef.get();
            if (layout != null) {
                // The failed ad is destroyed before the index moves on, and loadAd then replaces
                // nativeAd. With the order {1002, 1000}, a 1002 error tries 1000, and a second
                // error reaches index 2, so loadAd reports onNoAdAvailable.
                layout.nativeAd.destroy();
                AdLogger.log("AdTypeManager.next");
                layout.priorities.index++;
                layout.loadAd();
            }
        }

        @Override
        public final void onAdClicked() {
            AdLogger.log(TAG + ":onAdClicked");

            NativeAdLayout layout = layoutRef.get();
            if (layout != null) {
                if (layout.listener != null) {
                    layout.listener.onAdClicked2();
                }

            }
        }
    }

    /**
     * Chooses the id order and then inflates the layout into this frame, so the view content
     * exists as soon as any constructor returns.
     */
    private void initPriorities() {
        // ad type ids: 1000 for fb_native, 1002 for admob_advance
        int[] ids = new int[]{1002, 1000};
        if (AdvancedSettingsActivity.isLocalAdConfigEnabled(getContext())) {
            if (AdvancedSettingsActivity.isAdmobFirst(getContext())) {
                priorities = new AdPriorities(1002, 1000);
            } else {
                // With the local config on but admob not first, 1000 is tried before 1002.
                priorities = new AdPriorities(1000, 1002);
            }
        } else {
            String params = OnlineConfigAgent.getInstance().getConfigParams(getContext(), "ad_request_priority_array");
            // With no online value, the default order {1002, 1000} is used.
            if (TextUtils.isEmpty(params)) {
                priorities = new AdPriorities(ids);
            } else {
                try {
                    // For example, "admob_advance;fb_native" becomes {1002, 1000}. Any other
                    // token, including an empty one between two semicolons, maps to 1000.
                    String[] stringArray = params.split(";");
                    AdLogger.log("stringArray " + Arrays.toString(stringArray));
                    int[] intArray = new int[stringArray.length];
                    for (int i = 0; i < stringArray.length; i++) {
                        String adType = stringArray[i];
                        if (TextUtils.equals(adType, "fb_native")) {
                            intArray[i] = 1000;
                        } else if (TextUtils.equals(adType, "admob_advance")) {
                            intArray[i] = 1002;
                        } else {
                            intArray[i] = 1000;
                        }
                    }
                    priorities = new AdPriorities(intArray);
                } catch (Exception e) {
                    AdLogger.log("umeng params error pre load AdFacebook");
                    priorities = new AdPriorities(ids);
                }
            }
        }

        inflate(getContext(), R.layout.native_ad_layout, this);
    }

    public String getAdCallToAction() {
        return this.nativeAd.content.getCallToAction();
    }

    public final void loadAd() {
        // Removes AdCache's pending expiry, so the cached ad stays until it is taken or replaced
        // by a later cacheAd.
        AdCache.cancelRefreshTask();

        // A -1 id means every listed source has been tried.
        boolean validId = priorities.currentId() >= 0;
        if (validId) {
            nativeAd = NativeAd.create(priorities.currentId(), getContext(), adRequest);
            // When create returns NONE, the walk stops here and no further id is tried.
            if (nativeAd == NativeAd.NONE) {
                // invalid native ad
                if (listener != null) {
                    listener.onCachedAdUnavailable();
                }
            } else {
                // Init, the provider and the listener are all set before load, so any callback
                // from load already reaches this layout. A new listener object is made for each
                // ad.
                nativeAd.init(getContext());
                nativeAd.setViewHolderProvider(viewHolderProvider);
                nativeAd.setAdListener(new NativeAdListener(this));
                nativeAd.load();
            }
        } else {
            if (listener != null) {
                listener.onNoAdAvailable();
            }
        }
    }

    public final void notifyAdLoaded() {
        if (listener != null) {
            listener.onAdReady();
        }
    }

    public interface NativeAdLayoutListener {
        void onAdReady();

        void onNoAdAvailable();

        void onAdClicked2();

        void onCachedAdUnavailable();
    }

    /**
     * Static, so one cached ad and one timer are shared by every layout in the process. The expiry
     * runnable is posted to a main-looper handler and runs on the UI thread.
     */
    public static final class AdCache {
        private static Handler handler;
        static NativeAd cachedAd;
        // drops the cached ad once its expire duration has passed
        private static Runnable refreshTask = () -> {
            cachedAd = null;
            AdLogger.log("cache cleared");
        };

        public static boolean isCachedAdValid() {
            return cachedAd != null && cachedAd.isLoaded();
        }

        /**
         * Replaces any cached ad and restarts the expiry. The old timer is removed before the new
         * one is posted, so at most one clear is pending. The argument must not be null, since
         * markCached is called on it.
         */
        public static void cacheAd(NativeAd nativeAd) {
            AdCache.cachedAd = nativeAd;
            AdCache.cachedAd.markCached();

            boolean isLoaded = AdCache.cachedAd.isLoaded();

            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }

            handler.removeCallbacks(refreshTask);
            long duration = isLoaded ? getLoadedExpireMillis() : getLoadingExpireMillis();
            handler.postDelayed(refreshTask, duration);
        }

        /**
         * Unlike isCachedAdValid, this ignores load state and only rules out null and NONE.
         */
        public static boolean hasCachedAd() {
            return cachedAd != null && cachedAd != NativeAd.NONE;
        }

        /**
         * Hands the ad over and empties the slot; the expiry timer keeps running and later just
         * sets null again.
         */
        public static NativeAd takeCachedAd() {
            NativeAd nativeAd = cachedAd;
            cachedAd = null;
            return nativeAd;
        }

        /**
         * The config value is read as whole milliseconds. A missing or non-numeric value makes
         * valueOf throw, and the default of 180000 ms (3 minutes) is kept.
         */
        private static long getLoadedExpireMillis() {
            long duration = 3L * 60 * 1000;
            try {
                duration = Integer.valueOf(OnlineConfigAgent.getInstance().getConfigParams(
                        JApplication.instance, "ad_loaded_cache_expire_duration"));
            } catch (Exception e) {
                // ignore
            }
            return duration;
        }

        /**
         * Follows the same rule with a default of 1800000 ms (30 minutes), used for an ad cached
         * while still loading.
         */
        private static long getLoadingExpireMillis() {
            long duration = 30L * 60 * 1000;
            try {
                duration = Integer.valueOf(OnlineConfigAgent.getInstance().getConfigParams(
                        JApplication.instance, "ad_loading_cache_expire_duration"));
            } catch (Exception e) {
                // ignore
            }
            return duration;
        }

        private static void cancelRefreshTask() {
            if (handler != null) {
                handler.removeCallbacks(refreshTask);
            }
        }

        /**
         * Builds a fresh 1000 ad with source main_auto, starts its load and caches it at once,
         * replacing any cached ad. Because caching follows load immediately, the loading expiry
         * applies unless isLoaded already reports true.
         */
        public static void preloadAd() {
            AdLogger.log("CacheManager.loadToCache");
            if (cachedAd != null) {
                AdLogger.log("CacheManager.loadToCache sCachedNativeAd is not null");
            }
            AdRequest adRequest = new AdRequest.AdRequestBuilder().setSource("main_auto").request;
            NativeAd nativeAd = NativeAd.create(1000, JApplication.instance, adRequest);
            nativeAd.init(JApplication.instance);
            nativeAd.load();
            AdCache.cacheAd(nativeAd);
        }

        /**
         * Checks loadState directly, while isCachedAdValid asks isLoaded.
         */
        public static boolean isCachedAdLoaded() {
            return cachedAd != null && cachedAd.loadState == AdLogger.AdLoadState.Loaded;
        }
    }
}
