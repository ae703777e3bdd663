/*
 * A collection view over an entry source; each iterator call walks that source through a new
 * EntrySourceIterator.
 */
package unnamed;

import java.util.Iterator;

public final class ChainedIterable extends BaseCollectionView {
    public final EntrySource source;

    public ChainedIterable(EntrySource source) {
        super(source, 1);
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        return new EntrySourceIterator(this.source);
    }
}
