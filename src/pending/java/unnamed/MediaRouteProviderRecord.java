/*
 * Record for one media route provider: its ProviderInfo, that provider's metadata holder, a
 * primary flag, an optional RouteController and a mutable list of RouteItem entries. findRoute
 * searches that list by id, and toString reads the package name from the metadata holder's value.
 */
package unnamed;

import android.content.ComponentName;

import java.util.ArrayList;

public final class MediaRouteProviderRecord {
    public RouteController controller;
    public final boolean isPrimary;
    public final ProviderInfo providerInfo;
    public final MultiTypeHolder2 serviceInfo;
    public final ArrayList routes = new ArrayList();

    public MediaRouteProviderRecord(ProviderInfo paramProviderInfo, boolean paramBoolean) {
        this.providerInfo = paramProviderInfo;
        this.serviceInfo = paramProviderInfo.metadata;
        this.isPrimary = paramBoolean;
    }

    /**
     * Scans the list in order and returns the first RouteItem whose id equals the argument, or
     * null if none match. A route with a null id throws NullPointerException if the scan reaches
     * it.
     */
    public final RouteItem findRoute(String paramString) {
        ArrayList localArrayList = this.routes;
        int i = localArrayList.size();
        int j = 0;
        while (j < i) {
            Object localObject = localArrayList.get(j);
            j++;
            localObject = (RouteItem) localObject;
            if (((RouteItem) localObject).id.equals(paramString)) {
                return (RouteItem) localObject;
            }
        }
        return null;
    }

    @Override
    public final String toString() {
        // The metadata value is cast to ComponentName, so any other type there throws
        // ClassCastException.
        return "MediaRouter.RouteProviderInfo{ packageName=" + ((ComponentName) this.serviceInfo.value).getPackageName() + " }";
    }
}
