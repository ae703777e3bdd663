/*
 * A Kotlin function object with two jobs chosen by kind: kind 0 tests whether the
 * NativeAdAdapter's loaded ad came from this source, and any other kind destroys the held TradPlus
 * native ad and reports through a Single whether one was held.
 */
package unnamed;

import com.tradplus.ads.mgr.nativead.TPCustomNativeAd;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NativeAdReleaser implements Function1 {
    public final int kind;
    public final NativeAdAdapter owner;
    public final String source;

    public NativeAdReleaser(NativeAdAdapter nativeAdAdapter, String from, int i) {
        this.kind = i;
        this.owner = nativeAdAdapter;
        this.source = from;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object input) {
        boolean releaseTPAd;
        SingleSubscriber result;
        switch (this.kind) {
            case 0:
                ((String) input).getClass();
                // True only while loaded is set and source equals loadedFrom; areEqual also treats
                // two nulls as equal.
                releaseTPAd = this.owner.loaded && Intrinsics.areEqual(this.source, this.owner.loadedFrom);
                return releaseTPAd;
            default:
                ((String) input).getClass();
                // getClass serves as a null check here: a null source, like the null input before
                // it, throws NullPointerException.
                this.source.getClass();
                if (this.owner.mTPAd == null) {
                    result = Single.just(Boolean.FALSE);
                } else {
                    if (this.source.length() == 0) {
                        CyvaBexLog.printLog(3, "JTAdTracker", "destroy tradplus native ad");
                    } else {
                        CyvaBexLog.printLog(3, "JTAdTracker", "release tradplus native ad, from=" + this.source);
                    }
                    TPCustomNativeAd tpAd = this.owner.mTPAd;
                    if (tpAd != null) {
                        tpAd.onDestroy();
                    }
                    // Clearing the reference and the loaded flag makes a later kind 0 check return
                    // false and a second release return FALSE.
                    this.owner.mTPAd = null;
                    this.owner.loaded = false;
                    result = Single.just(Boolean.TRUE);
                }
                return result;
        }
    }
}
