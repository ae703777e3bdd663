/*
 * Gives TouchConfig values from an Android ViewConfiguration. Fling velocity and touch slop are
 * the density-scaled values. The minimum touch target is a fixed size.
 */
package unnamed;

import android.view.ViewConfiguration;

public final class ViewConfigurationAdapter implements TouchConfig {
    public final ViewConfiguration viewConfig;

    public ViewConfigurationAdapter(ViewConfiguration viewConfiguration) {
        this.viewConfig = viewConfiguration;
    }

    @Override
    public final float getMaximumFlingVelocity() {
        return this.viewConfig.getScaledMaximumFlingVelocity();
    }

    @Override
    public final long getMinimumTouchTarget() {
        // Both dimensions, 48 and 48, are packed into one long, and the ViewConfiguration does not
        // affect them.
        return SizeConverter.packSize(48.0F, 48.0F);
    }

    @Override
    public final float getTouchSlop() {
        return this.viewConfig.getScaledTouchSlop();
    }
}
