/*
 * Takes the three included layouts from a data-binding helper and keeps them as typed references.
 * A layout of another type makes the constructor throw ClassCastException.
 */
package unnamed;

import androidx.databinding.ViewDataBinding.IncludedLayouts;

public final class ComponentHolder4 {
    public final ConfigSnapshot3 first;
    public final SecondaryComponent second;
    public final TertiaryComponent third;

    public ComponentHolder4(IncludedLayouts includedLayouts) {
        this.first = (ConfigSnapshot3) includedLayouts.primary;
        this.second = (SecondaryComponent) includedLayouts.secondary;
        this.third = (TertiaryComponent) includedLayouts.tertiary;
    }
}
