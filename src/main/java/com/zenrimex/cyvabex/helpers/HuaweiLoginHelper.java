/*
 * A login helper with no working sign-in: getInstance returns the shared instance from
 * HuaweiLoginHelperHolder, isSupport always reports false, both login overloads return a failing
 * Single, and logout does nothing.
 */
package com.zenrimex.cyvabex.helpers;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import unnamed.ApiException;
import unnamed.HuaweiLoginHelperHolder;
import io.reactivex.Single;

@Keep
public class HuaweiLoginHelper {

    public static HuaweiLoginHelper getInstance() {
        return HuaweiLoginHelperHolder.helper;
    }

    public boolean isSupport(Context context) {
        return false;
    }

    /**
     * The ApiException reaches callers through the Single's error path when they subscribe, not as
     * a thrown exception.
     */
    public Single<LoginResult> login(FragmentActivity activity) {
        ApiException error = new ApiException("Not implement");
        return Single.error(error);
    }

    public Single<LoginResult> login(Fragment fragment) {
        ApiException error = new ApiException("Not implement");
        return Single.error(error);
    }

    public void logout() {

    }
}
