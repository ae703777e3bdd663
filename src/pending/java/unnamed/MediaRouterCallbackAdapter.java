/*
 * Routes media-router and drag callbacks to one of five targets chosen by kind: 0 is a
 * MediaRouteButton, 1 a RoutePickerDialog, 2 a MediaRouteController, 3 a RouteListDialog and 4 a
 * QRScanState. Each override switches on kind and casts target, so a kind that does not match the
 * target's type fails with a ClassCastException on the first callback that uses it. Most events
 * only make the target refresh or schedule an update. In every callback except onItemDropped, a
 * kind with no case returns without effect.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.mediarouter.app.MediaRouteButton;

import java.util.Collections;
import java.util.Iterator;

public final class MediaRouterCallbackAdapter extends NodeDragListener
{
    public final int kind;
    public final KeyEvent.Callback target;

    @Override
    public void onDragStarted()
    {
        // The three drag callbacks act only for kind 0, where each calls the button's b().
        switch (kind)
        {
        default:
            return;

        case 0: // '\0'
            ((MediaRouteButton)target).b();
            break;
        }
    }

    @Override
    public void onDragEnded()
    {
        switch (kind)
        {
        default:
            return;

        case 0: // '\0'
            ((MediaRouteButton)target).b();
            break;
        }
    }

    @Override
    public void onDragCancelled()
    {
        switch (kind)
        {
        default:
            return;

        case 0: // '\0'
            ((MediaRouteButton)target).b();
            break;
        }
    }

    @Override
    public void onChildAdded(ContextBoundHelper helper, RouteItem routeitem)
    {
        // Child additions refresh kinds 0, 1, 3 and 4; kind 2 has no case here.
        switch (kind)
        {
        default:
            return;

        case 0: // '\0'
            ((MediaRouteButton)target).b();
            break;

        case 1: // '\001'
            ((RoutePickerDialog)target).refreshRoutes();
            break;

        case 3: // '\003'
            ((RouteListDialog)target).refreshRoutes();
            break;

        case 4: // '\004'
            ((QRScanState)target).scheduleUpdate();
            break;
        }
    }

    @Override
    public final void onItemDropped(ContextBoundHelper helper, RouteItem routeitem)
    {
        switch (kind)
        {
        case 0: // '\0'
            ((MediaRouteButton)target).b();
            return;

        case 1: // '\001'
            ((RoutePickerDialog)target).refreshRoutes();
            return;

        // The controller gets true here and false from onSelectionCleared.
        case 2: // '\002'
            ((MediaRouteController)target).updateRoutes(true);
            return;

        case 3: // '\003'
            ((RouteListDialog)target).refreshRoutes();
            return;

        default:
            // This branch covers kind 4 and any kind above it. A drop on the selected route, with
            // a group controller present, rebuilds at once if the provider offers at least one
            // route that is not yet a member, is groupable by the selected route's group info and
            // is not already pending; otherwise the update is only scheduled.
            QRScanState qrscanstate = (QRScanState)target;
            if (routeitem == qrscanstate.selectedRoute && RouteItem.currentGroupController() != null)
            {
                RouteProviderInfo providerInfo = routeitem.providerInfo;
                ContextBoundHelper.checkThread();
                for (Iterator iterator = Collections.unmodifiableList(providerInfo.routes).iterator(); iterator.hasNext();)
                {
                    RouteItem member = (RouteItem)iterator.next();
                    if (Collections.unmodifiableList(qrscanstate.selectedRoute.memberRoutes).contains(member))
                    {
                        continue;
                    }
                    GroupRouteInfo groupInfo = qrscanstate.selectedRoute.getGroupInfo();
                    if (groupInfo == null || !groupInfo.isGroupable(member) || qrscanstate.pendingRoutes.contains(member))
                    {
                        continue;
                    }
                    qrscanstate.updateRouteSets();
                    qrscanstate.notifyListChanged();
                    // Returning on the first qualifying route suffices, because one rebuild covers
                    // every candidate; it also skips the scheduleUpdate below.
                    return;
                }
            }
            qrscanstate.scheduleUpdate();
            return;
        }
    }

    @Override
    public void onItemInserted(ContextBoundHelper helper, RouteItem routeitem)
    {
        switch (kind)
        {
        default:
            return;

        case 0: // '\0'
            ((MediaRouteButton)target).b();
            break;

        case 1: // '\001'
            ((RoutePickerDialog)target).refreshRoutes();
            break;

        case 3: // '\003'
            ((RouteListDialog)target).refreshRoutes();
            break;

        case 4: // '\004'
            ((QRScanState)target).scheduleUpdate();
            break;
        }
    }

    @Override
    public void onItemChanged(RouteItem routeitem)
    {
        switch (kind)
        {
        default:
            return;

        case 2: // '\002'
            MediaRouteController controller = (MediaRouteController)target;
            // Kind 2 moves the changed route's slider to its new volume unless that route is the
            // controller's activeRoute; a route with no entry in volumeSliders is ignored.
            ProgressBar bar = (SeekBar)controller.volumeSliders.get(routeitem);
            int i = routeitem.volume;
            int j = MediaRouteController.DEFAULT_MODE;
            if (bar != null && controller.activeRoute != routeitem)
            {
                bar.setProgress(i);
            }
            break;

        case 4: // '\004'
            int k = QRScanState.DEFAULT_MODE;
            QRScanState qrscanstate = (QRScanState)target;
            // Kind 4 likewise skips draggingRoute, then syncs that route's holder. For example,
            // volume 0 passes true to updateMuteState and sets progress 0, while volume 5 passes
            // false and sets progress 5.
            if (qrscanstate.draggingRoute != routeitem)
            {
                VolumeItemHolder holder = (VolumeItemHolder)qrscanstate.itemHolders.get(routeitem.id);
                if (holder != null)
                {
                    int l = holder.route.volume;
                    holder.updateMuteState(l == 0);
                    holder.slider.setProgress(l);
                    return;
                }
            }
            break;
        }
    }

    @Override
    public void onItemRemoved(RouteItem routeitem)
    {
        switch (kind)
        {
        default:
            return;

        case 0: // '\0'
            ((MediaRouteButton)target).b();
            break;

        case 1: // '\001'
            ((RoutePickerDialog)target).dismiss();
            break;

        case 3: // '\003'
            ((RouteListDialog)target).dismiss();
            break;

        case 4: // '\004'
            QRScanState qrscanstate = (QRScanState)target;
            // Unlike the other kind-4 events, removal recomputes and notifies immediately rather
            // than scheduling.
            qrscanstate.selectedRoute = routeitem;
            qrscanstate.updateRouteSets();
            qrscanstate.notifyListChanged();
            break;
        }
    }

    @Override
    public void onSelectionCleared()
    {
        switch (kind)
        {
        default:
            return;

        case 0: // '\0'
            ((MediaRouteButton)target).b();
            break;

        case 2: // '\002'
            ((MediaRouteController)target).updateRoutes(false);
            break;

        case 4: // '\004'
            ((QRScanState)target).scheduleUpdate();
            break;
        }
    }

    @Override
    public void onStateChanged(RouterParams params)
    {
        boolean flag;
        switch (kind)
        {
        default:
            return;

        case 0: // '\0'
            // A null params counts as false. The drawable state refreshes only when the value
            // changes: f false with the extra true sets f and refreshes, and a repeated true does
            // nothing.
            if (params != null)
            {
                flag = params.extras.getBoolean("androidx.mediarouter.media.MediaRouterParams.FIXED_CAST_ICON");
            } else
            {
                flag = false;
            }
            MediaRouteButton button = (MediaRouteButton)target;
            if (button.f != flag)
            {
                button.f = flag;
                button.refreshDrawableState();
            }
            break;
        }
    }

    /**
     * kind must match the runtime type of callback as listed above; nothing here checks it.
     */
    public MediaRouterCallbackAdapter(KeyEvent.Callback callback, int i)
    {
        super();
        kind = i;
        target = callback;
    }
}
