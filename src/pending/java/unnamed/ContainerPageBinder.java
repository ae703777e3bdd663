/*
 * Fills a FrameLayout with one page view made by the factory's delegate, using the inflater,
 * parent and saved state captured at construction.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Objects;

public final class ContainerPageBinder implements FragmentViewFactory {

    public final FrameLayout container;
    public final LayoutInflater inflater;
    public final ViewGroup parent;
    public final Bundle savedState;
    public final ManifestParserBase pageFactory;

    public ContainerPageBinder(ManifestParserBase manifestParserBase, FrameLayout childContainer, LayoutInflater layoutInflater, ViewGroup parent, Bundle bundle) {
        this.container = childContainer;
        this.inflater = layoutInflater;
        this.parent = parent;
        this.savedState = bundle;
        // A null factory fails here at construction, not later in attachPage.
        Objects.requireNonNull(manifestParserBase);
        this.pageFactory = manifestParserBase;
    }

    @Override
    public final int getViewType() {
        return 2;
    }

    @Override
    public final void attachPage() {
        // Clearing first keeps the container at one child, since each call creates a new view
        // instead of reusing the previous one.
        this.container.removeAllViews();
        // The cast requires the factory's delegate to be a ViewHolderUtils.
        ViewHolderUtils viewHolderUtils = (ViewHolderUtils) this.pageFactory.delegate;
        container.addView(viewHolderUtils.createView(this.inflater, this.parent, this.savedState));
    }
}
