/*
 * Abstract immutable collection whose subclasses must supply an entries view.
 */
package unnamed;

import java.util.Collection;

public abstract class AbstractCollectionView extends ImmutableCollection implements Collection {
    public abstract EntryView entries();
}
