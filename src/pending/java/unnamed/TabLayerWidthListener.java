/*
 * Resizes layer 0 of the LayerDrawable to the width that ListSpacing.availableSpace derives from
 * the width of tab.h. The layer changes each time a tab is selected; unselecting or reselecting
 * leaves the drawable unchanged.
 */
package unnamed;

import android.graphics.drawable.LayerDrawable;

public final class TabLayerWidthListener implements TabSelectionListener {
    public final LayerDrawable layerDrawable;
    public final ListSpacing widthCalculator;

    public TabLayerWidthListener(LayerDrawable layerDrawable, ListSpacing listSpacing) {
        this.layerDrawable = layerDrawable;
        this.widthCalculator = listSpacing;
    }

    @Override
    public final void onTabSelected(com.google.android.material.tabs.b tab) {
        this.layerDrawable.setLayerWidth(0, ListSpacing.availableSpace(this.widthCalculator, tab.h.getWidth()));
    }

    @Override
    public final void onTabUnselected(com.google.android.material.tabs.b tab) {
    }

    @Override
    public final void onTabReselected(com.google.android.material.tabs.b tab) {
    }
}
