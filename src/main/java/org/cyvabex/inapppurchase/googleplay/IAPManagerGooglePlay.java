package org.cyvabex.inapppurchase.googleplay;

import android.content.Context;

import org.cyvabex.inapppurchase.IAPManager;
import org.cyvabex.inapppurchase.IAPPlatform;

/**
 * The Google Play Store's purchase manager, made when the Play Store app is installed.
 */
public class IAPManagerGooglePlay extends IAPManager {

    public IAPManagerGooglePlay(Context context) {
        super(context);
    }

    @Override
    public IAPPlatform platform() {
        return IAPPlatform.GooglePlay;
    }
}
