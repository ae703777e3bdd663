/*
 * Hands a LinkedHashMap to its base class; get returns that base class's field a.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class LinkedHashMapSupplier extends dramerex.e implements ValueSupplier {

    @Override
    public final Object get() {
        return a;
    }

    public LinkedHashMapSupplier(LinkedHashMap linkedHashMap) {
        super(linkedHashMap);
    }
}
