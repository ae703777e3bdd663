/*
 * Handler that applies media router events to the system route provider on its own thread, then
 * passes each event to every live router's callback records. postEvent queues a message, and
 * handleMessage first updates provider state by event code. It then collects records from routers
 * held through weak references and calls dispatch for each one. dispatch uses the code's high byte
 * to pick a route, provider or state callback, and filters route events by each record's flags and
 * selector.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class UiHandler extends Handler {
    public final RouterCore router;
    /**
     * Scratch list reused across messages and emptied after each dispatch.
     */
    public final ArrayList dispatchRecords = new ArrayList<>();
    /**
     * Routes added by code 264 that stay in the provider until a later 262 selects a default or
     * Bluetooth route while a transfer controller exists.
     */
    public final ArrayList pendingRoutes = new ArrayList<>();

    public UiHandler(RouterCore routerCore) {
        this.router = routerCore;
    }

    public static void dispatch(CallbackRecord callbackRecord, int what, Object obj, int arg) {
        ContextBoundHelper contextBoundHelper = callbackRecord.router;
        NodeDragListener nodeDragListener = callbackRecord.callback;
        // the high byte of the message code selects the event group
        int group = 0xff00 & what;
        if (group != 256) {
            if (group != 512) {
                if (group == 768 && what == 769) {
                    nodeDragListener.onStateChanged((RouteState) obj);
                    return;
                }
            } else {
                ProviderEvent providerEvent = (ProviderEvent) obj;
                switch (what) {
                    case 513:
                        nodeDragListener.onDragStarted();
                        return;
                    case 514:
                        nodeDragListener.onDragCancelled();
                        return;
                    case 515:
                        nodeDragListener.onDragEnded();
                        return;
                    default:
                        break;
                }
            }
        } else {
            RouteItem route;
            RouteItem otherRoute;
            // Codes 262 and 264 carry a RouteChange with both the new and previous route. Codes
            // 265 and 266 throw a cast failure here. All other route codes carry a bare RouteItem
            // and have no previous route.
            if (what != 264 && what != 262) {
                if (what == 265 || what == 266) {
                    throw MediaUtils.newCastFailure(obj);
                }
                route = (RouteItem) obj;
                otherRoute = null;
            } else {
                RouteChange routeChange = (RouteChange) obj;
                route = routeChange.route;
                otherRoute = routeChange.previousRoute;
            }
            if (route != null) {
                boolean z = true;
                // A record receives the event if flag bit 2 is set or the route matches its
                // selector. Otherwise the only exception is a 262 with arg 3, transfer-to-local
                // enabled, a default or Bluetooth route, and a previous route that is neither.
                if ((callbackRecord.flags & 2) == 0 && !route.matchesSelector(callbackRecord.selector)) {
                    RouteState routeState = ContextBoundHelper.global().routerParams;
                    z = (routeState == null ? false : routeState.transferToLocalEnabled) && route.isDefaultOrBluetooth() && what == 262 && arg == 3 && otherRoute != null ? !otherRoute.isDefaultOrBluetooth() : false;
                }
                if (z) {
                    switch (what) {
                        case 257:
                            nodeDragListener.onItemInserted(contextBoundHelper, route);
                            return;
                        case 258:
                            nodeDragListener.onChildAdded(contextBoundHelper, route);
                            return;
                        case 259:
                            nodeDragListener.onItemDropped(contextBoundHelper, route);
                            return;
                        case 260:
                            nodeDragListener.onItemChanged(route);
                            return;
                        case 261:
                            nodeDragListener.getClass();
                            return;
                        case 262:
                            nodeDragListener.onChildMoved(contextBoundHelper, route, arg, route);
                            return;
                        case 263:
                            nodeDragListener.onChildRemoved(contextBoundHelper, route, arg);
                            return;
                        case 264:
                            nodeDragListener.onChildMoved(contextBoundHelper, route, arg, otherRoute);
                            return;
                        case 265:
                            nodeDragListener.onItemSwapped(otherRoute, route);
                            return;
                        case 266:
                            nodeDragListener.onItemMovedTo(otherRoute, route, arg);
                            return;
                        default:
                            break;
                    }
                }
            }
        }
    }

    public final void postEvent(int what, Object obj) {
        // obtainMessage(what, obj) leaves arg1 at 0, so events posted here are dispatched with arg
        // 0.
        obtainMessage(what, obj).sendToTarget();
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        ArrayList records = this.dispatchRecords;
        RouterCore routerCore = this.router;
        ArrayList routerRefs = routerCore.routerRefs;
        SystemRouteProvider provider = routerCore.systemProvider;
        int what = msg.what;
        Object obj = msg.obj;
        int arg = msg.arg1;
        // Removing the selected route (259) triggers a discovery update before the provider is
        // touched.
        if (what == 259 && routerCore.getSelectedRoute().uniqueId.equals(((RouteItem) obj).uniqueId)) {
            routerCore.updateDiscovery(true);
        }
        int index = 0;
        ArrayList pendingRoutes = this.pendingRoutes;
        if (what != 262) {
            if (what != 264) {
                switch (what) {
                    case 257:
                        provider.addRoute((RouteItem) obj);
                        break;
                    case 258:
                        provider.removeRoute((RouteItem) obj);
                        break;
                    case 259:
                        RouteItem routeItem = (RouteItem) obj;
                        provider.getClass();
                        // Only routes from other providers are refreshed; this provider's own
                        // routes are left alone.
                        if (routeItem.getProvider() != provider) {
                            int entryIndex = provider.findEntryIndex(routeItem);
                            if (entryIndex >= 0) {
                                SystemRouteProvider.refreshEntry((MediaRouteEntry) provider.entries.get(entryIndex));
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else {
                RouteChange routeChange = (RouteChange) obj;
                RouteItem addedRoute = routeChange.route;
                pendingRoutes.add(addedRoute);
                provider.addRoute(addedRoute);
                if (routeChange.shouldSelect) {
                    provider.selectRoute(addedRoute);
                }
            }
        } else {
            RouteChange routeChange = (RouteChange) obj;
            RouteItem selectedRoute = routeChange.route;
            if (routeChange.shouldSelect) {
                provider.selectRoute(selectedRoute);
            }
            // Selecting a default or Bluetooth route while a transfer controller exists removes
            // every route collected from 264 events.
            if (routerCore.transferController != null && selectedRoute.isDefaultOrBluetooth()) {
                int size = pendingRoutes.size();
                int i = 0;
                while (i < size) {
                    Object pending = pendingRoutes.get(i);
                    i++;
                    provider.removeRoute((RouteItem) pending);
                }
                pendingRoutes.clear();
            }
        }
        try {
            int size = routerRefs.size();
            // Walks backwards so removing a cleared weak reference does not shift entries still to
            // be visited.
            while (--size >= 0) {
                ContextBoundHelper helper = (ContextBoundHelper) ((WeakReference) routerRefs.get(size)).get();
                if (helper == null) {
                    routerRefs.remove(size);
                    continue;
                }
                records.addAll(helper.callbackRecords);
            }
            int recordCount = records.size();
            while (index < recordCount) {
                Object record = records.get(index);
                index++;
                dispatch((CallbackRecord) record, what, obj, arg);
            }
        } finally {
            // Clearing in finally keeps records from a failed dispatch out of the next message's
            // list.
            records.clear();
        }
    }
}
