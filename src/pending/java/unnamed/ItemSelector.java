/*
 * Maps contact items to stream ids through a lazily built map, and exposes a lazily built store.
 * Both lazy values come from LazyValueInitializer, given this selector and index 0 or 1.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class ItemSelector {

    public final CaptureBuilderFactory converter;

    public final Scheduler2 clock;

    public final Lazy lazyStore;

    public final Lazy lazyIdMap;

    public final BaseFormatFactory primaryIndex;

    public final BaseFormatFactory fallbackIndex;

    public ItemSelector(BaseFormatFactory primaryIndex, CaptureBuilderFactory converter, Scheduler2 clock, BaseFormatFactory fallbackIndex) {
        this.primaryIndex = primaryIndex;
        this.converter = converter;
        this.clock = clock;
        this.fallbackIndex = fallbackIndex;
        // Both lazies run only on first use, so their initializer sees all four fields already
        // assigned.
        this.lazyStore = LazyKt.lazy(new LazyValueInitializer(this, 0));
        this.lazyIdMap = LazyKt.lazy(new LazyValueInitializer(this, 1));
    }

    public final CameraResource getStore() {
        Object value = lazyStore.getValue();
        return (CameraResource) value;
    }

    /**
     * The result keeps the iteration order of items; items with no entry in the map are skipped,
     * and each hit is rewrapped in a new StreamId with the same value.
     */
    public final LinkedHashSet mapToIds(Collection items) {
        LinkedHashSet set = new LinkedHashSet<>();
        for (ContactItem cxcPeerId : (Collection<ContactItem>) items) {
            StreamId id = (StreamId) ((Map) lazyIdMap.getValue()).get(cxcPeerId);
            if (id != null) {
                set.add(new StreamId(id.value));
            }
        }

        return set;
    }
}
