/*
 * Checks Google Play services availability and, for problems the user can resolve, shows the
 * standard error dialog.
 */
package com.zenrimex.cyvabex.utils;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class GoogleApi {

    /**
     * @return 成功为true，失败为false
     */
    public static boolean showErrorIfNeeded(Activity activity, int requestCode) {
        int errorCode = getAvailableCode(activity);
        // Returns true only when a dialog was actually shown: success and a missing service never
        // show one, and the dialog is tried only for user-resolvable codes; requestCode comes back
        // to the activity's result callback.
        return errorCode != ConnectionResult.SUCCESS
                && errorCode != ConnectionResult.SERVICE_MISSING
                && GoogleApiAvailability.getInstance().isUserResolvableError(errorCode)
                && GoogleApiAvailability.getInstance().showErrorDialogFragment(activity, errorCode, requestCode);
    }


    /**
     * @return google play是否可用
     * @see com.google.android.gms.common.ConnectionResult#SUCCESS
     */
    public static int getAvailableCode(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }
}
