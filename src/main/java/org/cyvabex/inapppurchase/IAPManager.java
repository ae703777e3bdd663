package org.cyvabex.inapppurchase;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * A store's purchase manager (Google Play, Amazon): which store it is, and whether the store's
 * app is on the device.
 */
public abstract class IAPManager {

    public static final Companion Companion = new Companion();

    public final Context context;

    protected IAPManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The store this manager buys from. */
    public abstract IAPPlatform platform();

    public static final class Companion {

        /** Whether an app of that package (a store's app, e.g. "com.android.vending") is installed. */
        public boolean isPackageInstalled(Context context, String packageName) {
            try {
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
}
