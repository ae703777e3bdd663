/*
 * Wraps a platform WindowInsets, held in the inherited insets field, and caches its stable insets
 * as an Insets2. The cache is built on first read from the four stable inset values, and the copy
 * constructor carries it over from the source. Both consume methods wrap the platform's consumed
 * insets in a new InsetsProvider with null as the second argument.
 */
package unnamed;

import android.view.WindowInsets;

public class StableInsetsWindowInsets extends WindowInsetsImpl {
    public Insets2 stableInsets;

    public StableInsetsWindowInsets(InsetsProvider insetsProvider, StableInsetsWindowInsets stableInsetsWindowInsets) {
        super(insetsProvider, stableInsetsWindowInsets);
        this.stableInsets = null;
        // Copies the source's cached value, which may still be null, in which case it is computed
        // on first read.
        this.stableInsets = stableInsetsWindowInsets.stableInsets;
    }

    @Override
    public InsetsProvider consumeStableInsets() {
        return InsetsProvider.of(this.insets.consumeStableInsets(), null);
    }

    @Override
    public InsetsProvider consumeSystemWindowInsets() {
        return InsetsProvider.of(this.insets.consumeSystemWindowInsets(), null);
    }

    @Override
    public final Insets2 getStableInsets() {
        // Computed once and reused afterwards. Setting null through setStableInsets makes the next
        // call rebuild it from the platform values.
        if (this.stableInsets == null) {
            this.stableInsets = Insets2.of(this.insets.getStableInsetLeft(), this.insets.getStableInsetTop(), this.insets.getStableInsetRight(), this.insets.getStableInsetBottom());
        }
        return this.stableInsets;
    }

    @Override
    public boolean isConsumed() {
        // Answers from the wrapped platform insets, not from the cached value.
        return this.insets.isConsumed();
    }

    @Override
    public void setStableInsets(Insets2 insets2) {
        this.stableInsets = insets2;
    }

    public StableInsetsWindowInsets(InsetsProvider insetsProvider, WindowInsets windowInsets) {
        super(insetsProvider, windowInsets);
        this.stableInsets = null;
    }
}
