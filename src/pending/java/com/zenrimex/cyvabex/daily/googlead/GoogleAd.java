/*
 * Wraps a NativeAd as a daily item whose getItemType is the constant 2, so GoogleAdHolder can bind
 * it.
 */
package com.zenrimex.cyvabex.daily.googlead;

import com.zenrimex.cyvabex.ads.NativeAd;
import com.zenrimex.cyvabex.daily.DailyItem;

public class GoogleAd implements DailyItem {

    /**
     * Package-private so GoogleAdHolder reads it directly when binding and on click.
     */
    final NativeAd nativeAd;

    public GoogleAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
