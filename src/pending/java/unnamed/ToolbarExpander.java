/*
 * Callback that, when its flag is set, widens the toolbar to match its parent on any result; the
 * result itself is not read.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarExpander implements FmaCallback
{
    public final boolean matchParentWidth;
    public final Toolbar toolbar;

    public ToolbarExpander(ElementScope scope, boolean matchParentWidth, Toolbar toolbar)
    {
        this.matchParentWidth = matchParentWidth;
        this.toolbar = toolbar;
    }

    @Override
    public final void onResult(CallbackResult result)
    {
        if (this.matchParentWidth)
        {
            ViewGroup.LayoutParams layoutParams = this.toolbar.getLayoutParams();
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT; setLayoutParams is called again so the
            // view applies the changed width.
            layoutParams.width = -1;
            this.toolbar.setLayoutParams(layoutParams);
        }
    }
}
