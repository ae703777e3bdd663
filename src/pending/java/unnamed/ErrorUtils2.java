/*
 * Looks through a throwable's suppressed exceptions for StateWrapperException instances and hands
 * back the value of the one firstOrNull picks, or null when firstOrNull returns null for the
 * filtered list; INSTANCE is a separate shared MapMerger.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ErrorUtils2 {
    public static final MapMerger INSTANCE = new MapMerger();

    public static final SuppressedValue findSuppressedValue(Throwable throwable) {
        Throwable[] suppressed = throwable.getSuppressed();
        ArrayList arrayList = new ArrayList();
        for (Throwable next : suppressed) {
            if (next instanceof StateWrapperException) {
                arrayList.add(next);
            }
        }
        StateWrapperException stateWrapperException = (StateWrapperException) CollectionUtils.firstOrNull(arrayList);
        return stateWrapperException != null ? stateWrapperException.value : null;
    }
}
