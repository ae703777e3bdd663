package unnamed;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Holds a collapsing toolbar layout reference.
 */
public final class ToolbarHolder {
    /**
     * The toolbar layout instance.
     */
    public final CollapsingToolbarLayout toolbar;

    /**
     * Only keeps the layout reference given to it.
     */
    public ToolbarHolder(CollapsingToolbarLayout toolbar) {
        this.toolbar = toolbar;
    }
}
