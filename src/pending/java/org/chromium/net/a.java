/*
 * Orders Cronet provider holders so a provider named Fallback-Cronet-Provider sorts after the
 * others, and ranks the rest by negating compareVersions, which reverses the order that call
 * gives.
 */
package org.chromium.net;

import java.util.Comparator;

import unnamed.CronetProviderHolder;

public final class a implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        CronetProviderHolder cronetProviderHolder1 = (CronetProviderHolder) obj;
        CronetProviderHolder cronetProviderHolder2 = (CronetProviderHolder) obj2;
        if ("Fallback-Cronet-Provider".equals(cronetProviderHolder1.provider.getName())) {
            return 1;
        }
        if ("Fallback-Cronet-Provider".equals(cronetProviderHolder2.provider.getName())) {
            return -1;
        }
        return -CronetEngine.Builder.compareVersions(cronetProviderHolder1.provider.getVersion(), cronetProviderHolder2.provider.getVersion());
    }
}
