package com.zenrimex.cyvabex.social;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cyvabex.R;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.rx.RxMtcUe;

import io.reactivex.Observable;

/**
 * Binds a signed-in social account (Facebook, Google, Huawei) to the logged-in account: a client
 * auth code for the account's id, then the relation bound with it, and the id kept in the profile.
 */
public final class SocialUserManager {

    private SocialUserManager() {
    }

    /** Emits true once the account is bound; with showError set a failure also shows "Bind failed". */
    public static Observable<Boolean> rxBindUserInfo(Context context, SocialUserInfo info, boolean showError) {
        // The application context is kept, so the toast posted later does not hold the caller's
        // activity.
        Context appContext = context.getApplicationContext();
        // The auth code must come first because the bind is made with it; the profile is written
        // only after the bind emits.
        return RxMtcUe.Mtc_UeRequestClientAuthCodeX(3, info.type, info.id)
                .flatMap(authCode -> RxMtcUe.Mtc_UeBindRelationshipX(authCode, info.type, info.id))
                .doOnNext(bound -> saveToProfile(info))
                .doOnError(t -> {
                    if (showError) {
                        // The error can arrive on any thread, and a toast needs a looper, so it is
                        // shown on the main thread. doOnError does not swallow the error: the
                        // subscriber still receives it.
                        new Handler(Looper.getMainLooper()).post(() ->
                                Toast.makeText(appContext, R.string.Bind_failed, Toast.LENGTH_SHORT).show());
                    }
                });
    }

    private static void saveToProfile(SocialUserInfo info) {
        ProfileManager profile = ProfileManager.getInstance();
        // A provider other than these three is bound but not written to the profile.
        if ("facebook".equals(info.type)) {
            profile.setFacebook(info.id);
        } else if ("google".equals(info.type)) {
            profile.setGoogle(info.id);
        } else if ("huawei".equals(info.type)) {
            profile.setHuawei(info.id);
        }
    }
}
