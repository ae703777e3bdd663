/*
 * Builder subclass whose addAllItems appends every element of a given set to the item list kept in
 * its state object. The stored list may first be replaced with a ViewResolver.copyOf copy.
 */
package unnamed;

import java.util.Set;

public final class ObservedSetBuilder extends dramerex.xs0 {
    public ObservedSetBuilder(dramerex.zs0 builder) {
        super(builder);
    }

    public final void addAllItems(Set set) {
        b();
        dramerex.oa state = (dramerex.oa) this.b;
        IndexedList3 items = dramerex.oa.o(state);
        if (!((dramerex.j) items).a) {
            dramerex.oa.p(state, ViewResolver.copyOf(items));
        }
        CollectionUtil.addAll(set, dramerex.oa.o(state));
    }
}
