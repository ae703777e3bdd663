/*
 * Forwards a char and an int unchanged to the included-layouts superclass.
 */
package unnamed;

import androidx.databinding.ViewDataBinding.IncludedLayouts;

public final class CharIntSpec extends IncludedLayouts {
    public CharIntSpec(char buildError, int propertyValue) {
        super(buildError, propertyValue);
    }
}
