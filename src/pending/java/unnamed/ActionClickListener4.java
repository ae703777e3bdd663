/*
 * Click listener holding one of three actions, chosen by the constructor used and recorded in
 * kind. The untyped target and payload are cast back in onClick to match that kind. Kind 0 selects
 * a route in a download item, kind 1 sends a prebuilt menu item to a toolbar's window callback,
 * and kind 2 starts an intent from a context.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.Window;

public final class ActionClickListener4 implements View.OnClickListener
{
    public final int kind;
    public final Object target;
    public final Object payload;

    public ActionClickListener4(final DownloadItemHolder target, final RouteItem payload)
    {
        this.kind = 0;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Here target holds the intent and payload holds the context, which is how onClick casts them
     * in its default branch.
     */
    public ActionClickListener4(final Context context, final Intent intent)
    {
        this.kind = 2;
        this.payload = context;
        this.target = intent;
    }

    /**
     * The menu item is built once from the wrapper's context and title at construction, so a later
     * title change is not seen on click.
     */
    public ActionClickListener4(final ToolbarWrapper target)
    {
        this.kind = 1;
        this.target = target;
        final Context context = target.toolbar.getContext();
        final CharSequence title = target.title;
        final ToolbarMenuItem item = new ToolbarMenuItem();
        item.numericModifiers = 4096;
        item.alphabeticModifiers = 4096;
        item.iconTintList = null;
        item.iconTintMode = null;
        item.hasIconTint = false;
        item.hasIconTintMode = false;
        item.flags = 16;
        item.context = context;
        item.title = title;
        this.payload = item;
    }

    @Override
    public final void onClick(final View view)
    {
        final int kind = this.kind;
        final Object target = this.target;
        final Object payload = this.payload;
        switch (kind)
        {
            default:
                try
                {
                    ((Context)payload).startActivity((Intent)target);
                }
                catch (ActivityNotFoundException ex) {
                    // A missing activity for the intent is logged and otherwise ignored.
                    Log.e("DeferredLifecycleHelper", "Failed to start resolution intent", ex);
                }
                break;
            case 1:
            {
                final ToolbarWrapper wrapper = (ToolbarWrapper)target;
                final Window.Callback callback = wrapper.windowCallback;
                // The item is dispatched only when a callback exists and the menu is prepared;
                // otherwise the click does nothing.
                if (callback != null && wrapper.menuPrepared) {
                    callback.onMenuItemSelected(0, (ToolbarMenuItem)payload);
                    return;
                }
                break;
            }
            case 0:
                final DownloadItemHolder downloadItemHolder = (DownloadItemHolder)target;
                // Records the route on the owner's controller and marks it selected. It then hides
                // the thumbnail (INVISIBLE) and shows the loading bar (VISIBLE).
                downloadItemHolder.owner.controller.selectedRoute = (RouteItem)payload;
                ((RouteItem)payload).setSelected(true);
                downloadItemHolder.thumbnailView.setVisibility(4);
                downloadItemHolder.loadingBar.setVisibility(0);
                break;
        }
    }
}
