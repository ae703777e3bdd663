/*
 * Collects the user's id, country code and language and requests the banner for them, delivering
 * the reply to the caller's observer on the Android main thread. A single lazily created instance
 * is shared and holds the application context, not the caller's.
 */
package com.zenrimex.cyvabex.banner;

import android.content.Context;
import android.text.TextUtils;

import com.cyvabex.cloud.lemon.MtcProfDb;
import com.cyvabex.cloud.lemon.MtcUeDb;
import com.cyvabex.ui.LocaleHelper;

import io.a.g.c_2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BannerLoader {
    private static BannerLoader sInstance;
    private final BannerAPIImpl bannerAPI;
    private final Context context;

    public static BannerLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BannerLoader(context.getApplicationContext());
        }
        return sInstance;
    }

    private BannerLoader(Context context) {
        this.context = context.getApplicationContext();
        bannerAPI = new BannerAPIImpl();
    }

    public Disposable load(c_2<BannerResponse> observer) {
        // The phone number is sent as the id, and the user name is used only when the phone is
        // empty.
        String username = MtcUeDb.Mtc_UeDbGetPhone();
        if (TextUtils.isEmpty(username)) {
            username = MtcUeDb.Mtc_UeDbGetUserName();
        }
        String cc = MtcProfDb.Mtc_ProfDbGetCountryCode();
        String locale = LocaleHelper.getLocale(context).getLanguage();

        // The returned Disposable lets the caller cancel the request.
        return bannerAPI.getBanner(username, cc, locale).subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

}
