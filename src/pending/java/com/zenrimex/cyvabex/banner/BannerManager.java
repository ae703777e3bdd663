/*
 * Shows a promotional banner image in a given view, first from the copy kept in default shared
 * preferences and then from a fresh server reply. Every stored field sits under its key prefix
 * plus the current uid, so each account keeps its own banner. load reads that cache, may show it,
 * and then subscribes through BannerLoader. A valid reply overwrites every cached field and is
 * shown at once.
 */
package com.zenrimex.cyvabex.banner;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenrimex.cyvabex.image.BannerImageTransform;
import com.zenrimex.cyvabex.plus.PlusUtils;
import com.zenrimex.cyvabex.stats.AppStats;
import com.cyvabex.cloud.lemon.MtcUeDb;
import com.cyvabex.ui.LogUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.a.g.c_2;
import io.reactivex.disposables.CompositeDisposable;

public class BannerManager {

    /**
     * These are prefixes only; the uid is appended on every read and write, so after an account
     * change the reads see a different and possibly empty set.
     */
    private static final String KEY_IMG_URL_FORMAT = "key_img_url_";
    private static final String KEY_EVENT_URL_FORMAT = "key_event_url_";
    private static final String KEY_END_TIME_FORMAT = "key_end_time_";
    private static final String KEY_IS_AD_FORMAT = "key_is_ad_";
    private static final String KEY_NEED_SHOW_FORMAT = "key_need_show_";
    private static final String KEY_HAS_CLICKED_FORMAT = "key_has_clicked_";
    private CompositeDisposable mDisposables = new CompositeDisposable();

    private static BannerManager sInstance;

    public static BannerManager getInstance() {
        if (sInstance == null) {
            sInstance = new BannerManager();
        }
        return sInstance;
    }

    /**
     * The cached banner is used only when an image URL is stored and its end time lies ahead. If
     * that banner was clicked, or is an ad while the user is Plus, the method returns before any
     * request, so nothing fresh is fetched. Otherwise the cached image is shown first and the
     * request still goes out, so a reply can replace it.
     */
    public void load(final Context context, final ViewGroup layout, final ImageView imageView) {
        String imgUrl = getImgUrl(context);
        if (!TextUtils.isEmpty(imgUrl) && !isBannerExpire(context)) {
            // && binds tighter than ||, so a click alone is enough, while an ad also needs a Plus
            // user.
            if (hasClicked(context) || isAd(context) && PlusUtils.isPlus(context)) {
                return;
            }
            showBanner(context, layout, imageView, imgUrl);
        }
        c_2<BannerResponse> observer = new c_2<BannerResponse>() {
            @Override
            public void onNext(BannerResponse bannerResponse) {
                // A reply with either URL empty is ignored and leaves the cache as it was; both
                // URLs must be present before any field is written.
                if (!TextUtils.isEmpty(bannerResponse.imgUrl)
                        && !TextUtils.isEmpty(bannerResponse.eventUrl)) {
                    setImgUrl(context, bannerResponse.imgUrl);
                    setEventUrl(context, bannerResponse.eventUrl);
                    // endTime is stored as sent and later compared against seconds since the
                    // epoch.
                    setEndTime(context, bannerResponse.endTime);
                    setIsAD(context, bannerResponse.isAd);
                    setNeedShow(context, bannerResponse.needShow);
                    // The new banner is shown without checking its end time, unless it is an ad
                    // and the user is Plus.
                    if (!(bannerResponse.isAd && PlusUtils.isPlus(context))) {
                        showBanner(context, layout, imageView, bannerResponse.imgUrl);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // Errors are only logged, and a banner already shown from the cache stays visible.
                log("BannerManager error" + t.getMessage());
            }

            @Override
            public void onComplete() {

            }
        };
        mDisposables.a(BannerLoader.getInstance(context).load(observer));
    }

    public void clearDisposables() {
        mDisposables.a();
    }

    /**
     * The container's visibility changes only when the image load ends: success logs a shown event
     * and makes it visible, and failure hides it.
     */
    private void showBanner(final Context context, final ViewGroup layout,
                            ImageView imageView, String imgUrl) {
        Picasso.with(context).load(imgUrl).a(new BannerImageTransform()).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                AppStats.logBannerShown(context);
                layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {
                layout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * endTime is in seconds, so the current milliseconds are divided by 1000. For example, an
     * endTime of 1700 at 1700000 ms gives 1700 >= 1700, which counts as expired. With nothing
     * stored, the end time reads 0, so a missing banner always counts as expired.
     */
    private boolean isBannerExpire(Context context) {
        return System.currentTimeMillis() / 1000 >= getEndTime(context);
    }


    public void setImgUrl(Context context, String imgUrl) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(KEY_IMG_URL_FORMAT + MtcUeDb.Mtc_UeDbGetUid(), imgUrl)
                .apply();
    }

    /**
     * Returns an empty string when nothing is stored for the current uid.
     */
    public String getImgUrl(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).
                getString(KEY_IMG_URL_FORMAT + MtcUeDb.Mtc_UeDbGetUid(), "");
    }

    public void setEventUrl(Context context, String eventUrl) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(KEY_EVENT_URL_FORMAT + MtcUeDb.Mtc_UeDbGetUid(), eventUrl)
                .apply();
    }

    public String getEventUrl(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).
                getString(KEY_EVENT_URL_FORMAT + MtcUeDb.Mtc_UeDbGetUid(), "");
    }

    public void setEndTime(Context context, long endTime) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putLong(KEY_END_TIME_FORMAT + MtcUeDb.Mtc_UeDbGetUid(), endTime)
                .apply();
    }

    public long getEndTime(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getLong(KEY_END_TIME_FORMAT + MtcUeDb.Mtc_UeDbGetUid(), 0);
    }

    public void setIsAD(Context context, boolean isAd) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(KEY_IS_AD_FORMAT + MtcUeDb.Mtc_UeDbGetUid(), isAd)
                .apply();
    }

    public boolean isAd(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(KEY_IS_AD_FORMAT + MtcUeDb.Mtc_UeDbGetUid(), false);
    }

    public void setNeedShow(Context context, boolean needShow) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(KEY_NEED_SHOW_FORMAT + MtcUeDb.Mtc_UeDbGetUid(), needShow)
                .apply();
    }

    public boolean getNeedShow(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(KEY_NEED_SHOW_FORMAT + MtcUeDb.Mtc_UeDbGetUid(), false);
    }

    /**
     * Once true, load returns early without showing or refreshing while the cached banner is
     * unexpired; after it expires, the flag is not checked.
     */
    public void setHasClicked(Context context, boolean hasClicked) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(KEY_HAS_CLICKED_FORMAT + MtcUeDb.Mtc_UeDbGetUid(), hasClicked)
                .apply();
    }

    public boolean hasClicked(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(KEY_HAS_CLICKED_FORMAT + MtcUeDb.Mtc_UeDbGetUid(), false);
    }

    private static void log(String text) {
        LogUtil.log("BannerManager", text);
    }
}
