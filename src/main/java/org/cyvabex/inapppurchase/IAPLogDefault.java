/*
 * Default logger that forwards debug messages straight to Android's Log.d.
 */
package org.cyvabex.inapppurchase;

import android.util.Log;

public final class IAPLogDefault implements IAPLog {
    @Override // org.cyvabex.inapppurchase.IAPLog
    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
