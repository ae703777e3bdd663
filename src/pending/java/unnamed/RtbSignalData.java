/*
 * A value holder for a context, a list of configurations, a network-extras Bundle and an optional
 * ad size. Equality, hashing and toString cover all four.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class RtbSignalData {
    public final Context context;
    public final List configurations;
    public final Bundle networkExtras;
    public final AdSizeInfo adSize;

    public RtbSignalData(Context context, List list, Bundle bundle, AdSizeInfo adSizeInfo) {
        // A null bundle throws NullPointerException here, so networkExtras is never null. The
        // other arguments are not checked.
        bundle.getClass();
        this.context = context;
        this.configurations = list;
        this.networkExtras = bundle;
        this.adSize = adSizeInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RtbSignalData)) {
            return false;
        }
        RtbSignalData rtbSignalData = (RtbSignalData) obj;
        // Context and configurations are compared with plain equals. The extras and ad size use
        // areEqual, which accepts nulls.
        return this.context.equals(rtbSignalData.context) && this.configurations.equals(rtbSignalData.configurations) && Intrinsics.areEqual(this.networkExtras, rtbSignalData.networkExtras) && Intrinsics.areEqual(this.adSize, rtbSignalData.adSize);
    }

    @Override
    public final int hashCode() {
        int hashCode = this.networkExtras.hashCode() + StringUtils3.combineHash(this.context.hashCode() * 31, 31, this.configurations);
        AdSizeInfo adSizeInfo = this.adSize;
        // A null ad size adds 0. Otherwise the hash of its size field is added to the running hash
        // times 31.
        return (adSizeInfo == null ? 0 : adSizeInfo.size.hashCode()) + (hashCode * 31);
    }

    @Override
    public final String toString() {
        return "RtbSignalData(context=" + this.context + ", configurations=" + this.configurations + ", networkExtras=" + this.networkExtras + ", adSize=" + this.adSize + ")";
    }
}
