/*
 * Collects use cases, an optional view port and effects, then builds a group object from them; at
 * least one use case is required.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import androidx.databinding.ViewDataBinding.IncludedLayouts;

public final class UseCaseGroupBuilder {
    public static final List<Integer> EMPTY_LIST;
    public final ArrayList effects = new ArrayList<>();
    public ViewPort viewPort;
    public final ArrayList useCases = new ArrayList<>();

    static {
        Integer[] array = new Integer[0];
        // Arrays.asList over an empty array gives a fixed-size list, so any add or remove throws
        // UnsupportedOperationException.
        EMPTY_LIST = Arrays.asList(array);
    }

    public final void addUseCase(UseCase useCase) {
        this.useCases.add(useCase);
    }

    public final IncludedLayouts build() {
        Preconditions.checkArgument(!this.useCases.isEmpty(), "UseCase must not be empty.");
        Iterator iterator = this.effects.iterator();
        // A non-empty effect list fails the build.
        if (iterator.hasNext()) {
            throw ErrorHelpers.unexpectedElement(iterator);
        }
        // Reached only with at least one use case and no effects; viewPort is null here unless a
        // caller has assigned it.
        IncludedLayouts group = new IncludedLayouts(this.viewPort, this.useCases, this.effects, 3);
        return group;
    }
}
