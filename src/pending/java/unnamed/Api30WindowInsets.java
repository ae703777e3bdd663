/*
 * Wraps a platform WindowInsets and answers getInsets, getInsetsIgnoringVisibility and isVisible
 * by converting the type mask with InsetsTypes.toPlatformType, querying the platformInsets held by
 * BaseWindowInsets, and converting insets back with Insets2.fromPlatform. The constructors pass
 * the provider and either a platform instance or another wrapper to the base. applyRootView does
 * nothing here.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public class Api30WindowInsets extends BaseWindowInsets
{
    public static final InsetsProvider CONSUMED;
    
    static {
        // A shared provider built from the platform's WindowInsets.CONSUMED with no view.
        CONSUMED = InsetsProvider.fromPlatform(WindowInsets.CONSUMED, null);
    }
    
    public Api30WindowInsets(final InsetsProvider insetsProvider, final WindowInsets windowInsets) {
        super(insetsProvider, windowInsets);
    }
    
    public Api30WindowInsets(final InsetsProvider insetsProvider, final Api30WindowInsets api30WindowInsets) {
        super(insetsProvider, api30WindowInsets);
    }
    
    @Override
    public final void applyRootView(final View view) {
    }
    
    @Override
    public Insets2 getInsets(final int n) {
        return Insets2.fromPlatform(this.platformInsets.getInsets(InsetsTypes.toPlatformType(n)));
    }
    
    @Override
    public Insets2 getInsetsIgnoringVisibility(final int n) {
        return Insets2.fromPlatform(this.platformInsets.getInsetsIgnoringVisibility(InsetsTypes.toPlatformType(n)));
    }
    
    @Override
    public boolean isVisible(final int n) {
        return this.platformInsets.isVisible(InsetsTypes.toPlatformType(n));
    }
}
